/*
 * Filter that keeps only the files whose names start with the query, searching items2 and
 * replacing the adapter's shown list.
 */
package app.filelist;

import android.widget.Filter;

import app.pdf.model.FileItem;

import java.util.ArrayList;
import java.util.List;

public class FileNameFilter extends Filter {
    public final FileListAdapter adapter;

    public FileNameFilter(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        List<FileItem> items = new ArrayList<>();
        if (charSequence != null && charSequence.length() != 0) {
            for (FileItem item : this.adapter.items2) {
                // The match is a case-insensitive prefix: query "rep" keeps "Report" and "repairs"
                // but not "My report", and a null name is compared as "null".
                if (String.valueOf(item.name).toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                    items.add(item);
                }
            }
        } else {
            items.addAll(this.adapter.items2);
        }
        FilterResults results = new FilterResults();
        results.values = items;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults results) {
        // Only items is replaced; items2 stays full, so each later query starts again from all
        // files.
        this.adapter.items = results == null ? null : (List) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
