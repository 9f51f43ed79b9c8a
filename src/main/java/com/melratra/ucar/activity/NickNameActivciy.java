/*
 * Lets the user change their name. onCreate fills the field from the nickname saved in the "user"
 * preferences and shows the clear icon only when the field has text. The header button checks the
 * field and calls setName, which posts the name as JSON with the stored accessToken. On a zero
 * code it saves the server's nickname, posts a NickNameEvent on the default EventBus and closes
 * the screen.
 */
package com.melratra.ucar.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.ModifyNicknameResponse;
import com.melratra.ucar.eventbus.NickNameEvent;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivciy extends BaseActivity {

    @Bind(R.id.nickname_clear)
    ImageView nickname_clear;
    @Bind(R.id.nickname)
    EditText nickname;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        sp = getSharedPreferences("user", MODE_PRIVATE);

        // A missing or empty saved nickname leaves the field as the layout defines it.
        if (!sp.getString("nickname", "").equals("")) {
            nickname.setText(sp.getString("nickname", ""));
        }

        // Nothing in this class updates the icon while the user types; only Click hides it
        // afterwards.
        if (isNull(nickname.getText().toString())) {
            nickname_clear.setVisibility(View.GONE);
        } else {
            nickname_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("姓名");
        isShowBtn(true);
        setBtn_next("确定");
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
        // Empty input shows a toast and sends no request.
        if (isNull(getStr(nickname))) {
            mToast("用户名不能为空！");
        } else {
            setName();
        }
    }

    @OnClick(value = {R.id.nickname_clear})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.nickname_clear:
                // Empties the field and hides the icon, since there is nothing left to clear.
                nickname.setText("");
                nickname_clear.setVisibility(View.GONE);
                break;
        }
    }

    private void setName() {

        // The body is one data key holding the field's text from getStr. A JSONException is only
        // logged, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", getStr(nickname));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The token is read straight from "accessToken" in the preferences and is empty if that
        // key is absent.
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/user/v1_0_0/change/nickname")
                .addHeader("token", sp.getString("accessToken", ""))
                .json(jsonObject)
                .post(this, ModifyNicknameResponse.class, new RequestListener<ModifyNicknameResponse>() {
                    @Override
                    public void requestSuccess(ModifyNicknameResponse result) {
                        JsonUtils.toJson(result);
                        if (result.getCode() == 0) {
                            mToast("姓名修改成功！");
                            SharedPreferences.Editor userEditor = sp.edit();
                            // Stores the nickname the server returned, while the event below
                            // carries the text still in the field.
                            userEditor.putString("nickname", result.getData().getNickname());
                            userEditor.commit();
                            // Subscribers receive the new name before this screen finishes.
                            EventBus.getDefault().post(new NickNameEvent(getStr(nickname)));
                            finish();
                        } else {
                            // Every non-zero code shows the same message; the server's own text is
                            // not shown.
                            mToast("修改失败！");
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        // The toast appends the VolleyError's string form.
                        mToast("修改失败，错误提示" + error);
                    }
                });
    }


}
