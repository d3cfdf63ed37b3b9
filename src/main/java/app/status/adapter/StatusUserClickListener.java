/*
 * Opens the profile screen of the user who posted one status on click, passing that user's id,
 * name and image and playing the enter/exit animation pair.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class StatusUserClickListener implements View.OnClickListener {

    public final GifAdapter adapter;
    public final int position;

    public StatusUserClickListener(GifAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // The activity and the status list are reached through GifAdapter's static accessors, and
        // the status is read at click time at the position captured when the listener was made.
        Intent intent = new Intent(GifAdapter.getActivity(adapter), UserActivity.class);
        intent.putExtra("id", GifAdapter.getStatuses(adapter).get(position).getUserid());
        intent.putExtra("name", GifAdapter.getStatuses(adapter).get(position).getUser());
        intent.putExtra("image", GifAdapter.getStatuses(adapter).get(position).getUserimage());
        GifAdapter.getActivity(adapter).startActivity(intent);
        GifAdapter.getActivity(adapter).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
