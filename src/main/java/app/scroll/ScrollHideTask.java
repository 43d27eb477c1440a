/*
 * A Runnable that makes the given scroll handle invisible when the handler runs it.
 */
package app.scroll;

import android.view.View;

public class ScrollHideTask implements Runnable {

    public final ScrollHandle handle;

    public ScrollHideTask(ScrollHandle handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        handle.setVisibility(View.INVISIBLE);
    }
}
