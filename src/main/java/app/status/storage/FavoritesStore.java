/*
 * Stores a list of Status objects as one JSON string under a single key, in a private
 * SharedPreferences file chosen by the constructor. Every read parses the whole string again.
 * Every change reads the list, builds a new one and writes it back whole. Membership is decided by
 * id: contains, toggle and addIfAbsent compare getId with equals. The load and save aliases behave
 * exactly like getFavorites and saveFavorites.
 */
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
 * DownloadsStore keeps the downloads the same way in another file.
 */
public class FavoritesStore {
    /**
     * The one key under which the whole list lives.
     */
    private static final String KEY_STATUSES = "statuses";
    private final SharedPreferences preferences;

    public FavoritesStore(Context context) {
        this(context, "favorites");
    }

    /**
     * Protected, so only subclasses pick another file name; MODE_PRIVATE keeps the file to this
     * app.
     */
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
        // The anonymous TypeToken carries the generic type, so Gson builds Status objects rather
        // than maps.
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
        // commit writes synchronously on the calling thread; saving null stores the JSON text
        // "null", which Gson reads back as null, hence the null checks elsewhere.
        preferences.edit().putString(KEY_STATUSES, new Gson().toJson(statuses)).commit();
    }

    public void saveStatuses(List<Status> statuses) {
        saveFavorites(statuses);
    }

    /**
     * Whether a stored status has this id.
     */
    public boolean contains(Integer id) {
        List<Status> statuses = getFavorites();
        if (statuses != null) {
            for (int i = 0; i < statuses.size(); i++) {
                // A stored status with a null id throws here; a null argument simply never
                // matches.
                if (statuses.get(i).getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the stored status with this one's id, or adds this one when none has it.
     */
    public void toggle(Status status) {
        // Example: stored ids [1,2,3], toggling 2 saves [1,3], toggling 4 saves [1,2,3,4]; every
        // entry with the id is dropped, so duplicates vanish together.
        List<Status> statuses = getFavorites();
        ArrayList<Status> newValue = new ArrayList<Status>();
        boolean exists = false;
        if (statuses != null) {
            for (int i = 0; i < statuses.size(); i++) {
                if (statuses.get(i).getId().equals(status.getId())) {
                    exists = true;
                } else {
                    newValue.add(statuses.get(i));
                }
            }
        }
        if (!exists) {
            newValue.add(status);
        }
        saveFavorites(newValue);
    }

    /**
     * Adds the status unless a stored one has its id already.
     */
    public void addIfAbsent(Status status) {
        List<Status> statuses = getFavorites();
        ArrayList<Status> newValue = new ArrayList<Status>();
        if (statuses != null) {
            for (int i = 0; i < statuses.size(); i++) {
                if (statuses.get(i).getId().equals(status.getId())) {
                    // Returns before saving, so the store is left untouched when the id is already
                    // present.
                    return;
                }
                newValue.add(statuses.get(i));
            }
        }
        newValue.add(status);
        saveFavorites(newValue);
    }
}
