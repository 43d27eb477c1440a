package app.pdf.listeners;

import app.pdf2.AppendTaskHolder;

/**
 * Passes the append task's result back to the listener that started it.
 */
public class AddImagesHost implements AppendTaskHolder.AppendCallback {
    public final AddImagesListener outer;

    public AddImagesHost(AddImagesListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(String path) {
        // hand the resulting file back on the UI thread
        outer.activity.runOnUiThread(new AddImageResultTask(this, path));
    }
}
