package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills a video's comment list from the server; both count labels follow the list's size.
 */
public class VideoCommentsCallback implements Callback<List<Comment>> {

    public final VideoActivity activity;

    public VideoCommentsCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
        if (response.isSuccessful()) {
            activity.getCommentItems().clear();
            activity.setCommentCount(response.body().size());
            activity.getCommentsCountView().setText(activity.getCommentCount() + "");
            activity.getCommentBoxCount().setText(activity.getCommentCount() + " " + activity.getResources().getString(R.string.comments));
            activity.getCommentItems().addAll(response.body());
            activity.getCommentAdapter().notifyDataSetChanged();
            activity.getCommentListProgress().setVisibility(View.GONE);
            // An empty reply shows the empty view instead of the list.
            if (response.body().size() != 0) {
                activity.getCommentList().setVisibility(View.VISIBLE);
                activity.getEmptyCommentView().setVisibility(View.GONE);
            } else {
                activity.getCommentList().setVisibility(View.GONE);
                activity.getEmptyCommentView().setVisibility(View.VISIBLE);
            }
        }
        activity.getCommentList().setNestedScrollingEnabled(false);
    }

    @Override
    public void onFailure(Call<List<Comment>> call, Throwable t) {
    }
}
