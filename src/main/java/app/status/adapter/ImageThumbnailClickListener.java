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
    public final DownloadsAdapter owner;

    public ImageThumbnailClickListener(DownloadsAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(DownloadsAdapter.getActivity(owner), ImageActivity.class);
        // Every extra re-reads the list. If position is no longer in range, the first get throws
        // IndexOutOfBoundsException and the activity never starts.
        intent.putExtra("id", DownloadsAdapter.getStatuses(owner).get(position).getId());
        intent.putExtra("title", DownloadsAdapter.getStatuses(owner).get(position).getTitle());
        intent.putExtra("kind", DownloadsAdapter.getStatuses(owner).get(position).getKind());
        intent.putExtra("description", DownloadsAdapter.getStatuses(owner).get(position).getDescription());
        intent.putExtra("review", DownloadsAdapter.getStatuses(owner).get(position).getReview());
        intent.putExtra("comment", DownloadsAdapter.getStatuses(owner).get(position).getComment());
        intent.putExtra("comments", DownloadsAdapter.getStatuses(owner).get(position).getComments());
        intent.putExtra("downloads", DownloadsAdapter.getStatuses(owner).get(position).getDownloads());
        intent.putExtra("views", DownloadsAdapter.getStatuses(owner).get(position).getViews());
        intent.putExtra("font", DownloadsAdapter.getStatuses(owner).get(position).getFont());
        intent.putExtra("user", DownloadsAdapter.getStatuses(owner).get(position).getUser());
        // Extra keys are plain strings. A key here and the one read on the other side must match
        // exactly, or the receiver gets its default value.
        intent.putExtra("local", DownloadsAdapter.getStatuses(owner).get(position).getLocal());
        intent.putExtra("userid", DownloadsAdapter.getStatuses(owner).get(position).getUserid());
        intent.putExtra("userimage", DownloadsAdapter.getStatuses(owner).get(position).getUserimage());
        intent.putExtra("thumbnail", DownloadsAdapter.getStatuses(owner).get(position).getThumbnail());
        intent.putExtra("original", DownloadsAdapter.getStatuses(owner).get(position).getOriginal());
        intent.putExtra("type", DownloadsAdapter.getStatuses(owner).get(position).getType());
        intent.putExtra("extension", DownloadsAdapter.getStatuses(owner).get(position).getExtension());
        intent.putExtra("color", DownloadsAdapter.getStatuses(owner).get(position).getColor());
        intent.putExtra("created", DownloadsAdapter.getStatuses(owner).get(position).getCreated());
        intent.putExtra("tags", DownloadsAdapter.getStatuses(owner).get(position).getTags());
        intent.putExtra("like", DownloadsAdapter.getStatuses(owner).get(position).getLike());
        intent.putExtra("love", DownloadsAdapter.getStatuses(owner).get(position).getLove());
        intent.putExtra("woow", DownloadsAdapter.getStatuses(owner).get(position).getWoow());
        intent.putExtra("angry", DownloadsAdapter.getStatuses(owner).get(position).getAngry());
        intent.putExtra("sad", DownloadsAdapter.getStatuses(owner).get(position).getSad());
        intent.putExtra("haha", DownloadsAdapter.getStatuses(owner).get(position).getHaha());
        // A repeated key replaces the earlier value. With the same getter on both lines, the
        // result is unchanged.
        intent.putExtra("local", DownloadsAdapter.getStatuses(owner).get(position).getLocal());
        DownloadsAdapter.getActivity(owner).startActivity(intent);
        // Called straight after startActivity so the transition applies to this launch.
        DownloadsAdapter.getActivity(owner).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
