/*
 * Receives a language list request made for the GIF screen without acting on its result.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The GIF screen keeps no language list, so the reply and any failure are ignored.
 */
public class GifLanguagesCallback implements Callback<List<Language>> {

    /**
     * The activity parameter is not stored, so the callback holds no reference to the screen.
     */
    public GifLanguagesCallback(GifActivity activity) {}

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {}

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {}
}
