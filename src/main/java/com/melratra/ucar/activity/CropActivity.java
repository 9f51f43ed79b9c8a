package com.melratra.ucar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Crops the picture that the intent's data names to its middle square and hands it back as JPEG
 * bytes in the "bitmap" extra.
 */
public class CropActivity extends Activity {

    private static final int SIZE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = null;
        // getData() names the picture. A missing, unreadable or undecodable one leaves picture
        // null, and the stream is closed either way.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // no picture: nothing is handed back
        }
        if (picture != null) {
            // Middle square: a 400×300 picture gives side 300 and offsets (50, 0).
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            // Always SIZE×SIZE, so smaller pictures are scaled up. Filtering smooths the result.
            Bitmap scaled = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("bitmap", out.toByteArray()));
        }
        // Reached in every case. Without a picture the result stays RESULT_CANCELED with no data.
        finish();
    }
}
