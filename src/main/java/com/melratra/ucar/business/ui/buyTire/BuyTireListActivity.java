/*
 * Lists tires of one model near the user's address, with dropdown filters for brand, stripe and
 * sort order, and paged pull-to-refresh loading. init sets the title from the model and either
 * uses the filter options it was given or loads them first. myPopup then builds the three filter
 * panels, the list and its adapter. Picking a filter stores brandId, stripeId or searchType and
 * refreshes the list. onRefresh and onLoadMore call findPage, which sends every current filter
 * plus the page number and keeps the returned page state in pageData. pl_list is assigned only in
 * myPopup, so the listeners and paging rely on it having run.
 */
package com.melratra.ucar.business.ui.buyTire;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.tire.BuyTireListReq;
import com.melratra.api.bean.business.tire.LoadtireparameterBean;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.business.tire.TireBrand;
import com.melratra.api.bean.business.tire.TireModel;
import com.melratra.api.bean.business.tire.TireStripe;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.BuyTireAdapter;
import com.melratra.ucar.business.adapter.ServiceFigureAdapter;
import com.melratra.ucar.business.adapter.ServiceSortAdapter;
import com.melratra.ucar.business.adapter.ServiceTypeAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.models.interfaces.ITireModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.DropDownMenu;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.IntArrayRes;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(resName = "bus_activity_oil_list")
public class BuyTireListActivity extends BaseActivity implements OnRefreshAndMoreListener {
    private BuyTireAdapter adapter;

    /**
     * bus_sort_head_tyre holds the three tab titles in the order brand, stripe, sort.
     * bus_sort_name and bus_sort_id are parallel arrays of sort labels and the searchType codes
     * that go with them.
     */
    @StringArrayRes
    String[] bus_sort_name, bus_sort_head_tyre;

    @Bean(BusinessModel.class)
    IBusinessModel businessModel;
    @ViewById
    DropDownMenu dd_oil;
    @ViewById
    MyTitle mt_title;

    /**
     * Holds the page state returned by MyUtils.findPage. It stays null until the first page has
     * loaded.
     */
    private PageData pageData;
    private PullToRefreshListView pl_list;
    private List<View> popupViews = new ArrayList<>();

    /**
     * "0" matches the id of the "全部" entry that myPopup puts first in each filter list. The first
     * query therefore uses the same value as picking that entry.
     */
    private String brandId = "0";
    private String stripeId = "0";

    private ServiceSortAdapter serviceSortAdapter;
    private ServiceTypeAdapter serviceTypeAdapter;
    private ServiceFigureAdapter serviceFigureAdapter;


    @Extra
    LoadtireparameterBean dataBody;
    @Extra
    TireModel model;
    @Extra
    MyAddress address;

    private String modelId;
    @IntArrayRes
    int[] bus_sort_id;
    /**
     * Sort code used in requests until the user picks a sort option.
     */
    int searchType = 1;

    @Bean(com.melratra.ucar.business.models.TireModel.class)
    ITireModel tireModel;

    @AfterViews
    public void init() {
        // The model extra is dereferenced here, so it must be passed in. Its id becomes modelId
        // for every page request.
        mt_title.setTitle(model.getName());
        modelId = model.getId();
        mt_title.setRightText("切换规格");
        // If the caller already supplied the filter options, the panels are built at once.
        // Otherwise they are fetched, and myPopup runs in the response callback.
        if (dataBody == null) {
            getLoadtireparameter();
        } else {
            myPopup();
        }
    }

    @Click(resName = "tv_right")
    public void click(View view) {
        MyUtils.throttleFirst(view);
        Bundle b = new Bundle();
        b.putParcelable("address", address);
        // The same address is passed to TireTypeActivity_ and this list then finishes, so going
        // back does not return to it.
        MyUtils.openActivity(BuyTireListActivity.this, TireTypeActivity_.class, b);
        finish();
    }



    // 轮胎参数加载
    private void getLoadtireparameter() {
        RxUtils.observable(tireModel.loadTireParameter())
                .subscribe(new RxSubscriber<Rsp<LoadtireparameterBean>>(BuyTireListActivity.this) {
                    @Override
                    protected void next(Rsp<LoadtireparameterBean> body) {
                        // The loaded options are stored in dataBody before myPopup reads them.
                        dataBody = body.getData();
                        myPopup();
                    }
                });
    }


