/*
 * Share click for a single target app: the ad helper shows an ad, and its callback performs the
 * share.
 */
package app.status.adapter;

import android.view.View;

public class ShareWhatsAppClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public ShareWhatsAppClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.getAdHelper().show(adapter.getActivity(),
                    new ShareWhatsAppAdCallback(this));
        } catch (Exception e) {
            // Any exception from the ad helper falls back to sharing at once with the same target.
            StatusAdapter.shareStatus(adapter, position, "com.whatsapp");
        }
    }
}
