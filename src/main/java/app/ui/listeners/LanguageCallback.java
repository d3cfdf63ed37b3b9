/*
 * Retrofit callback for a language list request that takes no action: the constructor keeps
 * nothing, and both responses and failures are ignored.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageCallback implements Callback<List<Language>> {

    public LanguageCallback(UploadVideoActivity uploadVideoActivity) {
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {

    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {

    }
}
