/*
 * Launches ImageActivity from an image row's thumbnail. onClick builds an Intent, fills it with
 * every field of the status at its position under string keys, starts the activity from the
 * adapter's activity, then applies the enter/exit animations. It reads ImageAdapter's list and
 * activity through the adapter's static accessors. It keeps no state beyond the adapter and the
 * index set at construction.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.ImageActivity;

/**
 * Opens ImageActivity with the status at position copied field by field into extras, so the
 * activity needs no list access.
 */
public class ImageThumbnailClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so it refers to whatever sits at that index when the user clicks.
     * Rows removed or inserted in between shift which status is sent.
     */
    public final int position;
    /**
     * Supplies the activity used both to build and to launch the Intent, and the live status list.
     */
    public final ImageAdapter owner;

    /**
     * Nothing is read from the list here; every read happens on click.
     */
    public ImageThumbnailClickListener(ImageAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ImageAdapter.getActivity(owner), ImageActivity.class);
        // Every extra re-reads the list. If position is no longer in range, the first get throws
        // IndexOutOfBoundsException and the activity never starts.
        intent.putExtra("id", ImageAdapter.getStatuses(owner).get(position).getId());
        intent.putExtra("title", ImageAdapter.getStatuses(owner).get(position).getTitle());
        intent.putExtra("kind", ImageAdapter.getStatuses(owner).get(position).getKind());
        intent.putExtra("description", ImageAdapter.getStatuses(owner).get(position).getDescription());
        // review is sent as the same boolean that ImageAdapter uses to show or hide the review
        // layout.
        intent.putExtra("review", ImageAdapter.getStatuses(owner).get(position).getReview());
        intent.putExtra("comment", ImageAdapter.getStatuses(owner).get(position).getComment());
        intent.putExtra("comments", ImageAdapter.getStatuses(owner).get(position).getComments());
        // downloads and views are passed as raw getter values, not the formatted text shown in the
        // row.
        intent.putExtra("downloads", ImageAdapter.getStatuses(owner).get(position).getDownloads());
        intent.putExtra("views", ImageAdapter.getStatuses(owner).get(position).getViews());
        intent.putExtra("font", ImageAdapter.getStatuses(owner).get(position).getFont());
        intent.putExtra("user", ImageAdapter.getStatuses(owner).get(position).getUser());
        // Extra keys are plain strings. A key here and the one read on the other side must match
        // exactly, or the receiver gets its default value.
        intent.putExtra("local", ImageAdapter.getStatuses(owner).get(position).getLocal());
        intent.putExtra("userid", ImageAdapter.getStatuses(owner).get(position).getUserid());
        intent.putExtra("userimage", ImageAdapter.getStatuses(owner).get(position).getUserimage());
        intent.putExtra("thumbnail", ImageAdapter.getStatuses(owner).get(position).getThumbnail());
        // thumbnail is the value the row loads into its image. original is sent alongside it under
        // its own key.
        intent.putExtra("original", ImageAdapter.getStatuses(owner).get(position).getOriginal());
        intent.putExtra("type", ImageAdapter.getStatuses(owner).get(position).getType());
        intent.putExtra("extension", ImageAdapter.getStatuses(owner).get(position).getExtension());
        intent.putExtra("color", ImageAdapter.getStatuses(owner).get(position).getColor());
        // created is sent as the same value the row shows in its date text.
        intent.putExtra("created", ImageAdapter.getStatuses(owner).get(position).getCreated());
        intent.putExtra("tags", ImageAdapter.getStatuses(owner).get(position).getTags());
        // like through haha each go under their own key, with the getter's type.
        intent.putExtra("like", ImageAdapter.getStatuses(owner).get(position).getLike());
        intent.putExtra("love", ImageAdapter.getStatuses(owner).get(position).getLove());
        intent.putExtra("woow", ImageAdapter.getStatuses(owner).get(position).getWoow());
        intent.putExtra("angry", ImageAdapter.getStatuses(owner).get(position).getAngry());
        intent.putExtra("sad", ImageAdapter.getStatuses(owner).get(position).getSad());
        intent.putExtra("haha", ImageAdapter.getStatuses(owner).get(position).getHaha());
        // A repeated key replaces the earlier value. With the same getter on both lines, the
        // result is unchanged.
        intent.putExtra("local", ImageAdapter.getStatuses(owner).get(position).getLocal());
        // Started from the adapter's activity, so the new screen opens in that activity's task.
        ImageAdapter.getActivity(owner).startActivity(intent);
        // Called straight after startActivity so the transition applies to this launch.
        ImageAdapter.getActivity(owner).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
