/*
 * Lists repair factories near an address in a paged, pull-to-refresh list, filtered by a
 * qualification level chosen from a drop-down popup. The title's right button opens the popup and
 * turns red. Picking a level stores it in repairQualified, highlights that level's underline,
 * closes the popup and starts a refresh, which runs findPage from page 1 with that filter. Tapping
 * a row opens the organisation screen with the row's id and the same address.
 */
package com.melratra.ucar.business.ui.repair;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.repair.RepairListParams;
import com.melratra.api.bean.order.RepairOrg;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.RepairFactoryAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyPopupWindow;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_repair_list2")
public class RepairListActivity2
        extends BaseActivity
        implements OnRefreshAndMoreListener,
        RadioGroup.OnCheckedChangeListener,
        BaseAdapter.IAdapter {

    @Extra
    MyAddress address;

    @Bean(BusinessModel.class)
    IBusinessModel model;

    @ViewById
    MyTitle mt_title;
    @ViewById
    PullToRefreshListView pl_list;
    @ViewById
    TextView tv_right;

    /**
     * pageData holds the last loaded page info, and onLoadMore uses its current page.
     */
    private RepairFactoryAdapter adapter;
    private PageData pageData;
    private MyPopupWindow pop;
    /**
     * Null means all levels; otherwise it holds one of "1", "2", "3" or "9" from the popup.
     */
    private String repairQualified;
    /**
     * Underline views in the fixed order all, 1, 2, 3, 9; onCheckedChanged indexes them 0 to 4, so
     * this order must match.
     */
    private List<View> vwLines;

    @AfterViews
    public void init() {
        // Starts in the unselected look before the popup exists.
        setRightColor(false);
        adapter = new RepairFactoryAdapter(this);
        MyUtils.initList(pl_list, adapter, this);
        // pop must be built here because onClick shows it without a null check.
        initPop();
    }

    @Click(resName = "tv_right")
    public void onClick(View v) {
        // Drops the popup under the title bar and marks the button active; the dismiss listener
        // turns it back.
        pop.showAsDropDown(mt_title);
        setRightColor(true);
    }

    private void setRightColor(boolean isShow) {
        if (isShow) {
            tv_right.setTextColor(getResources().getColor(R.color.utils_red));
            tv_right.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bus_repairlist_checked, 0, 0, 0);
        } else {
            tv_right.setTextColor(getResources().getColor(R.color.utils_black));
            tv_right.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bus_repairlist_normal, 0, 0, 0);
        }
    }

    /**
     * Sends location, the current filter and the page number; address is read directly, so the
     * screen expects it among the extras.
     */
    private void findPage(final int pageNo) {
        RepairListParams params = new RepairListParams();
        params.setLat(address.getLatitude());
        params.setLng(address.getLongitude());
        params.setRepairQualified(repairQualified);
        params.setCurrentPage(pageNo);

        RxUtils.observable(model.findRepairFactory(params))
                .subscribe(new RxSubscriber<Rsp<PageRsp<RepairOrg>>>(this, true, false) {
                    @Override
                    protected void next(Rsp<PageRsp<RepairOrg>> pageRspRsp) {
                        pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, pageRspRsp.getData());
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        pl_list.close();
                    }
                });
    }

    private void initPop() {
        View view = getLayoutInflater().inflate(R.layout.bus_pop_repair_list, null);
        vwLines = new ArrayList<>();
        vwLines.add(view.findViewById(R.id.vw_level_all));
        vwLines.add(view.findViewById(R.id.vw_level_1));
        vwLines.add(view.findViewById(R.id.vw_level_2));
        vwLines.add(view.findViewById(R.id.vw_level_3));
        vwLines.add(view.findViewById(R.id.vw_level_9));
        ((RadioGroup) view.findViewById(R.id.rg_level)).setOnCheckedChangeListener(this);
        pop = new MyPopupWindow(this, view, R.anim.utils_dd_menu_in, R.anim.utils_dd_menu_out);
        // Any dismissal, whether by choosing a level or otherwise, restores the button's normal
        // look.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRightColor(false);
            }
        });
        pop.setHideView(pl_list, R.anim.utils_dd_mask_out2, R.anim.utils_dd_mask_in2);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable with a non-null background lets a touch outside the popup or the back
        // key close it.
        pop.setFocusable(true);
        pop.setAnimationStyle(0);
        pop.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onLoadMore() {
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)) {
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onRefresh() {
        findPage(1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resets every underline to grey first so only the chosen level stays red.
        for (View vwLine : vwLines) {
            vwLine.setBackgroundResource(R.color.utils_grey_divider);
        }
        // Example: choosing level 2 sets repairQualified to "2" and colours vwLines.get(2), while
        // choosing all clears the filter.
        if (checkedId == R.id.rb_level_all) {
            repairQualified = null;
            vwLines.get(0).setBackgroundResource(R.color.utils_red);
        } else if (checkedId == R.id.rb_level_1) {
            repairQualified = "1";
            vwLines.get(1).setBackgroundResource(R.color.utils_red);
        } else if (checkedId == R.id.rb_level_2) {
            repairQualified = "2";
            vwLines.get(2).setBackgroundResource(R.color.utils_red);
        } else if (checkedId == R.id.rb_level_3) {
            repairQualified = "3";
            vwLines.get(3).setBackgroundResource(R.color.utils_red);
        } else if (checkedId == R.id.rb_level_9) {
            repairQualified = "9";
            vwLines.get(4).setBackgroundResource(R.color.utils_red);
        }
        pop.dismiss();
        // The refresh reloads from page 1 with the new filter.
        pl_list.setRefreshing();
    }

    @Override
    public void itemClick(View v, int position) {
        // Guards against positions outside the adapter's list before reading the item.
        if (MyUtils.hasItem(position, adapter)) {
            RepairOrg org = adapter.getList().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("orgId", org.getOrgId());
            bundle.putParcelable("address", address);
            MyUtils.openActivity(mActivity, RepairOrgActivity_.class, bundle);
        }
    }

}
