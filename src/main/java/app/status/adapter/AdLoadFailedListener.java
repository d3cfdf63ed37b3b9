package app.status.adapter;

/**
 * The holder is not kept and the callback ignores its argument, so a failure leaves the row as it
 * is.
 */
public class AdLoadFailedListener extends c.g.b.b.a.b_2 {
    public AdLoadFailedListener(VideoAdapter.AdViewHolder holder) {
    }

    @Override
    public void a(int i) {
    }
}
