package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

/**
 * Opens the GIF detail screen and passes every field of the status, so that screen needs no
 * further lookup.
 */
public class GifThumbnailClickListener implements View.OnClickListener {

    public final StatusAdapter4 adapter;
    public final int position;

    public GifThumbnailClickListener(StatusAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // Each extra is read again from the list at the same index. This happens inside one click,
        // so all values come from one item as long as the list is unchanged.
        Intent intent = new Intent(StatusAdapter4.getActivity(adapter), GifActivity.class);
        // The extra types follow the getter return types. GifActivity must read each key with the
        // matching type, or it gets the default value.
        intent.putExtra("id", StatusAdapter4.getStatuses(adapter).get(position).getId());
        intent.putExtra("title", StatusAdapter4.getStatuses(adapter).get(position).getTitle());
        intent.putExtra("kind", StatusAdapter4.getStatuses(adapter).get(position).getKind());
        intent.putExtra("description", StatusAdapter4.getStatuses(adapter).get(position).getDescription());
        intent.putExtra("review", StatusAdapter4.getStatuses(adapter).get(position).getReview());
        intent.putExtra("comment", StatusAdapter4.getStatuses(adapter).get(position).getComment());
        intent.putExtra("comments", StatusAdapter4.getStatuses(adapter).get(position).getComments());
        intent.putExtra("downloads", StatusAdapter4.getStatuses(adapter).get(position).getDownloads());
        intent.putExtra("views", StatusAdapter4.getStatuses(adapter).get(position).getViews());
        intent.putExtra("font", StatusAdapter4.getStatuses(adapter).get(position).getFont());
        intent.putExtra("user", StatusAdapter4.getStatuses(adapter).get(position).getUser());
        intent.putExtra("userid", StatusAdapter4.getStatuses(adapter).get(position).getUserid());
        intent.putExtra("userimage", StatusAdapter4.getStatuses(adapter).get(position).getUserimage());
        intent.putExtra("thumbnail", StatusAdapter4.getStatuses(adapter).get(position).getThumbnail());
        intent.putExtra("original", StatusAdapter4.getStatuses(adapter).get(position).getOriginal());
        intent.putExtra("type", StatusAdapter4.getStatuses(adapter).get(position).getType());
        intent.putExtra("extension", StatusAdapter4.getStatuses(adapter).get(position).getExtension());
        intent.putExtra("color", StatusAdapter4.getStatuses(adapter).get(position).getColor());
        intent.putExtra("created", StatusAdapter4.getStatuses(adapter).get(position).getCreated());
        intent.putExtra("tags", StatusAdapter4.getStatuses(adapter).get(position).getTags());
        intent.putExtra("like", StatusAdapter4.getStatuses(adapter).get(position).getLike());
        intent.putExtra("love", StatusAdapter4.getStatuses(adapter).get(position).getLove());
        intent.putExtra("woow", StatusAdapter4.getStatuses(adapter).get(position).getWoow());
        intent.putExtra("angry", StatusAdapter4.getStatuses(adapter).get(position).getAngry());
        intent.putExtra("sad", StatusAdapter4.getStatuses(adapter).get(position).getSad());
        intent.putExtra("haha", StatusAdapter4.getStatuses(adapter).get(position).getHaha());
        intent.putExtra("local", StatusAdapter4.getStatuses(adapter).get(position).getLocal());
        StatusAdapter4.getActivity(adapter).startActivity(intent);
        // Must follow startActivity directly to apply to that transition.
        StatusAdapter4.getActivity(adapter).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
