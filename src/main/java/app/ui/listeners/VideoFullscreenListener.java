package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.FullscreenActivity;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoFullscreenListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoFullscreenListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, FullscreenActivity.class);
        // The value of getCurrentPosition() is sent as a String, so 42 becomes "42" and the receiver must parse
        // it back.
        intent.putExtra("duration", "" + VideoActivity.getPlayer(activity).getCurrentPosition());
        intent.putExtra("video", VideoActivity.getOriginalUrl(activity));
        intent.putExtra("local", VideoActivity.getLocal(activity));
        activity.startActivity(intent);
    }
}
