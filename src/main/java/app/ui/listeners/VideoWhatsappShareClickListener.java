/*
 * Share click handler on the video screen: it starts an instance of the activity's inner
 * DownloadTask with the original URL, title and extension read from the activity, a 0 and a target
 * package.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoWhatsappShareClickListener implements View.OnClickListener {


    public final VideoActivity activity;

    public VideoWhatsappShareClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignored while the activity is loading, so repeated taps start no second download.
        // "com.whatsapp" is passed as the target.
        if (!VideoActivity.getLoading(activity)) {
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    VideoActivity.getOriginalUrl(activity),
                    VideoActivity.getTitle(activity),
                    VideoActivity.getExtension(activity),
                    0, "com.whatsapp");
        }
    }

}
