/*
 * Toggles one send view's enabled state after each edit, based on the trimmed text; the other two
 * TextWatcher hooks do nothing.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The comment input of the image, quote and video screens: whitespace-only input counts as empty
 * and keeps the send button disabled.
 */
public class CommentInputWatcher implements TextWatcher {

    public final View sendButton;

    public CommentInputWatcher(View sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: "  " trims to empty and disables, " hi " enables; the view keeps its initial
        // state until the first edit.
        sendButton.setEnabled(!editable.toString().trim().isEmpty());
    }
}
