/*
 * Feeds a RecyclerView from one list of Status items, where each item's kind or view type picks
 * its row: a status card, a native ad, a horizontal strip of categories or users, a slide pager or
 * an empty row. Binding a card fills its text and images, marks it as a favorite from
 * FavoritesStore, and wires click listeners that open detail screens, toggle favorites, delete or
 * share. Sharing runs StatusDownloadTask on the thread pool. The task saves the file under
 * external storage and writes downloading, progress and path onto the row's Status, so the next
 * redraw shows them. Back on the main thread it records the share, adds the status to
 * DownloadsStore and sends the file to the chosen app. The Status objects are state shared between
 * the adapter, its listeners and the task, and each change ends in notifyDataSetChanged.
 */
package app.status.adapter;

import android.app.Activity;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.status.ads.AdsInitializer;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.status.callback.ActionCallback;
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
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Slide;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.model.User;

import de.hdodenhof.circleimageview.CircleImageView;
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
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class StatusAdapter extends RecyclerView.Adapter {

    /**
     * Context for Glide loads, resources, preferences, intents and broadcasts; every share and
     * download path reaches the platform through it.
     */
    public Activity activity;
    /**
     * Sorted by threshold so formatCount can call floorEntry, which returns the largest threshold
     * not above the amount. The top key, 10^18, still fits in a long, whose maximum is about 9.22
     * × 10^18, so every value of 1000 or more finds an entry.
     */
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }
    /**
     * Used for every thumbnail load: a transparent drawable is shown while loading and again on
     * error.
     */
    public final RequestOptions thumbnailOptions;
    /**
     * Used for user avatars: the profile drawable serves as both placeholder and error image, with
     * animation turned off.
     */
    public final RequestOptions profileOptions;
    /**
     * Created once per adapter instance and reachable under several getter names at the end of the
     * class.
     */
    public final AdsInitializer downloadHelper;
    public Boolean loggedIn = false;
    /**
     * Decides which of delete and favorite each card shows. onPostExecute also reads it: in this
     * mode a download that left no path shares the file already kept on the device.
     */
    public Boolean deleteMode = false;
    /**
     * Holds every row, headers included. A header such as the categories strip is an entry here
     * whose view type selects the row, while categories, users and slides only supply that row's
     * contents. Positions handed to listeners and tasks index this list.
     */
    public List<Status> statuses = new ArrayList<>();
    /**
     * Rows of the header view types: popular categories (1), followed users (7) and slides (8).
     * A screen that passes null for a list has no such row.
     */
    public List<Category> categories;
    public List<User> users;
    public List<Slide> slides;
    /**
     * Set by the favorites-style screens: un-favoriting a row removes it from the list.
     */
    public boolean favoritesMode = false;
    /**
     * Redraws the list after a row listener has changed it.
     */
    public final ChangeNotifier callback = new ChangeNotifier();
    /**
     * The same instance as callback under a second name, so either field redraws this adapter.
     */
    public final ChangeNotifier actionCallback = callback;


    /**
     * Every other constructor chains down to this one and then sets one more field, so each
     * instance gets the ad setup and both Glide option sets.
     */
    public StatusAdapter(List<Status> statuses, Activity activity) {
        this.statuses = statuses;
        this.activity = activity;
        downloadHelper = new AdsInitializer();
        // Runs for each new adapter, with that adapter's activity.
        AdsInitializer.initialize(activity);


        profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.dontAnimate();
        profileOptions.error(R.drawable.profile);

        thumbnailOptions = new RequestOptions();
        thumbnailOptions.placeholder(R.drawable.bg_transparant);
        thumbnailOptions.error(R.drawable.bg_transparant);


    }

    public StatusAdapter(List<Status> statuses, List<Category> categories, Activity activity) {
        this(statuses, activity);
        this.categories = categories;
    }

    /**
     * Adds the slides that the slide row (type 8) hands to its pager adapter.
     */
    public StatusAdapter(List<Status> statuses, List<Category> categories, Activity activity, List<Slide> slides) {
        this(statuses, categories, activity);
        this.slides = slides;
    }

    /**
     * favorites sets favoritesMode, the flag that screens listing saved favorites use.
     */
    public StatusAdapter(List<Status> statuses, List<Category> categories, Activity activity, boolean favorites) {
        this(statuses, categories, activity);
        this.favoritesMode = favorites;
    }

    /**
     * downloads turns on the downloads view: rows show delete instead of favorite.
     */
    public StatusAdapter(List<Status> statuses, List<Category> categories, Activity activity, boolean favorites, boolean downloads) {
        this(statuses, categories, activity, favorites);
        this.deleteMode = downloads;
    }

    /**
     * The fullest form; users feeds both the followed-users strip (type 7) and the user search
     * strip (type 9).
     */
    public StatusAdapter(List<Status> statuses, List<Category> categories, Activity activity, boolean favorites, boolean downloads, List<User> users) {
        this(statuses, categories, activity, favorites, downloads);
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // No extra rows are added for headers or ads, because they are already items of statuses.
        return statuses.size();
    }

    /**
     * A row that requests its own native ad as soon as it is created. The load listener receives
     * the ad and bindNativeAdView puts its assets into the ad view. onBindViewHolder does nothing
     * for this row, so its content comes only from the request made here.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        public final StatusAdapter adapter;
        public UnifiedNativeAd nativeAd;
        public FrameLayout adContainer;
        public UnifiedNativeAdView adView;


        public NativeAdViewHolder(StatusAdapter adapter, final View view) {
            super(view);
            this.adapter = adapter;
            //load ad
            AdLoader.Builder builder = new AdLoader.Builder(adapter.getActivity(), adapter.getActivity().getResources().getString(R.string.ADMOB_NATIVE_AD_ID));
            // The load listener is given this holder and the row's view, so a loaded ad is placed
            // into this very row; the failure listener also gets the holder.
            builder.forUnifiedNativeAd(new NativeAdLoadListener(this, view));

            AdLoader adLoader = builder.withAdListener(new AdFailedListener(this)).build();

            // Each created holder sends one request. A recycled holder keeps the ad it already
            // has, since binding never loads again.
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        public static UnifiedNativeAd getNativeAd(NativeAdViewHolder holder) {
            return holder.nativeAd;
        }

        public static void setNativeAd(NativeAdViewHolder holder, UnifiedNativeAd nativeAd) {
            holder.nativeAd = nativeAd;
        }

        public static FrameLayout getAdContainer(NativeAdViewHolder holder) {
            return holder.adContainer;
        }

        public static void setAdContainer(NativeAdViewHolder holder, FrameLayout adContainer) {
            holder.adContainer = adContainer;
        }

        /**
         * populateAdView and populateNativeAdView both forward to bindNativeAdView with the same
         * arguments.
         */
        public static void populateAdView(NativeAdViewHolder holder, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            holder.bindNativeAdView(nativeAd, adView);
        }

        public static void populateNativeAdView(NativeAdViewHolder holder, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            holder.bindNativeAdView(nativeAd, adView);
        }

        /**
         * Registers each asset view with the ad view first, then fills it from the ad, hiding the
         * views of assets the ad leaves null.
         */
        public final void bindNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            // Set the media view.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Hide the views of assets the ad does not provide.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            // A missing text asset becomes INVISIBLE and keeps its space, so the layout does not
            // shift between ads; only a missing icon is set GONE and gives up its space.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // The icon alone is removed with GONE instead of being left as a blank slot.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            // The rating arrives as a Double and is turned into a float for the RatingBar.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called last, once every asset view has been registered and filled, to attach the ad
            // to this view.
            adView.setNativeAd(nativeAd);
        }
    }
    /**
     * Holds the views of one status card, looked up once per inflated row so that binding only
     * sets values, visibility and listeners.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public final  RelativeLayout reviewLayout;
        public final ImageView deleteButton;
        public final ImageView favoriteButton;
        public final ProgressBar progressBar;
        public final CircleImageView userImage;
        public final ImageView shareButton;
        public final ImageView whatsappButton;
        public final TextView downloadsText;
        public final TextView viewsText;
        public final TextView createdText;
        public final TextView userName;
        public final TextView title;
        public final TextView progressText;
        public final ImageView thumbnail;
        public final RelativeLayout progressLayout;
        public final LinearLayout userInfoContainer;

        public ImageViewHolder(final View view) {
            super(view);
            this.reviewLayout = view.findViewById(R.id.relative_layout_item_image_review);
            RelativeLayout layout = view.findViewById(R.id.relative_layout_item_image);
            this.deleteButton = view.findViewById(R.id.image_view_delete_item_image);
            this.favoriteButton = view.findViewById(R.id.image_view_fav_item_image);
            this.shareButton = view.findViewById(R.id.image_view_share_item_image);
            this.whatsappButton = view.findViewById(R.id.image_view_whatsapp_item_image);
            ImageView icon = view.findViewById(R.id.image_view_icon_item_image);
            this.progressText = view.findViewById(R.id.text_view_progress_item_image);
            this.progressLayout = view.findViewById(R.id.relative_layout_progress_item_image);
            this.progressBar = view.findViewById(R.id.progress_bar_item_image);
            this.userImage =  view.findViewById(R.id.circle_image_view_item_image_user);
            this.userName = view.findViewById(R.id.text_view_item_image_name_user);
            this.title = view.findViewById(R.id.text_view_item_image_title);
            this.thumbnail = view.findViewById(R.id.image_view_thumbnail_item_image);
            this.downloadsText = view.findViewById(R.id.text_view_downloads_item_image);
            this.createdText = view.findViewById(R.id.text_view_created_item_image);
            this.viewsText = view.findViewById(R.id.text_view_views_item_image);
            this.userInfoContainer = view.findViewById(R.id.item_image_user_info_container);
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

        public ImageView getFavoriteButton() {
            return favoriteButton;
        }

        /**
         * getFavButton, getFavoriteIcon and the static getFavoriteIcon all return the same button
         * as getFavoriteButton.
         */
        public ImageView getFavButton() {
            return favoriteButton;
        }

        public ImageView getFavoriteIcon() {
            return favoriteButton;
        }

        public static ImageView getFavoriteIcon(ImageViewHolder holder) {
            return holder.favoriteButton;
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
     * Used for type 0, and for type 1 when the adapter has no categories; binding leaves it
     * untouched.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A horizontal list: the popular categories (type 1), the followed users (type 7) or the
     * users found by a search (type 9).
     */
    public static class StripViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;

        public StripViewHolder(View view) {
            super(view);
            this.recyclerView = view.findViewById(R.id.recycler_view_item_strip);
            // The horizontal layout manager is set once here, so a recycled strip keeps it and
            // binding only swaps in a new adapter.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * The slides pager (type 8).
     */
    public static class SlidesViewHolder extends RecyclerView.ViewHolder {

        public final ViewPager viewPager;

        public SlidesViewHolder(View view) {
            super(view);
            // onBindViewHolder sets a new HomeSlidePagerAdapter on this pager each time the row is
            // bound.
            this.viewPager = view.findViewById(R.id.view_pager_item_slides);
        }
    }

    /**
     * Redraws the whole list; the row listeners call it after removing or changing an item.
     */
    public class ChangeNotifier implements ActionCallback {

        /**
         * notifyChanged and onAction both redraw every row; onAction is the entry point the
         * ActionCallback interface requires.
         */
        public void notifyChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onAction() {
            notifyDataSetChanged();
        }
    }

    /**
     * @param amount between Long.MIN_VALUE and Long.MAX_VALUE
     */
    public static String formatCount(final long amount) {
        // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (amount == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // Negative amounts reuse the positive path with a minus sign in front: -1500 gives
        // "-1.5k".
        if (amount < 0) return "-" + formatCount(-amount);
        if (amount < 1000) return Long.toString(amount); //deal with easy case
        // floorEntry picks the largest threshold not above amount: 1234 gets 1000 and "k", and
        // 2500000 gets 1000000 and "M".
        Map.Entry<Long, String> e = suffixes.floorEntry(amount);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // With 1234 this is 1234 / (1000 / 10) = 12; with 15000 it is 15000 / 100 = 150.
        long truncated = amount / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only below 10 of the unit, and only when it is not zero. 12 gives 1.2,
        // so "1.2k"; 10 gives 1.0, which equals 1, so "1k"; 150 is not below 100, so "15k". Digits
        // are cut, not rounded: 1999 gives 19 and "1.9k", and 999999 gives "999k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    /**
     * A status of any kind (image, video, gif, quote) uses the status row, 3. Every other item
     * uses its own view type. onCreateViewHolder builds holders for types 0, 1, 3, 6, 7, 8 and 9.
     */
    @Override
    public int getItemViewType(int position) {
        // An item with a null kind, or a kind not listed below, falls through to its own view
        // type. onBindViewHolder repeats this mapping and must stay in step with it, because it
        // casts the holder according to the type it computes.
        if (this.statuses.get(position).getKind() != null) {
            switch (this.statuses.get(position).getKind()) {
                case "video":
                case "gif":
                case "quote":
                case "image":
                    return 3; //image type
                default:
                    return statuses.get(position).getViewType();
            }
        }

        return statuses.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("allvideosadapter ","onCreateViewHolder viewtype "+viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each case inflates the row layout and builds the matching holder; the holder class
        // chosen here decides which cast onBindViewHolder may make.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 0: {
                view = inflater.inflate(R.layout.item_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            }
            case 1: {
                // Without categories this item becomes an empty row, so a screen that passes null
                // still gets a view for it; binding skips the strip cast in the same case.
                if (categories != null) {
                    view = inflater.inflate(R.layout.item_strip, parent, false);
                    viewHolder = new StripViewHolder(view);
                    break;
                }
                view = inflater.inflate(R.layout.item_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            }
            case 3: {
                view = inflater.inflate(R.layout.item_image, parent, false);
                viewHolder = new ImageViewHolder(view);
                break;

            }
            case 6:{
                view = inflater.inflate(R.layout.item_facebook_ads, parent, false);
                // The holder starts its ad request in its own constructor, so an ad is requested
                // each time a row of this type is inflated.
                viewHolder = new NativeAdViewHolder(this, view) ;
                break;
            }
            // Followed users and user search share the strip layout; only the adapter set during
            // binding differs.
            case 7:
            case 9: {
                view = inflater.inflate(R.layout.item_strip, parent, false);
                viewHolder = new StripViewHolder(view);
                break;
            }
            case 8: {
                view = inflater.inflate(R.layout.item_slides, parent, false);
                viewHolder = new SlidesViewHolder(view);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the view type exactly as getItemViewType does, so each cast below matches the
        // holder built for this position.
        int kind=0;
        if (this.statuses.get(position).getKind() != null) {
            switch (this.statuses.get(position).getKind()) {
                case "video":
                case "gif":
                case "quote":
                case "image":
                    kind = 3; //image type
                    break;
                default:
                    kind = statuses.get(position).getViewType();
                    break;
            }

        } else {
            kind = statuses.get(position).getViewType();
        }
        switch (kind) {
            case 0:
                break;
            case 1:
                // Mirrors onCreateViewHolder: with null categories the holder is an
                // EmptyViewHolder, and casting it to StripViewHolder would throw.
                if (categories != null) {
                    ((StripViewHolder) holder).recyclerView.setAdapter(new CategoryAdapter(categories, activity));
                }
                break;
            // Types 7 and 9 both read users, each through a different adapter.
            case 7:
                ((StripViewHolder) holder).recyclerView.setAdapter(new SubscribeAdapter(users, activity));
                break;
            case 9:
                ((StripViewHolder) holder).recyclerView.setAdapter(new UserSearchAdapter(users, activity));
                break;
            // A new pager adapter is set on every bind of the slide row.
            case 8:
                ((SlidesViewHolder) holder).viewPager.setAdapter(new HomeSlidePagerAdapter(activity, slides));
                break;
            case 3:
                //Image
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // load thumbnail
                Glide.with(this.activity).load(this.statuses.get(position).getThumbnail()).apply(this.thumbnailOptions).into(imageViewHolder.getThumbnail());
                //load user image
                Glide.with(this.activity).load(this.statuses.get(position).getUserimage()).apply(this.profileOptions).into(imageViewHolder.getUserImage());
                // Counts go through formatCount, so 15000 downloads shows as "15k" and 1234 views
                // as "1.2k".
                imageViewHolder.getDownloadsText().setText(formatCount(this.statuses.get(position).getDownloads()));
                imageViewHolder.getViewsText().setText(formatCount(this.statuses.get(position).getViews()));
                imageViewHolder.getCreatedText().setText(this.statuses.get(position).getCreated());
                imageViewHolder.getUserName().setText(this.statuses.get(position).getUser());
                imageViewHolder.getTitle().setText(this.statuses.get(position).getTitle());
                // The listeners here and below receive the adapter and the bound position rather
                // than the Status itself.
                imageViewHolder.getUserInfoContainer().setOnClickListener(new OpenUserClickListener(this, position));

                // Both branches set visibility because a recycled card may still carry the
                // previous row's state; the review layout shows only for statuses flagged for
                // review.
                if (this.statuses.get(position).getReview()) {
                    imageViewHolder.getReviewLayout().setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder.getReviewLayout().setVisibility(View.GONE);
                }

                // Exactly one of delete and favorite is visible: delete in delete mode, favorite
                // otherwise.
                if (deleteMode) {
                    // Both buttons are set on every bind, so a recycled card never shows the wrong
                    // one of the pair.
                    imageViewHolder.getDeleteButton().setVisibility(View.VISIBLE);
                    imageViewHolder.getFavoriteButton().setVisibility(View.GONE);
                } else {
                    imageViewHolder.getDeleteButton().setVisibility(View.GONE);
                    imageViewHolder.getFavoriteButton().setVisibility(View.VISIBLE);
                }

                //Download Progress
                if (!this.statuses.get(position).isDownloading()) {
                    imageViewHolder.getProgressLayout().setVisibility(View.GONE);
                } else {
                    imageViewHolder.getProgressLayout().setVisibility(View.VISIBLE);
                    imageViewHolder.getProgressBar().setProgress(statuses.get(position).getProgress());
                    imageViewHolder.getProgressText().setText("Downloading : " + statuses.get(position).getProgress() + " %");
                }

                // The thumbnail opens the detail screen for the status kind, chosen by
                // detailListener.
                imageViewHolder.getThumbnail().setOnClickListener(detailListener(position));

                //Favorites
                FavoritesStore favoritesStore = new FavoritesStore(activity.getApplicationContext());
                // The stored favorites are read again on every bind of a card; a null result is
                // treated as an empty list.
                List<Status> favorites = favoritesStore.loadStatuses();
                if (favorites == null) {
                    favorites = new ArrayList<>();
                }
                Boolean isContain = false;
                // A card counts as a favorite when any stored status has an equal id.
                for (int j = 0; j < favorites.size(); j++) {
                    if (favorites.get(j).getId().equals(statuses.get(position).getId())) {
                        isContain = true;
                    }
                }
                // Filled icon for a favorite, outline otherwise; both branches are needed because
                // the holder may be recycled from another row.
                if (isContain) {
                    imageViewHolder.getFavoriteButton().setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_black));
                } else {
                    imageViewHolder.getFavoriteButton().setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border));
                }
                // The listener receives the store instance and this holder together with the
                // position.
                imageViewHolder.getFavoriteButton().setOnClickListener(new FavoriteClickListener(this, favoritesStore, position, imageViewHolder));

                // The share listener and the send listener below both receive this one task
                // instance.
                StatusDownloadTask statusDownloadTask = new StatusDownloadTask();
                imageViewHolder.getShareButton().setOnClickListener(new StatusAllAppsDownloadClickListener(this, position, statusDownloadTask));

                imageViewHolder.getWhatsappButton().setOnClickListener(new StatusWhatsappDownloadClickListener(this, position, statusDownloadTask));

                // The delete listener is set on every card, though the button is visible only in
                // delete mode.
                imageViewHolder.getDeleteButton().setOnClickListener(new StatusDeleteClickListener(this, position));
                break;
            case 6:
                break;
        }
    }

    /**
     * Reports a share to the server at most once per status id on this device, marked by a
     * preference keyed by the id plus "_share". Without a login the request carries user id 0 and
     * an empty token.
     */
    public void recordShare(Integer position) {
        AppPreferences appPreferences = new AppPreferences(activity);
        Integer iduser= 0;
        String token = "";
        if(AppUtils.prefEquals(appPreferences, "LOGGED", "TRUE")){
            // The stored user id must be numeric text, since it is parsed to an Integer here.
            iduser = Integer.parseInt(appPreferences.getString("ID_USER"));
            token = appPreferences.getString("TOKEN_USER");
        }

        String isShare =appPreferences.getString(this.statuses.get(position).getId().toString()+"_share");
        if(!isShare.equals("true")){
            // report each status share only once
            appPreferences.putString(this.statuses.get(position).getId().toString()+"_share","true");

            // The request runs asynchronously through ApiClient; DownloadCountCallback receives
            // the adapter and the position to handle the answer.
            ApiClient.getClient().create(apiRest.class).addShare(this.statuses.get(position).getId(), iduser, token).enqueue(new DownloadCountCallback(StatusAdapter.this,position));
        }

    }

    /**
     * Opens the detail screen of the row's kind.
     */
    public View.OnClickListener detailListener(int position) {
        // Switches on the kind string, which must not be null; cards of type 3 always carry one of
        // the four status kinds. "image" takes the default branch.
        switch (statuses.get(position).getKind()) {
            case "video":
                return new OpenVideoClickListener(this, position);
            case "gif":
                return new GifClickListener(this, position);
            case "quote":
                return new OpenQuoteClickListener(this, position);
            default:
                return new OpenImageClickListener(this, position);
        }
    }

    /**
     * Downloads the status at position, then hands it to the app of the target package
     * ("com.android.all" opens the chooser).
     */
    public static void shareStatus(StatusAdapter adapter, int position, String target) {
        // Passes the original file URL, title and extension along with the position and target, in
        // the order doInBackground unpacks them.
        Status status = adapter.statuses.get(position);
        // executeOnExecutor with the thread pool lets several downloads run at once instead of
        // queueing on AsyncTask's serial default executor.
        adapter.new StatusDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, status.getOriginal(), status.getTitle(), status.getExtension(), position, target);
    }

    /**
     * Downloads one status file on a background thread, then shares it with the target app on the
     * main thread. Progress travels as strings through publishProgress into the row's Status.
     * Success is signalled by the Status path: a path set at the end of doInBackground means the
     * file is there.
     */
    class StatusDownloadTask extends AsyncTask<Object, String, String> {

        /**
         * Set from the arguments in doInBackground and read in onProgressUpdate; onPostExecute
         * replaces it with the status's current index.
         */
        public int position;
        /**
         * Starts at a value no percentage can take, so the first update always passes the change
         * check.
         */
        public String lastProgress = "-100";
        /**
         * Cleared by onCancelled; the copy loop logs when it finds it false.
         */
        public boolean running = true;
        /**
         * Package name of the app to share with, or "com.android.all" for the chooser; the
         * switches in onPostExecute read it.
         */
        public String shareTarget;
        /**
         * The row's status, looked up again when the download ends: the list may have been
         * reloaded or changed meanwhile.
         */
        public com.draravex.video.status.downloader.model.Status status;

        public StatusDownloadTask(){

        }

        /**
         * Prefers the local copy when that file exists and falls back to path otherwise; the other
         * share methods use path only. The Uri comes from AppUtils.getUriForFile, with the app's
         * package name plus ".provider" as authority.
         */
        public void shareToWhatsapp(Integer position){
            String path = StatusAdapter.this.statuses.get(position).getPath();
            String local = StatusAdapter.this.statuses.get(position).getLocal();
            Uri uri;
            if(local!=null) {
                File file = new File(local);
                if(file.exists()){
                    uri = AppUtils.getUriForFile(StatusAdapter.this.statuses.get(position).getLocal(), StatusAdapter.this.getActivity(), StatusAdapter.this.getActivity().getApplicationContext().getPackageName() + ".provider");
                }else{
                    uri = AppUtils.getUriForFile(path, StatusAdapter.this.getActivity(), StatusAdapter.this.getActivity().getApplicationContext().getPackageName() + ".provider");
                }
            }else{
                uri = AppUtils.getUriForFile(path, StatusAdapter.this.getActivity(), StatusAdapter.this.getActivity().getApplicationContext().getPackageName() + ".provider");
            }
            // AppUtils.createIntent receives the send action and the target package. The text
            // extra carries the download_more_from_link string, and the stream extra carries the
            // file Uri.
            Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, "com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, StatusAdapter.this.getActivity().getResources().getString(R.string.download_more_from_link));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            AppUtils.attachStatus(StatusAdapter.this.statuses.get(position), intent,1);
            // If the target app is missing, startActivity throws ActivityNotFoundException, which
            // becomes an error toast instead of a crash.
            try {
                StatusAdapter.this.getActivity().startActivity(intent);
            }catch (android.content.ActivityNotFoundException ex){
                Toasty.error(StatusAdapter.this.getActivity().getApplicationContext(), StatusAdapter.this.getActivity().getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same steps as shareToWhatsapp, but always from path, with its own package and
         * not-installed message.
         */
        public void shareToFacebook(Integer position){
            Uri uri = AppUtils.getUriForFile(StatusAdapter.this.statuses.get(position).getPath(), StatusAdapter.this.getActivity(), StatusAdapter.this.getActivity().getApplicationContext().getPackageName() + ".provider");

            Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, "com.facebook.katana");
            intent.putExtra(Intent.EXTRA_TEXT, StatusAdapter.this.getActivity().getResources().getString(R.string.download_more_from_link));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            AppUtils.attachStatus(StatusAdapter.this.statuses.get(position), intent,1);
            try {
                StatusAdapter.this.getActivity().startActivity(intent);
            }catch (android.content.ActivityNotFoundException ex){
                Toasty.error(StatusAdapter.this.getActivity().getApplicationContext(), StatusAdapter.this.getActivity().getResources().getString(R.string.facebook_not_installed), Toast.LENGTH_SHORT, true).show();
            }

        }

        /**
         * Same steps again, for another package and its own not-installed message.
         */
        public void shareToMessenger(Integer position){
            Uri uri = AppUtils.getUriForFile(StatusAdapter.this.statuses.get(position).getPath(), StatusAdapter.this.getActivity(), StatusAdapter.this.getActivity().getApplicationContext().getPackageName() + ".provider");

            Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, "com.facebook.orca");
            intent.putExtra(Intent.EXTRA_TEXT, StatusAdapter.this.getActivity().getResources().getString(R.string.download_more_from_link));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            AppUtils.attachStatus(StatusAdapter.this.statuses.get(position), intent,1);
            try {
                StatusAdapter.this.getActivity().startActivity(intent);
            }catch (android.content.ActivityNotFoundException ex){
                Toasty.error(StatusAdapter.this.getActivity().getApplicationContext(), StatusAdapter.this.getActivity().getResources().getString(R.string.messenger_not_installed), Toast.LENGTH_SHORT, true).show();
            }

        }

        /**
         * Same steps again, for another package and its own not-installed message.
         */
        public void shareToInstagram(Integer position){
            Uri uri = AppUtils.getUriForFile(StatusAdapter.this.statuses.get(position).getPath(), StatusAdapter.this.getActivity(), StatusAdapter.this.getActivity().getApplicationContext().getPackageName() + ".provider");

            Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, "com.instagram.android");
            intent.putExtra(Intent.EXTRA_TEXT, StatusAdapter.this.getActivity().getResources().getString(R.string.download_more_from_link));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            AppUtils.attachStatus(StatusAdapter.this.statuses.get(position), intent,1);
            try {
                StatusAdapter.this.getActivity().startActivity(intent);
            }catch (android.content.ActivityNotFoundException ex){
                Toasty.error(StatusAdapter.this.getActivity().getApplicationContext(), StatusAdapter.this.getActivity().getResources().getString(R.string.instagram_not_installed), Toast.LENGTH_SHORT, true).show();
            }

        }

        /**
         * Sets no target package: the intent is wrapped in a chooser titled "Shared via " plus the
         * app name, so the user picks the app.
         */
        public void shareGeneric(Integer position){
            Uri uri = AppUtils.getUriForFile(StatusAdapter.this.statuses.get(position).getPath(), StatusAdapter.this.getActivity(), StatusAdapter.this.getActivity().getApplicationContext().getPackageName() + ".provider");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, StatusAdapter.this.getActivity().getResources().getString(R.string.download_more_from_link));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            AppUtils.attachStatus(StatusAdapter.this.statuses.get(position), intent,1);
            try {
                StatusAdapter.this.getActivity().startActivity(Intent.createChooser(intent, "Shared via " + StatusAdapter.this.getActivity().getResources().getString(R.string.app_name)));
            }catch (android.content.ActivityNotFoundException ex){
                Toasty.error(StatusAdapter.this.getActivity().getApplicationContext(), StatusAdapter.this.getActivity().getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(String... values) {
            // Runs on the main thread; a repeated percentage is skipped so that the list is not
            // redrawn for it.
            try{
                if(!values[0].equals(this.lastProgress)){
                    // Writes the percentage onto the row's Status and redraws, so a bound card
                    // shows it; any parse or index failure is swallowed by the catch below.
                    statuses.get(position).setProgress(Integer.valueOf(values[0]));
                    notifyDataSetChanged();
                    this.lastProgress = values[0];
                    Log.v("download", values[0] + "%");

                    StatusAdapter.this.statuses.get(this.position).setDownloading(true);
                    StatusAdapter.this.statuses.get(this.position).setProgress(Integer.parseInt(values[0]));
                }

            }catch (Exception e){
                // progress updates are best effort
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            this.running = false;
        }

        @Override
        public String doInBackground(Object... args) {
            // Set while this task writes the file: a download that breaks off deletes it, so the
            // next try downloads it again instead of taking the part for the whole file.
            File partial = null;
            try {

                // Argument layout: [0] URL string, [1] display name, [2] file extension, [3]
                // position as Integer, [4] share target package or "com.android.all". A wrong type
                // or a short array throws inside the try and is only logged. Position and target
                // come first, so a status without a file (a quote) fails as itself.
                this.position = (Integer) args[3];
                this.shareTarget = (String) args[4];
                this.status = StatusAdapter.this.statuses.get(this.position);
                URL url = new URL((String) args[0]);
                String name = (String) args[1];
                String ext = (String) args[2];
                String post_id =StatusAdapter.this.statuses.get(this.position).getId().toString();
                // Marking the Status as downloading here lets the next redraw show the progress
                // layout for this card.
                StatusAdapter.this.statuses.get(this.position).setDownloading(true);
                URLConnection connection = url.openConnection();

                // Asks for an uncompressed body, so the content length matches the bytes counted
                // for progress.
                connection.setRequestProperty("Accept-Encoding", "identity");

                connection.connect();

                // getContentLength returns -1 when the server sends no length; no percentage is
                // published then.
                int fileLength = connection.getContentLength();

                //download the file
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

                // Files go to one fixed folder under external storage. It is created when missing,
                // and each outcome is only logged.
                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/");

                if (!(dir.exists() && dir.isDirectory())) {
                    File newDir = new File(Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/");
                    if (newDir.mkdirs())
                        Log.v("dir", "is created 1");
                    else
                        Log.v("dir", "not created 1");
                    if (newDir.mkdir())
                        Log.v("dir", "is created 2");
                    else
                        Log.v("dir", "not created 2");

                } else {
                    Log.v("dir", "is exist");
                }

                // The name is the title with each "/" turned into "_", then "_", the status id and
                // the extension: title "a/b", id 42 and extension "mp4" give "a_b_42.mp4". The id
                // keeps two statuses with the same title apart.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/" + name.replace("/","_") + "_"+post_id+"." + ext);
                // An existing file is taken as already downloaded: the copy is skipped and only
                // the path is set below, so a second share of the same status reuses the file.
                if(!file.exists()) {
                    partial = file;

                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/" + name.replace("/","_") + "_"+post_id+"." + ext);

                    // Copies in 1024-byte chunks, read from the stream buffered at 8192 bytes.
                    byte data[] = new byte[1024];

                    long total = 0;

                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // The product is formed in long arithmetic because total is long, so total
                        // * 100 cannot overflow int on large files. Example: 512000 of 1024000
                        // bytes gives (51200000 / 1024000) = 50. Without a length none is shown.
                        if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
                        output.write(data, 0, count);
                        if(!this.running){
                            Log.v("v","not rurning");
                        }
                    }

                    // Once the stream is flushed and closed, the file is whole, so partial is
                    // cleared and a later failure no longer deletes it.
                    output.flush();
                    output.close();
                    partial = null;
                    // MediaScannerConnection indexes the new file; MediaScanListener receives this
                    // task.
                    MediaScannerConnection.scanFile(StatusAdapter.this.getActivity().getApplicationContext(), new String[]{Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/" + name.replace("/","_") + "_"+post_id+"." + ext}, null, new MediaScanListener(this));
                    // From KitKat on, a scan request for this single file is broadcast; older
                    // versions get a media-mounted broadcast for the whole storage root.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent refresh = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        refresh.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/" + name.replace("/","_") + "_"+post_id+"." + ext)));
                        getActivity().sendBroadcast(refresh);
                    } else {
                        Intent intent= new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://" +  Environment.getExternalStorageDirectory()));
                        getActivity().sendBroadcast(intent);
                    }
                }
                // The input stream is closed on both paths, whether the file was downloaded or
                // already present.
                input.close();
                // Reached only when nothing above threw; the path set on the kept Status is what
                // onPostExecute reads as success.
                this.status.setPath(Environment.getExternalStorageDirectory().toString() + "/ClipKeeper/" + name.replace("/","_") + "_"+post_id+"." + ext);
            }catch (Exception e){
                Log.v("ex", String.valueOf(e.getMessage()));
                // Removes only a file that this run began writing; a file found already in place
                // is never deleted here.
                if (partial != null) {
                    partial.delete();
                }
            }

            // The result is unused; the outcome travels through the Status instead.
            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            // A status no longer listed (the list was reloaded meanwhile) is left alone.
            this.position = statuses.indexOf(this.status);
            // indexOf relies on Status equality to find the kept object in the current list.
            if (this.position < 0) {
                return;
            }
            // Clears the downloading flag first, so the redraw at the end hides the progress
            // layout whatever the outcome.
            StatusAdapter.this.statuses.get(this.position).setDownloading(false);

            // A null path means this task did not reach its final step and no earlier run had left
            // a path on the Status.
            if (statuses.get(this.position) .getPath() == null) {
                if (StatusAdapter.this.deleteMode) {
                    // A row of the downloads list shares the file kept on the device.
                    statuses.get(this.position).setPath(statuses.get(this.position).getLocal());
                    // Dispatches on the target package; an unknown target shares nothing.
                    switch (this.shareTarget) {
                        case "com.facebook.katana":
                            shareToFacebook(this.position);
                            break;
                        case "com.instagram.android":
                            shareToInstagram(this.position);
                            break;
                        case "com.facebook.orca":
                            shareToMessenger(this.position);
                            break;
                        case "com.android.all":
                            shareGeneric(this.position);
                            break;
                        case "com.whatsapp":
                            shareToWhatsapp(this.position);
                            break;
                        default:
                            break;
                    }


                } else {
                    // Outside the downloads view, a missing path is reported as a failed download
                    // and nothing is shared.
                    Toasty.error(getActivity().getApplicationContext(), getActivity().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                }


            } else {
                // On success the share is counted once per status, the status joins the stored
                // downloads, and then the file goes to the target.
                recordShare(this.position);
                Integer statusPosition =this.position;
                DownloadsStore downloadsStore = new DownloadsStore(getActivity()
                        .getApplicationContext());
                // A null store result is treated as an empty list.
                List<com.draravex.video.status.downloader.model.Status> downloads = downloadsStore.loadStatuses();
                if (downloads == null) {
                    downloads = new ArrayList<>();
                }
                Boolean isDownloaded = false;
                // Matches by id, so a status that is already stored is not added twice.
                for (int j = 0; j < downloads.size(); j++) {
                    if (downloads.get(j).getId().equals(StatusAdapter.this.statuses.get(statusPosition).getId())) {
                        isDownloaded = true;
                    }
                }

                if (!isDownloaded) {
                    // The stored list is copied into a new list, the status is appended, and the
                    // whole list is saved back.
                    ArrayList<com.draravex.video.status.downloader.model.Status> newDownloads = new ArrayList<>();
                    for (int j = 0; j < downloads.size(); j++) {
                        newDownloads.add(downloads.get(j));
                    }
                    // This is the list's own Status, so setting local here also changes the shown
                    // row; local takes the path just downloaded.
                    com.draravex.video.status.downloader.model.Status newStatus = StatusAdapter.this.statuses.get(statusPosition);
                    newStatus.setLocal(StatusAdapter.this.statuses.get(statusPosition).getPath());
                    newDownloads.add(newStatus);
                    downloadsStore.saveStatuses(newDownloads);
                }


                // The same dispatch as in the downloads branch above.
                switch (this.shareTarget) {
                    case "com.facebook.katana":
                        shareToFacebook(this.position);
                        break;
                    case "com.instagram.android":
                        shareToInstagram(this.position);
                        break;
                    case "com.facebook.orca":
                        shareToMessenger(this.position);
                        break;
                    case "com.android.all":
                        shareGeneric(this.position);
                        break;
                    case "com.whatsapp":
                        shareToWhatsapp(this.position);
                        break;
                    default:
                        break;
                }


            }
            // One redraw for every outcome, so the card drops its progress layout.
            notifyDataSetChanged();

        }
    }


    //getters
    Activity getActivity() {
        return activity;
    }


    public List<Status> getStatuses() {
        return statuses;
    }

    /**
     * The static getters take the adapter as an argument; getStatuses and getItems both return the
     * adapter's own list, so changes through them show on the next redraw.
     */
    public static List<Status> getStatuses(StatusAdapter adapter) {
        return adapter.statuses;
    }

    public static List<Status> getItems(StatusAdapter adapter) {
        return adapter.statuses;
    }

    /**
     * getActivity and getContext both return the adapter's activity.
     */
    public static Activity getActivity(StatusAdapter adapter) {
        return adapter.activity;
    }

    public static Activity getContext(StatusAdapter adapter) {
        return adapter.activity;
    }

    /**
     * getDownloadHelper, getAdHelper and getAdsInitializer all return the one AdsInitializer made
     * in the constructor.
     */
    public AdsInitializer getDownloadHelper() {
        return downloadHelper;
    }

    public static AdsInitializer getDownloadHelper(StatusAdapter adapter) {
        return adapter.downloadHelper;
    }

    public AdsInitializer getAdHelper() {
        return downloadHelper;
    }

    public AdsInitializer getAdsInitializer() {
        return downloadHelper;
    }

    /**
     * Returns callback, which is the same instance as actionCallback.
     */
    public ChangeNotifier getRefreshCallback() {
        return callback;
    }

    /**
     * isFavoritesMode and isFavoritesView read the same flag.
     */
    public boolean isFavoritesMode() {
        return favoritesMode;
    }

    public static boolean isFavoritesMode(StatusAdapter adapter) {
        return adapter.favoritesMode;
    }

    public boolean isFavoritesView() {
        return favoritesMode;
    }

    /**
     * isDeleteMode, isDownloadsView and isSavedMode all read deleteMode.
     */
    public boolean isDeleteMode() {
        return deleteMode;
    }

    public boolean isDownloadsView() {
        return deleteMode;
    }

    public static boolean isSavedMode(StatusAdapter adapter) {
        return adapter.deleteMode;
    }

}
