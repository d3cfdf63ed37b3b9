/*
 * Opens the user screen for the author of the status at the bound position, sending the author's
 * id, name and image as extras.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class OpenUserClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public OpenUserClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.getActivity(), UserActivity.class);
        // The user screen's id key carries the status's userid, not the status id.
        intent.putExtra("id", adapter.getStatuses().get(position).getUserid());
        intent.putExtra("name", adapter.getStatuses().get(position).getUser());
        intent.putExtra("image", adapter.getStatuses().get(position).getUserimage());
        adapter.getActivity().startActivity(intent);
        // Called right after startActivity so the custom animation replaces the default for this
        // launch.
        adapter.getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}
