/*
 * Shows a paged, pull-to-refresh list of roadside tire rescue results near an address passed in as
 * an extra. The sort tabs, the price checkbox and three tire-category toggles only change
 * searchType, goodsBrandCode and the highlight state, then call pl_list.setRefreshing() to reload.
 * onRefresh asks findPage for page 1, and onLoadMore asks for the page after pageData's current
 * one. findPage builds a TireRescueReq from those fields, the address coordinates and the current
 * truck's driver model, and merges the reply into pageData and the adapter through
 * MyUtils.findPage.
 */
package com.melratra.ucar.business.ui.rescue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.business.tire.TireRescueReq;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.RescueAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.androidannotations.annotations.res.ColorRes;

/**
 * 路边救援列表
 */
@EActivity(resName = "bus_activity_rescue_list")
public class RescueListActivity extends BaseActivity implements OnRefreshAndMoreListener {
    /**
     * tv_sort_sales and tv_sort_distance act as sort tabs; the active one is coloured utils_red
     * and the others utils_text_gray.
     */
    @ViewById
    TextView tv_address, tv_sort_sales, tv_sort_distance;
    @ViewById
    CheckBox cb_sort_price;
    @ViewById
    PullToRefreshListView pl_list;
    /**
     * Required extra: init finishes the activity when it is null, and its latitude and longitude
     * go into every page request.
     */
    @Extra
    MyAddress address;
    @ColorRes
    int utils_red, utils_text_gray;
    @Bean(BusinessModel.class)
    IBusinessModel model;

    private RescueAdapter adapter;
    /**
     * Paging state returned by MyUtils.findPage after each page; onLoadMore reads its current page
     * to work out the next one.
     */
    private PageData pageData;
    /**
     * Starts at 1, which is sortId[0], the same value the distance tab selects.
     */
    private int searchType = 1;
    /**
     * Starts with the same code that the fl_repair_inner toggle sets.
     */
    private String goodsBrandCode = "TIRE_BWT";
    /**
     * searchType values by sort: index 0 is distance, 1 is sales, 2 is price with the box checked
     * and 3 is price with it unchecked.
     */
    private int[] sortId = new int[]{1, 2, 3, 4};


    /**
     * Order matches the updateCheck index: 0 is inner, 1 is outer, 2 is spare. The boxes are kept
     * as a group where only one is checked.
     */
    @ViewsById(resName = {"cb_repair_inner", "cb_repair_outer", "cb_repair_spare"})
    List<CheckBox> cbs;


    @AfterViews
    public void init() {
        // Returns before the adapter is built, so no list is set up without an address.
        if (address == null) {
            finish();
            return;
        }
        tv_address.setText(MyUtils.replaceAddress(address.getAddrStr()));

        // The adapter starts with no rows; rows arrive through findPage.
        adapter = new RescueAdapter(this, null, address);
        MyUtils.initList(pl_list, adapter, this);
    }

    /**
     * Fires when the price box toggles, including from a click on rl_sort_price. Checked gives
     * searchType 3 and unchecked gives 4; in both cases the price sort stays highlighted and the
     * list reloads.
     */
    @CheckedChange(resName = "cb_sort_price")
    public void checkChange(CompoundButton button, boolean isCheck) {
        if (isCheck) {
            searchType = sortId[2];
            setRightIcon(R.drawable.bus_shang);
            cb_sort_price.setTextColor(utils_red);
            tv_sort_distance.setTextColor(utils_text_gray);
            tv_sort_sales.setTextColor(utils_text_gray);
            pl_list.setRefreshing();
        } else {
            searchType = sortId[3];
            setRightIcon(R.drawable.bus_xia);
            cb_sort_price.setTextColor(utils_red);
            tv_sort_distance.setTextColor(utils_text_gray);
            tv_sort_sales.setTextColor(utils_text_gray);
            pl_list.setRefreshing();
        }
    }

