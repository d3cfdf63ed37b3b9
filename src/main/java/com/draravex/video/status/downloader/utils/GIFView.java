/*
 * Shows an animated GIF loaded by Glide from either a web address or a local file, and tells one
 * listener whether the load worked. setGifResource clears the stored outcome and starts a request
 * whose callbacks record the new outcome. The outcome is reported both when the load ends and when
 * a listener is attached later, so callers may attach the listener before or after starting the
 * load.
 */
package com.draravex.video.status.downloader.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Plays an animated GIF. The resource is "url:" followed by a web address, or a file path
 * (optionally after "file:"); Glide fetches and decodes it. The listener hears whether the load
 * succeeded, also when it is set after the load has ended.
 */
public class GIFView extends AppCompatImageView {

    /**
     * onLoadSuccess always receives a null exception, because report passes null on success.
     */
    public interface EventListener {
        void onLoadSuccess(GIFView view, Exception e);

        void onLoadError(GIFView view, Exception e);
    }

    private EventListener listener;
    /**
     * Outcome of the last load: null while it runs.
     */
    private Boolean loaded;
    /**
     * Null after a success; after a failure it holds Glide's exception, which Glide may itself
     * pass as null.
     */
    private Exception error;

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(String resource) {
        // Clearing the outcome first keeps a listener attached during this load from hearing the
        // previous load's result.
        loaded = null;
        Object model = resource.startsWith("url:") ? resource.substring(4)
                : new File(resource.startsWith("file:") ? resource.substring(5) : resource);
        Glide.with(getContext()).asGif().load(model).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                finish(false, e);
                // Returning false lets Glide go on with its own failure handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                finish(true, null);
                // Returning false lets Glide still set the drawable on this view.
                return false;
            }
        }).into(this);
    }

    public void setOnSettingGifListener(EventListener listener) {
        this.listener = listener;
        // Replays an outcome that has already arrived; while the load is still running this does
        // nothing.
        report();
    }

    private void finish(boolean success, Exception e) {
        loaded = success;
        error = e;
        report();
    }

    private void report() {
        // Both the listener and a finished outcome are needed, so each outcome is reported once
        // per finish and once per listener set.
        if (listener == null || loaded == null) {
            return;
        }
        if (loaded) {
            listener.onLoadSuccess(this, null);
        } else {
            listener.onLoadError(this, error);
        }
    }
}
