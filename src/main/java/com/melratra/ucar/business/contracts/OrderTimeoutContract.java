/*
 * Declares the timed-out order screen. The presenter is initialised with the view and resets an
 * order from its CreateOilOrderParams and OilOrder. The view only toggles whether it can be
 * clicked. Unlike the other contracts, this interface does not extend BaseContract, so its View
 * has to name BaseContract.BaseView in full.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.oil.OilOrder;
import com.melratra.api.bean.order.CreateOilOrderParams;

public interface OrderTimeoutContract {

    public interface Presenter {
        void init(View view);

        /**
         * Takes the tapped Android view together with the params and order to reset.
         */
        void reset(android.view.View btn, CreateOilOrderParams params, OilOrder order);
    }

    public interface View extends BaseContract.BaseView {

        void setClickable(boolean isClickable);

    }
}
