/*
 * Copies the clicked status file into the adapter's save folder on external storage and reports
 * the outcome to the user with a toast.
 */
package app.status.adapter;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.draravex.video.status.downloader.R;

import java.io.File;

import es.dmoral.toasty.Toasty;

public class SaveStatusTask implements Runnable {

        public final SaveClickListener owner;

        public SaveStatusTask(SaveClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            try {
                // The target path is plain string concatenation: storage root + saveFolder + file
                // name. saveFolder must therefore carry both separators, as in root + "/Saved/" +
                // "a.mp4".
                owner.adapter.copyFile(owner.file, new File(Environment.getExternalStorageDirectory().toString()+ owner.adapter.saveFolder+owner.file.getName()));
                Toasty.success(owner.adapter.activity, owner.adapter.activity.getResources().getString(R.string.save_successful_message), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                Toasty.error(owner.adapter.activity, owner.adapter.activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_LONG).show();
            }
        }

    }
