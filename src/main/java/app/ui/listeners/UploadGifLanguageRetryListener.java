package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

/**
 * Retry action for an unsuccessful language response. It calls loadLanguages, which asks for the
 * languages again.
 */
public class UploadGifLanguageRetryListener implements View.OnClickListener{

    public final UploadGifLanguageCallback owner;

    public UploadGifLanguageRetryListener(UploadGifLanguageCallback owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UploadGifActivity.loadLanguages(owner.activity);
    }
}
