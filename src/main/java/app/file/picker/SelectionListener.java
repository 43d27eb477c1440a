/*
 * Runs after each item click in the picker and relabels the done button with the current selection
 * count.
 */
package app.file.picker;

import app.pdf.adapters.FileListAdapter;
import app.pdf.model.FileItem;
import app.pdftools.ResourceIds;

public class SelectionListener implements FileListAdapter.ItemClickListener {
    public final FilePickerSheet fragment;

    public SelectionListener(FilePickerSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(FileItem item) {
        // With nothing selected the label is just the tool_done string; with three selected, that
        // string followed by " (3)".
        String title = (fragment.adapter.selectedItems.isEmpty() ? fragment.getString(ResourceIds.tool_done) : fragment.getString(ResourceIds.tool_done) + " (" +
                fragment.adapter.selectedItems.size() + ")");
        fragment.doneButton.setText(title);
    }
}
