/*
 * Opens a user's profile screen when a subscription row is clicked, passing that user's id, image
 * and name and playing the enter/exit animation pair.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class SubscribeUserClickListener implements View.OnClickListener {

    public final SubscribeAdapter adapter;
    public final int position;

    public SubscribeUserClickListener(SubscribeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(), UserActivity.class);
        // The user is read from the adapter's list at click time, so the list must still hold an
        // entry at the captured position.
        intent.putExtra("id", adapter.users.get(position).getId());
        intent.putExtra("image", adapter.users.get(position).getImage());
        intent.putExtra("name", adapter.users.get(position).getName());
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
