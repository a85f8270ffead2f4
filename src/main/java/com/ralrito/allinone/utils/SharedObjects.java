/*
 * Wraps the app's default SharedPreferences, the same store the tests fill through
 * PreferenceManager, in a PreferencesEditor that reads boolean flags from it.
 */
package com.ralrito.allinone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gives access to the app's stored settings.
 */
public class SharedObjects {
    public final PreferencesEditor preferencesEditor;

    public SharedObjects(Context context) {
        preferencesEditor = new PreferencesEditor(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static class PreferencesEditor {
        private final SharedPreferences preferences;

        PreferencesEditor(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * The flag stored under the key; a flag never stored counts as on.
         */
        public Boolean getBoolean(String key) {
            // Because the default is true, clearing the preferences turns every flag on; a key
            // stored with a non-boolean value throws ClassCastException.
            return preferences.getBoolean(key, true);
        }
    }
}
