/*
 * Declares the view and presenter pair for a list of Block items: the presenter builds two
 * ImprovedListAdapter instances and a spannable button label for the view, and handles confirm and
 * search-update actions that carry a cash password string.
 */
package com.melratra.ucar.personal.contracts;

import android.os.Bundle;
import android.text.SpannableString;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.ucar.personal.adapter.ImprovedListAdapter;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

public interface ImprovedListContract extends BaseContract {

    interface View extends BaseContract.BaseView {
        /**
         * Both arguments are the same adapter type, so their order decides which list shows images
         * and which shows titles.
         */
        void setAdapter(ImprovedListAdapter imageShows, ImprovedListAdapter title);

        void setBtnText(SpannableString spannableString);

        void setMsg(String msg);

        void displayModel();
    }

    /**
     * Does not extend BasePresenter as the other contracts do; the view, request code, editable
     * flag and end address reach it only through init.
     */
    interface Presenter{
        void init(View view, int requestCode, boolean editable, MyAddress endAdd);
        void confirm(android.view.View v, String cashPwd);

        void searchUpdate(Block model, android.view.View v, String cashPwd);

        String getMsg();

        Bundle getSearchBundle();

        List<Block> getList();

    }
}
