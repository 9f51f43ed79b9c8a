/*
 * Binds an Alipay account to the user's real name. init shows the name taken from the extra and
 * colours the tip text blue from its sixteenth character to the end. Tapping the tip opens a help
 * web page. Confirm checks in turn that the name is present, the account is present, and the
 * account looks like a phone number or an email. It then asks the card model to create the
 * account. On success it replaces the cached Auth card list, sets RESULT_OK and finishes.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.CardModel;
import com.melratra.ucar.utils.model.interfaces.ICardModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * 添加支付宝
 */
@EActivity(resName = "per_activity_wallet_ali")
public class AddAliActivity extends BaseActivity {
    @ViewById
    ClearEditText et_no;
    @ViewById
    TextView tv_tip, tv_name;
    @ColorRes
    int utils_blue;
    @StringRes
    String per_ali_tip;
    @Extra
    String realName;
    @Bean(CardModel.class)
    ICardModel model;

    @AfterViews
    public void init() {
        tv_name.setText(realName);
        SpannableString span = new SpannableString(per_ali_tip);
        // The span starts at index 15, so the per_ali_tip string must be at least 15 characters
        // long or setSpan throws.
        span.setSpan(new ForegroundColorSpan(utils_blue), 15, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_tip.setText(span);
    }


    @Click(resName = {"tv_tip", "tv_confirm"})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_tip) {
            MyUtils.throttleFirst(view);
            MyUtils.openH5Activity(this, "实名信息", H5Url.ALIPAY_DIRECTIONS);
        } else if (id == R.id.tv_confirm) {
            add(view);
        }
    }

    private String email = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";

    private void add(View view) {
        String no = et_no.getText().toString().trim();

        // The checks run in order and stop at the first failure, showing one toast. realName comes
        // only from the extra, so it is empty when the caller didn't pass it.
        if (TextUtils.isEmpty(realName)) {
            toast("名字不能为空");
        } else if (TextUtils.isEmpty(no)) {
            toast("账号不能为空");
        } else if ((!MyUtils.matchesPhone(no)) && (!no.matches(email))) {
            toast("请输入正确的支付宝账号");
        } else {
            // Card type 2 is the value CardInfoActivity displays as Alipay.
            RxUtils.observable(model.create(realName, no,2,null))
                    .subscribe(new RxSubscriber<Rsp<ArrayList<CardInfo>>>(this, view) {
                        @Override
                        protected void next(Rsp<ArrayList<CardInfo>> listRsp) {

                            // The server's returned list fully replaces the cached cards, so the
                            // cached Auth matches the server after binding.
                            Auth auth = AuthManager.geteAuth();
                            auth.setCards(listRsp.getData());
                            AuthManager.cacheAuth(auth);
                            setResult(Activity.RESULT_OK);
                            MyUtils.finish(mActivity);
                        }
                    });
        }

    }
}
