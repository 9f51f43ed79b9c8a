/*
 * Pairs a presenter and a view for a detail screen with a service list, a total and a subsidy.
 * Unlike most presenters here, this one does not extend BasePresenter, so the view is linked only
 * when it is passed into init.
 */
package com.melratra.ucar.business.contracts;

import android.text.SpannableString;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.business.tire.UserSum;
import com.melratra.ucar.business.adapter.ServiceProjectAdapter;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;

public interface RescueDetailContract extends BaseContract {
    interface Presenter {
        /**
         * init receives the view together with both route ends, a start MyAddress and an end
         * RepairRows, before updateData or createOrder run.
         */
        void init(RescueDetailContract.View view, MyAddress startAddress, RepairRows endAddress);
        void updateData(String id);
        void createOrder();
    }

    interface View extends BaseView {
        MyOrderEvaluate getEvl();

        /**
         * The return type is written as android.view.View because the nested View interface hides
         * that simple name inside this contract.
         */
        android.view.View getBtn();

        void setAdapter(ServiceProjectAdapter adapter);

        /**
         * The view is given a SpannableString so it can display the presenter's styled money text
         * as is.
         */
        void setTotalMoney(SpannableString formatText);

        void setSubsidy(Subsidy subsidy);

        void setRepairInfo(UserSum userSum, String endPosition);
    }
}
