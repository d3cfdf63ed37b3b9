/*
 * Click listener for one row. It keeps the adapter and that row's status file, and on each tap
 * runs a SaveStatusTask directly on the click thread.
 */
package app.status.adapter;

import android.view.View;

import java.io.File;

public class SaveClickListener implements View.OnClickListener {

    public final WhatsappStatusAdapter adapter;
    public final File file;

    public SaveClickListener(WhatsappStatusAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        new SaveStatusTask(this).run();
    }
}
