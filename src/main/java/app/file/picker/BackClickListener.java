/*
 * Holds the FilePickerSheet it is given and calls its dismiss; the sheet attaches one to its back
 * button.
 */
package app.file.picker;

import android.view.View;

/**
 * Closes the sheet on each click.
 */
public class BackClickListener implements View.OnClickListener {
    public final FilePickerSheet fragment;

    public BackClickListener(FilePickerSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
