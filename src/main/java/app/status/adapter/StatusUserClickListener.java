package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Opens the profile of the user who posted a status. It reads the adapter through its static
 * accessors.
 */
public class StatusUserClickListener implements View.OnClickListener {

    public final StatusAdapter4 adapter;
    public final int position;

    public StatusUserClickListener(StatusAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(StatusAdapter4.getActivity(adapter), UserActivity.class);
        // The keys "id", "name" and "image" must match what UserActivity reads. The position is
        // the one fixed at bind time.
        intent.putExtra("id", StatusAdapter4.getStatuses(adapter).get(position).getUserid());
        intent.putExtra("name", StatusAdapter4.getStatuses(adapter).get(position).getUser());
        intent.putExtra("image", StatusAdapter4.getStatuses(adapter).get(position).getUserimage());
        StatusAdapter4.getActivity(adapter).startActivity(intent);
        // Must follow startActivity directly to apply to that transition.
        StatusAdapter4.getActivity(adapter).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
