/*
 * Reads and writes user settings in the private "doc_prefs" SharedPreferences file through one
 * shared instance obtained with get(). Each getter supplies its own fallback when the key is
 * absent, such as 30 for max_count or "A4" for the page size. Every setter writes a single key
 * with commit(), so the value is stored by the time the call returns.
 */
package com.solletor.scanner.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solletor.scanner.app.ScanApp;
import com.google.gson.Gson;

public class Profile {
    public static Profile instance;
    public SharedPreferences preferences;
    public Gson gson = new Gson();

    /**
     * A null context is replaced by the application instance, so get(null) still yields a working
     * object.
     */
    public Profile(Context context) {
        if (context == null) {
            context = ScanApp.instance;
        }
        preferences = context.getSharedPreferences("doc_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static Profile get(Context context) {
        synchronized (Profile.class) {
            if (instance == null) {
                instance = new Profile(context);
            }
        }
        return instance;
    }

    public int filter() {
        return preferences.getInt("filter", 1);
    }

    public int getFolderSortType() {
        return preferences.getInt("folder_sort_type", 1);
    }

    public int getHomeSortType() {
        return preferences.getInt("home_sort_type", 1);
    }

    public int getMaxCount() {
        return preferences.getInt("max_count", 30);
    }

    public int language() {
        return preferences.getInt("language", 1);
    }

    public String pageSize() {
        return preferences.getString("pdf_page_size", "A4");
    }

    public void setFolderSortType(int sortType) {
        preferences.edit().putInt("folder_sort_type", sortType).commit();
    }

    public void setHomeSortType(int sortType) {
        preferences.edit().putInt("home_sort_type", sortType).commit();
    }

    public void setLanguage(int language) {
        preferences.edit().putInt("language", language).commit();
    }

    public void setMaxCount(int maxCount) {
        preferences.edit().putInt("max_count", maxCount).commit();
    }

    public void setPageSize(String pageSize) {
        preferences.edit().putString("pdf_page_size", pageSize).commit();
    }

    public void setSoundSetting(int setting) {
        preferences.edit().putInt("sound_setting", setting).commit();
    }

    public int soundSetting() {
        return preferences.getInt("sound_setting", 1);
    }
}
