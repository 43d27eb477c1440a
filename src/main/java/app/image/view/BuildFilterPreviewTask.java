package app.image.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import b.z.AppUtils;

import com.solletor.scanner.ui.imagefilter.SingleReeidtFilterActivity;

import java.util.ArrayList;

/**
 * Builds one preview bitmap per preset filter from the activity's filteredBitmap and hands the
 * list to the activity's handler.
 */
public class BuildFilterPreviewTask implements Runnable {
    public final SingleReeidtFilterActivity activity;

    @Override
    public void run() {
        // get the handler and the source bitmap
        Handler handler = activity.getHandler();
        Bitmap bitmap = activity.filteredBitmap;

        // one preview bitmap per filter
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        // generate the Bitmap for demonstration of the filter
        for (FilterItem item : FilterPresets.filters) {
            // The list follows the order of FilterPresets.filters, so result index i belongs to
            // filter i.
            bitmaps.add(AppUtils.applyFilter(item.type, bitmap));
        }

        // get message and send to the Handler.
        Message message = handler.obtainMessage(1, bitmaps);
        message.sendToTarget();
    }

    public BuildFilterPreviewTask(SingleReeidtFilterActivity activity) {
        this.activity = activity;
    }
}
