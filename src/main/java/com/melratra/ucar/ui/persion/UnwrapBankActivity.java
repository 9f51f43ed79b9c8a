/*
 * Collects a six-digit unbind password and asks the server to remove one bank card. It sends the
 * card id taken from the launching intent, that password and the stored user token. On success it
 * shows a toast and closes the screen. A server-side failure or a network failure only shows a
 * toast and leaves the screen open.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.UnwrapBankResponse;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.widget.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑银行卡
 */
public class UnwrapBankActivity extends BaseActivity {
	@Bind(R.id.edt_password_inputviews)
	PasswordInputView edt_password_inputviews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unwrap_bank);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		findView();
		setTitle("解绑银行卡");
	}
	@OnClick(R.id.btn_password_inputviews)
	void Click(View view){
		switch (view.getId()) {
			case R.id.btn_password_inputviews:
				// Only a length of exactly six starts the request, so five or seven characters
				// both show the prompt toast.
				if(getStr(edt_password_inputviews).length()==6) {
					cardDelete();
				}else{
					mToast("请输入6位解绑密码");
				}
					break;
			default:
				break;
			}

	}
	public void cardDelete(){
		JSONObject jsonObject=new JSONObject();
		try {
			// If the launching intent has no "id" extra, the id sent is 0.
			jsonObject.put("id", getIntent().getIntExtra("id",0));
			// When reached from Click, the text is exactly six characters, so substring keeps all
			// of it; a caller passing shorter text would get StringIndexOutOfBoundsException.
			jsonObject.put("cashPassword", getStr(edt_password_inputviews).substring(0,6));
			NetRequest.newRequest(HttpUtil.CARD_DELETE)
					.addHeader("token", new UserMessage(this).getToken())
					.json(jsonObject)
					.post(this, UnwrapBankResponse.class, new RequestListener<UnwrapBankResponse>() {
						@Override
						public void Success(UnwrapBankResponse result) {
							mToast("解绑成功！");
							// The screen closes only on success, so the user can retry after an
							// error.
							finish();
						}

						@Override
						public void Error(UnwrapBankResponse result) {
							mToast("解绑失败！");
						}

						@Override
						public void requestError(String msg) {
							mToast("网络连接异常!");
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
