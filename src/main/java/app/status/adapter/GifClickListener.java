/*
 * Opens GifActivity for the status at the listener's fixed position and passes every field of that
 * status as an intent extra under a lowercase key named after its getter, then starts the activity
 * with custom enter and exit animations.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

public class GifClickListener implements View.OnClickListener {

    public final int position;
    public final StatusAdapter adapter;

    public GifClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent= new Intent(adapter.getActivity(),GifActivity.class);
        // Each extra reads the status again by position, so all values come from whatever the list
        // holds at that index at click time. A position past the end of the list throws before any
        // activity starts.
        intent.putExtra("id",adapter.getStatuses().get(position).getId());
        intent.putExtra("title",adapter.getStatuses().get(position).getTitle());
        intent.putExtra("kind",adapter.getStatuses().get(position).getKind());
        intent.putExtra("description",adapter.getStatuses().get(position).getDescription());
        intent.putExtra("review",adapter.getStatuses().get(position).getReview());
        intent.putExtra("comment",adapter.getStatuses().get(position).getComment());
        // comment and comments are separate extras, each read from its own getter.
        intent.putExtra("comments",adapter.getStatuses().get(position).getComments());
        intent.putExtra("downloads",adapter.getStatuses().get(position).getDownloads());
        intent.putExtra("views",adapter.getStatuses().get(position).getViews());
        intent.putExtra("font",adapter.getStatuses().get(position).getFont());
        intent.putExtra("user",adapter.getStatuses().get(position).getUser());
        intent.putExtra("userid",adapter.getStatuses().get(position).getUserid());
        intent.putExtra("userimage",adapter.getStatuses().get(position).getUserimage());
        intent.putExtra("thumbnail",adapter.getStatuses().get(position).getThumbnail());
        intent.putExtra("original",adapter.getStatuses().get(position).getOriginal());
        intent.putExtra("type",adapter.getStatuses().get(position).getType());
        intent.putExtra("extension",adapter.getStatuses().get(position).getExtension());
        intent.putExtra("color",adapter.getStatuses().get(position).getColor());
        intent.putExtra("created",adapter.getStatuses().get(position).getCreated());
        intent.putExtra("tags",adapter.getStatuses().get(position).getTags());
        // The six reaction counts go under keys matching their getters: like, love, woow, angry,
        // sad and haha.
        intent.putExtra("like",adapter.getStatuses().get(position).getLike());
        intent.putExtra("love",adapter.getStatuses().get(position).getLove());
        intent.putExtra("woow",adapter.getStatuses().get(position).getWoow());
        intent.putExtra("angry",adapter.getStatuses().get(position).getAngry());
        intent.putExtra("sad",adapter.getStatuses().get(position).getSad());
        intent.putExtra("haha",adapter.getStatuses().get(position).getHaha());
        intent.putExtra("local",adapter.getStatuses().get(position).getLocal());

        adapter.getActivity().startActivity(intent);
        // overridePendingTransition is called right after startActivity so that the enter and exit
        // animations apply to this transition.
        adapter.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
