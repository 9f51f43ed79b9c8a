/*
 * Shows the signed-in user's profile from the "user" SharedPreferences and lets the user change
 * it. A sex change is posted to the server and saved locally only when the response code is 0. The
 * name and password rows open their own screens, and a NickNameEvent arriving over EventBus
 * refreshes the name views. An avatar change runs as a chain: a source dialog, then the camera or
 * gallery (request 2 or 1), then CropActivity (request 3). The result is a round bitmap that is
 * saved to external storage, uploaded on a background task, shown, and broadcast as a PhotoEvent.
 */
package com.melratra.ucar.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.ModifyNicknameResponse;
import com.melratra.ucar.eventbus.NickNameEvent;
import com.melratra.ucar.eventbus.PhotoEvent;
import com.melratra.ucar.network.ApiException;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserApi;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.CircleImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActiivty extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.persional_phone)
    TextView persional_phone;
    @Bind(R.id.depot_cell_top)
    TextView depot_cell_top;
    @Bind(R.id.service_depot)
    TextView service_depot;
    @Bind(R.id.persional_head)
    CircleImageView persional_head;
    @Bind(R.id.select_sex)
    RadioGroup select_sex;
    @Bind(R.id.woman)
    RadioButton woman;
    @Bind(R.id.man)
    RadioButton man;
    @Bind(R.id.nicknames)
    TextView nicknames;
    @Bind(R.id.persional_pwd)
    LinearLayout persional_pwd;

    /**
     * Opened in getData and reopened after a successful sex change; PostSex reads the access token
     * from it, so getData must run before any sex change.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        // getData runs before the checked-change listener is attached below. Restoring the saved
        // sex with setChecked therefore does not reach onCheckedChanged and post the same value
        // back to the server.
        getData();
        // Registration pairs with unregister in onDestroy; in between, NickNameEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        select_sex.setOnCheckedChangeListener(this);
    }

    /**
     * Fills the views from stored keys. Phone and nickname each appear twice, in the detail rows
     * and in the header cells. An empty nickname or avatar leaves the layout's own text or image
     * in place.
     */
    private void getData() {

        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        persional_phone.setText(sp.getString("phone", ""));
        if (!sp.getString("nickname", "").equals("")) {
            nicknames.setText(sp.getString("nickname", ""));
        }
        service_depot.setText(sp.getString("phone", ""));
        depot_cell_top.setText(sp.getString("nickname", ""));
        if (!sp.getString("avatar", "").equals("")) {
            persional_head.setImageUrl(sp.getString("avatar", ""));
        }
        // "M" checks man and "F" checks woman; any other value, including a missing key read as
        // "", leaves both buttons unchecked.
        if (sp.getString("sex", "").equals("M")) {
            man.setChecked(true);
        } else if (sp.getString("sex", "").equals("F")) {
            woman.setChecked(true);
        } else {
            man.setChecked(false);
            woman.setChecked(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("个人信息");
        isShowBtn(false);
    }

    @OnClick({R.id.persional_head, R.id.personal_name, R.id.persional_pwd})
    void Click(View v) {
        // Routes by view id: the avatar opens the photo source dialog, the name row opens the
        // nickname screen, and the password row opens the password screen.
        switch (v.getId()) {
            case R.id.persional_head:
                showPhotoDialogs();
                break;
            case R.id.personal_name:
                toNext(NickNameActivciy.class);
                break;
            case R.id.persional_pwd:
                toNext(PasswordUpdateActivity.class);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The woman button sends "F" and the man button sends "M"; any other id is ignored.
        switch (checkedId) {
            case R.id.woman:
                PostSex("F");
                break;
            case R.id.man:
                PostSex("M");
                break;
        }
    }

    /**
     * Sends {"data": sex} with the stored accessToken as the token header; a missing token is sent
     * as "".
     */
    private void PostSex(final String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/user/v1_0_0/change/sex")
                .addHeader("token", sp.getString("accessToken", ""))
                .json(jsonObject)
                .post(this, ModifyNicknameResponse.class, new RequestListener<ModifyNicknameResponse>() {

                    @Override
                    public void requestSuccess(ModifyNicknameResponse result) {
                        JsonUtils.toJson(result);
                        // Code 0 means success. The saved sex is then taken from the response's
                        // data, while the radio state follows the sex argument.
                        if (result.getCode() == 0) {
                            sp = getSharedPreferences("user", Context.MODE_PRIVATE);

                            SharedPreferences.Editor ed = sp.edit();
                            ed.putString("sex", result.getData().getSex());
                            ed.commit();
                            // Any value other than "M" or "F" falls through to checking man.
                            if (sex.equals("M")) {
                                man.setChecked(true);
                            } else if (sex.equals("F")) {
                                woman.setChecked(true);
                            } else {
                                man.setChecked(true);
                            }
                            mToast("修改成功！");
                        } else {
                            mToast("修改失败！");
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        mToast("性别修改失败");
                    }
                });
    }


    /**
     * Delivered on the main thread, so the text views can be set directly. Both name views get the
     * new nickname; preferences are not written here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(NickNameEvent event) {
        String msg = event.getNickname();
        nicknames.setText(msg);
        depot_cell_top.setText(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    TextView btn_cancel;
    TextView btn_take_photo;
    TextView btn_pick_photo;

    Dialog dialog;

    /**
     * Builds a new dialog on each call, replacing the dialog and button fields; all three buttons
     * share the listener click.
     */
    private void showPhotoDialogs() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_photo, null);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_take_photo = (TextView) view.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (TextView) view.findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(click);
        btn_take_photo.setOnClickListener(click);
        btn_cancel.setOnClickListener(click);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // With x at 0 and y at the full display height, the window is placed as low as the screen
        // allows, along the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shared by the three dialog buttons. The camera uses request code 2 and the gallery uses 1,
     * matching the cases in onActivityResult; every branch cancels the dialog.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full-size photo to head.jpg at the root of external
                    // storage. Case 2 of onActivityResult rebuilds this same path, so the two must
                    // stay in step.
                    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg"));
                    //下面这句指定调用相机拍照后的照片存储的路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 2);
                    dialog.cancel();
                    break;
                case R.id.btn_pick_photo:
                    //选择图片库
                    Intent photo = new Intent(Intent.ACTION_PICK, null);
                    photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(photo, 1);
                    dialog.cancel();
                    break;
                case R.id.btn_cancel:
                    dialog.cancel();
                    break;
            }
        }
    };

    /**
     * Folder for the cropped round avatar, separate from the camera's head.jpg at the storage
     * root. setPicToView writes head.jpg here, and onActivityResult uploads that file.
     */
    private String path = Environment.getExternalStorageDirectory() + "/myHead/"; // the device's /sdcard

    /**
     * Writes the bitmap as a JPEG at quality 100 to path + "head.jpg", overwriting any earlier
     * file. It returns without writing when external storage is not mounted, and an open failure
     * is only printed.
     */
    private void setPicToView(Bitmap mBitmap) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        FileOutputStream b = null;
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        String fileName = path + "head.jpg";// 图片名字

        try {
            b = new FileOutputStream(fileName);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flush and close run only if the stream was actually opened.
            if (b != null) {
                try {
                    // 关闭流
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 截取照片
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Request code 3; case 3 of onActivityResult expects the cropped image as a byte array in
        // the "bitmap" extra.
        Intent intent = new Intent(this, CropActivity.class);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, a gallery pick returns code 1 with RESULT_OK, and its URI goes to
        // cropPhoto. The crop then returns code 3, and its bytes are decoded, rounded, saved,
        // uploaded and shown.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //调用相册之后的数据
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    //相机拍照的照片存放在外部存储根目录下的head.jpg
                    File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
                    Uri uri = Uri.fromFile(temp);
                    cropPhoto(uri);
                }
                break;
            case 3:
                // Case 3 does not check resultCode; a crop that returns no data or no "bitmap"
                // extra changes nothing.
                if (data != null) {
                    byte[] b = data.getByteArrayExtra("bitmap");
                    if (b != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                        //裁剪后的图片转成圆形，保存、上传并显示
                        Bitmap bitmapcircle = ViewUtil.toRoundBitmap(bitmap);
                        // Saving must come before modifyAvatar, because the upload reads the file
                        // at headPath. The view and EventBus subscribers get the same round
                        // bitmap.
                        setPicToView(bitmapcircle);
                        String headPath = path + "head.jpg";
                        modifyAvatar(headPath);
                        persional_head.setImageBitmap(bitmapcircle);
                        EventBus.getDefault().post(new PhotoEvent(bitmapcircle));
                    }
                }
                break;
        }
        // The superclass is called for every request code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns without uploading when isNull(path) holds; otherwise the upload runs off the main
     * thread.
     */
    private void modifyAvatar(String path) {
        if (isNull(path)) {
            return;
        }

        new ModifyAvatarTask().execute(path);
    }

    /**
     * Uploads the avatar file on a background thread through UserApi. An ApiException's message is
     * kept in errorMessage for onPostExecute, which runs on the main thread.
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
                UserApi.getInstance(PersonalActiivty.this).modifyAvatar(params[0]);
            } catch (ApiException e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This dismisses the photo source dialog held in the activity's dialog field.
            dialog.dismiss();
            // An empty message means the upload raised no ApiException, so nothing is shown.
            if (!TextUtils.isEmpty(errorMessage)) {
                Log.e("error", errorMessage);
                mToast(errorMessage);
            }
        }
    }
}
