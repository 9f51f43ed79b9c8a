package com.melratra.ucar.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.melratra.ucar.R;
import com.melratra.ucar.business.OrderFragment_;
import com.melratra.ucar.contracts.MainContract;
import com.melratra.ucar.personal.ui.PersonalFragment_;
import com.melratra.ucar.ui.fragment.HomeFragment_;
import com.melratra.ucar.presenters.MainPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The main screen: the tab bar switches between the tab fragments, which are added in the
 * tabs' order (a tab joins with its area).
 */
@EActivity(R.layout.app_activity_main)
public class MainActivity extends BaseActivity implements MainContract.View {
    @ViewById
    RadioGroup rg_tab;
    @Extra
    String skipUrl;
    @Extra
    boolean orderCenter;
    @Bean(MainPresenter.class)
    MainContract.Presenter presenter;

    @AfterViews
    void init() {
        // After recreation the manager restores the three fragments itself, and adding them again
        // would stack duplicates.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            // The fragments are added in tab order because updateFragment picks one by tab index.
            // commitNow makes them exist before it runs.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, HomeFragment_.builder().build())
                    .add(R.id.fl_content, OrderFragment_.builder().build())
                    .add(R.id.fl_content, PersonalFragment_.builder().build())
                    .commitNow();
        }
        presenter.init(this);
        presenter.updateFragment(0, getSupportFragmentManager());
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab index is the checked button's place among rg_tab's children, so the
                // buttons must stay direct children in fragment order.
                presenter.updateFragment(group.indexOfChild(group.findViewById(checkedId)), getSupportFragmentManager());
            }
        });
        // A truck that could not be taken back or given back shows its orders.
        if (orderCenter) {
            // The listener is already set, so this check also switches to the orders fragment.
            rg_tab.check(R.id.rb_order);
        }
        // The splash ad that was tapped opens here.
        if (!TextUtils.isEmpty(skipUrl)) {
            MyUtils.openH5Activity(this, "", skipUrl);
        }
    }

    /**
     * Back to the home tab (ModuleHelp.toHome).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checking the first button fires the listener, which shows the home fragment. If it is
        // already checked, nothing changes.
        rg_tab.check(rg_tab.getChildAt(0).getId());
    }
}
