/*
 * Backs a ListView of users. Each row shows the user's name and an avatar loaded with Glide, and a
 * UserListClickListener is attached with the row's position. getView inflates a new row on every
 * call instead of reusing convertView. The static accessors return the activity and user list for
 * code that holds only the adapter.
 */
package app.status.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.User;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class UserListAdapter extends BaseAdapter {

    /**
     * Shared Glide options: the profile drawable shows while an image loads and replaces any image
     * that fails to load.
     */
    public final RequestOptions imageOptions;
    public Activity activity;
    public List<User> users;

    public UserListAdapter(List<User> users, Activity activity) {
        this.users = users;
        this.activity = activity;
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.profile);
        imageOptions.error(R.drawable.profile);
    }

    public static Activity getActivity(UserListAdapter adapter) {
        return adapter.activity;
    }

    public static List<User> getUsers(UserListAdapter adapter) {
        return adapter.users;
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        // Row ids come from the user's own id, not the position.
        return users.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.v("User Adapter", "name of user " + users.get(position).getName());
        // Passing a null parent means the layout root's XML layout params are not applied to the
        // row.
        @SuppressLint("ViewHolder") View viewItem = layoutInflater.inflate(R.layout.user_item, null);
        ImageView imageView = viewItem.findViewById(R.id.image_view_user_iten);
        TextView textViewName = viewItem.findViewById(R.id.text_view_name_item_user);
        // There are three cases. An empty image shows the app icon. A user with the one hard-coded
        // name also gets the app icon, whatever the URL. Any other user gets the image URL loaded.
        if(!users.get(position).getImage().isEmpty()) {
            if (users.get(position).getName().equals("Vidora")) {
                Glide
                        .with(activity)
                        .load(R.drawable.icon)
                        .apply(imageOptions)
                        .into(imageView);
            } else {
                Glide
                        .with(activity)
                        .load(users.get(position).getImage())
                        .apply(imageOptions)
                        .into(imageView);
            }
        } else {
            Glide
                    .with(activity)
                    .load(R.drawable.icon)
                    .apply(imageOptions)
                    .into(imageView);
        }
        // The name is set in all three cases, after the avatar request is started.
        textViewName.setText(users.get(position).getName());

        //OnClick userItem
        viewItem.setOnClickListener(new UserListClickListener(this, position));

        return viewItem;
    }

}
