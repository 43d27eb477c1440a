/*
 * Static holder for a picture limit and the max-pictures dialog now open.
 */
package app.model;

import app.dialog.MaxPicturesDialog;

public class DialogState {
    public static int maxCount = 30;
    public static MaxPicturesDialog dialog = null;
}
