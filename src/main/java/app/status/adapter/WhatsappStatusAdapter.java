/*
 * Shows local status files in a RecyclerView and wires each row's actions. Each item's view type
 * picks a layout and holder in onCreateViewHolder. onBindViewHolder loads the file's URI into the
 * thumbnail with Glide and attaches fresh listeners that carry this adapter and the position, or
 * the file itself for saving. copyFile writes a file to a destination and has the media scanner
 * index it, reporting to SavedFileScanListener. getMimeType gives a type for a URI, and the
 * holders look up their views once per inflated row.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.StatusWhatsapp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * RecyclerView adapter for local status files: view type 0 is a video row, 1 an image row, each
 * with three action buttons.
 */
public class WhatsappStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; count, view type and binding all read it by position, so a
     * change to it must be followed by a notify call before the RecyclerView sees it.
     */
    public ArrayList<StatusWhatsapp> statuses;
    /**
     * One options object reused by every bind; the placeholder shows while loading and also when a
     * file fails to load.
     */
    public final RequestOptions placeholderOptions;

    /**
     * Drives Glide's lifecycle and supplies the context for the media scanner and both broadcasts
     * in copyFile.
     */
    public Activity activity;
    /**
     * Appended straight after the storage root path, so it must start and end with "/".
     */
    public String saveFolder = "/Vidora/";

    public WhatsappStatusAdapter(ArrayList<StatusWhatsapp> statuses, Activity activity) {
        this.statuses = statuses;
        // Logs every file path at construction; a null getFile() throws here.
        for (int i = 0; i < this.statuses.size(); i++) {
            Log.v("ITEM_ADAPTER", statuses.get(i).getFile().getAbsolutePath());
        }
        this.activity = activity;

        placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(R.drawable.placeholder);
        placeholderOptions.error(R.drawable.placeholder);

    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout; only 0 and 1 are handled.
        return statuses.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context gives the row the list's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // Only types 0 and 1 produce a holder; any other value returns null.
        switch (viewType) {
            case 0:
                // Inflated without a parent, so the root's XML layout params are not applied
                // against the RecyclerView.
                View viewItemVideo = layoutInflater.inflate(R.layout.item_whatsapp_video, null);
                viewHolder = new VideoViewHolder(viewItemVideo);
                break;
            case 1:
                // Mirrors case 0 with the image layout, also inflated without a parent.
                View viewItemImage = layoutInflater.inflate(R.layout.item_whatsapp_image, null);
                viewHolder = new ImageViewHolder(viewItemImage);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Must agree with getItemViewType, or the holder cast below fails.
        switch (statuses.get(position).getViewType()) {
            case 0:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // Glide.with(activity) ties the load to the activity's lifecycle, so requests
                // pause and clear along with it.
                RequestManager videoRequestManager = Glide.with(activity);
                // A file URI for the local file; Glide loads it into the thumbnail, showing a
                // frame for a video file.
                Uri videoUri = Uri.fromFile(statuses.get(position).getFile());
                // Sets the model of the request directly
                RequestBuilder<Drawable> videoRequestBuilder = videoRequestManager.asDrawable();
                videoRequestBuilder.load(videoUri);
                // into() clears any earlier request on this recycled view before starting, so a
                // fast scroll does not leave a stale thumbnail.
                videoRequestBuilder.apply(placeholderOptions).into(VideoViewHolder.getImageView(videoViewHolder));

                // Listeners are replaced on every bind, so the captured position follows the
                // holder's latest bind.
                VideoViewHolder.getImageView(videoViewHolder).setOnClickListener(new FullscreenClickListener(this, position));

                //If the user Click on WhatsApp button
                VideoViewHolder.getWhatsappLayout(videoViewHolder).setOnClickListener(new WhatsAppShareListener(this, position));

                //If the user click on Share button
                VideoViewHolder.getShareLayout(videoViewHolder).setOnClickListener(new ShareClickListener(this, position));

                //If the user click on download button
                VideoViewHolder.getDownloadLayout(videoViewHolder).setOnClickListener(new SaveClickListener(WhatsappStatusAdapter.this, statuses.get(position).getFile()));

                break;

            case 1:
                // Image rows share WhatsAppShareListener and SaveClickListener with video rows,
                // but have no fullscreen tap and share through ShareImageFileClickListener.
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                RequestManager imageRequestManager = Glide.with(activity);
                Uri imageUri = Uri.fromFile(statuses.get(position).getFile());
                // Sets the model of the request directly
                RequestBuilder<Drawable> imageRequestBuilder = imageRequestManager.asDrawable();
                imageRequestBuilder.load(imageUri);
                imageRequestBuilder.apply(placeholderOptions).into(imageViewHolder.imageView);

                //If the user Click on WhatsApp button
                ImageViewHolder.getWhatsappLayout(imageViewHolder).setOnClickListener(new WhatsAppShareListener(this, position));

                //If the user click on Share button
                ImageViewHolder.getShareLayout(imageViewHolder).setOnClickListener(new ShareImageFileClickListener(this, position));

                //If the user click on download button
                ImageViewHolder.getDownloadLayout(imageViewHolder).setOnClickListener(new SaveClickListener(WhatsappStatusAdapter.this, statuses.get(position).getFile()));

                break;
        }
    }

    /**
     * Copies src into dst, creating parent folders and the file first, then has the media scanner
     * index dst. Read or write failures propagate as IOException.
     */
    public void copyFile(File src, File dst) throws IOException {
        // getParentFile returns null for a path with no directory part, which throws here, so dst
        // must carry a parent folder.
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }

        if (!dst.exists()) {
            dst.createNewFile();
        }

        // Declared before the try so finally can reach whichever channels were opened; if opening
        // the input fails, outChannel is still null and only what exists is closed.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            // Opening without append truncates dst, so an older copy with the same name is
            // overwritten.
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies inChannel.size() bytes from src into dst, starting at offset 0.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            // Runs on both success and failure, so an exception from opening or copying still
            // closes what was opened and then propagates, skipping the scan below.
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
        // A null MIME type array lets the scanner work out the type from the file.
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{dst.getAbsolutePath()}, null, new SavedFileScanListener(this));

        // KITKAT and above get a scan-file broadcast for dst; older versions get a media-mounted
        // broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(dst));
            activity.sendBroadcast(scanIntent);
        } else {
            Intent mountedIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(dst.getAbsolutePath()));
            activity.sendBroadcast(mountedIntent);
        }

    }

    public String getMimeType(Uri uri) {
        String mimeType;
        if (uri.getScheme() != null) {
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cr = activity.getApplicationContext().getContentResolver();
                mimeType = cr.getType(uri);
            } else {
                // With no extension this yields an empty string, and the map lookup then returns
                // null.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                        .toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension.toLowerCase());
            }
        } else {
            // A URI without a scheme, such as a bare path, gets the wildcard type rather than
            // null.
            mimeType = "*/*";
        }
        return mimeType;
    }

    /**
     * Holder for video rows: a thumbnail and three action layouts. The card and button are looked
     * up but not kept.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final LinearLayout whatsappLayout;
        public final LinearLayout shareLayout;
        public final LinearLayout downloadLayout;

        /**
         * Views are found once per inflated row, so later binds only swap images and listeners;
         * each id must exist in the video layout or its field is null.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewImageMedia);
            CardView cardView = itemView.findViewById(R.id.cardViewVideoMedia);
            Button button = itemView.findViewById(R.id.buttonVideoDownload);
            downloadLayout = itemView.findViewById(R.id.linear_layout_download_video);
            shareLayout = itemView.findViewById(R.id.linear_layout_share_video);
            whatsappLayout = itemView.findViewById(R.id.linear_layout_whatsapp_video);
        }

        /**
         * These static getters return the same public fields; the adapter reaches every video view
         * through them.
         */
        public static ImageView getImageView(VideoViewHolder videoViewHolder) {
            return videoViewHolder.imageView;
        }

        public static LinearLayout getWhatsappLayout(VideoViewHolder videoViewHolder) {
            return videoViewHolder.whatsappLayout;
        }

        public static LinearLayout getShareLayout(VideoViewHolder videoViewHolder) {
            return videoViewHolder.shareLayout;
        }

        public static LinearLayout getDownloadLayout(VideoViewHolder videoViewHolder) {
            return videoViewHolder.downloadLayout;
        }
    }

    /**
     * Holder for image rows; the image view is read directly by the adapter rather than through a
     * getter.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public final LinearLayout whatsappLayout;
        public final LinearLayout shareLayout;
        public final LinearLayout downloadLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The thumbnail id is the same one the video holder uses; the other ids belong to the
            // image layout.
            imageView = itemView.findViewById(R.id.imageViewImageMedia);
            CardView cardView = itemView.findViewById(R.id.cardViewImageMedia);
            Button button = itemView.findViewById(R.id.buttonImageDownload);
            downloadLayout = itemView.findViewById(R.id.linear_layout_download_image);
            shareLayout = itemView.findViewById(R.id.linear_layout_share_image);
            whatsappLayout = itemView.findViewById(R.id.linear_layout_whatsapp_image);
        }

        public static LinearLayout getWhatsappLayout(ImageViewHolder imageViewHolder) {
            return imageViewHolder.whatsappLayout;
        }

        public static LinearLayout getShareLayout(ImageViewHolder imageViewHolder) {
            return imageViewHolder.shareLayout;
        }

        public static LinearLayout getDownloadLayout(ImageViewHolder imageViewHolder) {
            return imageViewHolder.downloadLayout;
        }
    }
}
