/*
 * Opens the fullscreen player for one status on click, passing the absolute path of the status
 * file and a duration extra.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.FullscreenActivity;

public class FullscreenClickListener implements View.OnClickListener {

    public final WhatsappStatusAdapter adapter;
    public final int position;

    public FullscreenClickListener(WhatsappStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, FullscreenActivity.class);
        // The duration goes in as the string "0", not an int, so the receiver must read it as a
        // string extra.
        intent.putExtra("duration", "0");
        intent.putExtra("video", adapter.statuses.get(position).getFile().getAbsolutePath());
        adapter.activity.startActivity(intent);
    }

 }
