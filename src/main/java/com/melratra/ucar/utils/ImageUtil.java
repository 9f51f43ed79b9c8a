package com.melratra.ucar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Shows images in Fresco SimpleDraweeViews, prepares photos for upload and caches ad images.
 * An image is a web address, a local file path or a drawable resource id.
 */
public class ImageUtil {

    /**
     * One shared client, so every ad download uses the same connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void showImage(SimpleDraweeView view, int resId) {
        view.setImageURI(UriUtil.getUriForResourceId(resId));
    }

    /**
     * An empty address clears the view, so only its placeholder shows.
     */
    public static void showImage(SimpleDraweeView view, String url) {
        // A leading slash means a local file path and becomes a file URI. Anything else is parsed
        // as it is, so web addresses need their scheme.
        view.setImageURI(TextUtils.isEmpty(url) ? null
                : url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url));
    }

    /**
     * defImg shows while loading, when the address is empty and when loading fails.
     */
    public static void showImage(SimpleDraweeView view, String url, int defImg) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Set before the request starts, so the placeholder applies to this load.
        hierarchy.setPlaceholderImage(defImg);
        hierarchy.setFailureImage(defImg);
        showImage(view, url);
    }

    public static void showImage(SimpleDraweeView view, String url, ScalingUtils.ScaleType scaleType) {
        // The scale type stays on the view's hierarchy and applies to later loads into the same
        // view.
        view.getHierarchy().setActualImageScaleType(scaleType);
        showImage(view, url);
    }

    public static void showImage(SimpleDraweeView view, String url, int defImg, ScalingUtils.ScaleType scaleType) {
        view.getHierarchy().setActualImageScaleType(scaleType);
        showImage(view, url, defImg);
    }

    public static void showRoundImage(SimpleDraweeView view, String url) {
        round(view);
        showImage(view, url);
    }

    public static void showRoundImage(SimpleDraweeView view, int resId) {
        round(view);
        showImage(view, resId);
    }

    public static void showRoundImage(SimpleDraweeView view, String url, int defImg) {
        round(view);
        showImage(view, url, defImg);
    }

    /**
     * Cuts the image to a circle, unless the layout already gave the view its own rounding.
     */
    private static void round(SimpleDraweeView view) {
        if (view.getHierarchy().getRoundingParams() == null) {
            view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
    }

    /**
     * Reads a photo turned upright by its EXIF orientation and scaled down so that its longer side
     * is at most maxSize pixels.
     */
    public static Bitmap rotateImage(String path, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // Decoding at a power-of-two fraction first keeps large camera photos out of memory.
        options.inSampleSize = 1;
        // Example: longer 4000, maxSize 1000. 4000/2 = 2000 gives 2, 4000/4 = 1000 gives 4, and
        // 4000/8 = 500 stops the loop, so the photo decodes at 1000.
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A file that cannot be decoded gives null here, and the next line then throws.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // Sampling can leave the image up to twice too big, and this scale trims the rest without
        // ever enlarging. Example: longer 3000, maxSize 1000 decodes at 1500, and the scale is
        // 0.667.
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations are handled. Mirrored orientations stay as decoded.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // Scaling and rotation happen in one pass, and filtering smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG named fileName in dir and returns its path.
     */
    public static String bitmap2File(Bitmap bitmap, String dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality 80 of 100. A file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Downloads an ad image into dir under the name the ad screens look for (MD5 of the address
     * plus its suffix), unless a copy whose MD5 is md5 is already there. Blocking. A failed
     * download is only logged; the screens check the MD5 before showing the file.
     */
    public static void saveAdImage(String url, String md5, File dir) {
        // The same address always gives the same name, so a later call finds the earlier copy.
        File file = new File(dir, MD5Util.getStringMD5(url) + MyUtils.getSuffix(url));
        // This check is outside the try, so a file that exists but cannot be read throws
        // UncheckedIOException to the caller. A copy with another MD5 is downloaded again over it.
        if (file.exists() && MD5Util.getFileMD5String(file).equals(md5)) {
            return;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
             BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            // An unsuccessful answer leaves an empty file behind, because the sink was already
            // opened.
            if (response.isSuccessful()) {
                sink.writeAll(response.body().source());
            }
        } catch (IOException e) {
            MyUtils.log("ad image " + url + ": " + e);
        }
    }
}
