/*
 * Declares the main screen contract: an empty view, and a presenter that swaps fragments by
 * position using the FragmentManager it is given.
 */
package com.melratra.ucar.contracts;

import android.support.v4.app.FragmentManager;

import com.melratra.api.base.BaseContract;

public interface MainContract extends BaseContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void updateFragment(int position, FragmentManager supportFragmentManager);
    }

}
