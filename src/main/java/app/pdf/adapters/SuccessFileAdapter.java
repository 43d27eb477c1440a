/*
 * Lists the output files of a finished tool as rows built from their path strings. Each row shows
 * the base name, a PDF icon for .pdf paths or an image loaded by Glide otherwise, and carries open
 * and share listeners. Those listeners reach this adapter through the holder and act only when
 * openListener or shareListener is set.
 */
package app.pdf.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import org.apache.commons.io.FilenameUtils;

public class SuccessFileAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> {

    /**
     * Set by the owning screen; OpenClickListener casts it to SuccessOpenListener.
     */
    public OpenListener openListener;

    /**
     * Likewise cast to SuccessShareListener by ShareClickListener.
     */
    public ShareListener shareListener;

    public SuccessFileAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutIds.item_file_success, parent, false);
        return new SuccessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuccessViewHolder holderImpl = (SuccessViewHolder) holder;
        String file = this.items.get(position);
        // The title drops folder and extension, so "/out/Report.pdf" shows "Report".
        holderImpl.pageText.setText(FilenameUtils.getBaseName(file));
        String extension = FilenameUtils.getExtension(file);
        if ("pdf".equals(extension)) {
            holderImpl.pdfIconView.setVisibility(View.VISIBLE);
            holderImpl.photoView.setVisibility(View.GONE);
        } else {
            holderImpl.pdfIconView.setVisibility(View.GONE);
            holderImpl.photoView.setVisibility(View.VISIBLE);
            // Glide loads the image straight from the path string into the photo view.
            DrawableTypeRequest<String> request = Glide.with(context).load(file);
            request.into(holderImpl.photoView);
        }
        holderImpl.shareButton.setOnClickListener(new ShareClickListener(holderImpl, file));
        holderImpl.itemView.setOnClickListener(new OpenClickListener(holderImpl, file));
    }

    /**
     * Empty marker; the concrete SuccessShareListener carries the activity.
     */
    public interface ShareListener {
    }

    public interface OpenListener {
    }

    /**
     * Inner, not static, so each holder can hand its adapter to the click listeners.
     */
    public class SuccessViewHolder extends RecyclerView.ViewHolder {
        public final SuccessFileAdapter adapter = SuccessFileAdapter.this;
        public AppCompatImageView photoView;
        public AppCompatImageView pdfIconView;
        public AppCompatImageView shareButton;
        public AppCompatTextView pageText;

        public SuccessViewHolder(final View itemView) {
            super(itemView);
            this.photoView = itemView.findViewById(IdResources.iv_photo);
            this.pdfIconView = itemView.findViewById(IdResources.iv_photo_pdf);
            this.shareButton = itemView.findViewById(IdResources.iv_share);
            this.pageText = itemView.findViewById(IdResources.tv_page);
        }
    }
}
