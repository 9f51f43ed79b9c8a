/*
 * Shows the coupon list passed as an extra and returns the chosen coupon's id under the key cId
 * with RESULT_OK. Both the back text and the hardware back key return the result this way.
 * PayActivity2_ reads the same cId key for request code 1.
 */
package com.melratra.ucar.business.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.ucar.business.adapter.CouponAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_coupon_select")
public class SelectCouponListActivity extends BaseActivity {
    @ViewById
    RecyclerView rv_list;

    private CouponAdapter adapter;

    @Extra
    ArrayList<CouponListBean> list;

    @AfterViews
    public void init() {
        adapter = new CouponAdapter(this, list);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    @Click(resName = "tv_back")
    public void click(View view) {
        MyUtils.throttleFirst(view);

        myFinish();
    }

    private void myFinish() {
        // cId stays null when nothing is checked, and the result is still RESULT_OK. If several
        // coupons are checked, the first one in list order wins.
        String cId = null;
        for (CouponListBean bean : adapter.getList()) {
            if (bean.isCheck()) {
                cId = bean.getId();
                break;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("cId", cId);
        setResult(Activity.RESULT_OK, intent);

        MyUtils.finish(this);
    }

    @CheckedChange(resName = "cb_select")
    public void checkedChange(boolean isChecked) {
        // The flag is inverted: checking cb_select turns coupon checking off in the adapter, and
        // unchecking turns it back on.
        adapter.setCheckable(!isChecked);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, is taken over to return the result.
        // Held-key repeats and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
