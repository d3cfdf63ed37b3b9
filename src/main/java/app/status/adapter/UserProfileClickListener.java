/*
 * Opens the profile screen, UserActivity, for the author of the StatusAdapter row at a fixed
 * position. It sends the user id, name and image as extras and then overrides the transition
 * animation.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class UserProfileClickListener implements View.OnClickListener {

    public final int position;
    public final StatusAdapter adapter;

    public UserProfileClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent= new Intent(adapter.getActivity(),UserActivity.class);
        // Each value is fetched by position at click time, so the author shown follows the list's
        // current contents.
        intent.putExtra("id",adapter.getStatuses().get(position).getUserid());
        intent.putExtra("name", adapter.getStatuses().get(position).getUser());
        intent.putExtra("image", adapter.getStatuses().get(position).getUserimage());
        adapter.getActivity().startActivity(intent);
        adapter.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
