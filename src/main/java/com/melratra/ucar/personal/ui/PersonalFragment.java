/*
 * Profile tab fragment, driven by PersonalFragmentPresenter through the contract's View methods:
 * user info, login state, item counts and the loan dot. init() hands this view to the presenter
 * and sets the loan dot from a stored preference. Row clicks route to other screens, most of them
 * only after MyUtils.validateLogin accepts the current Auth. Counts are fetched again each time
 * the fragment becomes visible.
 */
package com.melratra.ucar.personal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.InfoCountRsp;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.contracts.PersonalFragmentContract;
import com.melratra.ucar.personal.presenters.PersonalFragmentPresenter;
import com.melratra.ucar.personal.ui.truck.TruckListActivity_;
import com.melratra.ucar.personal.ui.wallet.WalletActivity_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseFragment;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;
import com.melratra.ucar.utils.widget.MyItemTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(resName = "per_fragment_personal")
public class PersonalFragment extends BaseFragment implements PersonalFragmentContract.View {
    @ViewById
    RelativeLayout rl_userInfo;
    @ViewById
    TextView tv_login;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_userId;
    @ViewById
    SimpleDraweeView sv_avatar;
    @ViewById
    MyItemTextView mit_wdcl;
    @ViewById
    MyItemTextView mit_wddf;
    @ViewById
    MyItemTextView mit_wdyhj;
    @Bean(PersonalFragmentPresenter.class)
    PersonalFragmentContract.Presenter pst;
    @ViewById
    LinearLayout ll_loan;
    @ViewById
    MyItemTextView mit_loan;
    @ViewById
    TextView tv_right;
    @Pref
    AppConfig_ appConfig;

    @AfterViews
    public void init() {
        pst.init(this);
        // The dot shows while the loanDot preference is false. A stored true hides it.
        showLoanDot(!appConfig.loanDot().get());
    }

    @Click(resName = {"tv_right", "tv_login", "ll_grxx", "ll_cl", "ll_qb", "ll_wdyhj", "ll_wddf", "ll_kffw", "ll_yjfk", "ll_sz", "ll_loan"})
    public void click(View view) {
        MyUtils.throttleFirst(view);
        // Auth is read fresh on every click and may be null. Branches that use it call
        // validateLogin first, but the loan branch passes it to the presenter as is.
        Auth auth = AuthManager.geteAuth();
        int id = view.getId();
        if (id == R.id.tv_login) {// 登录
            MyUtils.openActivityNoAnim(getActivity(), LoginDialogActivity_.class, null);
        } else if (id == R.id.tv_right) {// 二维码
            MyUtils.openActivityNoAnim(getActivity(), QrCodeDialogActivity_.class, null);
        } else if (id == R.id.ll_grxx) {
            if (MyUtils.validateLogin(getActivity(), auth)) {
                MyUtils.openActivity(getActivity(), PersonalActivity_.class, null);
            }
        } else if (id == R.id.ll_cl) {
            if (MyUtils.validateLogin(getActivity(), auth)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("auth", auth);
                MyUtils.openActivity(getActivity(), TruckListActivity_.class, bundle);
            }
        } else if (id == R.id.ll_qb) {
            if (MyUtils.validateLogin(getActivity(), auth)) {
                MyUtils.openActivity(getActivity(), WalletActivity_.class, null);
            }
        } else if (id == R.id.ll_wdyhj) {
            if (MyUtils.validateLogin(getActivity(), auth)) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", auth.getId());
                    // The coupon and help-pay screens are looked up by class name at runtime. If a
                    // class is not found, the stack trace is printed and nothing opens.
                    Class<?> cls = Class.forName("com.melratra.ucar.business.ui.CouponListActivity_");
                    MyUtils.openActivity(getActivity(), cls, bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.ll_wddf) {
            if (MyUtils.validateLogin(getActivity(), auth)) {
                try {
                    Class<?> cls = Class.forName("com.melratra.ucar.business.ui.pay.HelpPayListActivity_");
                    MyUtils.openActivity(getActivity(), cls, null);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.ll_kffw) {
            MyUtils.openSobot(getActivity());
        } else if (id == R.id.ll_yjfk) {
            if (MyUtils.validateLogin(getActivity(), auth)) {
                MyUtils.openH5Activity(getActivity(), "意见反馈", H5Url.FEEDBACKLIST);
            }
        } else if (id == R.id.ll_sz) {
            MyUtils.openActivity(getActivity(), SettingActivity_.class, null);
        } else if (id == R.id.ll_loan) {
            pst.toLoan(auth);
        }
    }

    @Override
    public void setUserInfo(String headerImg, String name, String recommendCode) {
        // Receiving user info also switches the layout to the signed-in state.
        setStatus(true);
        ImageUtil.showRoundImage(sv_avatar, headerImg, R.drawable.utils_me_head);
        tv_name.setText(name);
        tv_userId.setText(recommendCode);
    }

    @Override
    public void setStatus(boolean isLogin) {
        // The null check skips the update if the views are not yet bound, so an early presenter
        // call changes nothing.
        if (rl_userInfo != null) {
            rl_userInfo.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            tv_login.setVisibility(isLogin ? View.GONE : View.VISIBLE);
            tv_right.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setInfoCount(InfoCountRsp info) {
        // A zero count shows blank rather than "0". For example, 3 trucks shows "3" and 0 coupons
        // shows nothing.
        mit_wdcl.setMsg(info.getTruckCount() == 0 ? "" : String.valueOf(info.getTruckCount()));
        mit_wdyhj.setMsg(info.getCouponRecords() == 0 ? "" : String.valueOf(info.getCouponRecords()));
        mit_wddf.setMsg(info.getOtherPayCount() == 0 ? "" : String.valueOf(info.getOtherPayCount()));
    }

    @Override
    public void showLoanDot(boolean isShow) {
        mit_loan.setMsg(isShow ? "●" : "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts are fetched again only when the fragment is shown again; hiding it does nothing.
        if (!hidden) {
            pst.findCount();
        }
    }
}
