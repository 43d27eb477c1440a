package app.pdftools;

/**
 * Points where the PDF tools hand control back to the host app. This app keeps no state to
 * restore after the system picker returns or the viewer opens, so both do nothing; they remain the
 * places where a host app hooks in.
 */
public class AppHooks {
    public static final AppHooks instance = new AppHooks();

    /** Runs on every result of the system document picker, before the result is read. */
    public void applyAppSettings() {
    }

    /** Runs once the viewer's window is set up (onPostCreate). */
    public void notifyPostCreate() {
    }
}
