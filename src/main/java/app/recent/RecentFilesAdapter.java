/*
 * RecyclerView adapter with one row per file in the given list. Each row is inflated from a layout
 * and shows the file's name, and a click on it opens the file. The list is stored as passed, so
 * the row count is the list's size whenever RecyclerView asks for it.
 */
package app.recent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import pdf.document.camera.scanner.R;

public class RecentFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<File> files;

    public RecentFilesAdapter(Activity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FileViewHolder instances.
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        File file = files.get(position);
        fileViewHolder.fileNameView.setText(file.getName());
        // A new listener is set on every bind, so a recycled row opens the file it now shows and
        // not the one it showed before.
        fileViewHolder.itemView.setOnClickListener(new FileOpenListener(this, file));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_pdf_history, parent, false);
        return new FileViewHolder(view);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView fileNameView;

        public FileViewHolder(View itemView) {
            super(itemView);

            fileNameView = itemView.findViewById(R.id.text);
        }
    }
}
