/*
 * Pairs a presenter and a view for a screen built around one Org. The presenter is typed to this
 * View through BasePresenter, reads the org id and a MyAddress from the view, and fills the view
 * through its setters.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.order.Org;
import com.melratra.ucar.business.adapter.RepairOrgAdapter;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

public interface RepairOrgContract extends BaseContract {

    interface Presenter extends BasePresenter<RepairOrgContract.View> {
        void showWorks(boolean isRepair);

        void call();

        void pay();

        void nav();
    }

    interface View extends BaseView {
        void setAdapter(RepairOrgAdapter adapter);

        void setEvaluate(OilDetailBean oilDetailBean, int orderSum, float score);

        /**
         * Distance arrives in several forms at once: a preformatted string, a Float that may be
         * null, and a primitive double.
         */
        void setOrgData(Org org, String orgDistance, int hour, Float distance, double km);

        void setBanner(List<String> imageUrls);

        String getOrgId();

        MyAddress getAddress();
    }
}
