package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

public class ImageReloadListener implements View.OnClickListener {

    public final ImageActivity activity;

    public ImageReloadListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reload is delegated entirely to the activity; this listener keeps no state.
        activity.toggleCommentSection();
    }
}
