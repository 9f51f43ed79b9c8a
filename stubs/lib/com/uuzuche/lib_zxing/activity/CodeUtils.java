package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for the QR scanner library lib_zxing (com.uuzuche, no registry serves it): sets up
 * the scanner fragment, and the callback that hears what it read.
 */
public class CodeUtils {

    static final String LAYOUT_ID = "layout_id";

    /** Makes the fragment show the given layout. */
    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(bundle);
    }

    /** The camera stand-in has no flash light, so switching it changes nothing. */
    public static void isLightEnable(boolean enable) {
    }

    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }
}
