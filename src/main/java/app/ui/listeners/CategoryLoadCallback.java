/*
 * Handles the reply to the category list request on the upload-image screen. A successful response
 * refills the activity's category list, binds a new selectable adapter to the category
 * RecyclerView, and then calls runLoadLanguages, so languages are requested only after categories
 * arrive. A network failure or an unsuccessful status dismisses the progress dialog and shows an
 * indefinite Snackbar whose retry action is given this callback.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.ui.activities.UploadImageActivity;

import app.status.adapter.SelectableCategoryAdapter;
import app.util.AppUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryLoadCallback implements Callback<List<Category>> {

    public final UploadImageActivity activity;
    public CategoryLoadCallback(UploadImageActivity activity){
        this.activity=activity;
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        activity.getProgressDialog().dismiss();
        Snackbar snackbar=Snackbar.make(activity.getUploadLayout(),
                activity.getResources().getString(R.string.no_connexion),Snackbar.LENGTH_INDEFINITE);
        // A network failure uses UploadImageCategoryRetryFailureListener, while an unsuccessful
        // status below uses UploadImageCategoryRetryListener.
        snackbar.setAction(
                activity.getResources().getString(R.string.retry),
                new UploadImageCategoryRetryFailureListener(this));
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        // The message TextView is found by the Material library's own snackbar_text id, so it can
        // be recoloured yellow.
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        if(response.isSuccessful()) {
            // Clearing first means a repeated request replaces the earlier categories instead of
            // appending to them.
            activity.getCategories().clear();
            // The loop's update step is AppUtils.advance, given the body, the index and the
            // activity's list, and the loop ends once the returned index reaches the body size.
            for(int i=0;i<response.body().size();i=AppUtils.advance(response.body(), i, activity.getCategories(), i, 1));
            activity.setCategoryAdapter(new SelectableCategoryAdapter(activity,activity.getCategories(),true, activity));
            activity.getCategoryRecyclerView().setHasFixedSize(true);
            activity.getCategoryRecyclerView().setAdapter(activity.getCategoryAdapter());
            activity.getCategoryRecyclerView().setLayoutManager(activity.getCategoryLayoutManager());
            // With an empty body the category section keeps whatever visibility it already had.
            if (response.body().size()>0){
                activity.getCategoryLayout().setVisibility(View.VISIBLE);
            }
            // The progress dialog stays up here, and LanguageLoadCallback dismisses it on each of
            // its paths.
            activity.runLoadLanguages();
        }else{
            activity.getProgressDialog().dismiss();
            Snackbar snackbar=Snackbar.make(activity.getUploadLayout(),
                    activity.getResources().getString(R.string.no_connexion),Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(
                    activity.getResources().getString(R.string.retry),
                    new UploadImageCategoryRetryListener(this));
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }



    }

}
