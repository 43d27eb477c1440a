/*
 * Turns a tap on the "add pages" tile of ImagePagesAdapter into a call to that adapter's
 * OnAddPageListener.
 */
package app.adapter;

import android.view.View;

public class AddPageClickListener implements View.OnClickListener {
    public final ImagePagesAdapter holder;

    public AddPageClickListener(ImagePagesAdapter imagePagesAdapter) {
        this.holder = imagePagesAdapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, not at construction, so a listener set on the adapter
        // later is still used. A null listener makes the tap do nothing.
        ImagePagesAdapter.OnAddPageListener onAddPageListener = this.holder.pageListener;
        if (onAddPageListener != null) {
            onAddPageListener.onAddPage();
        }
    }
}
