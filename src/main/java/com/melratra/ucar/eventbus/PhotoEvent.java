package com.melratra.ucar.eventbus;

import android.graphics.Bitmap;

/**
 * Tells the screens that show the user's avatar that it changed.
 */
public class PhotoEvent {

    private final Bitmap bitmap;

    /**
     * Keeps the bitmap passed in by reference; the constructor makes no copy.
     */
    public PhotoEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
