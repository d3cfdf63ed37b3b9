/*
 * Click handler that forwards a tap to the upload-quote activity's cancel method; it holds that
 * activity and has no other state.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;

public class UploadQuoteCancelClickListener implements View.OnClickListener {
    public final UploadQuoteActivity activity;

    public UploadQuoteCancelClickListener(UploadQuoteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancel();
    }
}
