/*
 * Empty RenameFileDialog host; its constructor ignores the fragment argument.
 */
package app.adapter;

import app.dialog.RenameFileDialog;

public class EmptyFileCallback implements RenameFileDialog.DialogHost {
    public EmptyFileCallback(HomeFileFragment unused) {
    }
}
