package app.status.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.draravex.video.status.downloader.model.Status;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite statuses, kept as one Gson JSON list in their own SharedPreferences file.
 * LocalFavoritesStore keeps the downloads the same way in another file.
 */
public class FavoritesStore {
    private static final String KEY_STATUSES = "statuses";
    private final SharedPreferences preferences;

    public FavoritesStore(Context context) {
        this(context, "favorites");
    }

    protected FavoritesStore(Context context, String fileName) {
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored list, or an empty list when nothing was saved.
     */
    public List<Status> getFavorites() {
        String json = preferences.getString(KEY_STATUSES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<Status>>() {}.getType());
    }

    public List<Status> loadFavorites() {
        return getFavorites();
    }

    public List<Status> loadStatuses() {
        return getFavorites();
    }

    /**
     * Replaces the stored list with the given one.
     */
    public void saveFavorites(List<Status> statuses) {
        preferences.edit().putString(KEY_STATUSES, new Gson().toJson(statuses)).commit();
    }

    public void saveStatuses(List<Status> statuses) {
        saveFavorites(statuses);
    }
}
