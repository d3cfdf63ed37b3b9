/*
 * Feeds a RecyclerView of statuses, showing each one as an empty row, a video card or a native ad
 * row according to its kind and view type. onBindViewHolder fills video cards: it reloads
 * favourites from storage, wires the row's listeners and creates one DownloadTask shared by the
 * share and whatsapp buttons. That task downloads the file into SavedClips on a background thread
 * and reports progress into the Status object. Back on the main thread it records the download and
 * the share, then opens the chosen share target. Row listeners reach back through the getters and
 * RefreshCallback, and statuses is the caller's list held by reference.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.status.ads.AdsInitializer;
import app.status.callback.ActionCallback;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.status.storage.FavoritesStore;
import app.status.storage.DownloadsStore;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;

import de.hdodenhof.circleimageview.CircleImageView;
import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and are cast by view
 * type in onBindViewHolder.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Profile pictures show R.drawable.profile while loading and on error, and are not animated
     * in, so recycled rows never flash an old face.
     */
    public final RequestOptions profileOptions;
    /**
     * Made once per adapter and handed to row listeners through getDownloadHelper.
     */
    public final AdsInitializer downloadHelper;
    public final RequestOptions thumbnailOptions;
    /**
     * Both are Boolean objects. Setting either to null makes the unboxing in getDeleteMode,
     * isFavoritesOnly or the bind throw NullPointerException.
     */
    public Boolean deleteMode = false;
    public Boolean favoritesOnly = false;
    /**
     * Replaced in the constructor by the caller's list. A running DownloadTask finds its row again
     * with indexOf, so rows may move while a download runs.
     */
    public List<Status> statuses = new ArrayList<>();
    /**
     * Used for inflation, Glide, preferences, stores, resources, broadcasts and starting share
     * screens, so the adapter must not outlive this activity.
     */
    public Activity activity;
    /**
     * Redraws the list after a row listener has changed it; getRefreshCallback returns it too.
     */
    public final RefreshCallback actionCallback = new RefreshCallback();

    /**
     * Starts ad SDK initialisation with the activity and builds the Glide options once, to be
     * shared by all rows.
     */
    public VideoAdapter(List<Status> statuses, Activity activity) {
        this.statuses = statuses;
        this.activity = activity;
        // AdsInitializer.initialize runs again each time an adapter is built, before any ad row
        // asks for an ad.
        downloadHelper = new AdsInitializer();
        AdsInitializer.initialize(activity);
        profileOptions = new RequestOptions();
        // These calls change this fresh, unlocked RequestOptions in place, so discarding their
        // return values still keeps each setting.
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.dontAnimate();
        profileOptions.error(R.drawable.profile);
        thumbnailOptions = new RequestOptions();
        // Thumbnails show a transparent drawable while loading and on error, so a recycled row
        // never keeps the previous status's thumbnail.
        thumbnailOptions.placeholder(R.drawable.bg_transparant);
        thumbnailOptions.error(R.drawable.bg_transparant);
    }



    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

  Log.d("allvideosadapter ", "onCreateViewHolder viewtype " + viewType);

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        // Only types 0, 1, 2 and 6 get a holder here, so getItemViewType must never yield another
        // value. Types 0 and 1 share the empty layout.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_video, parent, false);
                viewHolder = new VideoViewHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_facebook_ads, parent, false);
                viewHolder = new AdViewHolder(view);
                break;
        }

        return viewHolder;
    }



    /**
     * Counts a share on the server at most once per status on this device.
     */
    public void recordShare(Integer position) {
        // Guest defaults, replaced only for a logged-in user.
        Integer id_user = 0;
        String token_user = "";

        AppPreferences preferences = new AppPreferences(activity);

        // A guest shares as user 0 with an empty token. For a logged-in user, ID_USER must parse
        // as an integer or parseInt throws.
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            id_user = Integer.parseInt(preferences.getString("ID_USER"));
            token_user = preferences.getString("TOKEN_USER");
        }

        // The "<id>_share" flag is written before the request is sent, so the request is not sent
        // again for this status even if it fails.
        String shareKey = statuses.get(position).getId().toString() + "_share";
        // For status id 42 the key is "42_share". Any stored value other than "true" lets the
        // request through, and the first pass then writes "true".
        String shareValue = "true";

        String share = preferences.getString(shareKey);

        // This relies on getString returning a non-null value for a key that was never set.
        if (!share.equals(shareValue)) {

            preferences.putString(shareKey, shareValue);

            // The request goes through the shared ApiClient as apiRest.addShare with the status
            // id, user id and token. Its response is handled by HolderDownloadsCallback, given
            // this adapter and the position.
            ApiClient.getClient().create(apiRest.class)
                    .addShare(statuses.get(position).getId(), id_user, token_user)
                    .enqueue(new HolderDownloadsCallback(this, position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example: kind "video" gives 2 whatever getViewType holds. Any other kind, or null, with
        // view type 6 gives 6 and an ad row.
        if ( (statuses.get(position).getKind()!=null)) {
            switch (statuses.get(position).getKind()) {
                case "video":
                    return 2;

            }
        }
        // A null kind, or any kind other than "video", falls back to the model's own view type.
        // onBindViewHolder repeats this mapping, so the two must stay in step.
        return statuses.get(position).getViewType();
    }

    /**
     * Filled once by the static block below and read only by formatCount.
     */
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        // Thresholds are keyed by their lower bound so that formatCount can look them up with
        // floorEntry.
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        // The largest threshold is 10^18, which still fits in a long. Every positive long is at
        // most about 9.2E.
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Formats a count with at most one decimal and a k, M, G, T, P or E suffix. Counts below 1000
     * are printed as they are.
     */
    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // A negative count is formatted as its magnitude with a leading minus, so -1500 becomes
        // "-1.5k".
        if (value < 0) return AppUtils.builderOf("-").append(formatCount(-value)).toString();
        // Values 0 to 999 print as plain digits, so 999 stays "999".
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest threshold not above the value, so 1500 maps to 1000 and
        // "k", and 999999 still maps to "k". Any value from 1000 upward always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        // divideBy is always a power of ten of at least 1000, so divideBy / 10 below divides
        // exactly and is never zero.
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Integer division truncates rather than rounds. 1999 gives 19 and prints "1.9k", and
        // 2_345_678 divided by 100_000 gives 23 and prints "2.3M".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // One decimal is kept only while the scaled value is under 100, i.e. below ten of the
        // unit, and only when it is not whole: 1500 gives 15 and "1.5k", 2000 gives 20 and "2k",
        // 15000 gives 150 and "15k", 999999 gives 9999 and "999k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // Long.MIN_VALUE ends here as Long.MAX_VALUE behind the minus sign: divideBy is 10^18,
        // truncated is 92, and the output is "-9.2E".
        return hasDecimal ? new StringBuilder().append(truncated / 10d).append(suffix).toString() :
                new StringBuilder().append(truncated / 10).append(suffix).toString();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType;

        if ( (statuses.get(position).getKind()!=null)) {
            switch (statuses.get(position).getKind()) {
                case "video":
                    viewType=2;
                    break;
                default:
                    viewType=statuses.get(position).getViewType();
                    break;

            }
        } else {
            viewType=statuses.get(position).getViewType();

        }

        // Empty rows bind nothing. An ad row is not handled here because its holder requests and
        // fills its own ad when it is created.
        switch (viewType) {

             // Types 1 and 6 have no case, so like type 0 their holders are left exactly as
             // onCreateViewHolder made them.
             case  0:
                break;

            case 2:

                // The cast holds while this switch and onCreateViewHolder agree, since type 2 is
                // only ever built as a VideoViewHolder.
                VideoViewHolder videoHolder = (VideoViewHolder) holder;

                // Glide is tied to the activity's lifecycle. Loading into the row's ImageView
                // replaces any request still pending for a recycled row.
                Glide.with(activity)
                        .load(statuses.get(position).getThumbnail())
                        .apply(thumbnailOptions)
                        .into(videoHolder.getThumbnail());

                Glide.with(activity)
                        .load(statuses.get(position).getUserimage())
                        .apply(profileOptions)
                        .into(videoHolder.getUserImage());

                // Counts go through formatCount, so 1500 downloads show "1.5k" and 42 views show
                // "42".
                videoHolder.getDownloadsText().setText(formatCount(statuses.get(position).getDownloads()));
                videoHolder.getViewsText().setText(formatCount(statuses.get(position).getViews()));
                videoHolder.getCreatedText().setText(statuses.get(position).getCreated());
                videoHolder.getUserName().setText(statuses.get(position).getUser());
                videoHolder.getTitle().setText(statuses.get(position).getTitle());

                // ProfileClickListener gets this adapter and the position bound now, and the tap
                // on the user block is handled there.
                videoHolder.getUserInfoContainer().setOnClickListener(new ProfileClickListener(this, position));

                // The review badge is shown only for flagged statuses and hidden in the other
                // branch, so a recycled row never keeps a stale badge.
                if (statuses.get(position).getReview()) {
                    videoHolder.getReviewLayout().setVisibility(View.VISIBLE);
                } else {
                    videoHolder.getReviewLayout().setVisibility(View.GONE);
                }

                // Both buttons are set in either branch, so a recycled row never keeps the other
                // mode's state. In delete mode the delete button replaces the favourite button.
                if (deleteMode) {
                    videoHolder.getDeleteButton().setVisibility(View.VISIBLE);
                    videoHolder.getFavButton().setVisibility(View.GONE);
                } else {
                    videoHolder.getDeleteButton().setVisibility(View.GONE);
                    videoHolder.getFavButton().setVisibility(View.VISIBLE);
                }

                // The progress row shows only while the model is flagged as downloading. The
                // download task sets and clears that flag.
                if (!statuses.get(position).isDownloading()) {
                    videoHolder.getProgressLayout().setVisibility(View.GONE);
                } else {
                    videoHolder.getProgressLayout().setVisibility(View.VISIBLE);
                    // Progress is the whole percent written by onProgressUpdate. A value of 37
                    // sets the bar to 37 and the text to "Downloading : 37 %".
                    videoHolder.getProgressBar().setProgress(statuses.get(position).getProgress());
                    videoHolder.getProgressText().setText(AppUtils.builderOf("Downloading : ").append(statuses.get(position).getProgress()).append(" %").toString());
                }

                // Favourites are reloaded from storage on every bind. A null result counts as an
                // empty list, and a match is by status id.
                FavoritesStore favoritesStore = new FavoritesStore(activity.getApplicationContext());
                List<Status> favorites = favoritesStore.loadFavorites();

                if (favorites == null) {
                    favorites = new ArrayList<>();
                }

                Boolean isFavorite = false;

                for (int i = 0; i < favorites.size(); i++) {
                    if (favorites.get(i).getId().equals(statuses.get(position).getId())) {
                        isFavorite = true;
                    }
                }

                // The icon is set in both branches, so a recycled row never keeps another status's
                // heart.
                if (isFavorite) {
                    videoHolder.getFavButton().setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_black));
                } else {
                    videoHolder.getFavButton().setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border));
                }

                // VideoClickListener gets the position bound now, and the thumbnail tap is handled
                // there.
                videoHolder.getThumbnail().setOnClickListener(new VideoClickListener(this, position));

                // The toggle listener gets the same store and holder, so it can save the list and
                // swap this very icon.
                videoHolder.getFavButton().setOnClickListener(new FavoriteToggleListener(this, favoritesStore, position, videoHolder));

                // An AsyncTask can be executed only once, so a fresh task is made on every bind.
                // The two download listeners below share this one instance.
                final DownloadTask downloadTask = new DownloadTask();

                videoHolder.getShareButton().setOnClickListener(new AllAppsDownloadClickListener(this, position, downloadTask));
                videoHolder.getWhatsappButton().setOnClickListener(new VideoWhatsappDownloadClickListener(this, position, downloadTask));
                // The delete button is wired in both modes; only its visibility, set above,
                // decides whether it can be tapped.
                videoHolder.getDeleteButton().setOnClickListener(new DeleteStatusHolderClickListener(this, position));

                break;

        }
    }

    public AdsInitializer getDownloadHelper() {
        return downloadHelper;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the live list, not a copy, so removals made by listeners change what the adapter
     * shows.
     */
    public List<Status> getStatuses() {
        return statuses;
    }

    /**
     * Unboxes deleteMode, so a null value throws NullPointerException here.
     */
    public boolean getDeleteMode() {
        return deleteMode;
    }

    public boolean isFavoritesOnly() {
        return favoritesOnly;
    }

    public RefreshCallback getRefreshCallback() {
        return actionCallback;
    }

    /**
     * An inner class, so notifyDataSetChanged calls the enclosing adapter's method. notifyChanged
     * serves direct callers, and onAction serves code that holds it as an ActionCallback.
     */
    public class RefreshCallback implements ActionCallback {

        public void notifyChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onAction() {
            notifyDataSetChanged();
        }
    }

    /**
     * Holders
     */

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);


        }


    }


    /**
     * Inner rather than static because it reads the adapter's activity for the ad request and
     * exposes the adapter through its adapter field.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Nothing in this class assigns it. It is set and read only through the accessors below.
         */
        public UnifiedNativeAd nativeAd;
        public FrameLayout adContainer;
        public UnifiedNativeAdView adView;
        /**
         * Lets listeners given only the holder reach the adapter and its activity.
         */
        public final VideoAdapter adapter = VideoAdapter.this;

        /**
         * The ad is requested as soon as the holder is created. Each new holder therefore issues
         * its own request, and onBindViewHolder never touches it.
         */
        public AdViewHolder(View view) {
            super(view);

            Activity activity = VideoAdapter.this.activity;
            // The ad unit comes from the ADMOB_NATIVE_AD_ID string resource.
            String adUnitId = VideoAdapter.this.activity.getResources().getString(R.string.ADMOB_NATIVE_AD_ID);

            AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, adUnitId);

            // Two listeners are attached to the builder, one for the loaded ad and one for ad
            // events. A failure to attach either is only logged.
            NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this, view);
            loaderBuilder.forUnifiedNativeAd(loadedListener);

            AdLoadFailedListener adListener = new AdLoadFailedListener(this);
            loaderBuilder.withAdListener(adListener);

            AdLoader adLoader = loaderBuilder.build();
            // loadAd returns at once. The ad arrives later through loadedListener, or a failure
            // through adListener.
            adLoader.loadAd(new AdRequest.Builder().build());

        }

        /**
         * All asset views are registered and filled before the ad object is attached at the end.
         */
        public final void bindAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
            // Every id below must exist in the layout passed in, because the code after this
            // dereferences each registered view without a null check.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

            // A missing optional text asset turns INVISIBLE and keeps its space. A missing icon
            // turns GONE and collapses instead.
            if (unifiedNativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            }

            if (unifiedNativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }

            if (unifiedNativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        unifiedNativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (unifiedNativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
            }

            if (unifiedNativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
            }

            // The rating arrives as a Double and is shown as a float.
            if (unifiedNativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(unifiedNativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (unifiedNativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(unifiedNativeAd);

        }

        public UnifiedNativeAd getNativeAd() {
            return nativeAd;
        }

        public void setNativeAd(UnifiedNativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public FrameLayout getAdContainer() {
            return adContainer;
        }

        public void setAdContainer(FrameLayout adContainer) {
            this.adContainer = adContainer;
        }

        /**
         * Public entry point to bindAdView, for code outside the holder that has a freshly
         * inflated ad view.
         */
        public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            bindAdView(nativeAd, adView);
        }
    }

    /**
     * Static, so these holders keep no reference to the adapter. The getters expose the views for
     * onBindViewHolder.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout reviewLayout;
        public final ImageView deleteButton;
        public final ImageView favButton;
        public final TextView progressText;
        public final RelativeLayout progressLayout;
        public final ProgressBar progressBar;
        public final ImageView shareButton;
        public final CircleImageView userImage;
        public final ImageView whatsappButton;
        public final TextView downloadsText;
        public final TextView viewsText;
        public final TextView createdText;
        public final TextView userName;
        public final TextView title;
        public final ImageView thumbnail;
        public final LinearLayout userInfoContainer;

        /**
         * All views are looked up once here, so a bind only sets values and never searches the
         * layout.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);

            reviewLayout = itemView.findViewById(R.id.relative_layout_item_video_review);

            RelativeLayout itemLayout = itemView.findViewById(R.id.relative_layout_item_video);
            deleteButton = itemView.findViewById(R.id.image_view_delete_item_video);
            favButton = itemView.findViewById(R.id.image_view_fav_item_video);
            shareButton = itemView.findViewById(R.id.image_view_share_item_video);
            whatsappButton = itemView.findViewById(R.id.image_view_whatsapp_item_video);
            ImageView imageView = itemView.findViewById(R.id.image_view_icon_item_video);
            progressText = itemView.findViewById(R.id.text_view_progress_item_video);
            progressLayout = itemView.findViewById(R.id.relative_layout_progress_item_video);
            progressBar = itemView.findViewById(R.id.progress_bar_item_video);
            userImage = itemView.findViewById(R.id.circle_image_view_item_video_user);
            userName = itemView.findViewById(R.id.text_view_item_video_name_user);
            title = itemView.findViewById(R.id.text_view_item_video_title);
            thumbnail = itemView.findViewById(R.id.image_view_thumbnail_item_video);
            downloadsText = itemView.findViewById(R.id.text_view_downloads_item_video);
            createdText = itemView.findViewById(R.id.text_view_created_item_video);
            viewsText = itemView.findViewById(R.id.text_view_views_item_video);
            userInfoContainer = itemView.findViewById(R.id.item_video_user_info_container);
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public LinearLayout getUserInfoContainer() {
            return userInfoContainer;
        }

        public RelativeLayout getReviewLayout() {
            return reviewLayout;
        }

        public ImageView getDeleteButton() {
            return deleteButton;
        }

        public ImageView getFavButton() {
            return favButton;
        }

        public RelativeLayout getProgressLayout() {
            return progressLayout;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getProgressText() {
            return progressText;
        }

        public ImageView getShareButton() {
            return shareButton;
        }

        public CircleImageView getUserImage() {
            return userImage;
        }

        public ImageView getWhatsappButton() {
            return whatsappButton;
        }

        public TextView getDownloadsText() {
            return downloadsText;
        }

        public TextView getViewsText() {
            return viewsText;
        }

        public TextView getCreatedText() {
            return createdText;
        }

        public TextView getUserName() {
            return userName;
        }

        public TextView getTitle() {
            return title;
        }
    }



    /**
     * Runs one download for one row, then hands the file to the chosen share target.
     * doInBackground runs off the main thread, while progress and result callbacks run on it.
     */
    class DownloadTask extends AsyncTask {

        /**
         * Taken from args[3] in doInBackground. onPostExecute overwrites it with the index found
         * by indexOf.
         */
        public int position;
        /**
         * Chooses the share in onPostExecute. Only five values have a case there: "com.whatsapp",
         * "com.android.all", "com.facebook.katana", "com.instagram.android" and
         * "com.facebook.orca".
         */
        public String targetPackage;
        public String lastProgress = "-100";
        /**
         * Cleared by onCancelled. The copy loop in doInBackground reads it.
         */
        public boolean running = true;
        /**
         * The row's status, looked up again when the download ends: the list may have been
         * reloaded or changed meanwhile.
         */
        public com.draravex.video.status.downloader.model.Status status;

        @Override
        public void onCancelled() {
            super.onCancelled();
            running = false;

        }

        /**
         * Shares the status path set by doInBackground, not the local copy. shareToWhatsapp is the
         * only share method that checks the local copy.
         */
        public void shareToAll(Integer position) {
            // The authority is the package name plus ".provider" and has to match the file
            // provider the app declares.
            Uri uriForFile = AppUtils.getUriForPath(statuses.get(position).getPath(), activity, activity.getApplicationContext().getPackageName() + ".provider");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));

            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);

            AppUtils.prepareShareIntent(statuses.get(position), shareIntent, 1);

            // The chooser is titled with the app name. If no activity can take the intent, a
            // not-installed toast is shown instead.
            try {
                activity.startActivity(Intent.createChooser(shareIntent, "Shared via " + activity.getResources().getString(R.string.app_name)));
            } catch (ActivityNotFoundException ex) {
                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        public void shareToFacebook(Integer position) {
            Uri uriForFile = AppUtils.getUriForPath(statuses.get(position).getPath(), activity, activity.getApplicationContext().getPackageName() + ".provider");
            // The intent is aimed at a single package, so ActivityNotFoundException means that app
            // is not installed and a toast says so.
            Intent shareIntent = AppUtils.newTargetedIntent(Intent.ACTION_SEND, "com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            AppUtils.prepareShareIntent(statuses.get(position), shareIntent, 1);

            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {

                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.facebook_not_installed), Toast.LENGTH_SHORT, true).show();

            }
        }

        public void shareToInstagram(Integer position) {
            // The same steps as shareToFacebook, aimed at "com.instagram.android" and with its own
            // not-installed message.
            Uri uriForFile = AppUtils.getUriForPath(statuses.get(position).getPath(), activity, activity.getApplicationContext().getPackageName() + ".provider");
            Intent shareIntent = AppUtils.newTargetedIntent(Intent.ACTION_SEND, "com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);

            AppUtils.prepareShareIntent(statuses.get(position), shareIntent, 1);

            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {

                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.instagram_not_installed), Toast.LENGTH_SHORT, true).show();

            }
        }

        public void shareToMessenger(Integer position) {
            // The same steps as shareToFacebook, aimed at "com.facebook.orca" and with the
            // messenger not-installed message.
            Uri uriForFile = AppUtils.getUriForPath(statuses.get(position).getPath(), activity, activity.getApplicationContext().getPackageName() + ".provider");
            Intent shareIntent = AppUtils.newTargetedIntent(Intent.ACTION_SEND, "com.facebook.orca");
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);


            AppUtils.prepareShareIntent(statuses.get(position), shareIntent, 1);

            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {

                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.messenger_not_installed), Toast.LENGTH_SHORT, true).show();

            }
        }

        public void shareToWhatsapp(Integer position) {

            Uri uriForFile;
            // Defaults to the path written by doInBackground.
            String path = statuses.get(position).getPath();

            // The local copy is preferred while its file still exists. Otherwise the stored path
            // is shared.
            if (statuses.get(position).getLocal() != null) {
                File file = new File(statuses.get(position).getLocal());
                if (file.exists()) {
                    path = statuses.get(position).getLocal();
                }
            }

            uriForFile = AppUtils.getUriForPath(path, activity, activity.getApplicationContext().getPackageName() + ".provider");
            // Unlike shareToAll there is no chooser: the intent goes straight to the
            // "com.whatsapp" package.
            Intent shareIntent = AppUtils.newTargetedIntent(Intent.ACTION_SEND, "com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            AppUtils.prepareShareIntent(statuses.get(position), shareIntent, 1);


            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {

                Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();

            }
        }

        @Override
        public void onPostExecute(Object result) {

            // A status no longer listed (the list was reloaded meanwhile) is left alone.
            position = statuses.indexOf(status);
            if (position < 0) {
                return;
            }
            // The downloading flag is cleared first, so the redraw at the end hides the progress
            // row whichever branch runs.
            statuses.get(position).setDownloading(false);

            // A null path after the download counts as a failed download.
            if (statuses.get(position).getPath() == null) {


                // In delete mode a null path still runs the same share switch as the success
                // branch, and the failure toast is skipped.
                if (deleteMode) {


                    switch (targetPackage) {
                        case "com.whatsapp":
                            shareToWhatsapp(position);
                            break;
                        case "com.android.all":
                            shareToAll(position);
                            break;
                        case "com.facebook.katana":
                            shareToFacebook(position);
                            break;
                        case "com.instagram.android":
                            shareToInstagram(position);
                            break;
                        case "com.facebook.orca":
                            shareToMessenger(position);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Outside delete mode a null path only shows the failure toast. Nothing is
                    // recorded, stored or shared.
                    Toasty.error(activity.getApplicationContext(), activity.getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();

                }
            } else {
                // The share is recorded only once a file path exists.
                recordShare(position);

                // Downloads are read through DownloadsStore.loadFavorites. As with favourites on
                // bind, a null result counts as empty.
                DownloadsStore downloadsStore = new DownloadsStore(activity.getApplicationContext());
                List<com.draravex.video.status.downloader.model.Status> downloads = downloadsStore.loadFavorites();

                if (downloads == null) {
                    downloads = new ArrayList<>();
                }

                Boolean isDownloaded = false;

                // Matched by id, not by object, so a status saved from an earlier list still
                // counts as downloaded.
                for (int i = 0; i < downloads.size(); i++) {
                    if (downloads.get(i).getId().equals(statuses.get(position).getId())) {
                        isDownloaded = true;
                    }
                }

                // A status not yet stored locally is added with its local path set to the
                // downloaded file. statusUpdate is the same object held in statuses, so the listed
                // item gets the local path too.
                if (!isDownloaded) {
                    // A new list is built from the loaded entries and saved whole, with this
                    // status appended at the end.
                    ArrayList<com.draravex.video.status.downloader.model.Status> downloadsUpdate = new ArrayList<>();
                    for (int i = 0; i < downloads.size(); i++) {
                        downloadsUpdate.add(downloads.get(i));
                    }
                    com.draravex.video.status.downloader.model.Status statusUpdate = statuses.get(position);
                    statusUpdate.setLocal(statuses.get(position).getPath());

                    downloadsUpdate.add(statusUpdate);
                    // Saved only for a status not already stored, so sharing the same status again
                    // adds no duplicate.
                    downloadsStore.saveFavorites(downloadsUpdate);
                }

                // The target value selects the share method. "com.android.all" is not a package
                // and means the system chooser, and any unknown value shares nothing.
                switch (targetPackage) {
                    case "com.whatsapp":
                        shareToWhatsapp(position);
                        break;
                    case "com.android.all":
                        shareToAll(position);
                        break;
                    case "com.facebook.katana":
                        shareToFacebook(position);
                        break;
                    case "com.instagram.android":
                        shareToInstagram(position);
                        break;
                    case "com.facebook.orca":
                        shareToMessenger(position);
                        break;
                    default:
                        break;
                }

            }
            // Redraws every row, not just the one that finished, so the progress row and any new
            // favourite or download state show at once.
            notifyDataSetChanged();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // A value that does not parse as an integer lands in the catch and leaves the row
            // unchanged.
            try {

                // lastProgress starts at "-100", so the first value always passes. After that, a
                // repeated percent is dropped, so the list is redrawn only when the number
                // changes.
                if (!((String[]) values)[0].equals(lastProgress)) {
                    // "37" becomes progress 37 before the redraw. A value that is not a number
                    // throws here, before lastProgress changes, so the next value is still
                    // compared with the old one.
                    statuses.get(position).setProgress(Integer.valueOf(((String[]) values)[0]));
                    notifyDataSetChanged();
                    lastProgress = ((String[]) values)[0];
                    Log.v("download", ((String[]) values)[0] + "%");
                    statuses.get(position).setDownloading(true);
                    statuses.get(position).setProgress(Integer.parseInt(((String[]) values)[0]));
                }
            } catch (Exception ex) {

            }
        }

        /**
         * Expects five arguments in this order: URL, file name, extension, list position as an
         * Integer, and target package. Position and target are kept in fields for onPostExecute.
         */
        @Override
        public Object doInBackground(Object[] args) {
            // Set while this task writes the file: a download that breaks off deletes it, so the
            // next try downloads it again instead of taking the part for the whole file.
            File partial = null;
            try {
                // position and status are stored before any network work, so onProgressUpdate and
                // onPostExecute can find the row.
                position = (Integer) args[3];
                targetPackage = (String) args[4];
                // The Status object itself is kept. onPostExecute finds it again with indexOf,
                // even if other rows moved meanwhile.
                status = statuses.get(position);
                URL url = new URL((String) args[0]);
                String filename = (String) args[1];
                String extension = (String) args[2];

                // The id text becomes part of the file name, so each status maps to one file.
                String id = statuses.get(position).getId().toString();

                // Set on the background thread. The row shows its progress row on the next bind.
                statuses.get(position).setDownloading(true);

                // openConnection does not contact the server. connect below does, and any failure
                // there goes to the catch.
                URLConnection connection = url.openConnection();
                // Asking for identity encoding keeps the reported content length equal to the
                // bytes actually read, so the percentage below lines up with the transfer.
                connection.setRequestProperty("Accept-Encoding", "identity");

                connection.connect();
                // Files go under SavedClips at the top of external storage. The trailing slash
                // lets names be appended directly.
                String root = Environment.getExternalStorageDirectory().toString() + "/SavedClips/";
                // The result is -1 when the server sends no length, or when the length does not
                // fit an int.
                int fileLength = connection.getContentLength();
                // The stream is opened before the file check, so a file already on disk still
                // costs a request. The stream is closed after the if either way.
                BufferedInputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                File dir = new File(root);
                boolean exists = false;
                // exists is true only for an existing directory. A plain file at that path goes to
                // the create branch.
                if (dir.exists()) {
                    if (dir.isDirectory()) {
                        exists = true;
                    }
                }
                if (!exists) {
                    File newDir = new File(root);
                    boolean dirsCreated = newDir.mkdirs();

                    if (dirsCreated) {
                        Log.v("dir", "is created 1");
                    } else {
                        Log.v("dir", "not created 1");
                    }

                    boolean dirCreated = newDir.mkdir();

                    if (dirCreated) {
                        Log.v("dir", "is created 2");
                    } else {
                        Log.v("dir", "not created 2");
                    }
                } else {
                    Log.v("dir", "is exist");
                }

                // Every '/' in the name becomes '_' and the status id is appended. For example,
                // name "a/b", id 42 and extension "mp4" give "a_b_42.mp4" under SavedClips.
                File file = new File(root + filename.replace("/", "_") + "_" + id + "." + extension);
                // A file that already exists is not downloaded again. Its path is still stored
                // below, so a repeat share reuses it.
                if (!file.exists()) {
                    partial = file;
                    // The same path as file, built again from the same parts.
                    FileOutputStream output = new FileOutputStream(root + filename.replace("/", "_") + "_" + id + "." + extension);
                    // Copies 1 KB at a time out of the 8 KB buffered stream, publishing progress
                    // after each chunk.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // Progress is total * 100 / length in long arithmetic, so the multiplication
                    // cannot overflow for large files. Reading 512 of 2048 bytes publishes "25".
                    // Without a length none is published.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // progress is published as a String[] so onProgressUpdate can cast it back
                        if (fileLength > 0) publishProgress(new String[]{"" + (int) ((total * 100) / fileLength)});
                        output.write(data, 0, count);
                        if (running == false) {
                            Log.v("v", "not rurning");
                        }
                    }
                    // partial is cleared after close, so a later exception leaves the finished
                    // file on disk.
                    output.flush();
                    output.close();
                    partial = null;
                    // The media scan lets other apps' media listings pick up the new file.
                    MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{root + filename.replace("/", "_") + "_" + id + "." + extension}, null, new MediaScanCompleteListener(this));

                    // From KITKAT on, a scan broadcast names just this file. Older versions get a
                    // media-mounted broadcast for the whole storage root instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = new File(root + filename.replace("/", "_") + "_" + id + "." + extension);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);
                        activity.sendBroadcast(mediaScanIntent);
                    } else {
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                }
                // Reached on both the fresh-download path and the file-already-present path.
                input.close();

                // The path is set only when nothing above threw. Otherwise it keeps its earlier
                // value, which onPostExecute uses as its success check.
                status.setPath(root + filename.replace("/", "_") + "_" + id + "." + extension);

            } catch (Exception ex) {
                // Any failure here is only logged, and the task still returns null.
                Log.v("ex", String.valueOf(ex.getMessage()));
                if (partial != null) {
                    partial.delete();
                }
            }
            // Always null. onPostExecute ignores the result and checks the status path instead.
            return null;
        }
    }
}
