/*
 * Handles a tap on a GIF row's thumbnail. On click it reads the status at its fixed position from
 * the adapter's list and copies each field into an Intent extra named after that field. It then
 * starts GifActivity from the adapter's activity and sets the enter/exit animations. The adapter
 * and position are set at construction, so a click sends whatever status sits at that index when
 * it happens.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

/**
 * Opens the GIF detail screen and passes every field of the status, so that screen needs no
 * further lookup.
 */
public class GifThumbnailClickListener implements View.OnClickListener {

    /**
     * Supplies both the launching activity and the status list through GifAdapter's static
     * accessors.
     */
    public final GifAdapter adapter;
    /**
     * Index into GifAdapter's status list, captured when the listener is built. Inserting or
     * removing rows before it changes which status a later click sends.
     */
    public final int position;

    public GifThumbnailClickListener(GifAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // Each extra is read again from the list at the same index. This happens inside one click,
        // so all values come from one item as long as the list is unchanged.
        Intent intent = new Intent(GifAdapter.getActivity(adapter), GifActivity.class);
        // The extra types follow the getter return types. GifActivity must read each key with the
        // matching type, or it gets the default value.
        intent.putExtra("id", GifAdapter.getStatuses(adapter).get(position).getId());
        intent.putExtra("title", GifAdapter.getStatuses(adapter).get(position).getTitle());
        intent.putExtra("kind", GifAdapter.getStatuses(adapter).get(position).getKind());
        intent.putExtra("description", GifAdapter.getStatuses(adapter).get(position).getDescription());
        intent.putExtra("review", GifAdapter.getStatuses(adapter).get(position).getReview());
        intent.putExtra("comment", GifAdapter.getStatuses(adapter).get(position).getComment());
        intent.putExtra("comments", GifAdapter.getStatuses(adapter).get(position).getComments());
        intent.putExtra("downloads", GifAdapter.getStatuses(adapter).get(position).getDownloads());
        intent.putExtra("views", GifAdapter.getStatuses(adapter).get(position).getViews());
        intent.putExtra("font", GifAdapter.getStatuses(adapter).get(position).getFont());
        intent.putExtra("user", GifAdapter.getStatuses(adapter).get(position).getUser());
        intent.putExtra("userid", GifAdapter.getStatuses(adapter).get(position).getUserid());
        intent.putExtra("userimage", GifAdapter.getStatuses(adapter).get(position).getUserimage());
        intent.putExtra("thumbnail", GifAdapter.getStatuses(adapter).get(position).getThumbnail());
        intent.putExtra("original", GifAdapter.getStatuses(adapter).get(position).getOriginal());
        // type and extension go under separate keys, each with its getter's value.
        intent.putExtra("type", GifAdapter.getStatuses(adapter).get(position).getType());
        intent.putExtra("extension", GifAdapter.getStatuses(adapter).get(position).getExtension());
        intent.putExtra("color", GifAdapter.getStatuses(adapter).get(position).getColor());
        intent.putExtra("created", GifAdapter.getStatuses(adapter).get(position).getCreated());
        intent.putExtra("tags", GifAdapter.getStatuses(adapter).get(position).getTags());
        // like through haha are sent one extra per reaction, under the same names as their
        // getters.
        intent.putExtra("like", GifAdapter.getStatuses(adapter).get(position).getLike());
        intent.putExtra("love", GifAdapter.getStatuses(adapter).get(position).getLove());
        intent.putExtra("woow", GifAdapter.getStatuses(adapter).get(position).getWoow());
        intent.putExtra("angry", GifAdapter.getStatuses(adapter).get(position).getAngry());
        intent.putExtra("sad", GifAdapter.getStatuses(adapter).get(position).getSad());
        intent.putExtra("haha", GifAdapter.getStatuses(adapter).get(position).getHaha());
        intent.putExtra("local", GifAdapter.getStatuses(adapter).get(position).getLocal());
        // Reached only when every get above succeeded. An index out of range throws earlier, and
        // nothing launches.
        GifAdapter.getActivity(adapter).startActivity(intent);
        // Must follow startActivity directly to apply to that transition.
        GifAdapter.getActivity(adapter).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
