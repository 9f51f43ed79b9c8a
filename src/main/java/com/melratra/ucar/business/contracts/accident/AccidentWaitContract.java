/*
 * Pairs a presenter and a view for a waiting screen tied to one order id. The presenter hands out
 * the RatingBar listener, so rating changes reach the presenter, and the view shows order data,
 * time text and a status code.
 */
package com.melratra.ucar.business.contracts.accident;

import android.widget.RatingBar;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.accident.AccidentOrderDetail;
import com.melratra.api.bean.business.accident.AccidentOrderDetailRsp;
import com.melratra.ucar.business.adapter.accident.AccidentWaitAdapter;

public interface AccidentWaitContract extends BaseContract {


    interface Presenter extends BasePresenter<AccidentWaitContract.View> {

        /**
         * The view attaches the returned listener to its RatingBar, so rating input is handled by
         * the presenter and not by the view.
         */
        RatingBar.OnRatingBarChangeListener getRatingBarChangeListener();

        void cancel();

        void call();

        void back();
    }

    interface View extends BaseView {

        void setAdapter(AccidentWaitAdapter adapter);

        void setTime(String time);

        void setTimeTip(String tip);

        String getId();

        boolean getSendOrder();

        /**
         * setData takes an AccidentOrderDetail, while getData returns the enclosing
         * AccidentOrderDetailRsp, so the two are not symmetric.
         */
        void setData(AccidentOrderDetail order);

        AccidentOrderDetailRsp getData();

        void showStatus(int status);
    }
}
