/*
 * Callback run when the ad helper invokes it; it shares the listener's status through the adapter
 * with the same target string as the matching click listener.
 */
package app.status.adapter;

import app.status.callback.ActionCallback;

public class ShareWhatsAppAdCallback implements ActionCallback {

    public final ShareWhatsAppClickListener source;

    public ShareWhatsAppAdCallback(ShareWhatsAppClickListener source) {
        this.source = source;
    }

    @Override
    public void onAction() {
        StatusAdapter.shareStatus(source.adapter, source.position, "com.whatsapp");
    }
}
