/*
 * Drives the personal profile screen by rendering the cached Auth on init and again for every Auth
 * later posted on RxBus, showing either the user header plus info counts or a logged-out state.
 * Rendering a logged-in user calls findCount, which asks the user model for counts and uses the
 * searching flag so that only one request runs at a time. toAccident and toLoan first pass a login
 * check before opening their screens, and toLoan also records in preferences that the loan page
 * was opened.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.InfoCountRsp;
import com.melratra.ucar.personal.contracts.PersonalFragmentContract;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 个人资料
 */
@EBean
public class PersonalFragmentPresenter implements PersonalFragmentContract.Presenter{
    /**
     * Set only by init, and every other method calls into it, so init must run before any other
     * method.
     */
    private PersonalFragmentContract.View mView;

    @RootContext
    Activity mActivity;

    @Pref
    AppConfig_ appConfig;

    @StringRes
    String per_qr_recommend;

    @Bean(UserModel.class)
    IUserModel userModel;

    /**
     * True from the moment a count request starts until its finish callback runs, so calls to
     * findCount in between do nothing.
     */
    private boolean searching = false;

    @Override
    public void init(PersonalFragmentContract.View view) {
        this.mView = view;

        // Subscribing before the first render means that any Auth posted on the bus later, such as
        // after a login, re-renders the header through the same setUserInfo path.
        onEventLogin();

        // The cached Auth may be null, and setUserInfo then takes its logged-out branch.
        setUserInfo(AuthManager.geteAuth());
    }

    /**
     * 登录成功后自动刷新数据
     */
    private void onEventLogin(){
        // Results are moved to the main thread because setUserInfo updates views.
        RxBus.getDefault().toFlowable(Auth.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<Auth>(mView) {
                    @Override
                    protected void next(Auth bean) {
                        setUserInfo(bean);
                    }
                });
    }

    private void setUserInfo(Auth auth){
        // A cached Auth with an empty token counts as logged out here, so the view is reset rather
        // than filled.
        if(auth != null && !TextUtils.isEmpty(AuthManager.getToken())){
            // The phone number is appended directly to the name from MyUtils.getName, with no
            // separator between them.
            String name = MyUtils.getName(auth.getRealname(), auth.getNickname()) + auth.getPhone();
            // per_qr_recommend is a format string, and the user id is filled into it to build the
            // third argument.
            mView.setUserInfo(auth.getHeaderImg(), name, String.format(per_qr_recommend, auth.getId()));

            findCount();
        }
        else{
            mView.setStatus(false);
            // A fresh, empty InfoCountRsp is passed so that counts from a previous login are
            // cleared from the view.
            mView.setInfoCount(new InfoCountRsp());
        }
    }

    @Override
    public void findCount() {
        // findCount is public, so it repeats the login check itself rather than relying on
        // setUserInfo having checked first.
        if(!searching && MyUtils.isLogin(AuthManager.geteAuth())){
            searching = true;
            RxUtils.observable(userModel.infoCount())
                    .subscribe(new RxSubscriber<Rsp<InfoCountRsp>>(mView, false, false) {
                        @Override
                        protected void next(Rsp<InfoCountRsp> bean) {
                            InfoCountRsp info = bean.getData();
                            // A response without data leaves the counts already on screen
                            // unchanged.
                            if (info != null) {
                                mView.setInfoCount(info);
                            }
                        }

                        @Override
                        protected void finish() {
                            super.finish();
                            // Without this reset, every later findCount call would be skipped.
                            searching = false;
                        }
                    });
        }
    }

    @Override
    public void toAccident() {
        if(MyUtils.validateLogin(mActivity, AuthManager.geteAuth())) {
            try {
                // The target activity is looked up by class name, so if that class cannot be
                // loaded the call simply does nothing.
                MyUtils.openActivity(mActivity, Class.forName("com.melratra.ucar.business.ui.accident.AccidentOrderListActivity_"), null);
            } catch (ClassNotFoundException e) {

            }
        }
    }

    @Override
    public void toLoan(Auth auth) {
        // This method checks the Auth passed in by the caller, not the one cached in AuthManager.
        if(MyUtils.validateLogin(mActivity, auth)) {
            MyUtils.openH5Activity(mActivity, "", H5Url.LOANINDEX);

            // The loanDot preference is stored as true, and the dot is hidden immediately, so the
            // view matches the stored flag.
            appConfig.loanDot().put(true);
            mView.showLoanDot(false);
        }
    }
}
