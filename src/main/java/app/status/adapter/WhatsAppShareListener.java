/*
 * Sends one status straight to the package named com.whatsapp. The file is copied into the
 * adapter's save folder on external storage, exposed through a FileProvider URI with a read grant,
 * and sent together with the download-more text. A failed copy shows the save-error toast; if that
 * package cannot take the intent, the whatsapp_not_installed toast is shown.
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

public class WhatsAppShareListener implements View.OnClickListener {
    public final WhatsappStatusAdapter adapter;
    public final int position;

    public WhatsAppShareListener(WhatsappStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The destination is the storage root, saveFolder and the file name joined with no
            // separators added, so saveFolder must carry its own slashes; the same path is rebuilt
            // just below to make the URI.
            adapter.copyFile(adapter.statuses.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + adapter.saveFolder + adapter.statuses.get(position).getFile().getName()));
            File file = new File(Environment.getExternalStorageDirectory().toString() + adapter.saveFolder + adapter.statuses.get(position).getFile().getName());
            String authority = adapter.activity.getApplicationContext().getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(adapter.activity, authority, file);
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, adapter.activity.getResources().getString(R.string.download_more_from_link) );
            // Tying the intent to one package makes startActivity throw ActivityNotFoundException
            // when that package is absent, and the inner catch turns that into a toast.
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType(adapter.getMimeType(uri));
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {

                adapter.activity.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {

                Toasty.error(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toasty.error(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT, true).show();
        }
    }
}
