/*
 * Retrofit callback typed for a Category list and tied to UserActivity by its constructor
 * signature; both handlers have empty bodies, so neither a reply, its status nor a failure reaches
 * the screen.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Completes a category list request without acting on the reply or on a failure.
 */
public class UserImageCategoriesCallback implements Callback<List<Category>> {

    public UserImageCategoriesCallback(UserActivity activity) {

    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {

    }
}
