package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for android-smart-image-view's SmartImageView (not served by a registry): an
 * ImageView that loads its picture from an address on a background thread and shows it.
 */
public class SmartImageView extends ImageView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the picture at this address; a picture that can't be had leaves the view as it is. */
    public void setImageUrl(final String url) {
        // Unlike the library, which keeps loaded pictures in memory and on disk, nothing is cached
        // here, so each call downloads again.
        this.url = url;
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    final Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(SmartImageView.this.url)) {
                                    setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // no picture: the view keeps what it shows
                }
            }
        }).start();
    }
}
