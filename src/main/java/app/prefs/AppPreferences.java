/*
 * Wraps the private SharedPreferences file: strings are read with an empty default and written
 * through one shared editor that commits at once. put and saveString are plain aliases of
 * putString.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "status_app".
 */
public class AppPreferences {
    private final SharedPreferences preferences;
    /**
     * Made once in the constructor and reused by every write. Because it is public, changes staged
     * on it elsewhere are also written by the next putString commit.
     */
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * Returns "" for a key that was never written.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes to storage on the calling thread before it returns.
        editor.commit();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }
}
