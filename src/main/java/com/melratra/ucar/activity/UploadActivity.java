/*
 * Lets the user pick a photo, shows it with a state badge and sends it to the server. onCreate
 * reads the intent's "tag" extra, and for tag "2" also the "url" and "state" extras, to decide
 * which views are clickable or visible. Tapping add_pic starts SelectPicActivity with request code
 * 1. onActivityResult decodes the returned file at half size, rewrites it as photo.jpg under path,
 * shows it, and hands that path to ModifyAvatarTask for upload. The save button only leaves the
 * screen, and opens the main screen first when tag is "1".
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.network.ApiException;
import com.melratra.ucar.util.DriverApi;
import com.melratra.ucar.util.UserMessage;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadActivity extends BaseActivity {
    @Bind(R.id.add_pic) SmartImageView add_pic;
    @Bind(R.id.frame_1) FrameLayout frame_1;
    @Bind(R.id.frame_2) FrameLayout frame_2;
    @Bind(R.id.picture_state) ImageView picture_state;
    @Bind(R.id.photo_save) Button photo_save;
    String picPath1;
    Dialog dialog;
    /**
     * Shared by every decode in onActivityResult; set once in onCreate.
     */
    BitmapFactory.Options opts;
    private String path = Environment.getExternalStorageDirectory() + "/myHead/"; // the device's /sdcard

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);

        opts = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels: a 4000x3000 photo comes
        // back as 2000x1500, and that smaller bitmap is the one saved and uploaded.
        opts.inSampleSize = 2;
        // Tags "1" and "3" both start with an empty, clickable picture and the frame_1 overlay
        // shown; they differ in the isShow argument and in where the save button leads.
        if(getIntent().getStringExtra("tag").equals("1")){
            new UserMessage(this).getStatus();
            add_pic.setClickable(true);
            frame_1.setVisibility(View.VISIBLE);
            picture_state.setVisibility(View.GONE);
            isShow(false);
            add_pic.setImageResource(R.drawable.state_0);
        }else if(getIntent().getStringExtra("tag").equals("2")){
            isShow(true);
            if(!isNull(getIntent().getStringExtra("url"))){
                add_pic.setImageUrl(getIntent().getStringExtra("url"));
            }
            // The state decides clickability and badge. UNLOAD shows the empty picture and the
            // overlay. APPLY and AGREE lock the picture, and AGREE also disables the save button.
            // REJECT stays clickable with the state_3 badge. Any other value leaves these views
            // unchanged.
            String states = getIntent().getStringExtra("state");
            if(states.equals("UNLOAD")){
                add_pic.setClickable(true);
                frame_1.setVisibility(View.VISIBLE);
                picture_state.setVisibility(View.GONE);
                add_pic.setBackgroundResource(R.drawable.state_0);
            }else if(states.equals("APPLY")){
                add_pic.setClickable(false);
                picture_state.setVisibility(View.VISIBLE);
                picture_state.setBackgroundResource(R.drawable.state_1);
            }else if(states.equals("AGREE")){
                add_pic.setClickable(false);
                picture_state.setVisibility(View.VISIBLE);
                picture_state.setBackgroundResource(R.drawable.state_2);
                photo_save.setClickable(false);

            }else if(states.equals("REJECT")){

                add_pic.setClickable(true);
                picture_state.setVisibility(View.VISIBLE);
                picture_state.setBackgroundResource(R.drawable.state_3);
            }
        }else if(getIntent().getStringExtra("tag").equals("3")){
            isShow(true);
            new UserMessage(this).getStatus();
            add_pic.setClickable(true);
            frame_1.setVisibility(View.VISIBLE);
            picture_state.setVisibility(View.GONE);
            add_pic.setImageResource(R.drawable.state_0);
        }
    }
    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("添加车辆");

    }
    @OnClick({R.id.know,R.id.add_pic,R.id.photo_save})
    void Click(View v){
        // One handler serves the three views wired in the binder, told apart by id.
        switch (v.getId()){
            case R.id.know:
                frame_1.setVisibility(View.GONE);
                break;
            case R.id.add_pic:
                Intent intent = new Intent(UploadActivity.this,SelectPicActivity.class);
                // Request code 1 is the only case onActivityResult handles.
                startActivityForResult(intent, 1);
                break;
            case R.id.photo_save:
                // Only tag "1" opens the main screen before closing; tags "2" and "3" just close,
                // and any other tag leaves the screen open.
                if(getIntent().getStringExtra("tag").equals("1")){
                    toNext(MainActivity_.class);
                    finish();
                }else if(getIntent().getStringExtra("tag").equals("2")){
                    finish();
                }else if(getIntent().getStringExtra("tag").equals("3")){
                    finish();
                }
                break;
        }
    }

    /**
     * 保存图片
     */
    private void setPicToView(Bitmap mBitmap) {
        // Returns without writing anything when external storage is not mounted.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        FileOutputStream b = null;
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        // The name is fixed, so each new picture overwrites the previous photo.jpg.
        String fileName = path + "photo.jpg";//图片名字
        try {
            b = new FileOutputStream(fileName);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed whenever it was opened, including after an
            // exception.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if(resultCode == this.RESULT_OK){
            switch(requestCode){
                case 1:
                    picPath1 = data.getStringExtra("photo_path");
                    // An empty path skips everything. The badge view is made visible before
                    // decoding, so it stays visible even when decoding fails and the case breaks
                    // early.
                    if(!"".equals(picPath1)){
                        picture_state.setVisibility(View.VISIBLE);
                        Bitmap cbitmap = BitmapFactory.decodeFile(picPath1, opts);
                        if(cbitmap == null){
                            break;
                        }
                        setPicToView(cbitmap);

                        // The upload uses the rewritten half-size copy, not the file the picker
                        // returned.
                        String temp = path+"photo.jpg";
                        picture_state.setImageBitmap(cbitmap);
                        modifyAvatar(temp);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void modifyAvatar(String avatar) {
        if (!isNull(avatar))
            new ModifyAvatarTask().execute(avatar);
    }

    /**
     * Runs the upload off the main thread; its only state is the error text passed from the worker
     * step to the main-thread step.
     */
    private class ModifyAvatarTask extends AsyncTask<String, Void, Void> {
        private String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                DriverApi.getInstance(UploadActivity.this).modifyAvatar(params[0]);
            } catch (ApiException e) {
                e.printStackTrace();
                // Only ApiException is caught; its message is kept for onPostExecute, which runs
                // on the main thread and can show a toast.
                errorMessage = e.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failure with an empty or null message shows nothing.
            if (!TextUtils.isEmpty(errorMessage)) {
                mToast(errorMessage);
            }
        }
    }
}
