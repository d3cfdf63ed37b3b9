/*
 * Stateless static helpers shared by the screens. The real bodies are builderOf, hasValue,
 * createIntent, getUriForFile, attachStatus, advance, addItem and showToast; the other names pass
 * the same arguments to them, so a change to a body applies to every alias. shareWithChooser ties
 * several together: buildAuthority names the FileProvider authority, getFileUri turns the path
 * into a content URI, and showErrorToast reports a missing target.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.prefs.AppPreferences;

/**
 * Small shared helpers: string builders, preference checks, share intents, list rows and
 * toasts. Several names do the same thing; each extra name calls the one body.
 */
public class AppUtils {

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * The separator is appended once, right after start: builderOf("a", ",") holds "a,", and the
     * next append follows the comma.
     */
    public static StringBuilder builderOf(String start, String separator) {
        return new StringBuilder(start).append(separator);
    }

    public static StringBuilder prefixBuilder(String start) {
        return builderOf(start);
    }

    public static StringBuilder startMessage(String start) {
        return builderOf(start);
    }

    /**
     * True when the preference under key holds the expected value.
     */
    public static boolean hasValue(AppPreferences preferences, String key, String expected) {
        // The comparison runs on the stored string and is case-sensitive, so a stored "Yes" does
        // not equal an expected "yes".
        return preferences.getString(key).equals(expected);
    }

    public static boolean prefEquals(AppPreferences preferences, String key, String expected) {
        return hasValue(preferences, key, expected);
    }

    public static boolean isPrefEqual(AppPreferences preferences, String key, String expected) {
        return hasValue(preferences, key, expected);
    }

    /**
     * Same test as hasValue, autoboxed to a Boolean for callers that want the object type.
     */
    public static Boolean valueEquals(AppPreferences preferences, String key, String expected) {
        return hasValue(preferences, key, expected);
    }

    /**
     * An intent with the given action, aimed at one app package.
     */
    public static Intent createIntent(String action, String packageName) {
        Intent intent = new Intent(action);
        // setPackage limits resolution to that one app; if it is not installed, starting the
        // intent throws ActivityNotFoundException instead of offering other apps.
        intent.setPackage(packageName);
        return intent;
    }

    public static Intent newTargetedIntent(String action, String packageName) {
        return createIntent(action, packageName);
    }

    public static Intent newPackageIntent(String action, String packageName) {
        return createIntent(action, packageName);
    }

    /**
     * A content URI for the file at path, through the app's FileProvider.
     */
    public static Uri getUriForFile(String path, Context context, String authority) {
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for that authority.
        return FileProvider.getUriForFile(context, authority, new File(path));
    }

    public static Uri getUriForPath(String path, Context context, String authority) {
        return getUriForFile(path, context, authority);
    }

    public static Uri getFileUri(String path, Context context, String authority) {
        return getUriForFile(path, context, authority);
    }

    public static String buildAuthority(Context context, StringBuilder builder, String suffix) {
        // Appends to the caller's builder, so an empty builder and ".provider" give the package
        // name followed by ".provider"; a non-empty builder keeps its text in front.
        return builder.append(context.getPackageName()).append(suffix).toString();
    }

    /**
     * Sets the share intent's MIME type to the status type and adds the flags (1 grants the
     * receiving app read access to the content URI).
     */
    public static void attachStatus(Status status, Intent intent, int flags) {
        intent.setType(status.getType());
        intent.addFlags(flags);
    }

    public static void prepareShareIntent(Status status, Intent intent, int flags) {
        attachStatus(status, intent, flags);
    }

    public static void putStringExtra(Activity activity, int resId, Intent intent, String key) {
        // The extra holds the resolved string text, not the resource id.
        intent.putExtra(key, activity.getString(resId));
    }

    /**
     * ACTION_SEND of the file's content URI (the app's FileProvider) with the given MIME type,
     * through a chooser; a toast when no app can take it.
     */
    public static void shareWithChooser(Activity activity, String path, String type) {
        // The authority built here must match the provider declared for the app, or getUriForFile
        // throws.
        Uri uri = getFileUri(path, activity, buildAuthority(activity, new StringBuilder(), ".provider"));
        Intent share = new Intent(Intent.ACTION_SEND);
        putStringExtra(activity, R.string.download_more_from_link, share, Intent.EXTRA_TEXT);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType(type);
        // Without this flag the receiving app cannot open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser title joins share_via and app_name with a single space.
            activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.share_via) + " " + activity.getResources().getString(R.string.app_name)));
        } catch (ActivityNotFoundException ex) {
            // An ActivityNotFoundException from startActivity ends here as a short toast instead
            // of propagating.
            showErrorToast(activity, R.string.app_not_installed, activity.getApplicationContext(), Toast.LENGTH_SHORT, true);
        }
    }

    /**
     * Copies the picked file into the cache directory under its own name; returns the copy's path.
     */
    public static String copyToCache(Context context, Uri uri) throws IOException {
        // This is the fallback name, used when the resolver returns no cursor.
        String name = uri.getLastPathSegment();
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        if (c != null) {
            // The display name is read from the cursor's first row.
            c.moveToFirst();
            name = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            c.close();
        }
        // new File(name).getName() keeps only the last path component, so a name with slashes
        // still lands directly in the cache dir; an existing file of that name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; a 20000-byte file is
            // copied as 8192 + 8192 + 3616 when each read fills the buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The finally block runs the closes whether the copy ends normally or with an
            // IOException.
            in.close();
            out.close();
        }
        return file.getPath();
    }

    /**
     * Copies the item at index into target and returns the next index (index + step).
     */
    public static <T> int advance(List<? extends T> source, int index, List<? super T> target, int unused, int step) {
        // source.get throws IndexOutOfBoundsException when index is past the end. For example,
        // index 2 with step 3 copies source[2] and returns 5.
        target.add(source.get(index));
        return index + step;
    }

    public static <T> int copyItems(List<? extends T> source, int index, List<? super T> target, int unused, int step) {
        return advance(source, index, target, unused, step);
    }

    public static <T> int copyRange(List<? extends T> source, int index, List<? super T> target, int unused, int step) {
        return advance(source, index, target, unused, step);
    }

    /**
     * Appends a synthetic row of the given view type (an ad slot, a header or a strip) to the
     * list.
     */
    public static void addItem(int viewType, List<? super Status> list) {
        // Each call appends one new Status at the end, so the order of the calls gives the order
        // of the rows.
        list.add(new Status().setViewType(viewType));
    }

    public static void addItemOfType(int viewType, List<? super Status> list) {
        addItem(viewType, list);
    }

    /**
     * Shows the string resource resId as a toast in context.
     */
    public static void showToast(Activity activity, int resId, Context context, int duration) {
        // The text is resolved through activity while the toast is made with context;
        // UploadImageCallback passes the application as that context.
        Toast.makeText(context, activity.getString(resId), duration).show();
    }

    public static void showMessage(Activity activity, int resId, Context context, int duration) {
        showToast(activity, resId, context, duration);
    }

    public static void showErrorToast(Activity activity, int resId, Context context, int duration, boolean withIcon) {
        // Shows the same toast as showToast with the same arguments.
        showToast(activity, resId, context, duration);
    }
}
