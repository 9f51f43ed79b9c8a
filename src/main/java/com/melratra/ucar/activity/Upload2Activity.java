/*
 * Lets the driver pick a vehicle picture and uploads it through Driver2Api, with only the file
 * path and no truck id. onCreate resets the screen to a placeholder: the picture is clickable, the
 * state image is hidden, and state_0 is shown. Tapping the picture opens SelectPicActivity for
 * request code 1. The result is decoded at half size, saved as photo.jpg under path, previewed in
 * picture_state, and uploaded from that saved file on a background task.
 */
package com.melratra.ucar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.network.ApiException;
import com.melratra.ucar.util.Driver2Api;
import com.melratra.ucar.util.UserMessage;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Upload2Activity extends BaseActivity {

    @Bind(R.id.add_pic2)
    SmartImageView add_pic;
    @Bind(R.id.picture_state2)
    ImageView picture_state;
    @Bind(R.id.photo_save2)
    Button photo_save2;
    BitmapFactory.Options opts;
    Dialog dialog;
    String picPath1;
    /**
     * Uses the same folder as Upload1Activity but writes photo.jpg instead of photo1.jpg, so the
     * two screens keep separate files.
     */
    private String path = Environment.getExternalStorageDirectory() + "/myHead/"; // the device's /sdcard
    String truckId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload2);
        ButterKnife.bind(this);
        opts = new BitmapFactory.Options();
        // Decodes at half width and height; for example, a 3264x2448 photo becomes 1632x1224.
        opts.inSampleSize = 2;
        new UserMessage(this).getStatus();
        add_pic.setClickable(true);
        picture_state.setVisibility(View.GONE);
        add_pic.setImageResource(R.drawable.state_0);
    }


    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("添加车辆");
    }

    @OnClick({R.id.add_pic2, R.id.photo_save2})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.add_pic2:
                startActivityForResult(new Intent(this, SelectPicActivity.class), 1);
                break;
            case R.id.photo_save2:
                // Closing is all the save button does, because the upload starts when the picture
                // is chosen.
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    picPath1 = intent.getStringExtra("photo_path");
                    // An empty photo_path skips everything. An undecodable file breaks out after
                    // picture_state is shown but before saving or uploading.
                    if (!"".equals(picPath1)) {
                        picture_state.setVisibility(View.VISIBLE);
                        Bitmap cbitmap = BitmapFactory.decodeFile(picPath1, opts);
                        if (cbitmap == null) {
                            break;
                        }
                        setPicToView(cbitmap);
                        // The upload uses the copy setPicToView just wrote, not the picked
                        // original.
                        String temp = path + "photo.jpg";
                        picture_state.setImageBitmap(cbitmap);
                        modifyAvatar(temp);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to path + photo.jpg, only when external storage is
     * mounted. The stream is flushed and closed in finally.
     */
    private void setPicToView(Bitmap mBitmap) {
        FileOutputStream b = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            file.mkdirs();// 创建文件夹
            String fileName = path + "photo.jpg";
            try {
                b = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (b != null) {
                    try {
                        b.flush();
                        b.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    private void modifyAvatar(String avatar) {
        if (!isNull(avatar)) {
            new ModifyAvatarTask().execute(avatar);
        }
    }

    /**
     * Runs the upload off the UI thread and shows an ApiException's message as a toast in
     * onPostExecute. A successful upload is silent.
     */
    private class ModifyAvatarTask extends AsyncTask<String, Void, Void> {

        private String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                Driver2Api.getInstance(Upload2Activity.this).modifyAvatar(strings[0]);
            } catch (ApiException e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!TextUtils.isEmpty(errorMessage)) {
                mToast(errorMessage);
            }
        }
    }
}
