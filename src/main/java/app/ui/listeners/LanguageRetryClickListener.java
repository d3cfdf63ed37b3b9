/*
 * Snackbar retry action for a failed language request: a click calls runLoadLanguages on the
 * activity reached through the callback.
 */
package app.ui.listeners;

import android.view.View;

public class LanguageRetryClickListener implements View.OnClickListener {
    public final LanguageLoadCallback callback;
    public LanguageRetryClickListener(LanguageLoadCallback callback){
        this.callback=callback;
    }
    @Override
    public void onClick(View view) {
        callback.activity.runLoadLanguages();
    }
}
