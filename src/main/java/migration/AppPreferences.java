/*
 * Constants for a preferences file name, a storage path and an image name.
 */
package migration;

public interface AppPreferences {
    String PREF_NAME_DEFAULT = "ScannerPref";
	String PRIVATE_FILES_PATH = "/Android/data/pdf.document.camera.scanner/files";
    String ANTI_COUNTERFEIT_PNG = "anti_counterfeit.png";
}
