/*
 * Lists the coupons this user can claim, using a pull-to-refresh list whose every refresh reloads
 * the full set for userId. Claiming a coupon calls receiveCouponRecord. On success it removes that
 * coupon from the adapter and posts a CountCouponRecordsParams event on RxBus. The title's
 * right-hand text opens CouponListActivity_ for the same userId.
 */
package com.melratra.ucar.business.ui;

import android.os.Bundle;
import android.view.View;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.coupon.CountCouponRecordsParams;
import com.melratra.api.bean.coupon.CouponListData;
import com.melratra.ucar.business.adapter.ReceiveCouponAdapter;
import com.melratra.ucar.business.models.CouponModel;
import com.melratra.ucar.business.models.interfaces.ICouponModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "utils_activity_list")
public class ReceiveCouponListActivity extends BaseActivity implements OnRefreshAndMoreListener,
        ReceiveCouponAdapter.IReceiveCouponAdapter {
    @ViewById
    MyTitle mt_title;

    @ViewById
    PullToRefreshListView pl_list;

    @Bean(CouponModel.class)
    ICouponModel couponModel;

    /**
     * Used both for loading the claimable coupons and for opening the user's own coupon list.
     */
    @Extra
    String userId;

    private ReceiveCouponAdapter adapter;

    @AfterViews
    public void init() {
        mt_title.setBackgroundResource(R.drawable.utils_bg_white);
        mt_title.setTitle("领优惠券");
        mt_title.setRightText("我的优惠券");

        // With load-more off, each refresh replaces the whole list instead of adding pages.
        pl_list.setLoadMoreEnabled(false);

        // The empty-state layout is inflated with pl_list as parent only for layout params,
        // because attachToRoot is false; the adapter receives it unattached.
        adapter = new ReceiveCouponAdapter(mActivity,
                getLayoutInflater().inflate(com.melratra.ucar.business.R.layout.bus_activity_coupon_empty, pl_list, false), this);
        MyUtils.initList(pl_list, adapter, this);
    }

    @Click(resName = "tv_right")
    public void click(View view) {
        Bundle bundle = new Bundle();
        // Forwards the same userId under the key userId.
        bundle.putString("userId", userId);
        MyUtils.openActivity(mActivity, CouponListActivity_.class, bundle);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        findData();
    }

    private void findData() {
        // Loads the claimable records for userId with the fixed arguments 3 and null.
        RxUtils.observable(couponModel.findCouponRecordsWithCoupon(userId, 3,null))
                .subscribe(new RxSubscriber<Rsp<CouponListData>>(this, true, false) {
                    @Override
                    protected void next(Rsp<CouponListData> rsp) {
                        // Replaces the adapter's contents with the returned records and does not
                        // merge them.
                        adapter.setList(rsp.getData().getCouponRecords());
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        // Closes the pull-to-refresh indicator once the request finishes, after
                        // the base finish handling.
                        pl_list.close();
                    }
                });
    }

    /**
     * id is final so the success callback can remove that entry. Only the claimed coupon leaves
     * the list; the rest is not reloaded.
     */
    @Override
    public void receive(final String id, View view) {
        RxUtils.observable(couponModel.receiveCouponRecord(id))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, view) {
                    @Override
                    protected void next(Rsp<ReqResponse> stringRsp) {
                        toast("领取成功");
                        adapter.removeCoupon(id);

//                        领取优惠券通知我的
                        RxBus.getDefault().post(new CountCouponRecordsParams());
                    }
                });
    }
}
