/*
 * Decides from the server's language list whether the main screen offers a language choice. More
 * than one language shows the language menu item and, on the first such reply only, opens the
 * language screen. One or none hides the item, and unsuccessful replies and failures change
 * nothing.
 */
package app.ui.listeners;

import android.content.Intent;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.LanguageActivity;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.prefs.AppPreferences;

public class MainLanguageCallback implements Callback<List<Language>> {

    public final MainActivity activity;

    public MainLanguageCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
        if (response.isSuccessful()){

            //Language Part
            if (response.body().size() > 1){
                try {
                    MainActivity.getLanguageItem(activity).setVisible(true);
                } catch (NullPointerException e){}

                //if first time then open language activity
                if (!MainActivity.getPreferences(activity).getString("first_lang_set").equals("true")) {
                    AppPreferences preferences = MainActivity.getPreferences(activity);
                    preferences.editor.putString("first_lang_set", "true");
                    preferences.editor.commit();
                    Intent intent = new Intent(activity.getApplicationContext(), LanguageActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            } else if (MainActivity.getLanguageItem(activity) != null){
                MainActivity.getLanguageItem(activity).setVisible(false);
            }
        }
    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {

    }
}
