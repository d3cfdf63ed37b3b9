package app.status.adapter;

import android.view.View;

/**
 * Share button: goes through the action helper first and shares from its callback.
 */
public class GifShareClickListener implements View.OnClickListener {

        public final StatusAdapter4 owner;

        public final int position;

        public GifShareClickListener(StatusAdapter4 owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            try {
                StatusAdapter4.getActionHelper(owner).perform(
                        StatusAdapter4.getActivity(owner),
                        new GifShareCallback(this));
            } catch (Exception e) {
                owner.shareToPackage(Integer.valueOf(position), "com.android.all");
            }
        }

    }
