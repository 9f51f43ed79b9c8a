/*
 * Verifies the user's phone with a code before a wallet password is set or reset. Get-code
 * requests a code via `userModel.getCode` and turns the button into a countdown from `time`
 * seconds. Validate becomes usable once the code has four characters and checks it with
 * `userModel.validateCode`. Both calls use a type of 2 when `isForgetPwd` is set and 1 otherwise.
 * After validation, `CashPasswordActivity` opens for result, and a `RESULT_OK` from it closes this
 * screen too.
 */
package com.melratra.ucar.personal.ui.wallet.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_setcashpassword")
public class SetCashPasswordActivity extends BaseActivity {

    /**
     * Shown in `tv_phone` and sent with both code requests; `validate` does nothing while it is
     * empty.
     */
    @Extra
    String phone;
    /**
     * Chooses the title, the type flag sent with both requests, and the flag forwarded to the
     * password screen.
     */
    @Extra
    boolean isForgetPwd;

    @ViewById
    MyTitle mt_title;
    @ViewById
    TextView tv_phone, tv_validate, tv_getCode;
    @ViewById
    EditText et_code;

    @Bean(UserModel.class)
    IUserModel userModel;

    /**
     * Countdown length in seconds. It is never modified, so every code request restarts from 60.
     */
    private int time = 60;
    private final int REQ_SETPWD = 0x01;

    @AfterViews
    public void init() {
        mt_title.setTitle(isForgetPwd ? "修改钱包密码" : "设置钱包密码");
        // Validate stays disabled until `textChange` sees a four-character code.
        tv_validate.setClickable(false);
        tv_validate.setBackgroundResource(R.drawable.utils_shape_button_grey);
        tv_phone.setText(getString(R.string.per_pwd_phone, phone));
    }

    @AfterTextChange(resName = "et_code")
    public void textChange(Editable text) {
        String code = text.toString();
        // Only exactly four characters enable validate; three or five leave it grey.
        boolean btnClickable = code.length() == 4;
        tv_validate.setClickable(btnClickable);
        tv_validate.setBackgroundResource(btnClickable ?
                R.drawable.utils_shape_button_black : R.drawable.utils_shape_button_grey);
    }

    @Click(resName = {"tv_getCode", "tv_validate"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_getCode) {
            getCode(view);
        } else if (id == R.id.tv_validate) {
            validate(view);
        }
    }

    private void validate(View view) {
        String code = et_code.getText().toString();
        // This guard runs again at click time and also blocks a missing phone, so no request is
        // sent with an empty argument.
        if (TextUtils.isEmpty(code) || code.length() < 4 || TextUtils.isEmpty(phone)) {
            return;
        }

        // Uses the same type flag as `getCode`, so the code is validated for the purpose it was
        // requested for.
        RxUtils.observable(userModel.validateCode(phone, code, isForgetPwd ? 2 : 1))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, view) {
                    @Override
                    protected void next(Rsp<ReqResponse> reqResponseRsp) {
                        Bundle data = new Bundle();
                        data.putBoolean("isForgetPwd", isForgetPwd);
                        // Forwards `isForgetPwd` so the password screen shows the matching title
                        // and tip.
                        MyUtils.openActivityForResult(mActivity, CashPasswordActivity_.class, data, REQ_SETPWD);
                    }
                });
    }

    @OnActivityResult(REQ_SETPWD)
    public void onActivityResult(int resultCode) {
        // Only a successful password save closes this screen. Backing out of the password screen
        // leaves the user here to validate again.
        if (resultCode == RESULT_OK) {
            mActivity.finish();
        }
    }

    private void getCode(View view) {
        RxUtils.observable(userModel.getCode(phone, isForgetPwd ? 2 : 1)).subscribe(new RxSubscriber<Rsp<String>>(this, view) {
            @Override
            protected void next(Rsp<String> stringRsp) {
                // `interval` emits 0, 1, 2 and so on, once per second, and `take(time)` stops
                // after 60 ticks. `map` turns tick n into `time - n - 1`, so the display runs 59,
                // 58 … 0, and the last tick re-enables the button.
                Flowable.interval(1, TimeUnit.SECONDS)
                        .take(time)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) throws Exception {
                                return time - aLong - 1;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new MySubscriber<Long>(SetCashPasswordActivity.this) {
                            @Override
                            protected void start() {
                                // Before the first tick arrives, the button turns grey and shows
                                // 60 with clicks disabled, so it cannot be pressed during the
                                // first second.
                                super.start();
                                tv_getCode.setBackgroundResource(R.drawable.utils_shape_button_grey_s);
                                setTimer(time);
                            }

                            @Override
                            protected void next(Long aLong) {
                                setTimer(aLong);
                            }
                        });
            }

            @Override
            protected void complete() {
                super.complete();
                // After the code request completes, the keyboard opens on `et_code` following a
                // 500 ms delay, on the main thread.
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Long>(SetCashPasswordActivity.this) {
                            @Override
                            protected void next(Long aLong) {
                                MyUtils.openKeyboard(mActivity, et_code);
                            }
                        });
            }
        });
    }

    public void setTimer(long time) {
        // The button is clickable only at zero, so a new code cannot be requested while the
        // countdown runs.
        tv_getCode.setClickable(time == 0);
        if (time == 0) {
            tv_getCode.setText("重新获取");
            tv_getCode.setBackgroundResource(R.drawable.utils_shape_button_red_s);
        } else {
            // A remaining value of 42 displays as "42s".
            tv_getCode.setText(time + "s");
        }
    }
}
