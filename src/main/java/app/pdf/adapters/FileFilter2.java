/*
 * Filters the file list by name prefix for FileListAdapter: performFiltering builds a new list
 * from allItems, and publishResults swaps it in as the adapter's shown items.
 */
package app.pdf.adapters;

import android.widget.Filter;

import app.pdf.model.FileItem;

import java.util.ArrayList;
import java.util.List;

public class FileFilter2 extends Filter {
    public final FileListAdapter adapter;

    public FileFilter2(final FileListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 过滤方法，返回过滤结果
     */
    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        ArrayList<FileItem> filterList = new ArrayList<>();
        // An empty or null query returns every file, so clearing the search restores the full
        // list.
        if (charSequence == null || charSequence.length() == 0) {
            filterList.addAll(adapter.allItems);
        } else {
            // 过滤条件
            for (FileItem file : adapter.allItems) {
                String fileName = String.valueOf(file.name);
                // Case-insensitive prefix match: query "re" keeps "Report.pdf" and "resume", but
                // not "my report".
                if (fileName.toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                    filterList.add(file);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filterList;
        return filterResults;
    }

    /**
     * 更新结果
     */
    @Override
    public void publishResults(CharSequence constraint, FilterResults result) {
        // allItems is left untouched, so each new query starts again from the full list.
        adapter.items = (List<FileItem>) (result == null ? null : result.values);
        adapter.notifyDataSetChanged();
    }
}
