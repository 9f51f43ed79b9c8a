package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the QR scanner library lib_zxing (com.uuzuche, no registry serves it); the camera
 * is a device, not rebuilt. The fragment shows the layout set by CodeUtils.setFragmentArgs. What
 * the camera reads comes from a setting: the system property "ucar.qrcode" names a UTF-8 file
 * holding the code's text. Each start of the camera (the fragment resuming, restartCamera) reads
 * it and hands the text to the callback on the main thread; an unreadable file is a failed
 * scan, and with no setting the camera sees no code.
 */
public class CaptureFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        restartCamera();
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.callback = callback;
    }

    /** Scans again. */
    public void restartCamera() {
        final String file = System.getProperty("ucar.qrcode");
        if (file == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null || !isResumed()) return;
                try {
                    // The bitmap is always null here, unlike lib_zxing, which passes the scanned
                    // image.
                    callback.onAnalyzeSuccess(null, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    callback.onAnalyzeFailed();
                }
            }
        });
    }
}
