/*
 * Collects free-text feedback from the driver and posts it as JSON with the stored token header. A
 * tap on the submit button reaches click, which calls submitFeedBack. Empty input only shows a
 * toast. Otherwise the body carries the user id, fixed user type "DRIVER", os type "ANDROID" and
 * the text. A 0 response code opens MainActivity_ and finishes this screen; any other code shows a
 * toast that includes the server's message.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.btn_feedback_submit)
    Button btn_feedback_submit;
    @Bind(R.id.edt_feedBack_content)
    EditText edt_feedBack_content;
    private String token;
    private LoadingDialog dialog;

    @OnClick({R.id.btn_feedback_submit})
    void click(View v) {
        // Only the submit button is bound to click, so this comparison guards the method if more
        // ids are added to the annotation.
        if (v == btn_feedback_submit) {
            submitFeedBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        token = new UserMessage(this).getToken();
        dialog = new LoadingDialog(this);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("意见反馈");
        isShowBtn(false);
    }

    private void submitFeedBack() {
        // The text is read at the moment of the tap, so edits made after a failed submit are sent
        // on the next tap.
        String feedBack_content = getStr(edt_feedBack_content);
        if (isNull(feedBack_content)) {
            mToast("请输入您的宝贵意见");
        } else {
            String url ="http://203.0.113.10:8180/ucar-driver/feedback/v1_0_0/create";
            // The dialog shown here is dismissed by whichever listener callback below runs.
            dialog.show();
            long userId = new UserMessage(this).getUserId();
            JSONObject json_feedback = new JSONObject();
            try {
                json_feedback.put("userId", userId);
                json_feedback.put("userType", "DRIVER");
                json_feedback.put("osType", "ANDROID");
                json_feedback.put("content", feedBack_content);
                NetRequest.newRequest(url).addHeader("token", token).json(json_feedback)
                        .post(this, Return.class, new RequestListener<Return>() {
                            @Override
                            public void requestSuccess(Return result) {
                                dialog.dismiss();
                                if (result.getCode() == 0) {
                                    mToast("提交成功");
                                    // Finishing after navigating removes this screen, so Back does
                                    // not return to the already submitted form.
                                    toNext(MainActivity_.class);
                                    finish();
                                } else {
                                    mToast("意见提交不成功," + result.getMsg());
                                }
                            }

                            @Override
                            public void requestError(VolleyError e) {
                                // Network errors dismiss the dialog silently. The text stays in
                                // the field so the user can tap submit again.
                                dialog.dismiss();
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
