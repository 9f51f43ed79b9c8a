/*
 * Shows one rescue order's status and, once the rescue is done, its rating, acting as the View
 * side of AccidentWaitContract. The presenter does the loading, cancelling, calling, back handling
 * and rating. init hides the evaluation panels and the cancel button and then hands itself to the
 * presenter. The presenter reads the order id, the passed data and sendOrder through the getters
 * and pushes back the time text, the adapter and the order detail. showStatus resets the
 * status-dependent views and then shows the set for codes 5, 7, 8, 9 or 12; any other code leaves
 * them hidden.
 */
package com.melratra.ucar.business.ui.accident;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melratra.api.bean.business.ComplaintsTagBean;
import com.melratra.api.bean.business.accident.AccidentOrderDetail;
import com.melratra.api.bean.business.accident.AccidentOrderDetailRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.accident.AccidentWaitAdapter;
import com.melratra.ucar.business.contracts.accident.AccidentWaitContract;
import com.melratra.ucar.business.presenters.accident.AccidentWaitPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.ComplaintTagAdapter;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.GridNoLayoutManager;
import com.melratra.ucar.utils.widget.pullToRefresh.SpacesItemDecoration2;
import com.melratra.ucar.utils.widget.tag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

//bus 救援等待界面
@EActivity(resName = "bus_activity_accident_wait")
public class AccidentWaitActivity extends BaseActivity implements AccidentWaitContract.View {
    @Extra
    String id;
    @ViewById
    TextView tv_orderTime, tv_time, tv_orderNumber, tv_repairName, tv_companyName, tv_phone, tv_right, tv_elInfo_msg, tv_time_tip, tv_elTip, tv_status_cancel;
    //等待状态
    @ViewById
    LinearLayout ll_status_wait;
    @ViewById
    FlowTagLayout ftl_tag;
    //底部电话
    @ViewById
    LinearLayout ll_phone;
    //评论
    @ViewById
    LinearLayout ll_el, ll_elInfo;
    //是否发送
    @Extra
    boolean sendOrder;
    @ViewById
    MyTitle mt_title;
    @ViewById
    RatingBar rb_score;
    @ViewById
    RecyclerView rv_list;
    @ViewById
    ScrollView sv_view;

    @AfterViews
    public void init() {
        // showStatus never resets the evaluation panels, so they are hidden here before the
        // presenter pushes its first status.
        ll_el.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        ll_elInfo.setVisibility(View.GONE);
        pst.init(this);
        // Starts the scroll view at the top.
        sv_view.smoothScrollTo(0, 0);
    }

    @Bean(AccidentWaitPresenter.class)
    AccidentWaitContract.Presenter pst;

    @Click(resName = {"tv_back", "tv_right", "ll_phone"})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_back) {
            MyUtils.throttleFirst(view);
            // The back button and the hardware back key both route through the presenter.
            pst.back();
        } else if (viewId == R.id.tv_right) {
            MyUtils.throttleFirst(view);
            pst.cancel();
        } else if (viewId == R.id.ll_phone) {
            MyUtils.throttleFirst(view);
            pst.call();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled. Returning true consumes it, so the
        // default back behaviour does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            pst.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTimeTip(String timeStr) {
        tv_time_tip.setText(timeStr);
    }

    @Override
    public void setAdapter(AccidentWaitAdapter adapter) {
        // A three-column grid with 6 dp spacing, converted to pixels for the screen density.
        rv_list.setLayoutManager(new GridNoLayoutManager(mActivity, 3));
        rv_list.addItemDecoration(new SpacesItemDecoration2(MyUtils.dip2px(mActivity, 6.0F)));
        rv_list.setAdapter(adapter);

    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Order detail that may be passed in by the caller; it is handed to the presenter through
     * getData.
     */
    @Extra
    AccidentOrderDetailRsp data;

    @Override
    public void setData(AccidentOrderDetail detail) {
        // The status is applied first so the visibility reset happens before the fields are
        // filled.
        showStatus(detail.getStatus());
        tv_orderNumber.setText(detail.getOrderCode());
        tv_orderTime.setText(detail.getCreateTime());
        tv_repairName.setText(detail.getOrgName());
        tv_companyName.setText(MyUtils.getString(detail.getInsurance()));
        tv_phone.setText(detail.getRepairPhone());

        // Status 8 is a rated order, so the stored score, comment text and tags are shown.
        if (detail.getStatus() == 8) {
            rb_score.setRating(detail.getBackScore());
            tv_elInfo_msg.setText(detail.getBackContent());
            if (!TextUtils.isEmpty(detail.getBackTags())) {
                ftl_tag.setVisibility(View.VISIBLE);
                // 多选模式
                ftl_tag.setTagCheckedMode(2);
                // Tags arrive as one comma-separated string; for example, "a,b" becomes two tag
                // beans.
                String[] tag = detail.getBackTags().split(",");
                List<ComplaintsTagBean> list = new ArrayList<>();
                for (String s : tag) {
                    list.add(new ComplaintsTagBean(s));
                }
                ComplaintTagAdapter tagAdapter = new ComplaintTagAdapter(mActivity, list);
                ftl_tag.setAdapter(tagAdapter);
                tagAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setTime(String time) {
        tv_time.setText(time);
    }

    @Override
    public void showStatus(int orderStatus) {
        ll_status_wait.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);
        tv_status_cancel.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        // Clears the rating listener so that only status 7 lets rating changes reach the
        // presenter.
        rb_score.setOnRatingBarChangeListener(null);
        ftl_tag.setVisibility(View.GONE);
        if (orderStatus == 5) {// 刚开始等待
            ll_status_wait.setVisibility(View.VISIBLE);
            tv_status_cancel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bus_me_accident_canceled, 0, 0, 0);
            // The cancel button is shown only while waiting.
            tv_right.setVisibility(View.VISIBLE);
            mt_title.setTitle("等待救援");
        } else if (orderStatus == 9) {// 用户取消
            updateStatus(R.drawable.bus_me_accident_canceled, "救援已取消", "救援取消");
        } else if (orderStatus == 12) {// 维修厂拒绝
            updateStatus(R.drawable.bus_me_accident_canceled, "救援被维修厂拒绝", "救援被拒");
        } else if (orderStatus == 7) {
            ll_el.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.VISIBLE);
            tv_elTip.setText("你对这次服务满意吗？");
            rb_score.setOnRatingBarChangeListener(pst.getRatingBarChangeListener());//可以评分的监听
            updateStatus(R.drawable.bus_accident_success, "救援已完成", "救援完成");
        } else if (orderStatus == 8) {
            ll_el.setVisibility(View.VISIBLE);
            tv_elTip.setText("感谢您的评价，我们会做得更好");
            // Already rated, so the bar only displays the stored score.
            rb_score.setIsIndicator(true);
            updateStatus(R.drawable.bus_accident_success, "救援已完成", "救援完成");
            ll_elInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the given icon on the left of the status label, shows the label with its message and
     * sets the screen title.
     */
    private void updateStatus(int icon, String msg, String title) {
        tv_status_cancel.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tv_status_cancel.setVisibility(View.VISIBLE);
        tv_status_cancel.setText(msg);
        mt_title.setTitle(title);
    }

    @Override
    public AccidentOrderDetailRsp getData() {
        return data;
    }

    @Override
    public boolean getSendOrder() {
        // True when opened right after the detail screen created the order; false if the caller
        // leaves it out.
        return sendOrder;
    }
}
