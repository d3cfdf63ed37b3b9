package backend;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Files;

/**
 * JUnit rule: starts the backend replacement in-process on a free port with the seed a test builds,
 * points the app's ApiClient at it (system property api.base.url) and stops it after the test.
 * Seed media names (status original/thumbnail) are the files of stubs/backend/media.
 */
public class TestBackend extends ExternalResource {
    private final Backend.Seed seed;
    private Backend backend;
    private File folder;
    private String previousUrl;

    public TestBackend(Backend.Seed seed) {
        this.seed = seed;
    }

    public Backend backend() {
        return backend;
    }

    /** A folder the backend serves files from (/files/NAME), beside stubs/backend/media: for files a test makes. */
    public File media() {
        File media = new File(folder, "files");
        media.mkdirs();
        return media;
    }

    @Override
    protected void before() throws Exception {
        // FileProvider keeps the storage roots of the first test that shared a file; each test has new ones
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        folder = Files.createTempDirectory("backend").toFile();
        backend = new Backend(seed, new File("stubs/backend/media"), 0, new File(folder, "files"));
        previousUrl = System.getProperty("api.base.url");
        System.setProperty("api.base.url", backend.baseUrl());
    }

    @Override
    protected void after() {
        backend.stop();
        if (previousUrl == null) {
            System.clearProperty("api.base.url");
        } else {
            System.setProperty("api.base.url", previousUrl);
        }
        delete(folder);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
