/*
 * Adds the followed users ahead of the statuses and then starts the status load. For a non-empty
 * user list, AppUtils.addItem(7, ...) is called on the status list before loadInitial runs.
 */
package app.follow;

import com.draravex.video.status.downloader.model.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;

public class FollowingUsersCallback implements Callback<List<User>> {

    public final FollowFragment fragment;

    public FollowingUsersCallback(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
        if (response.isSuccessful()) {

            if (response.body().size() > 0) {
                AppUtils.addItem(7, FollowFragment.getStatuses(fragment));
                for (int i= 0; i< response.body().size(); i++) {
                    FollowFragment.getUsers(fragment).add(response.body().get(i));
                }
                FollowFragment.getAdapter(fragment).notifyDataSetChanged();

            }
            // loadInitial runs for any successful response, empty or not, and from onFailure; a
            // refused response does not reach it.
            FollowFragment.loadInitial(fragment);

        }
    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable t) {
        FollowFragment.loadInitial(fragment);
    }
}
