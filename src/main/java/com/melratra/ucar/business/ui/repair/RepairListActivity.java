/*
 * Shows a paged, pull-to-refresh list of repair shops near the given address for the goods passed
 * in, sortable by distance or by deals. On start, setBlocks turns the goods list into a
 * comma-joined block string and picks optional engine and transmission brands from the current
 * truck. These values feed the adapter and every request. Sort taps change deal and searchType
 * through updateCheck, and findPage sends them together with location, truck model and page
 * number, folding each response into pageData.
 */
package com.melratra.ucar.business.ui.repair;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.business.repair.RepairListReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.truckInfo.BlockType;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.RepairAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.CenterTextView;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity(resName = "bus_activity_repair_list")
public class RepairListActivity
        extends BaseActivity
        implements OnRefreshAndMoreListener {

    @Extra
    MyAddress address;
    @Extra
    ArrayList<GoodsBean> goodsList;
    @Bean(BusinessModel.class)
    IBusinessModel businessModel;
    @ViewById
    PullToRefreshListView pl_list;
    @ViewById
    TextView tv_sort_distance;
    @ViewById
    CenterTextView tv_sort_price;
    @ColorRes
    int utils_red, utils_text_gray;

    /**
     * pageData is replaced with the result of MyUtils.findPage after each response, and onLoadMore
     * reads its current page.
     */
    private RepairAdapter adapter;
    private PageData pageData;

    /**
     * These stay null unless setBlocks finds goods; the two brands also stay null when no matching
     * goods type is present or the truck lacks that name.
     */
    private String blocks;
    private String engineBrand;
    private String transBrand;
    private Integer searchType = 1;//排序类型 1 距离（默认） 0 交易
    private Integer deal = null;//交易 0 升序 1 降序

    @AfterViews
    public void init() {
        // Must run before the adapter is built, because the adapter receives blocks and both
        // brands.
        setBlocks();
        tv_sort_price.setImageInView(2, R.drawable.bus_wu);
        View emptyView = this.getLayoutInflater()
                .inflate(R.layout.bus_activity_repair_list_empty, pl_list, false);
        adapter = new RepairAdapter(this, goodsList, address, blocks, engineBrand, transBrand, emptyView);
        MyUtils.initList(pl_list, adapter, this);
    }

    @Click(resName = {"tv_sort_price", "tv_sort_distance"})
    public void click(View v) {
        // Taps are ignored while a refresh is in progress.
        if (!pl_list.isRefreshing()) {
            int id = v.getId();
            if (id == R.id.tv_sort_price) {//交易
                // Toggles the deal order so that null or 0 becomes 1 and 1 becomes 0; successive
                // taps go null, 1, 0, 1.
                deal = (deal != null && deal == 1) ? 0 : 1;
                updateCheck();
                pl_list.setRefreshing();
                findPage(1);
            } else if (id == R.id.tv_sort_distance) {//距离
                // Acts only when a deal order is active; if distance is already the sort, nothing
                // changes.
                if (deal != null) {
                    deal = null;
                    updateCheck();
                    pl_list.setRefreshing();
                }
            }
        }
    }

    /**
     * Appends a comma plus each goods item's block, then strips the leading comma: two goods with
     * blocks A and B give ",A,B" and then "A,B". Order type 6 sets engineBrand and type 7 sets
     * transBrand from the current truck, or null when that is unavailable.
     */
    private void setBlocks() {
        // Missing or empty goods leave blocks null, and returning here also avoids calling
        // substring(1) on an empty string.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        TruckInfo truckInfo = null;
        Auth auth = AuthManager.geteAuth();
        if (auth != null) {
            truckInfo = auth.getCurrentTruck();
        }
        blocks = "";
        for (GoodsBean goodsBean : goodsList) {
            blocks += "," + BlockType.getBlock(BlockType.orderTypeToBlockType(goodsBean.getGoodsOrderType()));
            if (goodsBean.getGoodsOrderType() == 6) {
                engineBrand = (truckInfo == null || TextUtils.isEmpty(truckInfo.getEngineName())) ? null : truckInfo.getEngineName();
            } else if (goodsBean.getGoodsOrderType() == 7) {
                transBrand = (truckInfo == null || TextUtils.isEmpty(truckInfo.getTransName())) ? null : truckInfo.getTransName();
            }
        }
        blocks = blocks.substring(1);
    }

    /**
     * Maps deal to searchType and to the UI. Null means distance sort: searchType 1, distance in
     * red, neutral icon. Values 0 and 1 mean deal sort: searchType 0, price in red, with an up or
     * down arrow.
     */
    private void updateCheck() {
        if (deal == null) {
            searchType = 1;
            tv_sort_distance.setTextColor(utils_red);
            tv_sort_price.setTextColor(utils_text_gray);
            tv_sort_price.setImageInView(2, R.drawable.bus_wu);
        } else if (deal != null && deal == 0) {
            searchType = 0;
            tv_sort_distance.setTextColor(utils_text_gray);
            tv_sort_price.setTextColor(utils_red);
            tv_sort_price.setImageInView(2, R.drawable.bus_shang);
        } else if (deal != null && deal == 1) {
            searchType = 0;
            tv_sort_distance.setTextColor(utils_text_gray);
            tv_sort_price.setTextColor(utils_red);
            tv_sort_price.setImageInView(2, R.drawable.bus_xia);
        }
    }

    /**
     * Builds the request only when login, truck and address pass validation; otherwise nothing is
     * sent.
     */
    private void findPage(final int pageNo) {
        Auth auth = AuthManager.geteAuth();
        if (MyUtils.validateLoginAndTruckAndAddress(this, auth, address)) {
            RepairListReq req = new RepairListReq();
            req.setLat(address.getLatitude());
            req.setLng(address.getLongitude());
            req.setModelType(auth.getCurrentTruck().getDriverModel());
            req.setCurrentPage(pageNo);
            // deal is left unset on the request while sorting by distance.
            if (deal != null) {
                req.setDeal(deal);
            }
            req.setSearchType(searchType);
            req.setBrand("");
            req.setEngineBrand(engineBrand);
            req.setTransBrand(transBrand);
            req.setBlock(blocks);

            RxUtils.observable(businessModel.findRepairList(req))
                    .subscribe(new RxSubscriber<Rsp<PageRsp<RepairListBean>>>(this, true, false) {

                        @Override
                        protected void next(Rsp<PageRsp<RepairListBean>> pageRspRsp) {
                            // Hands the response to MyUtils.findPage along with the list and
                            // adapter, and keeps the returned page info for onLoadMore.
                            pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, pageRspRsp.getData());
                        }

                        @Override
                        protected void finish() {
                            // Closes the list's refresh or load-more state once the request ends.
                            super.finish();
                            pl_list.close();
                        }
                    });
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last loaded one only when pageHasNext allows it.
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)) {
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    /**
     * A refresh always restarts at page 1 with the current sort.
     */
    @Override
    public void onRefresh() {
        findPage(1);
    }

}
