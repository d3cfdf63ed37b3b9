/*
 * Opens UserActivity for the author of the video status at a fixed position, passing the user id,
 * name and image as the extras "id", "name" and "image", then applies the enter and exit
 * animations.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class ProfileClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public ProfileClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent= new Intent(adapter.getActivity(), UserActivity.class);
        // The status is read by position at click time, so a removal from the list changes which
        // author opens.
        intent.putExtra("id", adapter.getStatuses().get(position).getUserid());
        intent.putExtra("name", adapter.getStatuses().get(position).getUser());
        intent.putExtra("image", adapter.getStatuses().get(position).getUserimage());
        adapter.getActivity().startActivity(intent);
        adapter.getActivity().overridePendingTransition( R.anim.enter, R.anim.exit);
    }
}
