/*
 * Shows a paged list of fuel stations near the cached address, under a drop-down menu with two
 * popup lists: one for sort order and one for fuel type. Picking an entry stores it in searchType
 * or brandCode and starts a refresh; onRefresh loads page 1, and onLoadMore asks for the page
 * after pageData's current one. findPage builds a StationReq from those two fields and the address
 * coordinates, then merges the reply into pageData. Group accounts also fetch a refuel limit and
 * show it with the amount in red. A guide screen opens while the oilGuide preference is false.
 */
package com.melratra.ucar.business.ui.oil;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.oil.OilRows;
import com.melratra.api.bean.business.oil.StationReq;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.OilAdapter2;
import com.melratra.ucar.business.adapter.ServiceSortAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.OrgModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.models.interfaces.IOrgModel;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.DropDownMenu;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.IntArrayRes;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 功能描述：加油列表
 */
@EActivity(resName = "bus_activity_oil_list")
public class OilListActivity extends BaseActivity implements OnRefreshAndMoreListener {

    @ViewById
    DropDownMenu dd_oil;
    @ViewById
    TextView tv_oil;
    @Pref
    AppConfig_ appConfig;
    @Bean(BusinessModel.class)
    IBusinessModel model;
    @Bean(OrgModel.class)
    IOrgModel orgModel;
    @StringArrayRes
    String[] bus_sort_name, bus_sort_head, bus_oil_type_name;
    @StringArrayRes
    String[] bus_oil_type_id;
    @IntArrayRes
    int[] bus_sort_id;
    private TextView tv_address;
    private PageData pageData;
    private OilAdapter2 adapter;
    private PullToRefreshListView pl_list;
    private ServiceSortAdapter sortAdapter, typeAdapter;
    private String brandCode = "OIL_0";//加油类型
    private int searchType = 1;
    private MyAddress address;
    private List<View> popupViews = new ArrayList<>();

    @AfterViews
    public void init() {
        // initMenu has to run first, because it inflates the included layout that assigns
        // tv_address and pl_list; both are still null until it returns and are used just below.
        initMenu();
        address = AddressCache.getAddress();
        // The label is only set when a cached address with non-empty text exists; otherwise it
        // keeps its layout text.
        if (address != null && !TextUtils.isEmpty(address.getAddrStr())) {
            tv_address.setText(address.getAddrStr().replace("中国", ""));
        }
        // The empty-state view takes dd_oil's layout params but is not attached to it
        // (attachToRoot false); the adapter receives it.
        adapter = new OilAdapter2(this, getLayoutInflater().inflate(R.layout.bus_activity_oil_list_empty, dd_oil, false));
        MyUtils.initList(pl_list, adapter, this);
        boolean isGroup = MyUtils.isGroup();
        tv_oil.setVisibility(MyUtils.isGroup() ? View.VISIBLE : View.GONE);
        if (isGroup) {
            RxUtils.observable(orgModel.findOilRemind()).subscribe(new RxSubscriber<Rsp<String>>(this, false, false) {

                @Override
                protected void next(Rsp<String> stringRsp) {
                    // The server string is truncated toward zero, not rounded: "123.456" gives
                    // 123.45 and "-1.239" gives -1.23. A null or non-numeric string makes the
                    // BigDecimal constructor throw.
                    BigDecimal max = new BigDecimal(stringRsp.getData()).setScale(2, BigDecimal.ROUND_DOWN);
                    String str = getString(R.string.bus_dialogRefuel_max, max.toString());
                    // If the text has no full-width colon, indexOf returns -1, so the span starts
                    // at 0 and the whole text turns red.
                    Spannable span = new SpannableString(str);
                    // highlight the amount after the full-width colon
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.utils_red)),
                            str.indexOf("：") + 1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_oil.setText(span);
                }
            });
        }
        // The guide opens only while the preference reads false; nothing here sets it.
        if (!appConfig.oilGuide().get()) {
            MyUtils.openActivity(mActivity, DialogOilListActivity_.class, null);
        }
    }

    private void initMenu() {
        // The sort list is added to popupViews first, so it is the first popup handed to
        // setDropDownMenu together with bus_sort_head.
        ListView lv_sort = new ListView(this);
        sortAdapter = new ServiceSortAdapter(this, Arrays.asList(bus_sort_name));
        lv_sort.setDividerHeight(0);
        lv_sort.setAdapter(sortAdapter);
        popupViews.add(lv_sort);
        lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks made while a load is running are ignored entirely: the check mark, tab
                // text and searchType all stay as they were.
                if (!pl_list.isRefreshing()) {
                    sortAdapter.setCheckItem(position);
                    dd_oil.setTabText(bus_sort_name[position]);
                    // bus_sort_id is indexed by the same position as bus_sort_name, so both arrays
                    // must have the same length and order.
                    searchType = bus_sort_id[position];
                    dd_oil.closeMenu();
                    // The new searchType takes effect only on the next findPage call, which reads
                    // the field when building the request.
                    pl_list.setRefreshing();
                }
            }
        });
        ListView lv_type = new ListView(this);
        typeAdapter = new ServiceSortAdapter(this, Arrays.asList(bus_oil_type_name));
        lv_type.setDividerHeight(0);
        lv_type.setAdapter(typeAdapter);
        popupViews.add(lv_type);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!pl_list.isRefreshing()) {
                    typeAdapter.setCheckItem(position);
                    dd_oil.setTabText(bus_oil_type_name[position]);
                    // bus_oil_type_id is parallel to bus_oil_type_name; until a type is picked,
                    // brandCode keeps its initial "OIL_0".
                    brandCode = bus_oil_type_id[position];
                    dd_oil.closeMenu();
                    pl_list.setRefreshing();
                }
            }
        });
        // Inflated with no parent and passed to setDropDownMenu as the content view under the menu
        // tabs.
        View include_oil = getLayoutInflater().inflate(R.layout.bus_include_oil, null);
        tv_address = (TextView) include_oil.findViewById(R.id.tv_address);
        pl_list = (PullToRefreshListView) include_oil.findViewById(R.id.pl_list);
        dd_oil.setDropDownMenu(Arrays.asList(bus_sort_head), popupViews, include_oil);
    }

    @Override
    public void onLoadMore() {
        // pageData stays null until the first page arrives, so the next-page decision is left to
        // MyUtils.pageHasNext.
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)) {
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onRefresh() {
        findPage(1);
    }

    /**
     * pageNo 1 comes from a refresh and higher numbers from load-more; MyUtils.findPage gets the
     * previous pageData and pageNo to merge the result.
     */
    private void findPage(final int pageNo) {
        StationReq req = new StationReq();
        req.setCurrentPage(pageNo);
        req.setBrandCode(brandCode);
        req.setSearchType(searchType);
        // The coordinates come from the address read in init.
        req.setLat(address.getLatitude());
        req.setLng(address.getLongitude());
        RxUtils.observable(model.findStation(req)).subscribe(new RxSubscriber<Rsp<PageRsp<OilRows>>>(this, true, false) {

            @Override
            protected void next(Rsp<PageRsp<OilRows>> o) {
                // The returned PageData replaces the stored one, so the next onLoadMore counts
                // from the page just loaded.
                pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, o.getData());
            }

            @Override
            protected void finish() {
                super.finish();
                // Closing the pull-to-refresh indicator here, after the base finish, ends the
                // loading state once a request ends.
                pl_list.close();
            }
        });
    }
}
