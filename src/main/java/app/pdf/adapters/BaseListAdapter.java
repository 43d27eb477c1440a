/*
 * Base for the list adapters here, keeping the item list that RecyclerView counts, the Context,
 * and a LayoutInflater built once for subclasses.
 */
package app.pdf.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items = new ArrayList<>();
    public Context context;
    public final LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so getItemCount needs it non-null.
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onViewRecycled(VH vh) {
    }
}