    private void myPopup() {
        // 品牌
        final List<TireBrand> lists = new ArrayList<>();
        // A "全部" entry with id "0" goes first, so position 0 in the brand panel restores the
        // starting brand filter. The stripe list below gets the same entry.
        TireBrand bean = new TireBrand();
        bean.setId("0");
        bean.setName("全部");
        lists.add(bean);
        for (TireBrand brandBean : dataBody.getBrand()) {
            lists.add(brandBean);
        }
        GridView typeView = new GridView(this);
        serviceTypeAdapter = new ServiceTypeAdapter(this, lists);
        typeView.setNumColumns(2);
        typeView.setAdapter(serviceTypeAdapter);
        // 规格
        final List<TireStripe> stripelist = new ArrayList<>();
        TireStripe stripeBean = new TireStripe();
        stripeBean.setId("0");
        stripeBean.setName("全部");
        stripelist.add(stripeBean);
        for (TireStripe stripe : dataBody.getStripe()) {
            stripelist.add(stripe);
        }
        ListView figureView = new ListView(this);
        figureView.setDividerHeight(0);
        serviceFigureAdapter = new ServiceFigureAdapter(this, stripelist);
        figureView.setAdapter(serviceFigureAdapter);
        // 排序
        ListView sortView = new ListView(this);
        sortView.setDividerHeight(0);
        serviceSortAdapter = new ServiceSortAdapter(this, Arrays.asList(bus_sort_name));
        sortView.setAdapter(serviceSortAdapter);

        popupViews.add(typeView); // 类型
        popupViews.add(figureView); // 图形
        popupViews.add(sortView); // 排序

        // add item click event
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks made while a refresh is running are ignored, so the filters cannot change
                // in the middle of a request. Position 0 shows the column's default tab title; any
                // other position shows the chosen name. setRefreshing then starts the list's
                // refresh.
                if (!pl_list.isRefreshing()) {
                    serviceTypeAdapter.setCheckItem(position);
                    dd_oil.setTabText(position == 0 ? bus_sort_head_tyre[0] : lists.get(position).getName());
                    brandId = lists.get(position).getId();
                    dd_oil.closeMenu();
                    pl_list.setRefreshing();
                }
            }
        });

        figureView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!pl_list.isRefreshing()) {
                    serviceFigureAdapter.setCheckItem(position);
                    dd_oil.setTabText(position == 0 ? bus_sort_head_tyre[1] : stripelist.get(position).getName());
                    stripeId = stripelist.get(position).getId();
                    dd_oil.closeMenu();
                    pl_list.setRefreshing();
                }
            }
        });

        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!pl_list.isRefreshing()) {
                    serviceSortAdapter.setCheckItem(position);
                    dd_oil.setTabText(position == 0 ? bus_sort_head_tyre[2] : bus_sort_name[position]);
                    // The sort position is mapped to its server code through the parallel
                    // bus_sort_id array.
                    searchType = bus_sort_id[position];
                    dd_oil.closeMenu();
                    pl_list.setRefreshing();
                }
            }
        });
        // pl_list and the address label live in this inflated view, which the dropdown menu hosts
        // as its content. They can only be looked up after this inflation.
        View include_tyre = getLayoutInflater().inflate(R.layout.bus_include_oil, null);
        dd_oil.setDropDownMenu(Arrays.asList(bus_sort_head_tyre), popupViews, include_tyre);

        pl_list = (PullToRefreshListView) include_tyre.findViewById(R.id.pl_list);
        TextView tv_address = (TextView) include_tyre.findViewById(R.id.tv_address);
        // Every occurrence of "中国" is removed from the address that is shown.
        tv_address.setText(address.getAddrStr().replace("中国", ""));
        // The adapter starts with no data; findPage fills it page by page.
        adapter = new BuyTireAdapter(this, null, address);
        // MyUtils.initList receives the list, the adapter and this activity as the refresh and
        // load-more listener.
        MyUtils.initList(pl_list, adapter, this);
    }


    private void findPage(final int pageNo) {
        // The request is built from the address coordinates and the current brand, model, stripe
        // and sort values, so each page reflects the filters as they stand when it is asked for.
        BuyTireListReq req = new BuyTireListReq();
        req.setLng(address.getLongitude());
        req.setLat(address.getLatitude());
        req.setBrandId(brandId);
        req.setModelId(modelId);
        req.setStripeId(stripeId);
        req.setSearchType(searchType);
        req.setCurrentPage(pageNo);
        RxUtils.observable(businessModel.findTires(req))
                .subscribe(new RxSubscriber<Rsp<PageRsp<TireBean>>>(this, true, false) {
                    @Override
                    protected void next(Rsp<PageRsp<TireBean>> pageRspRsp) {
                        // MyUtils.findPage applies the response to the list and adapter for this
                        // page number and returns the new page state, which is kept for the next
                        // load-more check.
                        pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, pageRspRsp.getData());

                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        // After the base finish, pl_list.close ends the list's loading state.
                        pl_list.close();

                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The next page is asked for only when MyUtils.pageHasNext allows it; for example, current
        // page 2 leads to a request for page 3.
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)) {
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 with the current filters.
        findPage(1);
    }
}
