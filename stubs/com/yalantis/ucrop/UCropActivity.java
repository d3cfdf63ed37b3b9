// Replacement for the uCrop library (com.yalantis.ucrop): the activity a crop request opens. It has
// no screen: it reads the source image, scales it down to fit the maximum size, writes it to the
// destination and finishes at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Result: RESULT_OK with the destination Uri (read it with {@link UCrop#getOutput}), or
 * {@link UCrop#RESULT_ERROR} when the image cannot be read or written.
 * The image is written as PNG when the destination ends in ".png", else as JPEG.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            // No area is cropped: the whole image is kept and only scaled down with its aspect
            // ratio, while uCrop saves the area the user framed.
            Bitmap bitmap = decode(source, request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            bitmap = fit(bitmap, request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            write(bitmap, destination);
            // Only the output Uri is returned, while uCrop also puts the result's width, height
            // and aspect ratio into this Intent.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            // No error extra is attached, while uCrop puts the Throwable into the result.
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }

    private Bitmap decode(Uri source, int maxWidth, int maxHeight) throws IOException {
        if (source == null) {
            throw new IllegalArgumentException("No source image");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = open(source);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        // decode at a power-of-two reduction that still leaves at least the maximum size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
        }
        in = open(source);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source);
        }
        return bitmap;
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxWidth <= 0 || maxHeight <= 0
                || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private void write(Bitmap bitmap, Uri destination) throws IOException {
        if (destination == null) {
            throw new IllegalArgumentException("No destination");
        }
        String path = destination.getPath();
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(new File(path))
                : getContentResolver().openOutputStream(destination);
        try {
            // uCrop takes the format and quality from its options, JPEG at 90 unless set, while
            // here the file extension picks PNG or JPEG and the quality is always 90.
            if (out == null || !bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write image " + destination);
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(new File(uri.getPath()))
                : getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
