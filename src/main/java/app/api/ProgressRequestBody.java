/*
 * Streams a file as an application/octet-stream HTTP body in 2048-byte chunks and calls the
 * listener with the whole-number percentage sent after every chunk. Both contentLength and the
 * progress total come from file.length(), read again on each call.
 */
package app.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Sends a file in chunks and reports the percentage sent after each chunk.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int CHUNK_SIZE = 2048;
    private final File file;
    private final ProgressListener listener;

    public interface ProgressListener {
        void onProgress(int percentage);
    }

    public ProgressRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long sent = 0;
        byte[] buffer = new byte[CHUNK_SIZE];
        FileInputStream in = new FileInputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                sent += read;
                // Multiplying by 100 before dividing, in long arithmetic, keeps the result from
                // truncating to 0. For a 5000-byte file the chunks report 40, 81 and then 100. An
                // empty file never enters the loop, so it never divides by zero and reports no
                // progress.
                listener.onProgress((int) (100 * sent / total));
            }
        } finally {
            // Closing in finally means a sink write that throws does not leave the file open.
            in.close();
        }
    }
}
