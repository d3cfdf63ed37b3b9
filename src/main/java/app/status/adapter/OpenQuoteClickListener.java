/*
 * Opens the quote screen for the status at a fixed adapter position. The status is not passed as
 * one object: each field is copied into its own extra under a string key. The receiving screen
 * must read each key with the type the matching getter returns. Launch and transition both go
 * through the adapter's activity.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

public class OpenQuoteClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public OpenQuoteClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.getActivity(), QuoteActivity.class);
        // Each extra reads the statuses list again at position, so all values come from whatever
        // status sits at that index when the tap happens.
        intent.putExtra("id", adapter.getStatuses().get(position).getId());
        intent.putExtra("title", adapter.getStatuses().get(position).getTitle());
        intent.putExtra("kind", adapter.getStatuses().get(position).getKind());
        intent.putExtra("description", adapter.getStatuses().get(position).getDescription());
        intent.putExtra("review", adapter.getStatuses().get(position).getReview());
        // comment and comments are distinct keys; a misspelled key on the receiving side yields a
        // default value, not an error.
        intent.putExtra("comment", adapter.getStatuses().get(position).getComment());
        intent.putExtra("comments", adapter.getStatuses().get(position).getComments());
        intent.putExtra("downloads", adapter.getStatuses().get(position).getDownloads());
        intent.putExtra("views", adapter.getStatuses().get(position).getViews());
        intent.putExtra("font", adapter.getStatuses().get(position).getFont());
        intent.putExtra("user", adapter.getStatuses().get(position).getUser());
        intent.putExtra("userid", adapter.getStatuses().get(position).getUserid());
        intent.putExtra("userimage", adapter.getStatuses().get(position).getUserimage());
        intent.putExtra("thumbnail", adapter.getStatuses().get(position).getThumbnail());
        intent.putExtra("original", adapter.getStatuses().get(position).getOriginal());
        intent.putExtra("type", adapter.getStatuses().get(position).getType());
        intent.putExtra("extension", adapter.getStatuses().get(position).getExtension());
        intent.putExtra("color", adapter.getStatuses().get(position).getColor());
        intent.putExtra("created", adapter.getStatuses().get(position).getCreated());
        intent.putExtra("tags", adapter.getStatuses().get(position).getTags());
        // The six reaction counts travel as separate keys, one per reaction.
        intent.putExtra("like", adapter.getStatuses().get(position).getLike());
        intent.putExtra("love", adapter.getStatuses().get(position).getLove());
        intent.putExtra("woow", adapter.getStatuses().get(position).getWoow());
        intent.putExtra("angry", adapter.getStatuses().get(position).getAngry());
        intent.putExtra("sad", adapter.getStatuses().get(position).getSad());
        intent.putExtra("haha", adapter.getStatuses().get(position).getHaha());
        intent.putExtra("local", adapter.getStatuses().get(position).getLocal());
        // Starting through the activity context keeps the new screen in the current task.
        adapter.getActivity().startActivity(intent);
        // The override must come right after startActivity to replace the default animation for
        // this launch.
        adapter.getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}