    /**
     * Each branch returns early while the list is refreshing, so the sort cannot change during a
     * load.
     */
    @Click(resName = {"tv_sort_sales", "tv_sort_distance", "rl_sort_price"})
    public void Click(View view) {
        int id = view.getId();
        if (id == R.id.tv_sort_sales) {
            if (pl_list.isRefreshing()) return;
            searchType = sortId[1];
            // Non-price sorts swap the price arrow for the bus_wu icon.
            setRightIcon(R.drawable.bus_wu);
            cb_sort_price.setTextColor(utils_text_gray);
            tv_sort_sales.setTextColor(utils_red);
            tv_sort_distance.setTextColor(utils_text_gray);
            pl_list.setRefreshing();
        } else if (id == R.id.tv_sort_distance) {
            if (pl_list.isRefreshing()) return;
            searchType = sortId[0];
            setRightIcon(R.drawable.bus_wu);
            cb_sort_price.setTextColor(utils_text_gray);
            tv_sort_sales.setTextColor(utils_text_gray);
            tv_sort_distance.setTextColor(utils_red);
            pl_list.setRefreshing();
        } else if (id == R.id.rl_sort_price) {
            if (pl_list.isRefreshing()) return;
            // Only toggles the box; checkChange then sets searchType and starts the refresh.
            cb_sort_price.setChecked(!cb_sort_price.isChecked());
        }

    }

    /**
     * setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to the
     * drawable's minimum size first or it would not show.
     */
    private void setRightIcon(int picId) {
        Drawable rightsIcon = getResources().getDrawable(picId);
        rightsIcon.setBounds(0, 0, rightsIcon.getMinimumWidth(), rightsIcon.getMinimumHeight());
        cb_sort_price.setCompoundDrawables(null, null, rightsIcon, null);
    }


    @Click(resName = {"fl_repair_inner", "fl_repair_outer", "fl_repair_spare"})
    public void onClick(View view) {
        // Category taps are ignored while a load is running.
        if (pl_list.isRefreshing()) return;

        int id = view.getId();
        if (id == R.id.fl_repair_inner) {
            goodsBrandCode = "TIRE_BWT";
            updateCheck(0);
        } else if (id == R.id.fl_repair_outer) {
            goodsBrandCode = "TIRE_BNT";
            updateCheck(1);
        } else if (id == R.id.fl_repair_spare) {
            goodsBrandCode = "TIRE_HBT";
            updateCheck(2);
        }
    }

    /**
     * Does nothing if the chosen box is already checked, so tapping the current category again
     * does not reload. Otherwise only that box is checked; for example, position 1 leaves inner
     * unchecked, outer checked and spare unchecked.
     */
    private void updateCheck(int position) {
        if (!cbs.get(position).isChecked()) {
            for (int i = 0; i < cbs.size(); i++) {
                cbs.get(i).setChecked(position == i);
            }
            pl_list.setRefreshing();
        }
    }

    private void findPage(final int pageNo) {
        TireRescueReq req = new TireRescueReq();

        req.setGoodsBrandCode(goodsBrandCode);
        req.setSearchType(searchType);
        // pageNo is 1 on refresh and current page plus one on load more.
        req.setCurrentPage(pageNo);
        req.setLat(address.getLatitude());
        req.setLng(address.getLongitude());

        Auth auth = AuthManager.geteAuth();
        // modelType falls back to an empty string when there is no login, no current truck or no
        // driver model.
        if (auth == null || auth.getCurrentTruck() == null || auth.getCurrentTruck().getDriverModel() == null) {
            req.setModelType("");
        } else {
            req.setModelType(auth.getCurrentTruck().getDriverModel());
        }

        RxUtils.observable(model.findTireRescue(req))
                .subscribe(new RxSubscriber<Rsp<PageRsp<RepairRows>>>(this, true, false) {
                    @Override
                    protected void next(Rsp<PageRsp<RepairRows>> rsp) {
                        // MyUtils.findPage receives the old paging state, the page number and the
                        // response data, and its return value replaces pageData.
                        pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, rsp.getData());
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        // Called once the subscriber finishes, to close the list's refresh or
                        // load-more state.
                        pl_list.close();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Only loads more when MyUtils.pageHasNext allows it; for example, a currentPage of 2
        // requests page 3.
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)) {
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with the current searchType and goodsBrandCode.
        findPage(1);
    }
}
