package com.melratra.ucar.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.androidannotations.annotations.EBean;

/**
 * Gets a square picture for the host: takes a photo with the camera or picks one from the
 * gallery, then has it cropped. The host keeps the two file paths across recreation (it is told
 * them through IPhotoUtils) and hands them back with setImagePath; the host's onActivityResult
 * passes its RESULT_OK results to activityResult.
 */
@EBean
public class PhotoUtils {

    /**
     * The host's onActivityResult must pass these codes on unchanged, and its own request codes
     * must differ from them.
     */
    private static final int REQ_CAMERA = 101, REQ_GALLERY = 102, REQ_CROP = 103;

    private Activity mActivity;
    private IPhotoUtils listener;
    /** The cropped picture, and the camera's capture file. */
    private String imagePath, tempFilePath;

    /**
     * Must be called before selectPhoto, because the activity and listener are used without null
     * checks.
     */
    public void init(Activity activity, IPhotoUtils listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    /**
     * For restoring after recreation. Without it, a result that reaches a new instance would crop
     * or report a null path.
     */
    public void setImagePath(String imagePath, String tempFilePath) {
        this.imagePath = imagePath;
        this.tempFilePath = tempFilePath;
    }

    /**
     * type is what DialogSelectPhotoActivity returns: 1 takes a photo, 2 picks one.
     */
    public void selectPhoto(int type) {
        if (type == 1) {
            // A fresh file for each photo. The host is told the path before the camera starts,
            // because the host can be recreated while the camera runs.
            tempFilePath = newFile();
            listener.setTempFilePath(tempFilePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempFilePath)));
            mActivity.startActivityForResult(intent, REQ_CAMERA);
        } else if (type == 2) {
            mActivity.startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_GALLERY);
        }
    }

    /**
     * Results of other request codes are ignored. A cropped picture goes to the host's setImage.
     */
    public void activityResult(int requestCode, Intent data) {
        if (requestCode == REQ_CAMERA) {
            // With EXTRA_OUTPUT set, the photo is read from tempFilePath and not from data.
            crop(Uri.fromFile(new File(tempFilePath)));
        } else if (requestCode == REQ_GALLERY && data != null) {
            crop(data.getData());
        } else if (requestCode == REQ_CROP) {
            listener.setImage(imagePath);
        }
    }

    private void crop(Uri uri) {
        // A new name, from the current time in milliseconds, for every crop. The host learns it
        // before the crop screen opens.
        imagePath = newFile();
        listener.setImagePath(imagePath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // A 400x400 square, matching the 1:1 aspect.
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        // The cropped picture goes to the file at imagePath, not into the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        mActivity.startActivityForResult(intent, REQ_CROP);
    }

    private String newFile() {
        return new File(MyUtils.getDiskCacheDir(mActivity, "images"), System.currentTimeMillis() + ".jpg")
                .getAbsolutePath();
    }

    /**
     * The host of PhotoUtils.
     */
    public interface IPhotoUtils {
        /** The cropped picture is ready at path. */
        void setImage(String path);

        /** Where the cropped picture will be written. */
        void setImagePath(String path);

        /** Where the camera writes the photo. */
        void setTempFilePath(String path);
    }
}
