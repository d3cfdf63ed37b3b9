package app.status.storage;

import android.content.Context;

import com.draravex.video.status.downloader.model.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatusStoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Status status(int id, String title, String local) {
        Status status = new Status().setViewType(2);
        status.setId(id);
        status.setTitle(title);
        status.setType("video/mp4");
        status.setLocal(local);
        return status;
    }

    @Test
    public void savedFavoritesLoadBackWithTheirFields() {
        List<Status> favorites = new ArrayList<>();
        favorites.add(status(1, "Sunrise", null));
        favorites.add(status(2, "Rain", null));
        new FavoritesStore(context).saveFavorites(favorites);

        List<Status> loaded = new FavoritesStore(context).loadStatuses();
        assertEquals(2, loaded.size());
        assertEquals(Integer.valueOf(1), loaded.get(0).getId());
        assertEquals("Sunrise", loaded.get(0).getTitle());
        assertEquals("video/mp4", loaded.get(0).getType());
        assertEquals(2, loaded.get(0).getViewType());
        assertEquals("Rain", loaded.get(1).getTitle());
    }

    @Test
    public void removingADownloadKeepsTheOthers() {
        LocalFavoritesStore store = new LocalFavoritesStore(context);
        List<Status> downloads = new ArrayList<>();
        downloads.add(status(1, "Sunrise", "/sdcard/a.mp4"));
        downloads.add(status(2, "Rain", "/sdcard/b.mp4"));
        store.saveStatuses(downloads);

        List<Status> loaded = store.getFavorites();
        loaded.remove(0);
        store.saveFavorites(loaded);

        List<Status> left = new LocalFavoritesStore(context).loadStatuses();
        assertEquals(1, left.size());
        assertEquals(Integer.valueOf(2), left.get(0).getId());
        assertEquals("/sdcard/b.mp4", left.get(0).getLocal());
        // downloads and favorites are kept apart
        assertTrue(new FavoritesStore(context).loadStatuses().isEmpty());
    }

    @Test
    public void freshStoresLoadEmptyLists() {
        assertTrue(new FavoritesStore(context).getFavorites().isEmpty());
        assertTrue(new LocalFavoritesStore(context).loadFavorites().isEmpty());
    }
}
