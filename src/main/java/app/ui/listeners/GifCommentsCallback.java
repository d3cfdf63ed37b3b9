/*
 * Retrofit callback that loads the comment list for the GIF screen. On a successful reply it
 * replaces the activity's comments, updates both count labels, and shows either the list or the
 * empty view while hiding the progress view. An error reply or a failed call changes nothing
 * except nested scrolling, which only the reply path sets.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifCommentsCallback implements Callback<List<Comment>> {

    public final GifActivity activity;

    public GifCommentsCallback(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {

        if (response.isSuccessful()) {

            // Clearing first makes a reload replace the list rather than append to it, so the
            // adapter sees only this reply's comments.
            GifActivity.getComments(activity).clear();

            GifActivity.setCommentsCount(activity, response.body().size());
            // The count is stored on the activity and read back for both labels. For example, 4
            // comments gives "4" here and "4 " followed by the comments string below.
            GifActivity.getCommentsCountView(activity).setText(GifActivity.getCommentsCount(activity) + "");
            GifActivity.getCommentCountText(activity).setText(GifActivity.getCommentsCount(activity) + " " + activity.getResources().getString(R.string.comments));

            if (response.body().size() != 0) {

                for (int i = 0; i < response.body().size(); i++) {
                    GifActivity.getComments(activity).add(response.body().get(i));
                }

                // The adapter is notified only after the list is filled, so it redraws from the
                // new contents.
                GifActivity.getCommentAdapter(activity).notifyDataSetChanged();

                GifActivity.getCommentListProgress(activity).setVisibility(View.GONE);
                GifActivity.getCommentRecyclerView(activity).setVisibility(View.VISIBLE);
                GifActivity.getEmptyCommentView(activity).setVisibility(View.GONE);

            }

            else {

                GifActivity.getCommentListProgress(activity).setVisibility(View.GONE);
                GifActivity.getCommentRecyclerView(activity).setVisibility(View.GONE);
                GifActivity.getEmptyCommentView(activity).setVisibility(View.VISIBLE);

            }

        }

        // This runs for success and error replies alike, so the list scrolls with its parent
        // rather than on its own.
        GifActivity.getCommentRecyclerView(activity).setNestedScrollingEnabled(false);

    }

    @Override
    public void onFailure(Call<List<Comment>> call, Throwable t) {

    }

}
