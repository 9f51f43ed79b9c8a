/*
 * Declares the order-progress screen. The presenter is initialised with the view, an order id and
 * an Auth, then loads data, calls the repair shop, cancels and reports the status code. The view
 * shows a ProcessStatusAdapter, a title and a single configurable button.
 */
package com.melratra.ucar.business.contracts;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.business.adapter.ProcessStatusAdapter;

public interface OrderProcessContract extends BaseContract {

    /**
     * Three separate codes, 1, 2 and 3, so each result can be matched to the screen it came from.
     */
    public int REQ_EVL = 1;
    public int REQ_PAY = 2;
    public int REQ_COMPLAINT = 3;

    public interface Presenter {
        void init(View view, String orderId, Auth auth);

        void getData();

        void callToRepair();

        void cancelOrder();

        /**
         * Returns the status as an int.
         */
        int getOrderStatus();
    }

    public interface View extends BaseView {
        void setStatusAdapter(ProcessStatusAdapter adapter);

        void scrollToBottom();


        /**
         * The caller supplies both the button text and its listener, so the presenter decides what
         * the button does.
         */
        void setButton(String text, android.view.View.OnClickListener listener);

        TextView getBtn();

        LinearLayout getLl();

        void setTitle(String value, String value2, String ordNo);

        void plClose();

    }

}
