/*
 * Binds a list of statuses to GIF rows and native ad rows in a RecyclerView, and downloads files
 * for sharing. Each row bind fills views from the Status and creates fresh click listeners plus a
 * new DownloadTask for that position; shareToPackage also starts a DownloadTask. The task writes
 * the file on a pool thread and publishes percentages that redraw the list. When it finishes, it
 * records the share, stores the status among downloads and opens the share intent. The statuses
 * list is shared by reference with listeners and tasks that read it by index, so every change to
 * it must be followed by a redraw.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.status.ads.AdsInitializer;
import app.status.storage.FavoritesStore;
import app.status.storage.DownloadsStore;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF rows for AllGIFFragment: the status row of StatusAdapter with its own listeners (open the
 * GIF, open the poster, favorite, share, send to WhatsApp). Ad slots (view type 6) get a native ad
 * row, which stays empty until an ad comes.
 */
public class GifAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Glide context, the resource source and the starter of share activities;
     * getActivity and getContext below both return it.
     */
    public Activity activity;
    /**
     * The constructor replaces this with the caller's list, kept by reference, so edits made by
     * the caller show after a redraw.
     */
    public List<Status> statuses = new ArrayList<>();
    public final RequestOptions thumbnailOptions;
    public final RequestOptions profileOptions;
    /**
     * Kept only for getDownloadHelper; the static initialize call in the constructor is what sets
     * up ads for the activity.
     */
    public final AdsInitializer downloadHelper;
    /**
     * Set by a favorites-only screen: un-favoriting or deleting a row removes it from the list.
     */
    public boolean favoritesOnly = false;
    /**
     * Listeners and callbacks call onRefresh, which runs notifyDataSetChanged on this adapter.
     */
    public final RefreshNotifier refreshListener = new RefreshNotifier();

    public GifAdapter(List<Status> statuses, Activity activity) {
        this.statuses = statuses;
        this.activity = activity;
        downloadHelper = new AdsInitializer();
        AdsInitializer.initialize(activity);

        // Profile images show the profile drawable while loading and on error, with no fade-in.
        profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.dontAnimate();
        profileOptions.error(R.drawable.profile);

        // Thumbnails fall back to the transparent background both while loading and on error.
        thumbnailOptions = new RequestOptions();
        thumbnailOptions.placeholder(R.drawable.bg_transparant);
        thumbnailOptions.error(R.drawable.bg_transparant);
    }

    /**
     * The status row; its favorite icon is reached through the inherited static getFavoriteIcon.
     */
    public static class ImageViewHolder extends StatusAdapter.ImageViewHolder {

        public ImageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for any view type other than 3 and 6; nothing is bound to it.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Each created holder sends one ad request; GifNativeAdLoadListener shows the ad it gets.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {

        public final GifAdapter adapter;
        public UnifiedNativeAd nativeAd;
        public FrameLayout adContainer;
        public UnifiedNativeAdView unifiedAdView;

        /**
         * The request uses the native ad unit id from string resources; a loaded ad arrives
         * through GifNativeAdLoadListener and a failure through GifAdFailedListener.
         */
        public NativeAdHolder(GifAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            AdLoader.Builder builder = new AdLoader.Builder(adapter.activity, adapter.activity.getResources().getString(R.string.ADMOB_NATIVE_AD_ID));
            builder.forUnifiedNativeAd(new GifNativeAdLoadListener(this, view));
            builder.withAdListener(new GifAdFailedListener(this)).build().loadAd(new AdRequest.Builder().build());
        }

        /**
         * Registers and fills the asset views, then attaches the ad. Missing assets are hidden.
         */
        public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            // The asset views are registered before setNativeAd at the end, so the ad view knows
            // which child views belong to the ad.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // A missing body or call to action keeps its space (INVISIBLE), while a missing icon
            // gives its space up (GONE).
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd);
        }
    }

    /**
     * Redraws the list after a row listener or a callback has changed it.
     */
    public class RefreshNotifier {

        public void onRefresh() {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Ad slots and statuses are entries of the same list, so both are counted.
        return statuses.size();
    }

    /**
     * A status uses the row, 3; an ad slot keeps its own view type (6).
     */
    @Override
    public int getItemViewType(int position) {
        // A non-null kind marks a real status. For example, an entry with a null kind and viewType
        // 6 becomes an ad row, while one with a kind set is type 3 whatever its viewType.
        if (statuses.get(position).getKind() != null) {
            return 3;
        }
        return statuses.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // An unknown viewType still inflates an empty row instead of failing.
        switch (viewType) {
            case 3:
                return new ImageViewHolder(inflater.inflate(R.layout.item_image, parent, false));
            case 6:
                return new NativeAdHolder(this, inflater.inflate(R.layout.item_facebook_ads, parent, false));
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad and empty rows have nothing to bind here; the ad holder fills itself when its ad
        // loads.
        if (getItemViewType(position) != 3) {
            return;
        }
        ImageViewHolder row = (ImageViewHolder) holder;
        Status status = statuses.get(position);
        Glide.with(activity).load(status.getThumbnail()).apply(thumbnailOptions).into(row.getThumbnail());
        Glide.with(activity).load(status.getUserimage()).apply(profileOptions).into(row.getUserImage());
        row.getDownloadsText().setText(StatusAdapter.formatCount(status.getDownloads()));
        row.getViewsText().setText(StatusAdapter.formatCount(status.getViews()));
        row.getCreatedText().setText(status.getCreated());
        row.getUserName().setText(status.getUser());
        row.getTitle().setText(status.getTitle());
        row.getReviewLayout().setVisibility(status.getReview() ? View.VISIBLE : View.GONE);

        // Downloading and progress are set on the Status by DownloadTask; each distinct percent
        // redraws the list, so this branch shows the latest value.
        if (!status.isDownloading()) {
            row.getProgressLayout().setVisibility(View.GONE);
        } else {
            row.getProgressLayout().setVisibility(View.VISIBLE);
            row.getProgressBar().setProgress(status.getProgress());
            row.getProgressText().setText("Downloading : " + status.getProgress() + " %");
        }

        // Each listener keeps the bind-time position, so rows get listeners with current positions
        // only after a redraw rebinds them.
        row.getUserInfoContainer().setOnClickListener(new StatusUserClickListener(this, position));
        row.getThumbnail().setOnClickListener(new GifThumbnailClickListener(this, position));

        // A store is created on each bind and used to pick the filled or outline heart for this
        // id.
        FavoritesStore favoritesStore = new FavoritesStore(activity.getApplicationContext());
        row.getFavoriteButton().setImageDrawable(activity.getResources().getDrawable(favoritesStore.contains(status.getId()) ? R.drawable.ic_favorite_black : R.drawable.ic_favorite_border));
        row.getFavoriteButton().setOnClickListener(new GifFavoriteClickListener(this, favoritesStore, position, row));

        row.getShareButton().setOnClickListener(new GifShareClickListener(this, position));
        // An AsyncTask runs once, so every bind gets a fresh one.
        row.getWhatsappButton().setOnClickListener(new GifWhatsappDownloadClickListener(this, position, new DownloadTask()));
    }

    /**
     * Downloads the status at position, then hands it to the app of the target package
     * ("com.android.all" opens the chooser).
     */
    public void shareToPackage(Integer position, String target) {
        // The position is boxed because doInBackground reads args[3] with an Integer cast; the
        // argument order must match that method.
        Status status = statuses.get(position);
        new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, status.getOriginal(), status.getTitle(), status.getExtension(), position, target);
    }

    /**
     * Reports the share once per status on this device; the answer is the new download count.
     */
    public void recordShare(Integer position) {
        // A logged-out user is sent as id 0 with an empty token.
        AppPreferences appPreferences = new AppPreferences(activity);
        Integer iduser = 0;
        String token = "";
        if (AppUtils.prefEquals(appPreferences, "LOGGED", "TRUE")) {
            iduser = Integer.parseInt(appPreferences.getString("ID_USER"));
            token = appPreferences.getString("TOKEN_USER");
        }
        // The flag key is the status id plus "_share", for example "42_share" for id 42; once it
        // holds "true", later shares send no request.
        String key = statuses.get(position).getId().toString() + "_share";
        if (!appPreferences.getString(key).equals("true")) {
            appPreferences.putString(key, "true");
            ApiClient.getClient().create(apiRest.class).addShare(statuses.get(position).getId(), iduser, token).enqueue(new GifDownloadsCountCallback(this, position));
        }
    }

    /**
     * Sends the downloaded file to WhatsApp, or to the chooser for "com.android.all".
     */
    public void shareFile(int position, String target) {
        // The path was set by DownloadTask before this runs; the URI goes through the FileProvider
        // authority made of the package name plus ".provider".
        Uri uri = AppUtils.getUriForFile(statuses.get(position).getPath(), activity, activity.getApplicationContext().getPackageName() + ".provider");
        boolean whatsapp = "com.whatsapp".equals(target);
        // Only "com.whatsapp" targets a package directly; every other target, "com.android.all"
        // included, goes through a chooser below.
        Intent intent = whatsapp ? AppUtils.createIntent(Intent.ACTION_SEND, target) : new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        AppUtils.attachStatus(statuses.get(position), intent, 1);
        try {
            activity.startActivity(whatsapp ? intent : Intent.createChooser(intent, "Shared via " + activity.getResources().getString(R.string.app_name)));
        } catch (ActivityNotFoundException ex) {
            Toasty.error(activity.getApplicationContext(), activity.getResources().getString(whatsapp ? R.string.whatsapp_not_installed : R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Arguments: URL, name, extension, position (Integer), target package. Saves the file to
     * ClipKeeper/, keeps the status among the downloads, then shares it to the target.
     */
    public class DownloadTask extends AsyncTask<Object, String, String> {

        /**
         * Set from args[3] when the task starts and reset in onPostExecute to the status's current
         * index.
         */
        public int position;
        public String shareTarget;
        /**
         * No percent string built below can equal this starting value, so the first update always
         * passes the repeat check.
         */
        public String lastProgress = "-100";
        /**
         * The row's status, looked up again when the download ends: the list may have been
         * reloaded or changed meanwhile.
         */
        public com.draravex.video.status.downloader.model.Status status;

        @Override
        public String doInBackground(Object... args) {
            // Set while this task writes the file: a download that breaks off deletes it, so the
            // next try downloads it again instead of taking the part for the whole file.
            File partial = null;
            try {
                // Arguments are cast by index, so a wrong order or type throws here and lands in
                // the catch below.
                this.position = (Integer) args[3];
                this.shareTarget = (String) args[4];
                this.status = statuses.get(position);
                URL url = new URL((String) args[0]);
                // Slashes in the title would create subdirectories, so they become underscores;
                // for example, title "a/b", id 9 and ext "gif" give ClipKeeper/a_b_9.gif.
                String name = ((String) args[1]).replace("/", "_");
                String ext = (String) args[2];
                // Marks the row so that, after the next redraw, the bind shows its progress
                // layout.
                statuses.get(position).setDownloading(true);
                String dir = Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/";
                new File(dir).mkdirs();
                // The id in the file name keeps two statuses with the same title apart.
                String path = dir + name + "_" + statuses.get(position).getId() + "." + ext;
                // An existing file counts as a finished download and is reused without a request,
                // so setPath below still runs.
                if (!new File(path).exists()) {
                    partial = new File(path);
                    URLConnection connection = url.openConnection();
                    // Identity encoding asks for the raw bytes, so the content length matches the
                    // bytes read and the percent stays meaningful.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.connect();
                    // getContentLength gives -1 when the length is unknown; progress is then
                    // skipped, but the copy still runs.
                    int fileLength = connection.getContentLength();
                    InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                    OutputStream output = new FileOutputStream(path);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so the product cannot overflow an int; for example,
                        // 3,000 of 12,000 bytes gives "25".
                        if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    // Cleared only after the output is closed, so a failure during the copy or
                    // close deletes the file, while a failure closing the input keeps it.
                    partial = null;
                    input.close();
                    // The scan makes the new file visible to media listings; its completion
                    // callback does nothing.
                    MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, new GifDownloadScanListener(this));
                }
                // Reached only when nothing above threw; onPostExecute reads a null path as a
                // failed download.
                status.setPath(path);
            } catch (Exception e) {
                Log.v("ex", String.valueOf(e.getMessage()));
                if (partial != null) {
                    partial.delete();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            // The parse and the indexed get are inside the try, so a list that changed meanwhile
            // cannot stop the task.
            try {
                if (!values[0].equals(lastProgress)) {
                    lastProgress = values[0];
                    statuses.get(position).setDownloading(true);
                    statuses.get(position).setProgress(Integer.parseInt(values[0]));
                    // Redraws only when the percent changes; a 1 MB file read in 1,024-byte chunks
                    // publishes about 1,000 updates but redraws at most 101 times (0 to 100).
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                // progress updates are best effort
            }
        }

        @Override
        public void onPostExecute(String unused) {
            // A status no longer listed (the list was reloaded meanwhile) is left alone.
            position = statuses.indexOf(status);
            if (position < 0) {
                return;
            }
            // Cleared before the path check, so the progress layout hides after both success and
            // failure.
            statuses.get(position).setDownloading(false);
            if (statuses.get(position).getPath() == null) {
                Toasty.error(activity.getApplicationContext(), activity.getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
            } else {
                // Runs before shareFile and sends at most one count request per status on this
                // device.
                recordShare(position);
                DownloadsStore downloads = new DownloadsStore(activity.getApplicationContext());
                // The id check keeps a status from being stored twice; setLocal gives the stored
                // entry the file path that getLocal returns later.
                if (!downloads.contains(statuses.get(position).getId())) {
                    statuses.get(position).setLocal(statuses.get(position).getPath());
                    downloads.addIfAbsent(statuses.get(position));
                }
                // shareTarget is the package passed as args[4] when the task started.
                shareFile(position, shareTarget);
            }
            // Redraws in both outcomes so the row drops its progress layout.
            notifyDataSetChanged();
        }
    }

    /**
     * Static accessors through which the listener classes in this package reach the adapter's
     * state.
     */
    public static AdsInitializer getDownloadHelper(GifAdapter adapter) {
        return adapter.downloadHelper;
    }

    public static Activity getActivity(GifAdapter adapter) {
        return adapter.activity;
    }

    public static Activity getContext(GifAdapter adapter) {
        return adapter.activity;
    }

    public static List<Status> getStatuses(GifAdapter adapter) {
        return adapter.statuses;
    }

    public static boolean isFavoritesOnly(GifAdapter adapter) {
        return adapter.favoritesOnly;
    }
}
