/*
 * Runnable that ImageEditActivityBase.onCreate posts with a 300 ms delay; when it runs, it
 * switches the given editing activity to doodle mode.
 */
package app.imageedit;

import com.solletor.scanner.ui.file.annotation.IMGEditActivity;

import me.minetsh.imaging.core.IMGMode;

public class ModeSwitchTask implements Runnable {

    public final IMGEditActivity activity;

    public ModeSwitchTask(IMGEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switchMode(IMGMode.DOODLE);
    }
}
