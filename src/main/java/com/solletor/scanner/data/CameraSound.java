/*
 * Maps a numeric camera sound setting to a localized label, and holds one such setting as an id
 * paired with its name. The two constants are the only values getName recognises.
 */
package com.solletor.scanner.data;

import android.content.Context;

import pdf.document.camera.scanner.R;

public class CameraSound {
    public int id;
    public String settingName;
    public static final int SOUND_DEFAULT = 1;
    public static final int SOUND_MUTE = 2;

    public CameraSound(final int id, String settingName) {
        this.id = id;
        this.settingName = settingName;
    }

    /**
     * Any value other than SOUND_MUTE gives the Default string, including unknown numbers such as
     * 0. The variable starts with that string and the switch has no default branch.
     */
    public static String getName(final Context context, int soundSetting) {
        String soundName = context.getString(R.string.Default);
        switch (soundSetting) {
            case SOUND_DEFAULT:
                soundName = context.getString(R.string.Default);
                break;
            case SOUND_MUTE:
                soundName = context.getString(R.string.Mute);
                break;
        }
        return soundName;
    }

    public int getId() {
        return id;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }
}
