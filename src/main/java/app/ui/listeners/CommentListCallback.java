/*
 * Handles the comment-list reply. On success it replaces the screen's items with the body, stores
 * the count and writes it to the two labels. It then refreshes the adapter, hides the progress
 * view and picks between the list and the empty view. All state lives on the CommentScreen it was
 * given.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Comment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills a detail screen's comment list (video, quote) from the server; both count labels follow
 * the list's size.
 */
public class CommentListCallback implements Callback<List<Comment>> {

    public final Activity activity;
    public final CommentScreen screen;

    public CommentListCallback(Activity activity, CommentScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
        // A non-2xx reply leaves items, labels and progress as they were; only the
        // nested-scrolling change below still runs.
        if (response.isSuccessful()) {
            screen.getCommentItems().clear();
            // A successful reply without a body makes body() null and throws here.
            screen.setCommentCount(response.body().size());
            // Appending "" turns the int into text; setText with a bare int would be taken as a
            // string resource id.
            screen.getCommentsCountView().setText(screen.getCommentCount() + "");
            screen.getCommentBoxCount().setText(screen.getCommentCount() + " " + activity.getResources().getString(R.string.comments));
            screen.getCommentItems().addAll(response.body());
            screen.getCommentAdapter().notifyDataSetChanged();
            screen.getCommentListProgress().setVisibility(View.GONE);
            // An empty reply shows the empty view instead of the list.
            if (response.body().size() != 0) {
                screen.getCommentList().setVisibility(View.VISIBLE);
                screen.getEmptyCommentView().setVisibility(View.GONE);
            } else {
                screen.getCommentList().setVisibility(View.GONE);
                screen.getEmptyCommentView().setVisibility(View.VISIBLE);
            }
        }
        // Runs for failed statuses too, but not on network errors, since onFailure is empty.
        screen.getCommentList().setNestedScrollingEnabled(false);
    }

    @Override
    public void onFailure(Call<List<Comment>> call, Throwable t) {
    }
}
