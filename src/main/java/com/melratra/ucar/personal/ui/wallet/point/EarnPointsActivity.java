/*
 * Shows a pull-to-refresh list of advertisement entries as ways to earn points. Both refresh and
 * load-more call findData, which fetches the whole list from activityModel.findList() and hands it
 * to the adapter. Each request ends by closing the list's refresh or load indicator.
 */
package com.melratra.ucar.personal.ui.wallet.point;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.adapter.EarnPointsAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.ActivityModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_list")
public class EarnPointsActivity extends BaseActivity implements OnRefreshAndMoreListener {

    @ViewById
    PullToRefreshListView pl_list;
    @ViewById
    MyTitle mt_title;

    @Bean
    ActivityModel activityModel;
    private EarnPointsAdapter adapter;

    @AfterViews
    public void init() {
        mt_title.setTitle(getString(R.string.per_earnPoints));
        // The adapter starts with no data and is filled only by findData.
        adapter = new EarnPointsAdapter(this, null);
        // This activity is passed as the OnRefreshAndMoreListener, so the list's pull gestures
        // reach onRefresh and onLoadMore below.
        MyUtils.initList(pl_list, adapter, this);
    }


    @Override
    public void onLoadMore() {
        // Load-more sends no page number: it repeats the same full-list request that refresh
        // sends.
        findData();
    }

    @Override
    public void onRefresh() {
        findData();
    }

    private void findData() {
        RxUtils.observable(activityModel.findList())
                .subscribeWith(new RxSubscriber<Rsp<List<AdvertisementBean>>>(this, true, false) {
                    @Override
                    protected void next(Rsp<List<AdvertisementBean>> listRsp) {
                        // A null response or null data leaves the list already shown unchanged.
                        if (listRsp != null && listRsp.getData() != null)
                            adapter.setList(listRsp.getData());
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        // The indicator is closed in finish after super.finish(), so it closes
                        // whether or not next ran.
                        pl_list.close();
                    }
                });
    }
}
