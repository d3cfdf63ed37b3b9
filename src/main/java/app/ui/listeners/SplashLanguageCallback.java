/*
 * Callback for a language-list request made with a SplashActivity; onResponse and onFailure both
 * have empty bodies, so a list, an error status or a failure changes no state.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.SplashActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashLanguageCallback implements Callback<List<Language>> {

    public SplashLanguageCallback(SplashActivity splashActivity) {}

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {}

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {}
}
