/*
 * Lets the user reorder images on the add-image screen by long-press dragging. Each move swaps the
 * two entries in the activity's photo adapter list and then tells the adapter that the item moved.
 * Swipe callbacks have no effect.
 */
package app.pdf.listeners;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.melrorio.sdk.activity.AddImageActivity;

import java.util.Collections;

public class ReorderCallback extends ItemTouchHelper.Callback {

    public final AddImageActivity activity;

    public ReorderCallback(AddImageActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean isLongPressDragEnabled(){
        return true;
    }
    //作用是设置可以通过拖拽来移动的视图所在位置
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
        // Drag up, down, left and right; no swipe.
        return 983040;
    }
    //执行拖拽动作时、会回调
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target){
        //拿到当前拖拽 item 的 viewHolder 的 position

        Collections.swap(activity.getPhotoAdapter().items, viewHolder.getAdapterPosition(), target.getAdapterPosition());

        // The backing list was already swapped above, so this notice only has to animate the rows
        // into the order the list now holds.
        RecyclerView.Adapter adapter=activity.getPhotoAdapter();
        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was applied, so the drag continues
        // from the target position.
        return true;
    }

    /**
     * Has no body; with no swipe direction in the movement flags, ItemTouchHelper reports no
     * swipes.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction){ }
}
