/*
 * Runs each request on the IntentService worker thread, one intent at a time. It opens an HTTP
 * connection to the given URL, streams the body into the destination path in 8 KB chunks, and
 * reports through the caller's ResultReceiver via send.
 */
package com.melratra.ucar.update;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's file (extra "url") to "dest", reporting the percentage done to the
 * ResultReceiver "receiver" with result code UPDATE_PROGRESS; 100 when the file is complete. A
 * download that fails is reported with RESULT_CANCELED.
 */
public class DownloadService extends IntentService {

    public static final int UPDATE_PROGRESS = 8344;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
            long length = connection.getContentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(intent.getStringExtra("dest"))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Scaling by 99 keeps the loop below 100, so 100 means the streams closed
                    // without error. For example, length 1000 and done 505 give 505*99/1000 = 49.
                    // With no known length (getContentLength returns -1), the value stays 0.
                    int progress = length > 0 ? (int) (done * 99 / length) : 0;
                    // Only a changed value is sent, so a large file yields at most 100 progress
                    // messages rather than one per chunk.
                    if (progress != last) {
                        last = progress;
                        send(receiver, progress);
                    }
                }
            }
            send(receiver, 100);
        } catch (Exception e) {
            e.printStackTrace();
            receiver.send(Activity.RESULT_CANCELED, null);
        }
    }

    private static void send(ResultReceiver receiver, int progress) {
        Bundle data = new Bundle();
        data.putInt("progress", progress);
        receiver.send(UPDATE_PROGRESS, data);
    }
}
