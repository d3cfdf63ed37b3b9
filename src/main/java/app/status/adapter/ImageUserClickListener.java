/*
 * Opens the author screen from an image row. On click it reads the status at its position, sends
 * the user id, name and image as extras, starts UserActivity from the adapter's activity and sets
 * the enter/exit animations. The keys are id, name and image, not the getter names userid, user
 * and userimage.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Opens UserActivity for the author of the status at position.
 */
public class ImageUserClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built. It indexes the adapter's list as that list is at click
     * time.
     */
    public final int position;
    /**
     * Gives access to the activity and the current status list through ImageAdapter's static
     * accessors.
     */
    public final ImageAdapter owner;

    public ImageUserClickListener(ImageAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ImageAdapter.getActivity(owner), UserActivity.class);
        // Each extra reads the list again. If position is out of range, the first get throws
        // before anything is launched.
        intent.putExtra("id", ImageAdapter.getStatuses(owner).get(position).getUserid());
        intent.putExtra("name", ImageAdapter.getStatuses(owner).get(position).getUser());
        intent.putExtra("image", ImageAdapter.getStatuses(owner).get(position).getUserimage());
        ImageAdapter.getActivity(owner).startActivity(intent);
        // Called right after startActivity so the enter/exit animations apply to this launch.
        ImageAdapter.getActivity(owner).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
