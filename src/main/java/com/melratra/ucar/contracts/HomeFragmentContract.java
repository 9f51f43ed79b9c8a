/*
 * Pairs the home screen's view callbacks with its presenter's actions. The presenter loads data
 * and handles navigation, and it pushes banners, repair organisations, headlines, car status,
 * address and coupon count back to the view. Unlike the other contracts here, this Presenter does
 * not extend BasePresenter; it receives its view through init instead.
 */
package com.melratra.ucar.contracts;

import android.text.SpannableStringBuilder;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.api.bean.order.RepairOrg;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

public interface HomeFragmentContract extends BaseContract {

    interface View extends BaseView {

        void setBanner(List<AdvertisementBean> banners);

        void updateAdapter(List<RepairOrg> data);

        void closePull();

        void setUpIcon(String url, SpannableStringBuilder builder, int index, int circularity);

        void setHeadline(List<TextView> data);

        void setCarStatus(String text, int color);

        void setAddress(MyAddress address);

        void setCouponNumber(int number);

    }

    interface Presenter {
        /**
         * The view reaches the presenter only through this call, not through a BasePresenter
         * binding.
         */
        void init(View parent);

        void findData();

        List<AdvertisementBean> getBannerList();

        void autoStart(ViewFlipper mFlipper, int time);

        void headlineDetail(Integer id);

        void toTruckList();

        void toRepairList();

        void toCapture();

        void toRepair(int position);

        void clearSubscription();
    }
}
