package app.model;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcasts. The one sender is reachable under the three field names the
 * callers use (broadcastManager, localBroadcastManager, manager).
 */
public class LocalBroadcaster {
    public static LocalBroadcaster instance;

    public final LocalBroadcastManager localBroadcastManager;
    public final LocalBroadcastManager broadcastManager;
    public final LocalBroadcastManager manager;

    private LocalBroadcaster(Context context) {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        this.broadcastManager = localBroadcastManager;
        this.manager = localBroadcastManager;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcaster(context);
        }
        return instance;
    }

    /** Broadcasts action with the text under "operation_toast" (HomeActivity shows it). */
    public void sendToast(String action, String message) {
        localBroadcastManager.sendBroadcast(new Intent(action).putExtra("operation_toast", message));
    }

    public void sendMessage(String action, String message) {
        sendToast(action, message);
    }
}
