/*
 * Turns a tap on a user-list row into a move to UserActivity. The user is read through
 * UserListAdapter's static accessors at the index fixed when the listener was made, and the move
 * ends with the enter and exit animations.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Opens the profile screen for the user at the stored position of the list adapter.
 */
public class UserListClickListener implements View.OnClickListener {

        public final UserListAdapter adapter;

        /**
         * Fixed at creation. A tap after the user list shrinks below it throws
         * IndexOutOfBoundsException, and after a reorder it opens whoever now sits at this index.
         */
        public final int position;

        public UserListClickListener(UserListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The intent is built from the application context but started from the activity
            // below, so it needs no new-task flag.
            Intent intent = new Intent(UserListAdapter.getActivity(adapter).getApplicationContext(), UserActivity.class);
            // Extras are keyed "id", "image" and "name"; renaming a key changes what the receiving
            // activity is handed.
            intent.putExtra("id", UserListAdapter.getUsers(adapter).get(position).getId());
            intent.putExtra("image", UserListAdapter.getUsers(adapter).get(position).getImage());
            intent.putExtra("name", UserListAdapter.getUsers(adapter).get(position).getName());
            // Started through the activity, so the profile screen joins the list's task.
            UserListAdapter.getActivity(adapter).startActivity(intent);
            // Must follow startActivity to replace the default transition.
            UserListAdapter.getActivity(adapter).overridePendingTransition(R.anim.enter, R.anim.exit);
        }

    }
