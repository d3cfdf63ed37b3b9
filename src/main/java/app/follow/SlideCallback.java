/*
 * Loads the home feed's slides, then continues to the category request through
 * HomeFragment.refreshCategories after success, refusal or failure.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Slide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;
import app.api.ApiClient;

public class SlideCallback implements Callback<List<Slide>> {

    public final HomeFragment fragment;

    public SlideCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Slide>> call, Response<List<Slide>> response) {
        // handleResponse runs before the success check, so it also sees refused responses.
        ApiClient.handleResponse(fragment.getActivity(), response);

        if(response.isSuccessful())
        {
            if (response.body().size() != 0)
            {

                for (int i = 0; i < response.body().size(); i++)
                {

                    HomeFragment.getSlides(fragment).add(response.body().get(i));
                }

                // addItem(8, ...) is applied to the status list once per non-empty slide response,
                // not once per slide.
                AppUtils.addItem(8, HomeFragment.getStatuses(fragment));


            }

        }

        // The adapter is notified even when nothing was added.
        HomeFragment.getAdapter(fragment).notifyDataSetChanged();
        HomeFragment.refreshCategories(fragment);
    }

    @Override
    public void onFailure(Call<List<Slide>> call, Throwable t) {
        HomeFragment.refreshCategories(fragment);
    }
}
