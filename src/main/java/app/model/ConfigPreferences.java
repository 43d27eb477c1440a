package app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in the "default_config" SharedPreferences; callers read preferences directly.
 */
public class ConfigPreferences {
    public static final String PREFS_NAME = "default_config";
    /** 1 = newest first, 2 = oldest first, 3 = manual (stored order). */
    public static final String KEY_IMAGE_SORT_MODE = "image_sort_mode";
    public static ConfigPreferences instance;

    public final SharedPreferences preferences;

    private ConfigPreferences(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPreferences(context);
        }
        return instance;
    }

    /** Stores a Boolean, Integer, Long, Float or String (anything else as its text). */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getImageSortMode() {
        return preferences.getInt(KEY_IMAGE_SORT_MODE, 3);
    }

    public void setImageSortMode(int mode) {
        preferences.edit().putInt(KEY_IMAGE_SORT_MODE, mode).apply();
    }
}
