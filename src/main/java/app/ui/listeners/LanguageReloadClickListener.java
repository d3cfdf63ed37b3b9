/*
 * Snackbar retry action for an unsuccessful language response: a click reruns runLoadLanguages on
 * the activity held by the callback.
 */
package app.ui.listeners;

import android.view.View;

public class LanguageReloadClickListener implements View.OnClickListener {
    public final LanguageLoadCallback callback;
    public LanguageReloadClickListener(LanguageLoadCallback callback){
        this.callback=callback;
    }
    @Override
    public void onClick(View view) {
        callback.activity.runLoadLanguages();
    }
}
