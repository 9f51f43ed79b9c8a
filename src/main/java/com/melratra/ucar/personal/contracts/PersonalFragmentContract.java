/*
 * Declares the view and presenter pair for a personal page: the presenter fetches counts and opens
 * the loan and accident flows, and the view shows status, user info, an InfoCountRsp and a loan
 * dot flag.
 */
package com.melratra.ucar.personal.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.InfoCountRsp;

public interface PersonalFragmentContract extends BaseContract {

    interface View extends BaseView {

        void setStatus(boolean success);

        /**
         * Score is passed as a string, so any formatting happens before the call.
         */
        void setUserInfo(String name,String score,String photourl);

        void setInfoCount(InfoCountRsp infoCountRsp);

        void showLoanDot(boolean isSuc);
    }

    interface Presenter extends BasePresenter<View> {
        void findCount();
        void toLoan(Auth authing);

        void toAccident();
    }


}
