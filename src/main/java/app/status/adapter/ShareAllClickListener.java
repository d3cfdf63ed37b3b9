/*
 * Share-to-any click: it hands the ad helper a callback that performs the share.
 */
package app.status.adapter;

import android.view.View;

public class ShareAllClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public ShareAllClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.getAdHelper().show(adapter.getActivity(),
                    new ShareAllAdCallback(this));
        } catch (Exception e) {
            // If showing the ad throws, the share happens right away so the tap is not lost.
            StatusAdapter.shareStatus(adapter, position, "com.android.all");
        }
    }
}
