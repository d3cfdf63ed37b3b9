/*
 * Handles the language list request on the upload-image screen, which CategoryLoadCallback starts
 * once categories load. On success it rebuilds the activity's language list from every element
 * after the first, dismisses the progress dialog, and binds a new selectable adapter to the
 * language RecyclerView. A failure or an unsuccessful status dismisses the dialog and shows an
 * indefinite Snackbar whose retry listeners reach runLoadLanguages through this callback's
 * activity field.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.UploadImageActivity;

import app.status.adapter.SelectableLanguageAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageLoadCallback implements Callback<List<Language>> {
    /**
     * Public because LanguageRetryClickListener and LanguageReloadClickListener reach the activity
     * through it.
     */
    public final UploadImageActivity activity;

    public LanguageLoadCallback(UploadImageActivity activity){
        this.activity=activity;
    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {
        activity.getProgressDialog().dismiss();
        Snackbar snackbar= Snackbar.make(activity.getUploadLayout(),
                activity.getResources().getString(R.string.no_connexion),Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(
                activity.getResources().getString(R.string.retry),
                new LanguageRetryClickListener(this));
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
        if(response.isSuccessful()) {
            List<String> items = new ArrayList<>();
            activity.getLanguages().clear();
            for(int i=0;i<response.body().size();i++){
                // Index 0 is skipped, so a body of three languages yields two entries, taken from
                // indexes 1 and 2.
                if(i!=0){
                 activity.getLanguages().add(response.body().get(i));
                    items.add(response.body().get(i).getLanguage());
                }
            }
            activity.getProgressDialog().dismiss();
            activity.setLanguageAdapter(new SelectableLanguageAdapter(activity, activity.getLanguages(), true, activity));
            activity.getLanguageRecyclerView().setHasFixedSize(true);
            activity.getLanguageRecyclerView().setAdapter(activity.getLanguageAdapter());
            activity.getLanguageRecyclerView().setLayoutManager(activity.getLanguageLayoutManager());
            // Because the first element is dropped, a body of one language leaves the list empty,
            // so the section is shown only when the size exceeds one.
            if (response.body().size() > 1){
                activity.getLanguageLayout().setVisibility(View.VISIBLE);
            }
        }else{
            activity.getProgressDialog().dismiss();
            Snackbar snackbar=Snackbar.make(activity.getUploadLayout(),
                    activity.getResources().getString(R.string.no_connexion),Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(
                    activity.getResources().getString(R.string.retry),
                    new LanguageReloadClickListener(this));
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }



    }

}
