/*
 * Handles the GIF view's load events for GifActivity: after a successful load the thumbnail layout
 * is set to GONE, while a load error changes nothing, so the thumbnail keeps its current
 * visibility.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.draravex.video.status.downloader.utils.GIFView;

public class GifViewEventListener implements GIFView.EventListener {

    private final GifActivity activity;

    public GifViewEventListener(GifActivity gifActivity) {
        this.activity = gifActivity;
    }

    @Override
    public void onLoadSuccess(GIFView gifView, Exception exception) {
        GifActivity.getThumbnailLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(GIFView gifView, Exception exception) {}
}
