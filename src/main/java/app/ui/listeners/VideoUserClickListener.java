/*
 * Opens UserActivity for the user shown in VideoActivity, copying that user's id, name and image
 * into intent extras under the keys id, name and image, the same keys GifUserClickListener uses
 * for this screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoUserClickListener implements View.OnClickListener {

    private final VideoActivity videoActivity;

    public VideoUserClickListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(videoActivity, UserActivity.class);
        intent.putExtra("id", VideoActivity.getUserId(videoActivity));
        intent.putExtra("name", VideoActivity.getUserName(videoActivity));
        intent.putExtra("image", VideoActivity.getUserImage(videoActivity));
        videoActivity.startActivity(intent);
    }
}
