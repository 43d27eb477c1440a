package app.file.picker;

import android.view.View;

/**
 * Delegates to the sheet's c1 on each click.
 */
public class BackClickListener implements View.OnClickListener {
    public final FilePickerSheet fragment;

    public BackClickListener(FilePickerSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.c1();
    }
}
