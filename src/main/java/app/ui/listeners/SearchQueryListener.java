/*
 * Turns a submitted search in MainActivity's search view into a SearchActivity launch, passing the
 * query text as the query extra and applying the enter/exit animations.
 */
package app.ui.listeners;

import android.content.Intent;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.MainActivity;
import com.draravex.video.status.downloader.ui.activities.SearchActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {

    private final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("query", query);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        // False reports to the search view that the submit was not fully handled here; text
        // changes are likewise not consumed.
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
