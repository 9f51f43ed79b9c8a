/*
 * Builds the target file path, starts an asynchronous OkHttp call on the one shared client and
 * streams the response body straight into that file. While it streams, it reports whole-percent
 * progress. It ends by calling onDownloadSuccess with the file's absolute path, or
 * onDownloadFailed on a network error, a non-2xx status or a write error.
 */
package com.melratra.ucar.utils;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Downloads a file (the new APK) into the disk cache folder "download", named by the last part
 * of its address.
 */
public class DownloadUtil {

    /**
     * Eager singleton, so every download shares one client and its connection pool.
     */
    private static final DownloadUtil instance = new DownloadUtil();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        return instance;
    }

    /**
     * Returns at once. The listener is called on OkHttp's thread, not the main thread; progress is
     * reported in percent, each value once, when the server sends the length.
     */
    public void download(Activity activity, String url, final OnDownloadListener listener) {
        final File file = new File(MyUtils.getDiskCacheDir(activity, "download"),
                Uri.parse(url).getLastPathSegment());
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both resources close on every path out of this block; closing the sink flushes
                // its last buffered bytes to the file.
                try (Response r = response; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    if (!r.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    BufferedSource source = r.body().source();
                    // This is -1 when the server sends no length, so the total > 0 test below
                    // skips all progress calls.
                    long total = r.body().contentLength();
                    long sum = 0;
                    int progress = -1;
                    // Reading straight into the sink's own buffer avoids a copy;
                    // emitCompleteSegments then writes full segments to disk, so memory stays
                    // bounded.
                    Buffer buffer = sink.buffer();
                    for (long read; (read = source.read(buffer, 8192)) != -1; ) {
                        sink.emitCompleteSegments();
                        sum += read;
                        // Progress only fires when the whole percent changes: with total 20000 and
                        // 8192-byte reads, it reports 40, 81 and 100.
                        if (total > 0 && sum * 100 / total != progress) {
                            progress = (int) (sum * 100 / total);
                            listener.onDownloading(progress);
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                // This runs after the try block, so the sink is already closed and the file is
                // complete when the path is reported.
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
