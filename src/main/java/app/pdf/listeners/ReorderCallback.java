package app.pdf.listeners;

import androidx.recyclerview.widget.RecyclerView;

import b.x.e.n.d_2;

import com.melrorio.sdk.activity.AddImageActivity;

import java.util.Collections;

/**
 * Lets photos in the add-image list be dragged into a new order.
 */
public class ReorderCallback extends d_2 {

    public final AddImageActivity activity;

    public ReorderCallback(AddImageActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean i(){
        return true;
    }
    //作用是设置可以通过拖拽来移动的视图所在位置
    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder){
        // Drag up, down, left and right; no swipe.
        return 983040;
    }
    //执行拖拽动作时、会回调
    @Override
    public boolean k(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target){
        //拿到当前拖拽 item 的 viewHolder 的 position

        Collections.swap(AddImageActivity.adapterOf(activity).items, viewHolder.e(), target.e());

        RecyclerView.e_2 adapter=activity.getPhotoAdapter();
        // The list swap above and this call use the same two positions. Keep them in step so the
        // list and the adapter agree.
        adapter.b_4.c(viewHolder.e(), target.e());
        return true;
    }

    /**
     * Swiping is left without effect.
     */
    @Override
    public void m(RecyclerView.b0 viewHolder, int direction){ }
}
