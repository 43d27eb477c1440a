/*
 * Forwards a tap on a tool entry to the ToolAdapter's listener with its ImageSpec, doing nothing
 * when no listener is set.
 */
package app.pdf.adapters;

import android.view.View;

import app.pdf.model.ImageSpec;

public class SelectClickListener implements View.OnClickListener {
    public final ToolAdapter owner;

    public final ImageSpec file;

    public SelectClickListener(ToolAdapter owner, ImageSpec file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        ToolAdapter.OnToolClickListener listener = owner.listener;
        if (listener != null) {
            listener.onToolClick(file);
        }
    }
}
