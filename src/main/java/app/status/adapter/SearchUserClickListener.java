/*
 * Turns a tap on a search-result row into a move to UserActivity. The user is read from
 * adapter.users at the index fixed when the listener was made, and the move ends with the enter
 * and exit animations.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Search-result tap: opens the profile of the user at the stored position, passing id, image and
 * name extras.
 */
public class SearchUserClickListener implements View.OnClickListener {

        public final UserSearchAdapter adapter;

        /**
         * Fixed at creation. If adapter.users later shrinks below this index, a tap throws
         * IndexOutOfBoundsException, and if the list is reordered, the tap opens whichever user
         * now sits here.
         */
        public final int position;

        public SearchUserClickListener(UserSearchAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.activity.getApplicationContext(), UserActivity.class);
            intent.putExtra("id", adapter.users.get(position).getId());
            intent.putExtra("image", adapter.users.get(position).getImage());
            intent.putExtra("name", adapter.users.get(position).getName());
            // Started through the activity rather than the application context, so the new screen
            // joins the current task and needs no new-task flag.
            adapter.activity.startActivity(intent);
            // Must follow startActivity to replace the default transition with these animations.
            adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        }

    }
