/*
 * Binds statuses to image rows in a RecyclerView. getItemViewType maps any status that has a kind
 * to view type 3, onCreateViewHolder inflates the image row for 3 and an empty row otherwise, and
 * onBindViewHolder fills only type-3 rows. Each bind loads the thumbnail and avatar with Glide,
 * formats counts through StatusAdapter.formatCount, hides share and WhatsApp, and installs fresh
 * author, thumbnail and favorite listeners. The static accessors and ChangeNotifier let those
 * listeners read the list, the activity and the favorites flag, and redraw after removing a row.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.status.storage.FavoritesStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Image rows for AllImageFragment: the status row of StatusAdapter with its own listeners
 * (open the image, open the poster, favorite). Rows of any other view type (ad slots) stay empty.
 */
public class ImageAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Held by reference from the constructor. The favorite listener removes from this same list,
     * so the caller's list shrinks too.
     */
    public List<Status> statuses = new ArrayList<>();
    public final RequestOptions thumbnailOptions;
    public final RequestOptions profileOptions;
    /**
     * Set by a favorites-style screen: un-favoriting a row removes it from the list.
     */
    public Boolean favoritesOnly = false;
    public final ChangeNotifier changeListener = new ChangeNotifier();

    public ImageAdapter(List<Status> statuses, Activity activity) {
        this.statuses = statuses;
        this.activity = activity;

        // Avatar loads show the profile image both while loading and on error, with animation
        // turned off.
        profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.dontAnimate();
        profileOptions.error(R.drawable.profile);

        // Thumbnails fall back to a transparent background rather than a placeholder image.
        thumbnailOptions = new RequestOptions();
        thumbnailOptions.placeholder(R.drawable.bg_transparant);
        thumbnailOptions.error(R.drawable.bg_transparant);
    }

    /**
     * Adds only a static accessor for favoriteButton, which the favorite listener in this package
     * calls.
     */
    public static class ImageViewHolder extends StatusAdapter.ImageViewHolder {

        public ImageViewHolder(View view) {
            super(view);
        }

        public static ImageView getFavoriteButton(ImageViewHolder holder) {
            return holder.favoriteButton;
        }
    }

    /**
     * Holds the empty layout used for every view type other than 3. It is never bound.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Redraws the list after a row listener has removed an item.
     */
    public class ChangeNotifier {

        public void onChanged() {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * A status uses the row, 3; an ad slot keeps its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        // A non-null kind always gives type 3, whatever the stored view type. For example, kind
        // null with viewType 5 gives 5 and an empty row.
        if (statuses.get(position).getKind() != null) {
            return 3;
        }
        return statuses.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 3) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_image, parent, false));
        }
        return new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Other rows are left as inflated. The cast below holds only because this check matches
        // the one in onCreateViewHolder.
        if (getItemViewType(position) != 3) {
            return;
        }
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Status status = statuses.get(position);
        Glide.with(activity).load(status.getThumbnail()).apply(thumbnailOptions).into(imageViewHolder.getThumbnail());
        Glide.with(activity).load(status.getUserimage()).apply(profileOptions).into(imageViewHolder.getUserImage());
        imageViewHolder.getDownloadsText().setText(StatusAdapter.formatCount(status.getDownloads()));
        imageViewHolder.getViewsText().setText(StatusAdapter.formatCount(status.getViews()));
        imageViewHolder.getCreatedText().setText(status.getCreated());
        imageViewHolder.getUserName().setText(status.getUser());
        imageViewHolder.getTitle().setText(status.getTitle());
        imageViewHolder.getReviewLayout().setVisibility(status.getReview() ? View.VISIBLE : View.GONE);
        // These rows have no download or share.
        imageViewHolder.getShareButton().setVisibility(View.GONE);
        imageViewHolder.getWhatsappButton().setVisibility(View.GONE);

        // Listeners are rebuilt on each bind, so they carry the position from the latest bind.
        imageViewHolder.getUserInfoContainer().setOnClickListener(new ImageUserClickListener(this, position));
        imageViewHolder.getThumbnail().setOnClickListener(new ImageThumbnailClickListener(this, position));

        // A new FavoritesStore is built on every bind and shared with this row's favorite
        // listener. The icon shows whether the id was stored at bind time.
        FavoritesStore favoritesStore = new FavoritesStore(activity.getApplicationContext());
        imageViewHolder.getFavoriteButton().setImageDrawable(activity.getResources().getDrawable(favoritesStore.contains(status.getId()) ? R.drawable.ic_favorite_black : R.drawable.ic_favorite_border));
        imageViewHolder.getFavoriteButton().setOnClickListener(new ImageFavoriteClickListener(this, favoritesStore, position, imageViewHolder));
    }

    public static Activity getActivity(ImageAdapter adapter) {
        return adapter.activity;
    }

    public static List<Status> getStatuses(ImageAdapter adapter) {
        return adapter.statuses;
    }

    public static boolean isFavoritesOnly(ImageAdapter adapter) {
        // Unboxes favoritesOnly, which starts as false.
        return adapter.favoritesOnly;
    }
}
