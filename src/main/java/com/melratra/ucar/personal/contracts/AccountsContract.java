/*
 * Declares the view and presenter pair for an accounts screen: the presenter takes card lists and
 * an activity result and hands the view an AccountAdapter to display. The three int constants are
 * fixed values 1 to 3 shared by implementers.
 */
package com.melratra.ucar.personal.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.adapter.AccountAdapter;

import java.util.ArrayList;

public interface AccountsContract extends BaseContract {
    int RQ_UNBIND = 1;
    int RQ_ALI = 2;
    int RQ_BANK = 3;

    interface Presenter extends BasePresenter<View> {
        void addBank();

        /**
         * The result comes in as one string, not as an Intent.
         */
        void activityResult(String accountString);
        void setList(ArrayList<CardInfo> cards);
    }

    interface View extends BaseView {
        void setAdapter(AccountAdapter adapter);

    }
}
