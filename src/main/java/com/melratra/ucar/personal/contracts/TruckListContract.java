/*
 * Declares the view and presenter pair for a truck list shown in a PullToRefreshListView, with a
 * flag on the view to show or hide an add button.
 */
package com.melratra.ucar.personal.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

public interface TruckListContract extends BaseContract {
    int REQ_TRANSFER = 1;

    interface View extends BaseView {

        PullToRefreshListView getListview();

        void showAddBtn(boolean show);
    }

    /**
     * Does not extend BasePresenter; the view and the Auth value arrive together through init.
     */
    interface Presenter {
        void init(View view, Auth authing);
    }
}
