package com.uuzuche.lib_zxing;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the QR scanner library lib_zxing (com.uuzuche, no registry serves it): the
 * screen size in pixels, which screens use to place their views around the scan frame.
 */
public class DisplayUtil {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static int screenWidthPx = METRICS.widthPixels;
    public static int screenhightPx = METRICS.heightPixels;
}
