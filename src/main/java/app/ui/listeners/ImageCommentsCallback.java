/*
 * Fills the image screen's comment list from a server reply. A successful reply resets the stored
 * comments, sets the count from the body size, and shows either the list or the empty view. An
 * unsuccessful reply or a failure leaves the list and its views as they were.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppUtils;

public class ImageCommentsCallback implements Callback<List<Comment>> {

    public final ImageActivity activity;

    public ImageCommentsCallback(ImageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
        if (response.isSuccessful()) {
            // Clearing first means a reload replaces the old comments instead of adding to them.
            ImageActivity.getComments(activity).clear();
            ImageActivity.setCommentsCount(activity, response.body().size());
            // The count appears twice: bare in one view, and followed by the comments string in
            // another. So 3 comments give "3" in the first, and "3 " plus that string in the
            // second.
            ImageActivity.getCommentsCountView(activity).setText("" + ImageActivity.getCommentsCount(activity));
            ImageActivity.getCommentCountText(activity).setText(ImageActivity.getCommentsCount(activity) + " " + activity.getResources().getString(R.string.comments));
            if (response.body().size() != 0) {


                ArrayList<Comment> commentList;
                // Each pass hands advance the reply list, the index and the activity's comment
                // list, and its return value becomes the next index.
                for (int i = 0; i < response.body().size(); i = AppUtils.advance(response.body(), i, commentList, i, 1)) {
                    commentList = ImageActivity.getComments(activity);
                }

                ImageActivity.getCommentAdapter(activity).notifyDataSetChanged();
                ImageActivity.getCommentListProgress(activity).setVisibility(View.GONE);
                ImageActivity.getCommentRecyclerView(activity).setVisibility(View.VISIBLE);
                ImageActivity.getEmptyCommentView(activity).setVisibility(View.GONE);
            } else {
                ImageActivity.getCommentListProgress(activity).setVisibility(View.GONE);
                ImageActivity.getCommentRecyclerView(activity).setVisibility(View.GONE);
                ImageActivity.getEmptyCommentView(activity).setVisibility(View.VISIBLE);
            }
        }

        // Runs for successful and unsuccessful replies alike.
        ImageActivity.getCommentRecyclerView(activity).setNestedScrollingEnabled(false);
    }

    @Override
    public void onFailure(Call<List<Comment>> call, Throwable t) {

    }
}
