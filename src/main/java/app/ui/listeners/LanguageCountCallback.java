/*
 * Shows UploadGifActivity's language layout only when the server returns more than one language.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageCountCallback implements Callback<List<Language>> {

    private final UploadGifActivity activity;

    public LanguageCountCallback(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
        // A list of 2 makes the layout visible; a list of 1 or 0, an error status or a failure
        // leaves its visibility as it was.
        if (response.isSuccessful() && response.body().size()>1) {
            UploadGifActivity.getLanguageLayout(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {}
}
