/*
 * Lists the user's coupons under three tabs: unused, expired and used. Tapping a tab header moves
 * a sliding indicator and, through updateCheck, starts a pull-to-refresh. onRefresh then runs
 * findData for the tab held in couponRecordStatus. The response fills the adapter and a summary
 * line. Returning from the exchange screen with RESULT_OK refreshes the current tab again.
 */
package com.melratra.ucar.business.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.coupon.CouponListData;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.CouponAdapter;
import com.melratra.ucar.business.models.CouponModel;
import com.melratra.ucar.business.models.interfaces.ICouponModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 优惠券列表
 */
@EActivity(resName = "bus_activity_coupon_list")
public class CouponListActivity extends BaseActivity implements OnRefreshAndMoreListener {

    //跳转兑换优惠券页面
    private final int REQ_EXCHANGE = 1;
    /**
     * Checkboxes indexed 0 to 2 in the same order as the tab values 0 to 2, so updateCheck can
     * look one up directly by status.
     */
    @ViewsById(resName = {"cb_1", "cb_2", "cb_3"})
    List<CheckBox> cbs;
    @ViewById
    View vw_index;
    @StringRes
    String bus_coupon_unUse, bus_coupon_overdue, bus_coupon_used;
    @ViewById
    PullToRefreshListView pl_list;
    @ViewById
    TextView tv_tip;
    @Extra
    String userId;
    @Bean(CouponModel.class)
    ICouponModel model;
    //指示器宽度和动画起点
    private int indexWidth;
    private int from;
    //当前的优惠卷状态
    private int couponRecordStatus = 0;
    private CouponAdapter adapter;

    @AfterViews
    public void init() {
        adapter = new CouponAdapter(this, null, false);
        // Paging is turned off, so onLoadMore is never needed and stays empty.
        pl_list.setLoadMoreEnabled(false);
        MyUtils.initList(pl_list, adapter, this);
        // For example, a 1080 px wide window gives tabs of 360 px, and the indicator is set to
        // that width and 3 dp high.
        indexWidth = MyUtils.getWindowWidth(this) / 3;
        vw_index.setLayoutParams(new RelativeLayout.LayoutParams(indexWidth, MyUtils.dip2px(this, 3)));
    }


    @Click(resName = {"tv_explain", "tv_right"})
    public void init(View view) {
        MyUtils.throttleFirst(view);
        int id = view.getId();
        if (id == R.id.tv_explain) {
            //优惠券说明
            MyUtils.openH5Activity(this, "优惠券说明", H5Url.COUPON_EXPLAIN_HTML);
        } else if (id == R.id.tv_right) {
            //兑换优惠券
            MyUtils.openActivityForResult(this, ExchangeCouponActivity_.class, null, REQ_EXCHANGE);
        }
    }

    @Click(resName = {"fl_1", "fl_2", "fl_3"})
    public void click(View view) {
        // Tab taps are ignored while a query is in flight, so the tab and the data being loaded
        // cannot drift apart.
        if (pl_list.isRefreshing()) return;
        int id = view.getId();
        if (id == R.id.fl_1) {
            couponRecordStatus = 0;
        } else if (id == R.id.fl_2) {
            couponRecordStatus = 1;
        } else if (id == R.id.fl_3) {
            couponRecordStatus = 2;
        }
        //如果item没改变，直接return
        if (updateCheck(couponRecordStatus)) return;
        // The target offset is tab index times tab width: with 360 px tabs, tab 2 goes to 720;
        // moving from tab 0 runs the animation from 0 to 720.
        int to = couponRecordStatus * indexWidth;
        TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
        // The end offset becomes the next start, because the animation only moves the drawing and
        // not the view's layout position.
        from = to;
        // Keeps the indicator drawn at the end point after the 200 ms slide, instead of snapping
        // back.
        animation.setFillAfter(true);
        animation.setDuration(200);
        vw_index.startAnimation(animation);

    }


    /**
     * Returns true when the tab was already selected, which tells click to stop. Otherwise it
     * checks only the chosen box, unchecks the other two, starts a list refresh and returns false.
     */
    private boolean updateCheck(int position) {
        boolean flag = true;
        //如果item没改变，直接return
        if (cbs.get(position).isChecked()) return flag;
        for (int i = 0; i < cbs.size(); i++) {
            cbs.get(i).setChecked(position == i);
        }
        // Starts the list's refresh state; onRefresh, the callback registered through initList, is
        // where the new query is made.
        pl_list.setRefreshing();
        flag = false;
        return flag;
    }

    /**
     * 查询优惠券信息
     */
    private void findData(int type) {
        //已过期状态查询时status传0，由userable=false区分
        int newType = type == 1 ? 0 : type;
        // The server tells unused from expired by userable, not by status. Tab 0 sends status 0
        // with userable true, tab 1 sends status 0 with userable false, and tab 2 sends status 2
        // with no userable value.
        Boolean userable = null;
        if (type == 0) {
            userable = true;
        } else if (type == 1) {
            userable = false;
        }

        // The tip text is chosen from the field couponRecordStatus when the response arrives, not
        // from the type argument.
        RxUtils.observable(model.findCouponRecordsWithCoupon(userId, newType, userable)).subscribe(new RxSubscriber<Rsp<CouponListData>>(this, true, false) {
            @Override
            protected void next(Rsp<CouponListData> rsp) {
                // The unused tab reports how many coupons are about to expire; the other two tabs
                // report the number of records returned.
                if (couponRecordStatus == 0) {

                    tv_tip.setText(String.format(bus_coupon_unUse, rsp.getData().getAboutToExpire()));

                } else if (couponRecordStatus == 1) {

                    tv_tip.setText(String.format(bus_coupon_overdue, rsp.getData().getCouponRecords().size()));
                } else if (couponRecordStatus == 2) {
                    tv_tip.setText(String.format(bus_coupon_used, rsp.getData().getCouponRecords().size()));
                }
                adapter.setList(rsp.getData().getCouponRecords());
                // Ends the refresh spinner, which also lets tab taps through again.
                pl_list.close();
            }

            @Override
            protected void finish() {
                // Closes the list on completion too, so a failed request does not leave it stuck
                // refreshing.
                super.finish();
                pl_list.close();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Reloads whichever tab is current, whether the refresh came from a pull gesture or from
        // setRefreshing.
        findData(couponRecordStatus);
    }

    @Override
    public void onLoadMore() {

    }

    @OnActivityResult(REQ_EXCHANGE)
    public void activityResult(int rescultCode) {
        // The exchange screen sets RESULT_OK only when the user leaves it through the view option
        // after a successful exchange, so only that case reloads the list.
        if (rescultCode == RESULT_OK) pl_list.setRefreshing();
    }
}
