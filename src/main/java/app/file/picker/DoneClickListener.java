package app.file.picker;

import android.view.View;
import android.widget.Toast;

import app.pdftools.ResourceIds;

public class DoneClickListener implements View.OnClickListener {
    public final FilePickerSheet fragment;

    public DoneClickListener(FilePickerSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An empty selection shows a toast and leaves the sheet open. Otherwise the callback
        // receives the adapter's own selectedItems list before the sheet closes. callback must be
        // set by then.
        if (fragment.adapter.selectedItems.isEmpty()) {
            Toast.makeText(fragment.getContext(),
                    fragment.getString(ResourceIds.choose_at_least),
                    Toast.LENGTH_SHORT).show();
        } else {
            fragment.callback.onFilesSelected(fragment.adapter.selectedItems);
            fragment.dismiss();
        }
    }
}
