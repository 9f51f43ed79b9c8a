/*
 * Settings screen that shows the app version and shows the logout button only when MyUtils.isLogin
 * accepts the cached Auth. Five clickable items share one handler. Logout asks for confirmation,
 * logs out through ModuleHelp and starts MainActivity_ by class name; the other four items open H5
 * pages with their titles.
 */
package com.melratra.ucar.personal.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.MyItemTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_setting")
public class SettingActivity extends BaseActivity {
    @ViewById
    MyItemTextView mit_dqbb;
    @ViewById
    TextView tv_logout;

    @AfterViews
    public void init() {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        tv_logout.setVisibility(MyUtils.isLogin(AuthManager.geteAuth()) ? View.VISIBLE : View.GONE);
        mit_dqbb.setMsg(ModuleHelp.getAppVersionName());
    }

    @Click(resName = {"tv_logout", "mit_bzzx", "mit_yhxy", "mit_dqbb", "mit_gywm"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_logout) {
            ConfirmDialog.showDialog(mActivity, "提示", "是否确定退出？", "确定", "取消", new ConfirmDialog.OnLeftListener() {
                @Override
                public void onClick(ConfirmDialog dialog) {
                    ModuleHelp.logout(mActivity);
                    try {
                        // MainActivity_ is looked up by name through reflection, so this class has
                        // no compile-time reference to it. If the lookup or start fails, the
                        // exception is printed and nothing starts, though logout has already run.
                        startActivity(new Intent(mActivity, Class.forName("com.melratra.ucar.ui.MainActivity_")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        } else if (id == R.id.mit_bzzx) {
            MyUtils.openH5Activity(this, getString(R.string.per_bzzx), H5Url.HELP_CENTER);
        } else if (id == R.id.mit_yhxy) {
            MyUtils.openH5Activity(this, getString(R.string.per_yhxy), H5Url.USER_AGREEMENT);
        } else if (id == R.id.mit_dqbb) {
            MyUtils.openH5Activity(this, "版本信息", H5Url.DRIVER_VERSION);
        } else if (id == R.id.mit_gywm) {
            // ABOUT_US is followed by "&version=", which expects the URL to already carry a query
            // string; a version name of 1.2.0 appends &version=1.2.0.
            MyUtils.openH5Activity(this, getString(R.string.per_gywm), H5Url.ABOUT_US + "&version=" + ModuleHelp.getAppVersionName());
        }
    }
}
