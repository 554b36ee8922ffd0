/*
 * Reads and writes int values in a private SharedPreferences file named by the caller.
 */
package com.drarotec.lawpush4mobile.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one named, private SharedPreferences file.
 */
public class SettingsStore {

    private final SharedPreferences preferences;

    public SettingsStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but a getInt on the same preferences right after
        // already returns the new value.
        preferences.edit().putInt(key, value).apply();
    }
}
