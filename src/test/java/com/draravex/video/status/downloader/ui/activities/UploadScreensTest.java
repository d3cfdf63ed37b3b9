/*
 * Drives each upload screen end to end under Robolectric against a seeded test backend. The
 * backend holds a signed-in user, two languages after the leading all-languages entry, and two
 * categories. open starts MainActivity, drains the screens it starts, taps the speed-dial item for
 * the Kind and builds the started screen from the captured intent. fillAndSubmit then waits for
 * the category and language lists, feeds a made file through pick, types the title, taps Funny and
 * Hindi and presses upload. Success is read back through the API's Latest listing, the backend's
 * stored status and the served file. The main looper only moves when told to, so every wait goes
 * through step, which sleeps briefly for the backend and then advances the looper clock.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in user opens each upload screen from the main screen's speed dial,
 * picks a file the test made (the image goes through the crop), tags it and uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadScreensTest {

    /** The upload screens, as the speed dial opens them; the quote's "title" is its text. */
    private enum Kind {
        /**
         * Each constant holds the speed-dial item id, the screen class that item should start, the
         * name of the file pick makes (null for the quote, which has no file), the text field that
         * takes the title, and the string shown when that title is refused.
         */
        IMAGE(R.id.fab_image, UploadImageActivity.class, "photo.png", R.id.edit_text_upload_title, R.string.edit_text_upload_title_error),
        VIDEO(R.id.fab_video, UploadVideoActivity.class, "clip.mp4", R.id.edit_text_upload_title, R.string.edit_text_upload_title_error),
        GIF(R.id.fab_gif, UploadGifActivity.class, "dance.gif", R.id.edit_text_upload_title, R.string.edit_text_upload_title_error),
        QUOTE(R.id.fab_quote, UploadQuoteActivity.class, null, R.id.edit_text_quote, R.string.quote_text_error);

        final int dialItem;
        final Class<? extends Activity> screen;
        /**
         * Null only for QUOTE; every kind.file != null check in the test uses it to skip picking
         * and to skip comparing the served file.
         */
        final String file;
        final int titleInput;
        final int titleError;

        Kind(int dialItem, Class<? extends Activity> screen, String file, int titleInput, int titleError) {
            this.dialItem = dialItem;
            this.screen = screen;
            this.file = file;
            this.titleInput = titleInput;
            this.titleError = titleError;
        }
    }

    /**
     * JUnit rule holding the test backend built from seed(); the tests read its stored statuses
     * through server.backend().
     */
    @Rule
    public final TestBackend server = new TestBackend(seed());

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The ids matter later: the test expects category 2 and language 2, the Funny and Hindi rows
     * it taps, on the stored status.
     */
    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        // the forms leave out the first language, the backend's "all languages" entry
        seed.languages.add(Seeds.language(0, "All languages"));
        seed.languages.add(Seeds.language(1, "English"));
        seed.languages.add(Seeds.language(2, "Hindi"));
        seed.categories.add(Seeds.category(1, "Love"));
        seed.categories.add(Seeds.category(2, "Funny"));
        seed.users.add(Seeds.user(1, "Asha", "token-asha"));
        return seed;
    }

    /**
     * Runs before each test, so every screen opens for seeded user 1 with that user's token;
     * commit writes synchronously, so the values are in place before any activity reads them.
     */
    @Before
    public void logIn() {
        // as LoginSignInCallback keeps a signed-in user, with storage access allowed on the way in
        app.getSharedPreferences("status_app", Context.MODE_PRIVATE).edit()
                .putString("LOGGED", "TRUE").putString("ID_USER", "1").putString("TOKEN_USER", "token-asha")
                .putString("NAME_USER", "Asha").putString("first_lang_set", "true").commit();
        // Granted on the Robolectric application, so the screens' permission checks pass without a
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void uploadsAnImage() throws Exception {
        uploadsAndListsInLatest(Kind.IMAGE);
    }

    @Test
    public void uploadsAVideo() throws Exception {
        uploadsAndListsInLatest(Kind.VIDEO);
    }

    @Test
    public void uploadsAGif() throws Exception {
        uploadsAndListsInLatest(Kind.GIF);
    }

    @Test
    public void uploadsAQuote() throws Exception {
        uploadsAndListsInLatest(Kind.QUOTE);
    }

    @Test
    public void aMissingTitleIsRefusedAndNothingUploaded() throws Exception {
        // One test walks all four kinds in turn; resetting the toasts first keeps the previous
        // kind's toast from satisfying this kind's assertion.
        for (Kind kind : Kind.values()) {
            // under 3 characters is the code's missing title; a quote with no text at all cannot
            // even be submitted (its submit button stays hidden)
            ShadowToast.reset();
            // "ab" has two characters, one short of the three the existing comment names, so every
            // kind should stop at the title check.
            Activity screen = fillAndSubmit(kind, "ab");
            // Ten steps give any request the screen might send about 200 ms of real time and 1 s
            // of looper time before the backend is checked.
            for (int i = 0; i < 10; i++) {
                step();
            }
            assertEquals(kind.name(), app.getString(kind.titleError), ShadowToast.getTextOfLatestToast());
            assertFalse(kind.name(), screen.isFinishing());
            // The seed holds no statuses, so anything at id 1 could only have come from this
            // submission.
            assertNull(kind.name(), server.backend().status(1));
        }
    }

    @Test
    public void withoutItsCategoriesAndLanguagesAnUploadIsRefusedAndNothingUploaded() throws Exception {
        for (Kind kind : Kind.values()) {
            // every request is answered 404 Not found while the screen loads its categories
            System.setProperty("api.base.url", server.backend().baseUrl() + "gone/");
            // The screen loads its categories and languages against the broken base URL; the ten
            // steps let those requests fail and their callbacks run.
            Activity screen = open(kind);
            for (int i = 0; i < 10; i++) {
                step();
            }
            // The URL is restored before the upload press, so any request sent now would reach the
            // backend. The null status below then shows the screen itself refused for lack of
            // categories and languages.
            System.setProperty("api.base.url", server.backend().baseUrl());
            if (kind.file != null) {
                pick(screen, kind.file);
            }
            ((EditText) screen.findViewById(kind.titleInput)).setText("My status");
            // For a quote, the first press only reveals the category and language area with its
            // own upload button, as in fillAndSubmit.
            if (kind == Kind.QUOTE) {
                click(screen.findViewById(R.id.fab_upload));
            }
            ShadowToast.reset();
            click(screen.findViewById(kind == Kind.QUOTE ? R.id.button_quote_upload : R.id.fab_upload));
            assertEquals(kind.name(), app.getString(R.string.no_connexion), ShadowToast.getTextOfLatestToast());
            assertFalse(kind.name(), screen.isFinishing());
            assertNull(kind.name(), server.backend().status(1));
        }
    }

    private void uploadsAndListsInLatest(Kind kind) throws Exception {
        // Gives, for example, "My gif status" for GIF. The kind's lowercase name is also the kind
        // the listing must report.
        String title = "My " + kind.name().toLowerCase() + " status";
        Activity screen = fillAndSubmit(kind, title);
        // The screen finishes itself after a successful upload; waitFor fails the test if that
        // takes longer than its 250 steps.
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.post_upload_success_msg), ShadowToast.getTextOfLatestToast());

        // Latest in the chosen language lists it, with the chosen category and language kept
        List<Status> latest = ApiClient.getClient().create(apiRest.class).imageAll(0, "created", "2").execute().body();
        assertNotNull(latest);
        Status listed = null;
        // The loop keeps the last status with the title; each test uses its own title, so at most
        // one matches.
        for (Status status : latest) {
            if (title.equals(status.getTitle())) {
                listed = status;
            }
        }
        assertNotNull("not in Latest: " + title, listed);
        assertEquals(kind.name().toLowerCase(), listed.getKind());
        Backend.Status stored = server.backend().status(listed.getId());
        // Funny and Hindi both carry id 2 in the seed, so each list must be exactly [2]: one tap
        // each, with nothing else added.
        assertEquals(Collections.singletonList(2), stored.categories);
        assertEquals(Collections.singletonList(2), stored.languages);
        if (kind.file != null) {
            // the file is served back: the picked one, or for an image its crop
            byte[] served = readAll(new URL(listed.getOriginal()).openStream());
            File made = new File(app.getFilesDir(), "gallery/" + kind.file);
            // pick writes the made file under files/gallery. For an image, what was uploaded is
            // the crop's output in the cache dir under the same name, so that file is compared
            // instead.
            File sent = kind == Kind.IMAGE ? new File(app.getCacheDir(), kind.file) : made;
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served);
        }
    }

    /**
     * Opens the kind's screen from the speed dial, picks the test's file, writes the title, tags
     * it Funny and Hindi and presses the upload button; returns the screen.
     */
    private Activity fillAndSubmit(Kind kind, String title) throws Exception {
        Activity screen = open(kind);
        RecyclerView categories = screen.findViewById(R.id.recycle_view_selected_category);
        RecyclerView languages = screen.findViewById(R.id.recycle_view_selected_language);
        // Waiting for both adapters keeps the row taps below from running against lists that are
        // not set up yet.
        waitFor(() -> categories.getAdapter() != null && languages.getAdapter() != null);

        if (kind.file != null) {
            pick(screen, kind.file);
        }
        ((EditText) screen.findViewById(kind.titleInput)).setText(title);
        if (kind == Kind.QUOTE) {
            // the quote's submit button opens its categories and languages
            click(screen.findViewById(R.id.fab_upload));
            // One step lets the revealed area run its posted work before its rows are tapped.
            step();
        }
        tapRow(categories, "Funny");
        tapRow(languages, "Hindi");
        // A quote uploads from the button revealed above; the other kinds use fab_upload.
        click(screen.findViewById(kind == Kind.QUOTE ? R.id.button_quote_upload : R.id.fab_upload));
        return screen;
    }

    /** Opens the kind's screen from the main screen's speed dial. */
    private Activity open(Kind kind) throws Exception {
        // setup runs create, start and resume, so the main screen is fully up before its speed
        // dial is touched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each getNextStartedActivity call removes one intent from the shadow's queue. This empty
        // loop drains them, so the later call sees only the intent the speed dial started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened over the main screen on its start are not this test's
        }
        // Opens the dial. The loop then clicks the fab of the child whose action id matches the
        // kind's dialItem and skips any other child view.
        click(main.speedDialView.getMainFab());
        for (int i = 0; i < main.speedDialView.getChildCount(); i++) {
            View child = main.speedDialView.getChildAt(i);
            if (child instanceof FabWithLabelView && ((FabWithLabelView) child).getSpeedDialActionItem().getId() == kind.dialItem) {
                click(((FabWithLabelView) child).getFab());
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("the speed dial opened nothing", opened);
        // Checks that the intent names the expected screen class. Robolectric does not start it by
        // itself, hence buildActivity with the captured intent.
        assertEquals(kind.screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(kind.screen, opened).setup().get();
    }

    /** The select area opens the gallery; it answers with a file the test made, shared as content. */
    private void pick(Activity screen, String name) throws Exception {
        File file = new File(app.getFilesDir(), "gallery/" + name);
        // mkdirs creates the gallery folder on first use and does nothing when it already exists.
        file.getParentFile().mkdirs();
        // Only the image needs real image bytes, a blank 64 by 48 RGB PNG, because it goes through
        // the crop. The video and GIF files are plain text that the test only sends and compares.
        if (name.endsWith(".png")) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        } else {
            Files.write(file.toPath(), (name + " made by the test").getBytes(StandardCharsets.UTF_8));
        }
        // FileProvider turns the file into a content URI under the app's provider authority, the
        // kind of URI a gallery returns.
        Uri picked = FileProvider.getUriForFile(app, "com.draravex.video.status.downloader.provider", file);
        // the provider answers the name query; its content is handed over as a plain stream, since
        // Robolectric cannot close a provider's ParcelFileDescriptor on Java 17 (java.io not opened)
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        click(screen.findViewById(R.id.linear_layout_select));
        // The select tap must start an ACTION_PICK for result; the shadow then delivers RESULT_OK
        // with the content URI, as a gallery would answer.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        if (screen instanceof UploadImageActivity) {
            // the image is cropped first (the uCrop replacement), then the screen takes the crop's answer
            ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
            // The crop activity is built from the screen's intent and runs its setup; its recorded
            // result code and intent are handed back as the screen's crop answer.
            UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
            shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
    }

    /** Lays the list out and taps the row with that title. */
    private static void tapRow(RecyclerView list, String title) throws InterruptedException {
        // Waits until the list is shown and has a child view for every adapter item, so the scan
        // below can reach every row.
        waitFor(() -> list.isShown() && list.getChildCount() == list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.text_view_item_category_item_select)).getText().toString())) {
                click(row.findViewById(R.id.card_view_category_item_select));
                return;
            }
        }
        // Reached only when no row carried the title.
        throw new AssertionError("No row " + title);
    }

    /** A tap as a user can make it: only on a view on screen. */
    private static void click(View view) {
        // Fails if the view or any ancestor is hidden or detached, so a button the user could not
        // see is never pressed.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        // Runs everything the click posted to the main thread before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB at a time until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }

    private static void step() throws InterruptedException {
        // The real sleep gives the backend and background threads time to work. idleFor then moves
        // the main looper 100 ms on and runs whatever became due.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the backend answer and the main thread run until the condition holds (a few seconds at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 steps, about 5 s of real sleep and 25 s of looper time. The final assert
        // fails for a condition that is still false.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue(condition.getAsBoolean());
    }
}
