/*
 * Runs a callback where an interstitial-ad step would go. show calls onAction at once on the
 * caller's thread. download, start, showAd, perform and runAfterAd all forward to show, so every
 * entry point behaves the same.
 */
package app.status.ads;

import android.content.Context;

import app.status.callback.ActionCallback;

/**
 * Interstitial-ad helper: an action may be preceded by an ad. With the ads stand-in no ad is
 * ever filled, so the action runs at once.
 */
public class AdsInitializer {

    /**
     * Does no work, so it can be called at any time and any number of times.
     */
    public static void initialize(Context context) {
        // Nothing to load: the ads stand-in never fills an interstitial.
    }

    /**
     * The context is unused; a null callback throws NullPointerException, and any exception from
     * onAction reaches the caller.
     */
    public void show(Context context, ActionCallback callback) {
        callback.onAction();
    }

    public void download(Context context, ActionCallback callback) {
        show(context, callback);
    }

    public void start(Context context, ActionCallback callback) {
        show(context, callback);
    }

    public void showAd(Context context, ActionCallback callback) {
        show(context, callback);
    }

    public void perform(Context context, ActionCallback callback) {
        show(context, callback);
    }

    public void runAfterAd(Context context, ActionCallback callback) {
        show(context, callback);
    }
}
