package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a quote's comments, updates both count labels and switches between the list and the empty
 * view.
 */
public class QuoteCommentsCallback implements Callback<List<Comment>> {

    public final QuoteActivity activity;

    public QuoteCommentsCallback(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {

        if (response.isSuccessful()) {

            QuoteActivity.getComments(activity).clear();

            // The count is the size of this reply. For 12 comments, the labels read "12" and "12 "
            // followed by the comments string.
            QuoteActivity.setCommentsCount(activity, response.body().size());
            QuoteActivity.getCommentsCountView(activity).setText(QuoteActivity.getCommentsCount(activity) + "");
            QuoteActivity.getCommentCountText(activity).setText(QuoteActivity.getCommentsCount(activity) + " " + activity.getResources().getString(R.string.comments));

            // An empty reply shows the empty view; the list was already cleared above.
            if (response.body().size() != 0) {

                for (int i = 0; i < response.body().size(); i++) {
                    QuoteActivity.getComments(activity).add(response.body().get(i));
                }

                QuoteActivity.getCommentAdapter(activity).notifyDataSetChanged();

                QuoteActivity.getCommentProgress(activity).setVisibility(View.GONE);
                QuoteActivity.getCommentRecyclerView(activity).setVisibility(View.VISIBLE);
                QuoteActivity.getEmptyCommentView(activity).setVisibility(View.GONE);

            }

            else {

                QuoteActivity.getCommentProgress(activity).setVisibility(View.GONE);
                QuoteActivity.getCommentRecyclerView(activity).setVisibility(View.GONE);
                QuoteActivity.getEmptyCommentView(activity).setVisibility(View.VISIBLE);

            }

        }

        // Nested scrolling is turned off after every reply, errors included.
        QuoteActivity.getCommentRecyclerView(activity).setNestedScrollingEnabled(false);

    }

    /**
     * A failure changes nothing, so the comment progress view stays as it was.
     */
    @Override
    public void onFailure(Call<List<Comment>> call, Throwable t) {

    }

}
