/*
 * Shows a truck record passed in the intent and lets the driver re-upload a driver's license
 * photo. onCreate reads the "trucklist" bean, loads any existing license image, and sets the
 * status label and view visibility from the status code. Tapping the licence label opens
 * SelectPicActivity; its result shows a downsampled preview and starts uploadCarPhotoTask. On a
 * background thread the task uploads the file through HttpALiYun and then passes the returned
 * reference to userAddCarPhoto, which posts it with the user's token. Upload failures become
 * ApiException codes 20003, 20004 or 20005, and their messages are toasted once the task finishes.
 */
package com.melratra.ucar.ui.persion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.TruckListBean;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.ApiException;
import com.melratra.ucar.network.HttpALiYun;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.photo.util.FileUtils;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.activity.SelectPicActivity;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class TruckMessageActivity extends BaseActivity {
    @Bind(R.id.btn_truckMessage_sure)
    Button btn_truckMessage_sure;
    @Bind(R.id.tv_truckMessage_truckType)
    TextView tv_truckMessage_truckType;
    @Bind(R.id.iv_truckMessage_licensePhoto)
    ImageView iv_truckMessage_licensePhoto;
    @Bind(R.id.rl_driving_license)
    RelativeLayout rl_driving_license;
    BitmapFactory.Options opts;
    @Bind(R.id.tv_truckMessage_truckStatus)
    TextView
            tv_truckMessage_truckStatus;
    @Bind(R.id.tv_truckMessage_licence)
    TextView  tv_truckMessage_licence;
    @Bind(R.id.lly_truckMessage_showPhoto)
    LinearLayout  lly_truckMessage_showPhoto;
    @Bind(R.id.frame_1)
    FrameLayout frame_1;
    private TruckListBean truckListBean;
    // 上传驾驶证照片的请求码
    private static final int DRIVING_LICENSE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_message);
        ButterKnife.bind(this);
        initView();
        // Any "tag" other than 1, including a missing one read as 0, hides the frame_1 overlay.
        if(getIntent().getIntExtra("tag", 0)!=1){
            frame_1.setVisibility(View.GONE);
        }
        // The bean is serialized to JSON only so that isNull can test it; the view is filled from
        // the bean itself.
        truckListBean = (TruckListBean) getIntent().getSerializableExtra("trucklist");
        String s_truckListBean = JsonUtils.toJson(truckListBean);
        if (!isNull(s_truckListBean)) {
            if (!TextUtils.isEmpty(truckListBean.getDriverLicenseImg())) {
                ImageUtil.show(this, truckListBean.getDriverLicenseImg(), iv_truckMessage_licensePhoto);
            }
            // Each of status codes 0, 1 and 2 hides the truck type and confirm button. Only code 1
            // shows the licence label, which is the sole way to start a re-upload. Any other code
            // leaves the layout's default visibility and text.
            int status = truckListBean.getStatus();
            if (status==0){
                tv_truckMessage_truckStatus.setText("资料审核中");
                tv_truckMessage_truckType.setVisibility(View.GONE);
                btn_truckMessage_sure.setVisibility(View.GONE);
                tv_truckMessage_licence.setVisibility(View.GONE);
            }else if (status==1){
                tv_truckMessage_truckStatus.setText("资料审核失败");
                tv_truckMessage_truckType.setVisibility(View.GONE);
                btn_truckMessage_sure.setVisibility(View.GONE);
                tv_truckMessage_licence.setVisibility(View.VISIBLE);
                tv_truckMessage_licence.setText("重新上传");
            }else if (status==2){
                tv_truckMessage_truckStatus.setText("资料审核成功");
                tv_truckMessage_truckType.setVisibility(View.GONE);
                btn_truckMessage_sure.setVisibility(View.GONE);
                tv_truckMessage_licence.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("车辆信息");
        opts = new BitmapFactory.Options();
        opts.inSampleSize = 2;
    }

    @OnClick({R.id.know, R.id.tv_truckMessage_licence, R.id.btn_truckMessage_sure})
    void click(View v) {
        switch (v.getId()) {
            case R.id.know:
                frame_1.setVisibility(View.GONE);
                break;
            case R.id.tv_truckMessage_licence:
                // The chosen photo comes back in onActivityResult under the DRIVING_LICENSE
                // request code.
                startActivityForResult(new Intent(TruckMessageActivity.this, SelectPicActivity.class), DRIVING_LICENSE);
                break;
            case R.id.btn_truckMessage_sure:
                btn_truckMessage_sure.setEnabled(false);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DRIVING_LICENSE:
                    String picPath = data.getStringExtra("photo_path");
                    // An empty path skips both the preview and the upload.
                    if (!"".equals(picPath)) {
                        Bitmap cbitmap = FileUtils.getSmallBitmap(picPath);
                        iv_truckMessage_licensePhoto.setImageBitmap(cbitmap);
                        // The label turns green and is disabled before the upload starts, so a
                        // second pick cannot be made from it. Later upload errors are reported
                        // only by toast and do not restore the label.
                        tv_truckMessage_licence.setBackgroundResource(R.drawable.circle_bg_green);
                        tv_truckMessage_licence.setText("上传成功");
                        tv_truckMessage_licence.setEnabled(false);
                        new uploadCarPhotoTask().execute(picPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the task's background thread. It uploads a single file and takes element 0 of the
     * returned array as the stored reference. Each failure is mapped to an ApiException whose
     * message comes from a string resource, and the server request is made only after a non-empty
     * reference comes back.
     */
    private void upLoadPicToAliYun(String imgUrl) throws ApiException {
        String data;
        try {
            data = HttpALiYun.getInstance(AppApplication.context).uploadFiles(new String[]{imgUrl})[0];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing local file is reported as code 20003.
            throw new ApiException(20003,
                    getResources().getString(R.string.error_20003));
        } catch (OSSException e) {
            e.printStackTrace();
            // An OSSException with no response info is reported as code 20004 and the server call
            // is skipped.
            if (e.getOssRespInfo() == null) {
                throw new ApiException(20004,
                        getResources().getString(R.string.error_20004));
            }
            // The OSS code "RequestTimeTooSkewed" maps to 20005. Any other code, or an empty code,
            // maps to 20004.
            if (!TextUtils.isEmpty(e.getOssRespInfo().getCode()) && e.getOssRespInfo().getCode().equals("RequestTimeTooSkewed")) {
                throw new ApiException(20005,
                        getResources().getString(R.string.error_20005));
            } else {
                throw new ApiException(20004,
                        getResources().getString(R.string.error_20004));
            }
        }
        // An empty or null reference from the upload counts as a failure (20004), so
        // userAddCarPhoto never receives an empty value.
        if (!TextUtils.isEmpty(data)) {
            userAddCarPhoto(data);
        } else {
            throw new ApiException(20004,
                    getResources().getString(R.string.error_20004));
        }
    }

    /**
     * errorMessage is written in doInBackground and read in onPostExecute on the main thread. Each
     * execute call needs a new instance, because an AsyncTask runs only once.
     */
    private class uploadCarPhotoTask extends AsyncTask<String, Void, Void> {
        private String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                upLoadPicToAliYun(params[0]);
            } catch (ApiException e) {
                e.printStackTrace();
                // Only ApiException is caught here. Its message is kept for onPostExecute, and the
                // task still returns normally.
                errorMessage = e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null or empty message means no ApiException was thrown, so nothing is shown. The
            // result of the server request is reported separately by its own listener.
            if (!TextUtils.isEmpty(errorMessage)) {
                Log.e("error", errorMessage);
                mToast(errorMessage);
            }
        }
    }

    /**
     * Posts the uploaded image reference under "driverLicenseImg", with the stored token in the
     * "token" header. A successful response toasts and re-enables the confirm button. An error
     * response toasts the server's message, and a request failure toasts the failure text.
     */
    private void userAddCarPhoto(String driverLicenseImg) {
        String url = HttpUtil.POST_USER_ADD_CARPHOTO;
        String token = new UserMessage(this).getToken();
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting null removes the key, so the body carries only
            // "driverLicenseImg".
            jsonObject.put("driverCardImg", null);
            jsonObject.put("driverLicenseImg", driverLicenseImg);
            NetRequest.newRequest(url).addHeader("token", token).json(jsonObject).post(this, Return.class, new RequestListener<Return>() {
                @Override
                public void Success(Return result) {
                    mToast("证件上传成功");
                    btn_truckMessage_sure.setEnabled(true);
                }

                @Override
                public void Error(Return result) {
                    mToast(result.getMsg());
                }

                @Override
                public void requestError(String msg) {
                    mToast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
