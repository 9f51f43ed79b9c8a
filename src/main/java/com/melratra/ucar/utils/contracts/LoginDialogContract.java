/*
 * Declares the roles of a login dialog on top of BaseContract. The presenter requests codes, logs
 * in, verifies users and sets a referee. The view receives the countdown time, the page mode,
 * whether the referee input is shown, and requests to clear input.
 */
package com.melratra.ucar.utils.contracts;

import android.widget.TextView;

import com.melratra.api.base.BaseContract;

public interface LoginDialogContract extends BaseContract {

    interface View extends BaseContract.BaseView {
        void setTimer(long time);

        void updatePage(boolean isLogin);

        void displayReferee(boolean display);

        void clearText();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getCode(android.view.View view, String type, String phone);

        void clickAble(TextView tv_code, boolean isSetting);

        void login(String code);

        void verifyUser(String code);

        void setReferee(String code);
    }
}
