/*
 * Click handler for a row in the camera sound list: picking a sound that is not the current one
 * updates the adapter's selection, redraws the list, saves the choice to the profile and
 * broadcasts a settings refresh.
 */
package app.ui.mine.sound;

import android.view.View;

import com.solletor.scanner.data.CameraSound;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.ui.mine.CameraSoundActivity;

import app.model.LocalBroadcaster;
import app.text.format.StringFormatUtils;

public class CameraSoundSelectListener implements View.OnClickListener {
    public final CameraSoundActivity.SoundAdapter binding;
    public final CameraSound sound;

    @Override
    public void onClick(View view) {
        CameraSoundActivity.SoundAdapter adapter = binding;
        CameraSound sound = this.sound;
        // A null adapter ends in a NullPointerException from throw null.
        if (adapter == null) {
            throw null;
        }
        // Tapping the sound that is already selected does nothing, so there is no redundant save
        // or broadcast.
        if (sound.getId() != adapter.selectedSetting) {
            adapter.selectedSetting = sound.getId();
            adapter.notifyDataSetChanged();
            Profile.get(CameraSoundActivity.getHostActivity(adapter.outer)).setSoundSetting(adapter.selectedSetting);
            StringFormatUtils.startActivityAction("MESSAGE_REFRESH_SETTING", LocalBroadcaster.getInstance(adapter.outer.activity).manager);
        }
    }

    public CameraSoundSelectListener(CameraSoundActivity.SoundAdapter adapter, CameraSound sound) {
        this.binding = adapter;
        this.sound = sound;
    }
}
