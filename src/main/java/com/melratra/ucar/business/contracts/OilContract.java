/*
 * Declares the oil-station detail screen. The presenter loads evaluations, formats price and
 * bottom texts, computes a score, starts an order and navigation, and supplies scroll and
 * checked-change listeners chosen by an int type. The view shows evaluation tags, brand prices,
 * subsidy and title background, and toggles the activity and evaluation sections.
 */
package com.melratra.ucar.business.contracts;

import android.text.SpannableString;
import android.widget.CompoundButton;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.oil.OilBrand;
import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.OilRows;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.oil.TagBean;
import com.melratra.ucar.utils.widget.MyScrollViews;

import java.util.List;

public interface OilContract extends BaseContract {

    /**
     * Gets its view binding through BasePresenter<View>, not through an init method.
     */
    public interface Presenter extends BasePresenter<View> {

        void findEvaluates(String value);

        /**
         * The price arrives as a double and comes back as a SpannableString, so any styling is
         * decided in the presenter.
         */
        SpannableString getPriceText(double price);

        String getBottomText(OilDetailBean bean);

        float getScore(OilRows bean);

        void sendOrder(OilRows bean);

        /**
         * The presenter builds the listener and the view attaches it. The int type is passed
         * straight through, and its meaning lives in the implementation.
         */
        MyScrollViews.OnScrollListener getScrollChangeListener(int type);

        CompoundButton.OnCheckedChangeListener getCheckedChangeListener(int type);

        /**
         * Coordinates and the address text are all passed in directly.
         */
        void nav(double lat, double lng, String address);
    }

    public interface View extends BaseView {

        /**
         * The int price parameter sits beside the double used by getPriceText.
         */
        void setEvaluateInfo(List<TagBean> datas, OilDetailBean oilDetailBean, int price);

        void setOilPrice(OilBrand mOilBrand);

        void setTitleBg(int i);

        void showAct(boolean b);

        void evaluateVisiable(boolean b);

        void setOilBrand(List<OilBrand> mList);

        void setSubsidy(Subsidy subsidy);
    }

}
