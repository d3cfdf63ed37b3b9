/*
 * Lists the .jpg and .gif files found in the .Statuses folder under external storage. onCreateView
 * only inflates the layout and finds the refresh and list views. onViewCreated creates the files
 * list, fills it with collectStatusFiles and binds an adapter over that same list. A
 * pull-to-refresh rescans the folder into the same list through WhatsappImagesRefreshListener.
 */
package app.follow;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.adapter.WhatsappStatusAdapter;
import app.decoration.ItemSpacingDecoration;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.StatusWhatsapp;

import java.io.File;
import java.util.ArrayList;

public class WhatsappImagesFragment extends Fragment {
    public static WhatsappImagesFragment instance;

    public SwipeRefreshLayout swipeRefresh;

    public WhatsappStatusAdapter adapter;

    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;

    public ArrayList<StatusWhatsapp> files;

    public static SwipeRefreshLayout getSwipeRefresh(WhatsappImagesFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static WhatsappStatusAdapter getAdapter(WhatsappImagesFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters come from a container.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.insta_fragment_images, null);
        this.swipeRefresh = view.findViewById(R.id.swipe_refreshl_whatsapp_saver);
        this.recyclerView = view.findViewById(R.id.recyclerViewMedia);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list has to exist before collectStatusFiles runs, because that method starts by
        // clearing it.
        this.files = new ArrayList<>();
        collectStatusFiles(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"));
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        this.layoutManager = new LinearLayoutManager(getActivity());
        // The adapter wraps the same files list that later rescans refill.
        this.adapter = new WhatsappStatusAdapter(this.files, getActivity());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.swipeRefresh.setOnRefreshListener(new WhatsappImagesRefreshListener(this));
    }

    /**
     * This static entry point is what the refresh listener calls.
     */
    public static ArrayList loadStatusFiles(WhatsappImagesFragment fragment, File file) {
        return fragment.collectStatusFiles(file);
    }

    /**
     * Clears and refills this.files in place, then returns it, so the result and the adapter's
     * list are one object.
     */
    public final ArrayList<StatusWhatsapp> collectStatusFiles(File media) {
        this.files.clear();
        // listFiles returns null when the folder is missing or unreadable, and the list then stays
        // empty.
        File[] fileArray = media.listFiles();
        if (fileArray != null) {
            for (File file : fileArray) {
                // Matching on the name ending is case-sensitive, so "a.JPG" is skipped. Order
                // follows listFiles, which guarantees none.
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) && !this.files.contains(file)) {
                    // Each kept file gets view type 1.
                    this.files.add(new StatusWhatsapp().setFile(file).setViewType(1));
                }
            }
        }
        return this.files;
    }
}
