/*
 * Shows a referral page in a WebView with two tabs, the rules page and the user's reward page,
 * switched through the RadioGroup callback. On creation it reads the position, activity id and
 * title from the intent extras and builds a QR code image on a background thread, storing the file
 * path in the "user" preferences under "zxUrl". The share button opens a SharePopupWindow filled
 * from those extras. ShareSDK results come back through UIHandler to handleMessage, which shows a
 * toast on error and dismisses the popup.
 */
package com.melratra.ucar.ui.persion;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.share.ShareModel;
import com.melratra.ucar.share.SharePopupWindow;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.tools.QRCodeUtil;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.HashMap;

/**
 * 推荐详情界面
 */
public class RecommendActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, PlatformActionListener, Handler.Callback {

    @Bind(R.id.rg_recommand)
    RadioGroup rg_recommand;
    @Bind(R.id.btn_share)
    Button btn_share;
    @Bind(R.id.rb_recommend_rules)
    RadioButton rb_recommend_rules;
    @Bind(R.id.web_recommend)
    WebView web_recommend;

    @Bind(R.id.rb_my_reward)
    RadioButton rb_my_reward;
    @Bind(R.id.iv_recommed)
    ImageView iv_recommed;

    private String code;
    private String token;
    private String title;
    private int activityId;
    private int position;
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    // 自定义弹出对话框
    SharePopupWindow share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        initView();
        setSwipeBackEnable(false);

        rg_recommand.setOnCheckedChangeListener(this);
        // Without extras, position and activityId stay 0, title stays null and no QR image is
        // generated.
        if (getIntent().getExtras() != null) {
            position = getIntent().getIntExtra("position", 0);

            // The QR content is the jump address, then the user id, "/0/" and the tab position;
            // for example, user id 42 and position 3 give the address followed by "42/0/3".
            BitmapZX(HttpUtil.QR_CODE_JUMP_ADDRESS + new UserMessage(this).getId()+"/0/"+position);
            activityId = getIntent().getIntExtra("ActivityId",0);
            if(getIntent().getStringExtra("title")!=null){
                title = getIntent().getStringExtra("title");
            }else{
                title = "哥，快领红包！还有超便宜加油，维修工随叫随到的好东西！";
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("推荐有奖");
        // The token must be read before recommendedPrize, because both page URLs end with it.
        token = new UserMessage(this).getToken();
        //先要获取WebView的设置属性
        WebSettings settings = web_recommend.getSettings();
        //设置WebView属性,运行执行js
        settings.setJavaScriptEnabled(true);
        //禁止访问文件
        settings.setAllowFileAccess(false);
        //设置不显示缩放图标
        settings.setBuiltInZoomControls(false);
        // Loads the rules tab first, before onCreate installs the tab listener.
        recommendedPrize();
    }

    public void BitmapZX(final String id) {
        // The name includes the current time in milliseconds, so each call writes to a new file.
        final String filePath = getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds an 800 by 800 image, with the launcher icon decoded and passed in, away
                // from the main thread.
                boolean success = QRCodeUtil.createQRImage(id, 800, 800,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),filePath);

                if (success) {
                    // The path is saved only on success, so a failed build leaves any earlier
                    // "zxUrl" value in place; commit writes synchronously.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences sp = getSharedPreferences("user",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("zxUrl", filePath);
                            editor.commit();

                        }
                    });
                }
            }
        }).start();
    }

    @OnClick({
            R.id.btn_share})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_share: // 分享
                // A new popup is made on each click, and the field keeps the latest one so
                // onResume and handleMessage can dismiss it.
                share = new SharePopupWindow(this);
                share.setPlatformActionListener(this);
                ShareModel shareModel = new ShareModel();
                shareModel.setActivityId(activityId);
                shareModel.setPosition(position);
                shareModel.setTitle(title);
                share.initShareParams(shareModel);
                share.showShareWindow();
                share.showAtLocation((View) findViewById(R.id.btn_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
                break;
            default:
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_recommend_rules:    //推荐规则
                // The share button shows only on the rules tab. The selected tab gets the drawable
                // background and the other gets orange.
                btn_share.setVisibility(View.VISIBLE);
                rb_recommend_rules.setBackgroundResource(R.drawable.rb_myreward);
                rb_my_reward.setBackgroundResource(R.color.orange);

                recommendedPrize();
                break;
            case R.id.rb_my_reward:   //我的奖励
                btn_share.setVisibility(View.GONE);
                // Nothing in this class makes the image visible again when switching back to
                // rules.
                iv_recommed.setVisibility(View.GONE);
                rb_my_reward.setBackgroundResource(R.drawable.rb_myreward);
                rb_recommend_rules.setBackgroundResource(R.color.orange);

                myReward();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes any open share popup when the user returns from another app.
        if (share != null)
            share.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        // Child views are removed before the WebView is destroyed.
        web_recommend.removeAllViews();
        web_recommend.destroy();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // what 0 makes handleMessage only dismiss the popup, with no toast.
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        // what is left at its default 0, so a completed share takes the same path as a cancel: the
        // popup is dismissed, with no toast.
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        Message msg = new Message();
        // what 1 is the only value that makes handleMessage show the failure toast.
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 回调
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        if (share != null)
            share.dismiss();
        return false;
    }

    /**
     * 加载推荐活动
     */
    private void recommendedPrize() {
        // This local variable hides the field of the same name. A missing or empty "code" extra
        // falls back to "REG", giving RECOMMEND_ACTIVITY + "REG?token=" + token.
        String code = getIntent().getStringExtra("code");
        if (code != null && !code.equals("")) {
            web_recommend.loadUrl(HttpUtil.RECOMMEND_ACTIVITY + code + "?token=" + token);
        } else {
            web_recommend.loadUrl(HttpUtil.RECOMMEND_ACTIVITY + "REG" + "?token=" + token);
        }
    }

    /**
     * 加载我的奖励
     */
    private void myReward() {
        // The token is appended straight after MY_REWARD, with no separator added.
        web_recommend.loadUrl(HttpUtil.MY_REWARD  + token);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is loaded in the same view and reported as handled. A null url or view is
            // skipped but still reported as handled.
            if (url != null && view != null) {
                view.loadUrl(url);
            }
            return true;
        }
    }


}
