/*
 * Keeps the upload screen in step with the quote being typed. It shows or hides the submit button
 * by whether the text has any non-blank content, and copies the text into a live preview.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;

public class UploadQuoteTextWatcher implements TextWatcher {

    public final UploadQuoteActivity activity;

    public UploadQuoteTextWatcher(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // trim() makes whitespace-only input count as empty: "   " hides the button, while " a "
        // shows it.
        if (UploadQuoteActivity.getQuoteInput(activity).getText().toString().trim().length() == 0){
            UploadQuoteActivity.getSubmitButton(activity).hide();
        } else {
            UploadQuoteActivity.getSubmitButton(activity).show();
        }
        // The preview gets the untrimmed text, so leading and trailing spaces appear in it exactly
        // as typed.
        UploadQuoteActivity.getPreviewText(activity).setText(UploadQuoteActivity.getQuoteInput(activity).getText());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
