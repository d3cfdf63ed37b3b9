/*
 * Binds a list of users into subscription rows, each showing the user's avatar, a thumbnail and a
 * label. A click on a row opens that user's profile through SubscribeUserClickListener. Two Glide
 * option sets are built once in the constructor and reused on every bind, and each holder looks up
 * its views only once. The user list is held by reference, so changes the caller makes show up
 * only after the adapter is notified.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class SubscribeAdapter extends RecyclerView.Adapter {

    public List<User> users;
    public Activity activity;
    /**
     * Placeholder and error both use the profile drawable, so an avatar that is still loading or
     * fails to load shows the same default image.
     */
    public final RequestOptions profileOptions;
    public final RequestOptions placeholderOptions;


    public SubscribeAdapter(List<User> users, Activity activity) {
        this.users = users;
        this.activity = activity;
        this.profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.error(R.drawable.profile);
        this.placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(R.drawable.placeholder);
        placeholderOptions.error(R.drawable.placeholder);
    }


    @Override
    public int getItemCount() {
        return users.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubscribeViewHolder subscribeviewholder = (SubscribeViewHolder) holder;
        // An empty image string loads the bundled profile drawable directly, so no network request
        // is made for it.
        if (!users.get(position).getImage().isEmpty()){
            Glide.with(activity).load(users.get(position).getImage()).apply(profileOptions).into(SubscribeViewHolder.getAvatar(subscribeviewholder));
        } else {
            Glide.with(activity).load(R.drawable.profile).apply(profileOptions).into(SubscribeViewHolder.getAvatar(subscribeviewholder));
        }

        // The thumbnail has no empty check; while it loads, or if the request fails, the
        // placeholder drawable is shown.
        Glide.with(activity).load(users.get(position).getThum()).apply(placeholderOptions).into(SubscribeViewHolder.getThumb(subscribeviewholder));


        SubscribeViewHolder.getLabel(subscribeviewholder).setText(users.get(position).getLabel());
        // A new listener is made on every bind and captures the position as it stands at that
        // moment.
        SubscribeViewHolder.getRoot(subscribeviewholder).setOnClickListener(new SubscribeUserClickListener(this, position));

    }


    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe, null);
        return new SubscribeViewHolder(item);
    }

    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout root;
        public final ImageView thumbView;
        public final CircleImageView avatarView;
        public final TextView labelView;

        /**
         * Looks up the row's four views once, so binding does not repeat findViewById for each
         * row.
         */
        public SubscribeViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.relative_layout_subscribte_item);
            thumbView = itemView.findViewById(R.id.image_view_item_subscribe_thum);
            avatarView = itemView.findViewById(R.id.image_view_follow_iten);
            labelView = itemView.findViewById(R.id.text_view_follow_itme_label);

        }

        public static CircleImageView getAvatar(SubscribeViewHolder holder) {
            return holder.avatarView;
        }

        public static ImageView getThumb(SubscribeViewHolder holder) {
            return holder.thumbView;
        }

        public static TextView getLabel(SubscribeViewHolder holder) {
            return holder.labelView;
        }

        public static RelativeLayout getRoot(SubscribeViewHolder holder) {
            return holder.root;
        }
    }
}
