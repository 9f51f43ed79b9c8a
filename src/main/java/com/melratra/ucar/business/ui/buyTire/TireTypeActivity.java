/*
 * Shows a tire-size picker: a parameter request fills an indexed ListView of sizes and a grid of
 * recently chosen sizes kept in shared preferences. initView wires the side index and scroll
 * listeners, then starts the request. The request's response builds and sorts the rows, attaches
 * SortModelAdapter and only then calls getData, which needs dataBody. Tapping a row reaches click
 * through the adapter callback. click records the choice in the stored history and opens
 * BuyTireListActivity_ with the size, address and parameters before closing this screen.
 */
package com.melratra.ucar.business.ui.buyTire;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.tire.LoadtireparameterBean;
import com.melratra.ucar.business.adapter.SortModelAdapter;
import com.melratra.ucar.business.adapter.TypeAdapter;
import com.melratra.ucar.business.models.TireModel;
import com.melratra.ucar.business.models.interfaces.ITireModel;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.sort.NumberComparator;
import com.melratra.ucar.utils.widget.sort.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(resName = "bus_activity_buy_type")
public class TireTypeActivity extends BaseActivity implements SortModelAdapter.SortModelCallBack {

    @ViewById
    LinearLayout ll_select;
    @ViewById
    TextView dialog,tv_now_model;
    @ViewById
    SideBar sidrbar;
    @ViewById
    TextView tv_top;
    @Extra
    MyAddress address;
    @ViewById
    ListView lv_contact;
    @ViewById
    GridView gv_type;

    SortModelAdapter adapter;

    private LoadtireparameterBean dataBody;

    @Pref
    AppConfig_ appConfig;

    @Bean(TireModel.class)
    ITireModel model;
    /**
     * Rows shown in lv_contact, in the same order as the adapter, so click can index them with the
     * adapter position; null until the parameter request answers.
     */
    private List<com.melratra.api.bean.business.tire.TireModel> rows;
    private List<com.melratra.api.bean.business.tire.TireModel> sortSelect;
    private static final int MAX_LENGTH = 4;//最多只显示最新的4个已选的轮胎

    @AfterViews
    public void initView() {
        initEvents();
        getLoadtireparameter();

        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);
                // tv_top jumps the list back to its first row.
                lv_contact.setSelection(0);
            }
        });
    }

    private void getData() {
        List<com.melratra.api.bean.business.tire.TireModel> modelBeanArrayList = new ArrayList<>();
        ll_select.setVisibility(View.GONE);
        // History is stored as a JSON array, oldest first, because click appends new choices at
        // the end; a null parse result counts as empty.
        sortSelect = JSONArray.parseArray(appConfig.selectTireModelList().get()
                , com.melratra.api.bean.business.tire.TireModel.class);
        if (sortSelect == null || sortSelect.size() == 0) {
            ll_select.setVisibility(View.GONE);
        } else {
            ll_select.setVisibility(View.VISIBLE);
            // The last element is the most recent choice, so it is shown as the current size.
            tv_now_model.setText("当前规格:"+sortSelect.get(sortSelect.size() - 1).getName());
            if (sortSelect.size() < MAX_LENGTH) {//筛选出最多4个轮胎型号
                modelBeanArrayList=sortSelect;
            } else {
                // Walks backwards from the newest entry and copies MAX_LENGTH of them, newest
                // first; with 6 stored entries i runs 6, 5, 4, 3 and copies indices 5, 4, 3, 2.
                // Shorter histories are used as stored, oldest first.
                for (int i = sortSelect.size(); i > sortSelect.size() - MAX_LENGTH; i--) {
                    modelBeanArrayList.add(sortSelect.get(i - 1));
                }
            }

            // dataBody is passed along, which is why getData runs only after the response has set
            // it.
            TypeAdapter typeAdapter = new TypeAdapter(this, modelBeanArrayList,dataBody,address);
            gv_type.setAdapter(typeAdapter);
            typeAdapter.notifyDataSetChanged();
        }
    }

    private void initEvents() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched index character to the first row of that section; -1 means no
                // row has it, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_contact.setSelection(position);
                }
            }
        });

        lv_contact.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listViewscrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll callbacks can arrive before the request has created the adapter, so the
                // index is not coloured until rows exist.
                if (adapter == null || adapter.getCount() <= 0) return;
                int position = adapter.getSortLetter(firstVisibleItem);
                sidrbar.setColorWhenListViewScrolling(position);
            }
        });
    }

    int listViewscrollState = 0;

    @Override
    public void click(int position) {
        com.melratra.api.bean.business.tire.TireModel modelBean = rows.get(position);
        List<com.melratra.api.bean.business.tire.TireModel> list = JSONArray.parseArray(appConfig.selectTireModelList().get(), com.melratra.api.bean.business.tire.TireModel.class);
        if (list == null) {
            list = new ArrayList<>();
        }

        // Once the stored history holds more than MAX_LENGTH entries, the oldest is dropped before
        // appending, so it stays at MAX_LENGTH + 1 entries at most; getData shows only the newest
        // MAX_LENGTH.
        if (list.size() > MAX_LENGTH) {
            list.remove(0);
        }
        list.add(modelBean);
        appConfig.selectTireModelList().put(JsonUtils.toJson(list));

        Bundle bundle = new Bundle();
        bundle.putParcelable("model", modelBean);
        bundle.putParcelable("address", address);
        bundle.putParcelable("dataBody", dataBody);
        // This screen finishes after opening the list, so going back from the list does not return
        // to the picker.
        MyUtils.openActivity(mActivity, BuyTireListActivity_.class, bundle);
        finish();
    }

    private void getLoadtireparameter() {
        RxUtils.observable(model.loadTireParameter())
                .subscribe(new RxSubscriber<Rsp<LoadtireparameterBean>>(this) {
                    @Override
                    protected void next(Rsp<LoadtireparameterBean> body) {
                        if (sidrbar!=null) {
                            sidrbar.setVisibility(View.VISIBLE);
                        }
                        dataBody = body.getData();
                        // Rows are rebuilt from the response rather than used directly; rebuilding
                        // gives each row a sort letter and fills the side index.
                        rows = filledData(body.getData().getModel());
                        // 排序源数据
                        Collections.sort(rows, new NumberComparator());
                        // 设置数据
                        adapter = new SortModelAdapter(mActivity, rows,TireTypeActivity.this);
                        // The adapter gets this activity as its callback, which is how row taps
                        // reach click.
                        lv_contact.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                });
    }

    /**
     * 为ListView填充数据
     */
    private List<com.melratra.api.bean.business.tire.TireModel> filledData(List<com.melratra.api.bean.business.tire.TireModel> date) {
        List<com.melratra.api.bean.business.tire.TireModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<String>();
        // Copies only the name and id into fresh objects. The sort letter is the upper-cased first
        // character of the name, and only the digits 1 to 9 get one: a name starting with 2 gets
        // letter 2 and adds 2 to the index once, while a name starting with a letter gets no sort
        // letter and adds nothing.
        for (int i = 0; i < date.size(); i++) {
            com.melratra.api.bean.business.tire.TireModel sortModel = new com.melratra.api.bean.business.tire.TireModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setId(date.get(i).getId());
            String sortString = date.get(i).getName().substring(0, 1).toUpperCase();
            if (sortString.matches("[1-9]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        // The distinct leading digits are sorted so the side index reads in ascending order, such
        // as 1, 2, 7.
        Collections.sort(indexString);

        if (indexString != null && sidrbar!=null) {
            sidrbar.setIndexText(indexString);
        }
        return mSortList;
    }

}
