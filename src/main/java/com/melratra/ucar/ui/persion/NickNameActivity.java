/*
 * Edits the user's display name, stored as "realname", prefilled from UserMessage. The title-bar
 * save action (doNext) rejects an empty field. Otherwise it posts {"realname": value} with the
 * user's token to USER_EDIT_URL. On success it broadcasts a NickNameEventBus carrying the new
 * name, writes it into the "user" preferences and closes. On failure it shows the server or
 * network message and keeps the screen open.
 */
package com.melratra.ucar.ui.persion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.NicknameResponse;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.eventbean.NickNameEventBus;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：修改昵称界面
 */
public class NickNameActivity extends BaseActivity {

    @Bind(R.id.edt_nickname)
    EditText edt_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("修改昵称");
        setRightVisable(true);
        setRightName("保存");
        edt_nickname.setText(new UserMessage(this).getRealname());
    }

    @OnClick({R.id.iv_nickname_clear})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.iv_nickname_clear:
                // Clearing only empties the field; nothing is sent until save.
                edt_nickname.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    public void doNext() {
        super.doNext();
        if (isNull(getStr(edt_nickname))) {
            mToast("用户名不能为空！");
        } else {
            setName();
        }

    }

    private void setName() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the body throws JSONException, the request is never sent and only a
            // stack trace is printed.
            jsonObject.put("realname", getStr(edt_nickname));
            NetRequest.newRequest(HttpUtil.USER_EDIT_URL)
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject)
                    .post(this, NicknameResponse.class, new RequestListener<NicknameResponse>() {
                        @Override
                        public void Success(NicknameResponse result) {
                            mToast("用户名修改成功！");
                            // The field is read again inside the callback, so the event and the
                            // stored value carry whatever the field holds when the response
                            // arrives. Subscribers get the event before the activity finishes.
                            EventBus.getDefault().post(new NickNameEventBus(getStr(edt_nickname)));
                            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Writes to the same "user" preferences file and "realname" key that
                            // NewPassWordActivity's file shares for its cookie.
                            editor.putString("realname", getStr(edt_nickname));
                            editor.commit();
                            finish();

                        }

                        @Override
                        public void Error(NicknameResponse result) {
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
