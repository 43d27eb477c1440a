package app.ocr;

/**
 * The address of a cloud service (OCR, OAuth token, translation, image processing): the system
 * property "scanner.service.&lt;name&gt;" when it is set (a run or test points it at a local
 * service), else the address the code names.
 */
public final class ServiceUrl {
    public static String of(String name, String defaultUrl) {
        return System.getProperty("scanner.service." + name, defaultUrl);
    }
}
