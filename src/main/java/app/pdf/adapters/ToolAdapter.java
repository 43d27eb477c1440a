/*
 * Shows tools as rows, each built from an ImageSpec whose int fields hold resource ids: height as
 * the title string, rotation as the icon drawable and sampleSize as the background colour. Tapping
 * a row hands this adapter and its tool to a SelectClickListener. The item list is untyped, so
 * each item is cast to ImageSpec when it is bound.
 */
package app.pdf.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdf.model.ImageSpec;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ToolAdapter extends BaseListAdapter {

    public OnToolClickListener listener;

    /**
     * When true, every icon is drawn solid black; the two-argument constructor keeps this default.
     */
    public boolean tinted = true;


    public ToolAdapter(Context context, List items) {
        super(context, items);
    }

    public ToolAdapter(Context context, List<ImageSpec> items, boolean tinted) {
        super(context, items);
        this.tinted = tinted;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.item_module_tools, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder toolHolder = (ToolViewHolder) holder;
        // An item in the list that is not an ImageSpec fails here with a ClassCastException.
        ImageSpec tool = (ImageSpec) items.get(position);

        toolHolder.title.setText(context.getString(tool.height));
        toolHolder.icon.setImageResource(tool.rotation);
        if(tinted) {
            // SRC_IN keeps the icon's shape and alpha but replaces all of its colours with black.
            toolHolder.icon.setColorFilter(context.getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
        }
        // The background circle is tinted on every bind, with the colour resource named by the
        // tool's sampleSize field.
        toolHolder.background.setColorFilter(context.getResources().getColor(tool.sampleSize), PorterDuff.Mode.SRC_IN);
        toolHolder.itemView.setOnClickListener(new SelectClickListener(this, tool));
    }

    public interface OnToolClickListener {
        void onToolClick(ImageSpec tool);
    }

    public static class ToolViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView background;
        public AppCompatImageView icon;
        public AppCompatTextView title;
        public RelativeLayout iconLayout;

        public ToolViewHolder(View itemView) {
            super(itemView);
            background = (CircleImageView) itemView.findViewById(IdResources.iv_background);
            icon = (AppCompatImageView) itemView.findViewById(IdResources.iv_icon);
            iconLayout = (RelativeLayout) itemView.findViewById(IdResources.rn_icon);
            title = (AppCompatTextView) itemView.findViewById(IdResources.tv_title);
        }
    }
}
