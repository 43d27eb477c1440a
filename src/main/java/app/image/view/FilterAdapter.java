/*
 * Shows one thumbnail per filter, where row i pairs bitmaps.get(i) with
 * FilterPresets.filters.get(i), so both lists must be in the same order. selectedFilter holds a
 * filter id, not a row position, and each row compares it with its preset's id to decide the
 * highlight. Clicks go through FilterItemClickListener, which redraws the list and reports the
 * tapped position to the listener.
 */
package app.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.view.SquareImageView;

import java.util.List;

import pdf.document.camera.scanner.R;

public class FilterAdapter extends RecyclerView.Adapter {
    public List<Bitmap> bitmaps;
    public LayoutInflater inflater;
    public FilterSelectListener listener;
    /**
     * A filter id, which FilterPresets numbers 1 to 8; the default 0 matches no preset, so no row
     * is highlighted until it is set.
     */
    public int selectedFilter;

    public interface FilterSelectListener {
        void onFilterSelected(int i);
    }

    @Override
    public int getItemCount() {
        List<Bitmap> list = this.bitmaps;
        // A null list reports zero rows, so the adapter can be attached before setBitmaps delivers
        // the previews.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        // Name and id come from the preset at the same index as the bitmap, so bitmaps must not
        // outnumber the loaded presets or get(i) throws.
        filterViewHolder.nameView.setText(FilterPresets.filters.get(i).name);
        if (this.selectedFilter == FilterPresets.filters.get(i).id) {
            // Recycled rows need both branches.
            filterViewHolder.selectedView.setVisibility(View.VISIBLE);
            filterViewHolder.nameView.setBackgroundColor(Color.parseColor("#6625c4a4"));
        } else {
            filterViewHolder.selectedView.setVisibility(View.GONE);
            filterViewHolder.nameView.setBackgroundColor(Color.parseColor("#80000000"));
        }
        filterViewHolder.imageView.setImageBitmap(this.bitmaps.get(i));
        // A fresh listener per bind captures this row's position, so a recycled row reports its
        // new position.
        filterViewHolder.itemView.setOnClickListener(new FilterItemClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterViewHolder(this.inflater.inflate(R.layout.item_image_filter_small, viewGroup, false));
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setBitmaps(List<Bitmap> list) {
        this.bitmaps = list;
        notifyDataSetChanged();
    }

    

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView imageView;
        public TextView nameView;
        public ImageView selectedView;

        public FilterViewHolder(View view) {
            super(view);
            this.imageView = (SquareImageView) view.findViewById(R.id.iv_scan);
            this.nameView = (TextView) view.findViewById(R.id.txt_scan);
            this.selectedView = (ImageView) view.findViewById(R.id.img_corners);
        }
    }

    public FilterAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }
}
