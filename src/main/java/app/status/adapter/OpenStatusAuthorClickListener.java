/*
 * Opens the author screen from StatusAdapter rows. On click it gets the status at position through
 * the adapter's getStatuses and sends its user id, name and image as the id, name and image
 * extras. It then starts UserActivity from the adapter's activity with the enter/exit animations.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Opens UserActivity for the author of the status at position; the index is read at click time, so
 * it finds whatever item is there then.
 */
public class OpenStatusAuthorClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public OpenStatusAuthorClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getActivity(), UserActivity.class);
        // If position is past the end of the list, this get throws and nothing launches.
        intent.putExtra("id", adapter.getStatuses().get(position).getUserid());
        intent.putExtra("name", adapter.getStatuses().get(position).getUser());
        intent.putExtra("image", adapter.getStatuses().get(position).getUserimage());
        adapter.getActivity().startActivity(intent);
        // overridePendingTransition applies only when called right after startActivity.
        adapter.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
