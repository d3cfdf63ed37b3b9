/*
 * Shares one status with any app that accepts a send intent. The file is first copied into the
 * adapter's save folder on external storage, then exposed through a FileProvider URI with a read
 * grant. A failed copy shows the save-error toast and stops there; if no app takes the intent, the
 * whatsapp_not_installed toast is shown.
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

public class ShareClickListener implements View.OnClickListener {

    public final WhatsappStatusAdapter adapter;
    public final int position;

    public ShareClickListener(WhatsappStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        try {
            // saveFolder is joined with no separator added, so it must begin and end with one:
            // root /storage/emulated/0, folder /Saved/ and name a.mp4 give
            // /storage/emulated/0/Saved/a.mp4.
            adapter.copyFile(adapter.statuses.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + adapter.saveFolder + adapter.statuses.get(position).getFile().getName()));
            File file = new File(Environment.getExternalStorageDirectory().toString() + adapter.saveFolder + adapter.statuses.get(position).getFile().getName());
            String authority = adapter.activity.getApplicationContext().getPackageName() + ".provider";
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under one of that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(adapter.activity, authority, file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.activity.getResources().getString(R.string.download_more_from_link));

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(adapter.getMimeType(uri));
            // Lets the receiving app read the content URI without holding storage permission of
            // its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                adapter.activity.startActivity(shareIntent);

            } catch (ActivityNotFoundException e) {

                Toasty.error(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }



        } catch (IOException e) {
            e.printStackTrace();
            Toasty.error(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT, true).show();
        }
    }
}
