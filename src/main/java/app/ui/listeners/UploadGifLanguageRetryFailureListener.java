package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

/**
 * Retry action for a failed language request. It calls loadLanguages on the owner's activity.
 */
public class UploadGifLanguageRetryFailureListener implements View.OnClickListener{

    public final UploadGifLanguageCallback owner;

    public UploadGifLanguageRetryFailureListener(UploadGifLanguageCallback owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UploadGifActivity.loadLanguages(owner.activity);
    }
}
