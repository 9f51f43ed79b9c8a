/*
 * Password settings screen with two rows, both of which open NewPassWordActivity.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;

public class PassWordSetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_word_set);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		findView();
		setTitle("密码设置");
	}

	/**
	 * ButterKnife wires this handler to both rows during bind in onCreate, so both ids must exist
	 * in activity_pass_word_set.
	 */
	@OnClick({ R.id.ll_new_password, R.id.ll_forget_password })
	void Click(View v) {
		switch (v.getId()) {
		case R.id.ll_new_password://修改密码
			openActivity(NewPassWordActivity.class);
			break;
		case R.id.ll_forget_password://忘记密码
			openActivity(NewPassWordActivity.class);
			break;
		}
	}

}
