/*
 * Pairs a tire-purchase screen with its presenter. The presenter is set up with the view, the
 * chosen TireBean and a MyAddress, then adjusts quantity and submits the order. The view receives
 * tire details, a subsidy and a styled total, and exposes its button and evaluation widget.
 */
package com.melratra.ucar.business.contracts;

import android.text.SpannableString;
import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.business.tire.TireDetailRsp;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;

public interface BuyTireContract extends BaseContract {

    public interface Presenter {
        /**
         * Here View means the nested contract interface, not android.view.View. init must run
         * before addCount or sendOrder, because it supplies the view those calls work with.
         */
        void init(View view, TireBean tireBean, MyAddress address);

        void addCount(int number);

        void sendOrder();
    }

    /**
     * Extends BaseContract.BaseView. Because this interface is named View, members elsewhere in
     * the contracts package that mean Android views must spell out android.view.View.
     */
    public interface View extends BaseView {
        void setData(TireDetailRsp tireDetailRsp);

        TextView getBtn();

        void setSubsidy(Subsidy subsidy);

        /**
         * Takes a SpannableString, so the presenter decides the styling of the total and the view
         * only displays it.
         */
        void setTotalMoney(SpannableString spannableString);

        MyOrderEvaluate getEvl();//地址 备注
    }

}
