/*
 * RecyclerView adapter for user search results. onCreateViewHolder inflates item_user_search into
 * a UserViewHolder. onBindViewHolder fills that holder's avatar and name from the user at the
 * position and puts a SearchUserClickListener on the row container. Only one view type exists, so
 * every holder is cast to UserViewHolder.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.User;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class UserSearchAdapter extends RecyclerView.Adapter {

    /**
     * Used for every avatar request: the profile drawable is the placeholder and the error image.
     */
    public final RequestOptions imageOptions;
    public List<User> users;
    public Activity activity;


    public UserSearchAdapter(List<User> users, Activity activity) {
        this.users = users;
        this.activity = activity;
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.profile);
        imageOptions.error(R.drawable.profile);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // An empty image string loads the profile drawable itself, so both the empty case and a
        // failed URL end up showing the same picture.
        if (!users.get(position).getImage().isEmpty()) {
            Glide
                    .with(activity)
                    .load(users.get(position).getImage())
                    .apply(imageOptions)
                    .into(UserViewHolder.getAvatar(userViewHolder));
        } else {
            Glide
                    .with(activity)
                    .load(R.drawable.profile)
                    .apply(imageOptions)
                    .into(UserViewHolder.getAvatar(userViewHolder));
        }

        UserViewHolder.getNameView(userViewHolder).setText(users.get(position).getName());

        UserViewHolder.getContainer(userViewHolder).setOnClickListener(new SearchUserClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with a null parent, so the XML root's layout params are dropped.
        View view = layoutInflater.inflate(R.layout.item_user_search, null);
        return new UserViewHolder(view);
    }

    /**
     * Looks up the row's three views once per inflated row, so each later bind reuses them instead
     * of searching the layout again.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatar;
        public final RelativeLayout container;
        public final TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_user_search. A missing one leaves the field null, and
            // binding fails when it is used.
            container = itemView.findViewById(R.id.relative_layout_subscribte_item);
            avatar = itemView.findViewById(R.id.image_view_follow_iten);
            nameView = itemView.findViewById(R.id.text_view_follow_itme_label);
        }

        public static ImageView getAvatar(UserViewHolder userViewHolder) {
            return userViewHolder.avatar;
        }

        public static TextView getNameView(UserViewHolder userViewHolder) {
            return userViewHolder.nameView;
        }

        public static RelativeLayout getContainer(UserViewHolder userViewHolder) {
            return userViewHolder.container;
        }
    }
}
