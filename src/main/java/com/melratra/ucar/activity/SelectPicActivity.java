/*
 * Starts the system's image picker as soon as it is created and finishes on the picker's answer,
 * setting RESULT_OK with a file path only when one was obtained. A file: URI gives its path
 * directly. Any other URI is streamed into a new file in the cache directory.
 */
package com.melratra.ucar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture: asks the system's picture picker, and hands back the picked picture's file
 * path as the "photo_path" extra (a picture given as content is copied to a file first).
 */
public class SelectPicActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing URI or a failed copy all finish with no result set, which
        // the caller sees as RESULT_CANCELED.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = path(data.getData());
            if (path != null) {
                setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
            }
        }
        finish();
    }

    private String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The file name carries the current time in milliseconds, so picks made at different
        // moments get different files.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening or copying, including a null stream, ends here and returns
            // null.
            return null;
        }
    }
}
