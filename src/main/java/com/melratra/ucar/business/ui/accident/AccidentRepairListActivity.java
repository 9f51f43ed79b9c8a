/*
 * Pages through rescue shops near a location for the chosen insurer, with pull-to-refresh and
 * load-more. The query parameters are built once after view binding from the company name and the
 * coordinates, and each page request only changes the page number on that shared object. Tapping a
 * row opens the detail screen and forwards the shop id with the company, address and photo urls
 * received here. An OK result from the detail screen closes this screen with OK as well.
 */
package com.melratra.ucar.business.ui.accident;

import android.os.Bundle;
import android.view.View;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.accident.InsuranceListParams;
import com.melratra.api.bean.business.accident.InsuranceListRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.accident.AccidentRepairAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

//bus 救援列表
@EActivity(resName = "bus_activity_accident_repair_list")
public class AccidentRepairListActivity extends BaseActivity implements OnRefreshAndMoreListener, BaseAdapter.IAdapter {

    @ViewById
    PullToRefreshListView pl_list;

    private AccidentRepairAdapter adapter;

    @Bean(BusinessModel.class)
    IBusinessModel model;
    @Extra
    String companyName;
    //经纬度
    @Extra
    MyAddress address;
    //图片路径
    @Extra
    ArrayList<String> urls;

    /**
     * A single instance shared by every page request. findPage changes its current page before
     * each call.
     */
    private InsuranceListParams params;//查询参数

    private PageData pageData;

    @AfterViews
    public void init() {
        // The address extra is dereferenced without a null check, so callers must always supply
        // it.
        params = new InsuranceListParams(companyName, address.getLatitude(), address.getLongitude());
        findPage(1);

        // The empty-state view is inflated against the list for its layout params but not
        // attached; the adapter shows it when there are no rows.
        adapter = new AccidentRepairAdapter(this, getLayoutInflater().inflate(R.layout.bus_activity_repair_list_empty, pl_list, false));
        //初始化列表
        MyUtils.initList(pl_list, adapter, this);
    }


    private void findPage(final int pageNo) {
        params.setCurrentPage(pageNo);
        RxUtils.observable(model.findAccidentOrgs(params))
                .subscribe(new RxSubscriber<Rsp<PageRsp<InsuranceListRsp>>>(this, true, false) {
                    @Override
                    protected void next(Rsp<PageRsp<InsuranceListRsp>> pageRspRsp) {
                        // MyUtils.findPage merges the returned page into the adapter and returns
                        // the updated paging state. That state is stored for onLoadMore to read.
                        pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, pageRspRsp.getData());

                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        // Closes the pull indicator when the request ends, after the base
                        // handling.
                        pl_list.close();
                    }
                });
    }

    @Override
    public void onLoadMore() {// 加载更多
        // The next page is requested only when pageHasNext allows it; for example, after page 2
        // has loaded, page 3 is requested.
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)) {
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onRefresh() {// 下拉刷新
        findPage(1);
    }

    @Override
    public void itemClick(View view, int position) {
        List<InsuranceListRsp> list = adapter.getList();
        // Ignores taps whose position falls outside the adapter's current list.
        if (MyUtils.hasItem(position, adapter.getList())) {
            InsuranceListRsp bean = list.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("companyName", companyName);
            // These keys match the detail screen's extras: id, companyName, address and urls.
            bundle.putParcelable("address", address);
            bundle.putStringArrayList("urls", urls);

            MyUtils.openActivityForResult(mActivity, AccidentRepairDetailActivity_.class, bundle, REQ_CLOSE);

        }
    }

    private final int REQ_CLOSE = 1;

    @OnActivityResult(REQ_CLOSE)
    protected void resultClose(int resultCode) {
        // OK from the detail screen means a rescue was started. It is passed up and this list
        // closes; any other result leaves the list open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
