/*
 * Shows a vehicle photo, lets the driver replace it, and uploads the new one for a truck. When the
 * intent tag is "2", onCreate loads the existing photo URL and remark. For state REJECT it also
 * makes the picture clickable and shows the state_3 drawable. Tapping the picture opens
 * SelectPicActivity under request code 1. onActivityResult then decodes the chosen file at half
 * size, rewrites it as photo1.jpg under path, previews it, and hands that path to a background
 * task that calls Driver1Api with truckId.
 */
package com.melratra.ucar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.network.ApiException;
import com.melratra.ucar.util.Driver1Api;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Upload1Activity extends BaseActivity {

    @Bind(R.id.add_pic1)
    SmartImageView add_pic;
    @Bind(R.id.picture_state1)
    ImageView picture_state;
    @Bind(R.id.reasion)
    TextView reasion;
    @Bind(R.id.photo_save1)
    Button photo_save1;
    String picPath1;
    /**
     * setPicToView writes photo1.jpg into this folder, and onActivityResult builds the upload path
     * from the same prefix, so the two must stay in step.
     */
    private String path = Environment.getExternalStorageDirectory() + "/myHead/"; // the device's /sdcard
    BitmapFactory.Options opts;
    Dialog dialog;
    /**
     * Read from the intent only when tag is "2"; otherwise it stays 0 and is passed as 0 with the
     * upload.
     */
    long truckId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload1);
        ButterKnife.bind(this);
        opts = new BitmapFactory.Options();
        // An inSampleSize of 2 decodes at half width and half height, a quarter of the pixels. For
        // example, a 4000x3000 photo loads as 2000x1500.
        opts.inSampleSize = 2;
        String tag = getIntent().getStringExtra("tag");
        if (tag.equals("2")) {
            String url = getIntent().getStringExtra("url");
            // isNull comes from BaseActivity. The remark is shown only when a photo URL is
            // present.
            if (!isNull(url)) {
                add_pic.setImageUrl(getIntent().getStringExtra("url"));
                reasion.setText(getIntent().getStringExtra("remark"));
            }
            truckId = getIntent().getLongExtra("truckId", 0);
            String status = getIntent().getStringExtra("state");
            if (status.equals("REJECT")) {
                add_pic.setClickable(true);
                picture_state.setVisibility(View.VISIBLE);
                picture_state.setBackgroundResource(R.drawable.state_3);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("添加车辆");
    }

    @OnClick({R.id.add_pic1, R.id.photo_save1})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.add_pic1:
                // Request code 1 is the only code onActivityResult handles.
                startActivityForResult(new Intent(this, SelectPicActivity.class), 1);
                break;
            case R.id.photo_save1:
                // Saving only closes the screen, because the upload is started when the picture is
                // chosen.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to path + photo1.jpg, replacing any earlier file.
     * It does this only when external storage is mounted; otherwise it writes nothing.
     */
    private void setPicToView(Bitmap mBitmap) {
        FileOutputStream b = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            file.mkdirs();// 创建文件夹
            String fileName = path + "photo1.jpg";
            try {
                b = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally, whether or not compress succeeded.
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


    public void cropPhoto(Uri uri) {
        Intent intent = new Intent(Upload1Activity.this, ClipPictureActivity.class);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK, such as a cancelled picker, go straight to the superclass
        // call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    picPath1 = intent.getStringExtra("photo_path");
                    // An empty photo_path skips everything. An undecodable file breaks out before
                    // saving or uploading, although picture_state has already been made visible.
                    if (!"".equals(picPath1)) {
                        picture_state.setVisibility(View.VISIBLE);
                        Bitmap cbitmap = BitmapFactory.decodeFile(picPath1, opts);
                        if (cbitmap == null) {
                            break;
                        }
                        // The file must be written before modifyAvatar runs, because the task
                        // uploads path + photo1.jpg rather than the picked file.
                        setPicToView(cbitmap);
                        String temp = path + "photo1.jpg";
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

    private void modifyAvatar(String avatar) {
        if (!isNull(avatar)) {
            new ModifyAvatarTask().execute(avatar);
        }
    }

    /**
     * Uploads on a background thread. An ApiException's message is stored in errorMessage and
     * shown as a toast on the UI thread in onPostExecute; a successful upload shows nothing.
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
                Driver1Api.getInstance(Upload1Activity.this).modifyAvatar(strings[0], truckId);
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
