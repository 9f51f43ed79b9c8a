package com.melratra.ucar.tools;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a QR code of the text (made by utils.QRCodeUtil) into a PNG file; false when it can't.
 */
public class QRCodeUtil {

    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        // The file is opened (created or emptied) before the code is made, so a false return can
        // leave an empty file behind. Quality 100 has no effect on PNG.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            Bitmap bitmap = com.melratra.ucar.utils.QRCodeUtil.createQRImage(content, width, height, logo);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | WriterException e) {
            return false;
        }
    }
}
