package backend;

import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;

import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;

import static org.junit.Assert.assertEquals;

/** The app's own ApiClient + apiRest against the in-process backend replacement. */
public class BackendApiTest {

    @Rule
    public final TestBackend server = new TestBackend(seed());

    // ids 1-12 in language 1, created in id order, downloads (id * 5) % 13; ids 13-15 in language 2
    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        for (int id = 1; id <= 15; id++) {
            Backend.Status status = new Backend.Status();
            status.id = id;
            status.kind = "image";
            status.title = "status " + id;
            status.languages.add(id <= 12 ? 1 : 2);
            status.created = String.format("2024-01-%02d 10:00", id);
            status.downloads = id <= 12 ? (id * 5) % 13 : 100;
            status.love = 4;
            seed.statuses.add(status);
        }
        return seed;
    }

    private static List<Integer> ids(int page, String order, String language) throws IOException {
        List<Integer> ids = new ArrayList<>();
        for (Status status : ApiClient.getClient().create(apiRest.class).imageAll(page, order, language).execute().body()) {
            ids.add(status.getId());
        }
        return ids;
    }

    @Test
    public void imageAllFiltersByLanguageOrdersAndPages() throws IOException {
        assertEquals(Arrays.asList(12, 11, 10, 9, 8, 7, 6, 5, 4, 3), ids(0, "created", "1"));
        assertEquals(Arrays.asList(2, 1), ids(1, "created", "1"));
        assertEquals(Arrays.asList(), ids(2, "created", "1"));
        assertEquals(Arrays.asList(5, 10, 2, 7, 12, 4, 9, 1, 6, 11), ids(0, "downloads", "1"));
        assertEquals(Arrays.asList(3, 8), ids(1, "downloads", "1"));
        assertEquals(Arrays.asList(15, 14, 13), ids(0, "created", "2"));
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), ids(1, "created", "0"));
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), ids(1, "created", "1,2"));
    }

    @Test
    public void loveCountGoesUpAndDown() throws IOException {
        apiRest api = ApiClient.getClient().create(apiRest.class);
        assertEquals(Integer.valueOf(5), api.imageAddLove(7).execute().body());
        assertEquals(Integer.valueOf(6), api.imageAddLove(7).execute().body());
        assertEquals(Integer.valueOf(5), api.imageDeleteLove(7).execute().body());
        assertEquals(5, server.backend().status(7).love);
    }
}
