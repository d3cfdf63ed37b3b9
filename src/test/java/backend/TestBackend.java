/*
 * A JUnit rule that runs a Backend for each test from a given seed and points the app's
 * api.base.url at it. Afterwards it restores the property and deletes the temporary folder.
 * Besides the Backend it can start, on request, a small raw-socket HTTP server that sends a file
 * and resets the connection halfway through while cutting is set. breaksOffThenComesWhole uses
 * that server to drive a download that fails first and then succeeds, and it checks the failure
 * toast and the final file bytes.
 */
package backend;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
    /**
     * Created on the first cutShortUrl call; port 0 lets the system pick a free port.
     */
    private ServerSocket cutter;
    /** While set, the server of {@link #cutShortUrl} drops each connection halfway through the file. */
    public volatile boolean cutting = true;

    public TestBackend(Backend.Seed seed) {
        this.seed = seed;
    }

    public Backend backend() {
        return backend;
    }

    /** A folder the backend serves files from (/files/NAME), beside stubs/backend/media: for files a test makes. */
    public File media() {
        // This is the same folder that before() gives the Backend as its files folder, and it is
        // created on demand.
        File media = new File(folder, "files");
        media.mkdirs();
        return media;
    }

    /**
     * The URL under which a second server sends a file of {@link #media()} or the shipped media, and
     * while {@link #cutting} is set resets the connection halfway through it, as a network that fails
     * in the middle of a download.
     */
    public String cutShortUrl(String name) throws IOException {
        // Only one cutting server per rule; it runs on a daemon thread so it cannot keep the JVM
        // running.
        if (cutter == null) {
            cutter = new ServerSocket(0);
            Thread thread = new Thread(this::cutShort);
            thread.setDaemon(true);
            thread.start();
        }
        return "http://localhost:" + cutter.getLocalPort() + "/" + name;
    }

    private void cutShort() {
        // Runs until after() closes the socket; accept then throws, and the exception is caught
        // here.
        while (!cutter.isClosed()) {
            try (Socket client = cutter.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                // From a request line such as "GET /anim1.gif HTTP/1.1" the second token is
                // "/anim1.gif", and dropping the slash gives "anim1.gif".
                String name = request.readLine().split(" ")[1].substring(1);
                // Reads past the header lines up to the blank line that ends the request.
                while (!request.readLine().isEmpty()) {
                }
                // A file that a test put into media() takes precedence over a shipped file with
                // the same name.
                File file = new File(media(), name).isFile() ? new File(media(), name) : new File("stubs/backend/media", name);
                byte[] bytes = Files.readAllBytes(file.toPath());
                OutputStream out = client.getOutputStream();
                // The header announces the full length, so a body that is cut short looks
                // incomplete to the client.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                // For example, a 1000-byte file sends only its first 500 bytes while cutting is
                // set.
                out.write(bytes, 0, cutting ? bytes.length / 2 : bytes.length);
                out.flush();
                if (cutting) {
                    // A zero linger time makes the close reset the connection instead of ending it
                    // cleanly.
                    client.setSoLinger(true, 0);
                }
            } catch (IOException e) {
                // the next connection, or the server was closed
            }
        }
    }

    /** A tap on a button that downloads a file. */
    public interface Tap {
        void run() throws Exception;
    }

    /**
     * Taps while the server of {@link #cutShortUrl} breaks the connection off, so the download fails,
     * then taps again with the file sent whole: the file written must then be the whole of the media.
     */
    public void breaksOffThenComesWhole(Tap tap, File media, File written) throws Exception {
        cutting = true;
        // The toast count is taken before the tap, so only a toast from this tap passes the wait.
        int toasts = ShadowToast.shownToastCount();
        tap.run();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        cutting = false;
        // The second tap runs with cutting off, so the file is sent whole.
        tap.run();
        byte[] whole = Files.readAllBytes(media.toPath());
        waitFor(() -> written.isFile() && Arrays.equals(whole, Files.readAllBytes(written.toPath())));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of a 20 ms sleep, each followed by a 100 ms idle of the main looper.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("not reached in time", condition.call());
    }

    @Override
    protected void before() throws Exception {
        // FileProvider keeps the storage roots of the first test that shared a file; each test has new ones
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        folder = Files.createTempDirectory("backend").toFile();
        backend = new Backend(seed, new File("stubs/backend/media"), 0, new File(folder, "files"));
        // The previous value is kept so that after() can restore it, or clear it if it was unset.
        previousUrl = System.getProperty("api.base.url");
        System.setProperty("api.base.url", backend.baseUrl());
    }

    @Override
    protected void after() {
        // Closing the cutter ends the cutShort loop.
        backend.stop();
        if (cutter != null) {
            try {
                cutter.close();
            } catch (IOException e) {
                // already closed
            }
        }
        if (previousUrl == null) {
            System.clearProperty("api.base.url");
        } else {
            System.setProperty("api.base.url", previousUrl);
        }
        delete(folder);
    }

    private static void delete(File file) {
        // Children are deleted first, because File.delete fails on a directory that is not empty;
        // listFiles returns null for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
