/*
 * Shows the signed-in user's profile (avatar, nickname, phone, referee and ID verification state)
 * from AuthManager, and closes at once when there is no Auth. After the first render it subscribes
 * to Auth events on RxBus and redraws on the main thread, so changes made in the sub-screens show
 * up here. Clicks on the rows open the matching sub-screens.
 */
package com.melratra.ucar.personal.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.ui.wallet.AuthenticationActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.MyItemTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity(resName = "per_activity_personal")
public class PersonalActivity extends BaseActivity {
    @ViewById
    SimpleDraweeView sd_avatar;
    @ViewById
    MyItemTextView mit_name;
    @ViewById
    MyItemTextView mit_phoneNo;
    @ViewById
    MyItemTextView mit_recommend;
    @ViewById
    MyItemTextView mit_authentication;
    @ColorRes
    int utils_blue;
    @ColorRes
    int utils_text_gray;

    /**
     * Auth last rendered, replaced by each accepted bus event. The nickname row passes its
     * nickname on to the edit screen.
     */
    private Auth auth;

    @AfterViews
    public void init() {
        Auth a = AuthManager.geteAuth();
        // With no Auth, the screen finishes before anything is rendered or subscribed.
        if (a == null) {
            MyUtils.finish(this);
            return;
        }
        setUserInfo(a);
        onEventUpdate();
    }

    private void setUserInfo(Auth auth) {
        this.auth = auth;
        ImageUtil.showRoundImage(sd_avatar, auth.getHeaderImg(), R.drawable.utils_me_head);
        mit_name.setMsg(MyUtils.getString(auth.getNickname()));
        mit_phoneNo.setMsg(MyUtils.getString(auth.getPhone()));
        setReferee(auth.getReferee());
        authentication(auth.getIdNo());
    }

    @Click(resName = {"rl_qr", "mit_name", "mit_recommend", "mit_invoiceAddress", "rl_avatar", "mit_authentication"})
    public void click(View view) {
        MyUtils.throttleFirst(view);

        int id = view.getId();
        if (id == R.id.rl_qr) {
            MyUtils.openActivityNoAnim(this, QrCodeDialogActivity_.class, null);
        } else if (id == R.id.mit_name) {
            Bundle bundle = new Bundle();
            bundle.putString("nickName", auth.getNickname());
            MyUtils.openActivity(this, UpdateNickNameActivity_.class, bundle);
        } else if (id == R.id.mit_recommend) {
            MyUtils.openActivity(this, SetRecommenderActivity_.class, null);
        } else if (id == R.id.mit_invoiceAddress) {
            MyUtils.openActivity(this, AddressManagerActivity_.class, null);
        } else if (id == R.id.rl_avatar) {
            MyUtils.openActivity(this, ImageHeaderActivity_.class, null);
        } else if (id == R.id.mit_authentication) {
            MyUtils.openActivity(this, AuthenticationActivity_.class, null);
        }
    }

    private void onEventUpdate() {
        RxBus.getDefault()
                .toFlowable(Auth.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<Auth>(this) {
                    @Override
                    protected void next(Auth a) {
                        // Events with an empty token are ignored, so the screen keeps showing the
                        // last valid user.
                        if (!TextUtils.isEmpty(a.getToken())) {
                            setUserInfo(a);
                        }
                    }
                });
    }

    /**
     * An empty referee shows a blue "set" prompt with an arrow and stays clickable. A set referee
     * shows the name in gray and turns clicks off, so it cannot be changed here.
     */
    public void setReferee(String referee) {
        boolean empty = TextUtils.isEmpty(referee);
        mit_recommend.setMsg(empty ? "去设置" : referee);
        mit_recommend.setMsgColor(empty ? utils_blue : utils_text_gray);
        mit_recommend.hasNext(empty);
        mit_recommend.setClickable(empty);
    }

    /**
     * Same pattern, keyed on the ID number. Only the verified or unverified state is shown, never
     * the number itself.
     */
    private void authentication(String idNo) {
        boolean empty = TextUtils.isEmpty(idNo);
        mit_authentication.setMsg(empty ? "去认证" : "已认证");
        mit_authentication.setMsgColor(empty ? utils_blue : utils_text_gray);
        mit_authentication.hasNext(empty);
        mit_authentication.setClickable(empty);
    }
}
