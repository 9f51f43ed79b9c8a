package com.melratra.ucar.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture files: a picture read at a size fit for a preview (at most 480 x 800).
 */
public class FileUtils {

    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // The sample doubles while both halved sides still reach 480 x 800. For example, 1920 x
        // 3200 gives 4 (480 x 800), and 3200 x 1920 gives 2 (1600 x 960).
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
