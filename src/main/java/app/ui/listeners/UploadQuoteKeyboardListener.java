/*
 * Opens the on-screen keyboard for the quote input field when the bound view is clicked.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;

public class UploadQuoteKeyboardListener implements View.OnClickListener{

    public final UploadQuoteActivity activity;

    public UploadQuoteKeyboardListener(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm =
                (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a non-forced request, so the system may decline
        // it, for example if the input does not hold focus.
        imm.showSoftInput(UploadQuoteActivity.getQuoteInput(activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
