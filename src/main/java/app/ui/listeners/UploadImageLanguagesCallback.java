/*
 * Retrofit callback typed for a Language list whose reply and failure handlers have empty bodies,
 * so completing the request leaves the upload form exactly as it was.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.UploadImageActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both callbacks ignore the result: the language list of the form is filled by
 * LanguageLoadCallback, after the categories.
 */
public class UploadImageLanguagesCallback implements Callback<List<Language>> {

    public UploadImageLanguagesCallback(UploadImageActivity activity) {
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {
    }
}
