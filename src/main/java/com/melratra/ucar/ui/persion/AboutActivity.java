/*
 * Shows the installed app's version name in a text view, then posts the version code with fixed
 * client and OS type values to the version-update endpoint, and shows any server error message or
 * request failure message as a toast. Three tappable views open the user agreement screen or start
 * phone calls. onCreate binds views with ButterKnife before initView runs, because getVersion
 * writes into the bound version text view.
 */
package com.melratra.ucar.ui.persion;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.VersionResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

    private static final String TAG = "AboutActivity";

    @Bind(R.id.tv_version_name)
    TextView tv_version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("关于我们");
        getVersion();
    }

    /**
     * One handler serves all three ids and dispatches on the view id. ACTION_CALL places the call
     * directly instead of opening the dialer, so it needs the call-phone permission to be granted.
     */
    @OnClick({R.id.tv_privacy_Policy, R.id.phone, R.id.business_phone})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_Policy:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.phone:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "000-0000-000")));
                break;
            case R.id.business_phone:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "00000000000")));
                break;
        }
    }

    //获取版本号
    private void getVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks for no extra package details. If the package cannot be found,
            // NameNotFoundException skips both the label and the network request, and the outer
            // catch logs it.
            pi = packageManager.getPackageInfo(getPackageName(), 0);
            String version = pi.versionName;
            int code = pi.versionCode;
            tv_version_name.setText("货车兄弟V" + version);

            //获取新版本信息
            try {
                // The body always carries clientType 1, osType 1 and the installed version code.
                // For version code 12 the body is {"clientType":1,"osType":1,"versionCode":12}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("clientType", 1);
                jsonObject.put("osType", 1);
                jsonObject.put("versionCode", code);

                NetRequest.newRequest(HttpUtil.VERSION_UPDATE_URL).json(jsonObject)
                        .post(this, VersionResponse.class, new RequestListener<VersionResponse>() {
                            @Override
                            public void Success(VersionResponse result) {

                            }

                            @Override
                            public void Error(VersionResponse result) {
                                // Error receives a parsed response and toasts its message.
                                // requestError receives only a message string.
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
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
