/*
 * Setting the text fires SearchWatcher, which refilters the list and hides the clear button.
 */
package app.file.picker;

import android.view.View;

public class ClearSearchListener implements View.OnClickListener {
    public final FilePickerSheet fragment;

    public ClearSearchListener(FilePickerSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}
