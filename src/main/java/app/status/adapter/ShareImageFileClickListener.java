/*
 * Handles a share tap on a WhatsappStatusAdapter row. The status file is copied into the adapter's
 * save folder on external storage, and the copy is wrapped in a FileProvider content URI. The URI
 * is sent with ACTION_SEND together with the download_more_from_link text. All data comes from the
 * adapter at the position fixed on creation: statuses, saveFolder, activity, copyFile and
 * getMimeType. A failed copy shows the save-error toast and sends nothing.
 */
package app.status.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draravex.video.status.downloader.R;

import java.io.File;
import java.io.IOException;

import es.dmoral.toasty.Toasty;

/**
 * Works the same way as ShareClickListener: it copies the status, then lets any app accepting this
 * send handle it.
 */
public class ShareImageFileClickListener implements View.OnClickListener {
    public final WhatsappStatusAdapter adapter;
    /**
     * Index into adapter.statuses, fixed when the listener was made. If the list changes later, a
     * tap acts on whatever status now sits at this index.
     */
    public final int position;

    public ShareImageFileClickListener(WhatsappStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The target path is plain concatenation, so saveFolder needs separators at both ends.
            // It must match the path rebuilt on the next line.
            adapter.copyFile(adapter.statuses.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + adapter.saveFolder + adapter.statuses.get(position).getFile().getName()));
            // Points at the copy just written, so the share sends the saved copy rather than the
            // original status file.
            File file = new File(Environment.getExternalStorageDirectory().toString() + adapter.saveFolder + adapter.statuses.get(position).getFile().getName());
            // Must equal the declared FileProvider authority. A file outside its paths makes
            // getUriForFile throw.
            String authority = adapter.activity.getApplicationContext().getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(adapter.activity, authority, file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.activity.getResources().getString(R.string.download_more_from_link));

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The MIME type is worked out by adapter.getMimeType from the content URI and tells
            // receivers whether the stream is an image or a video.
            shareIntent.setType(adapter.getMimeType(uri));
            // Without this grant, the receiving app cannot read the URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                adapter.activity.startActivity(shareIntent);

            } catch (ActivityNotFoundException ex) {

                // No activity at all for the send shows the whatsapp_not_installed message. The
                // copy made above stays on disk.
                Toasty.error(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toasty.error(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT, true).show();
        }
    }
}
