/*
 * Lets the user choose an address from Baidu POI search results within the city of the cached
 * location. init sets the city and runs a first search on the cached street. Typing runs a new
 * search, and the results replace the list in onGetPoiResult. Tapping a result copies its address,
 * city and coordinates into the cached MyAddress and uploads it with AddressUtils.updatePosition,
 * closing the screen on success. The relocate button requests a location and shows the next
 * address posted on RxBus.
 */
package com.melratra.ucar.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.RxBus;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.AddressAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.LinearNoLayoutManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.RecyclerViewAdapterBase;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.utils.AddressUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.app_activity_search_address)
public class SearchAddressActivity extends BaseActivity implements OnGetPoiSearchResultListener {


    @ViewById
    TextView tv_location_addresss;

    @ViewById
    ImageView iv_loading;

    @AnimationRes
    Animation app_tip;

    @ViewById
    RecyclerView rv_list;

    @Bean
    AddressAdapter adapter;


    /**
     * Set only in init when a cached location exists; while it is null, search does nothing, so
     * typing then shows no results.
     */
    private String city;

    private PoiSearch mPoiSearch;


    @AfterViews
    public void init() {
        rv_list.setLayoutManager(new LinearNoLayoutManager(this));
        rv_list.addItemDecoration(new DividerItemDecoration(this));
        rv_list.setAdapter(adapter);
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // The item-click listener below writes the picked POI into this same returned object
        // before uploading it.
        final MyAddress myAddress = AddressCache.getAddress();
        if (myAddress == null) {
            tv_location_addresss.setText("定位失败");
        } else {
            // A fallback string is passed to MyUtils.getString for both a missing city and a
            // missing street.
            city = MyUtils.getString(myAddress.getCity(), "成都");
            tv_location_addresss.setText(AddressUtils.replaceAddress(myAddress));
            search(MyUtils.getString(myAddress.getStreet(), "成都"));
            // Registered only when a location is known; with no cached address, tapping a row does
            // nothing.
            adapter.setOnItemClickListener(new RecyclerViewAdapterBase.onRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The position indexes the adapter's current items, which each successful
                    // search replaces.
                    PoiInfo info = adapter.getItems().get(position);
                    myAddress.setAddrStr(info.address);
                    myAddress.setCity(info.city);
                    myAddress.setLatitude(info.location.latitude);
                    myAddress.setLongitude(info.location.longitude);
                    AddressUtils.updatePosition(myAddress, new AddressUtils.IAddressUtils() {
                        @Override
                        public void upLoadSuccess(MyAddress address) {
                            // The screen closes only from upLoadSuccess; any other upload outcome
                            // leaves it open.
                            MyUtils.finish(mActivity);
                        }
                    });

                }
            });
        }

    }


    @Click({R.id.tv_location})
    public void click(View view) {
        iv_loading.setImageResource(R.drawable.app_chongxindingwei);
        iv_loading.startAnimation(app_tip);
        AppApplication.Location();
        // Each tap adds its own subscription, which disposes itself after the first address, so
        // every tap handles exactly one update.
        RxBus.getDefault().toFlowable(MyAddress.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<MyAddress>(this) {
                    @Override
                    protected void next(MyAddress add) {
                        if (tv_location_addresss != null) {
                            tv_location_addresss.setText(AddressUtils.replaceAddress(add));
                        }
                        iv_loading.clearAnimation();
                        iv_loading.setImageResource(R.drawable.app_chongxindingwei);
                        dispose();

                    }
                });
    }


    @AfterTextChange({R.id.et_search})
    public void textChange(Editable text) {
        // An empty field skips the search, so the list keeps the last results.
        if (!TextUtils.isEmpty(text.toString())) {
            search(text.toString());
        }
    }

    private void search(String keyord) {
        if (!TextUtils.isEmpty(city)) {
            // Asks for the first page of up to 15 POIs; results arrive asynchronously in
            // onGetPoiResult.
            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    .city(city)
                    .keyword(keyord)
                    .pageCapacity(15)
                    .pageNum(1));
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Errors and empty result lists return without touching the adapter, leaving the previous
        // list visible.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        List<PoiInfo> poiInfoList = poiResult.getAllPoi();
        if (poiInfoList == null || poiInfoList.size() == 0) {
            return;
        }
        adapter.setItems(poiInfoList);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the PoiSearch instance created in init.
        mPoiSearch.destroy();
    }
}
