/*
 * Declares the fueling dialog's contract. The view owns the oil-gun and oiler-code lists and
 * displays them through the two adapters. The presenter reacts to gun and code taps by id and
 * builds the order from the values passed in.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.oil.OilBrand;
import com.melratra.api.bean.org.OilGun;
import com.melratra.api.bean.org.OilerCode;
import com.melratra.ucar.business.adapter.oil.OilCodeAdapter;
import com.melratra.ucar.business.adapter.oil.OilGunAdapter;

import java.util.List;

public interface DialogOilContract extends BaseContract {

    public interface Presenter extends BasePresenter<View> {
        void clickGun(int id);//选择油枪

        void clickOilCode(int id);//选油中 id

        /**
         * Written as android.view.View because View here means the contract interface. Every order
         * field arrives as a parameter, and hasCode travels alongside oilerCodeName.
         */
        void createOrder(android.view.View btn, String licence, OilBrand mOilBrand, boolean hasCode, int number, String oilGun, String oilerCodeName, String remarks);//生成订单
    }

    public interface View extends BaseView {
        /**
         * Both adapters are set in one call, and the view's getCodeList and getGunList hand back
         * the lists behind them.
         */
        void setAdapter(OilGunAdapter oilGunAdapter, OilCodeAdapter oilCodeAdapter);

        List<OilerCode> getCodeList();

        List<OilGun> getGunList();
    }

}
