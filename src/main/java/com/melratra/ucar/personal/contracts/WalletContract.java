/*
 * Declares the view and presenter pair for a wallet screen: the presenter loads info, builds
 * Bundles for the account, point and small-change screens, checks the cash password and requests
 * consumption data that the view draws as a pie chart.
 */
package com.melratra.ucar.personal.contracts;

import android.os.Bundle;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.Statistics;

import lecho.lib.hellocharts.model.PieChartData;

public interface WalletContract extends BaseContract {


    interface View extends BaseView {

        void setInfo(Auth info);

        /**
         * Max is passed alongside the chart data and the Statistics it came from.
         */
        void setPieData(PieChartData pieChartData, double max, Statistics info);

    }

    interface Presenter extends BasePresenter<View> {

        Bundle getAccountBundle();

        Bundle getPointBundle();

        Bundle getSmallchangeBundle();

        void getInfo();

        /**
         * Both inputs are doubles and the result is a string.
         */
        String getPercent(double sum, double consumption);

        void consumption(String date, int flag);

        void validateCashPwd();
    }
}
