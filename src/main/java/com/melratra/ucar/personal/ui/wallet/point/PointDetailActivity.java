/*
 * Lists point records page by page through model.query. The search extra selects the set: 1 for
 * the full detail list, anything else for the locked-points list, which also shows a tip. Refresh
 * requests page 1. Load-more requests the page after pageData's current page, only when
 * MyUtils.pageHasNext allows it. Each response goes through MyUtils.findPage, which returns the
 * PageData kept for the next load-more.
 */
package com.melratra.ucar.personal.ui.wallet.point;

import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.point.PointDeatil;
import com.melratra.api.bean.user.wallet.point.PointQueryReq;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.adapter.PointDetailAdapter;
import com.melratra.ucar.personal.model.ScoreModel;
import com.melratra.ucar.personal.model.interfaces.IScoreModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_list")
public class PointDetailActivity extends BaseActivity implements OnRefreshAndMoreListener {

    @ViewById
    PullToRefreshListView pl_list;
    /**
     * Set by PointActivity to 1 or 0 and sent unchanged in every query.
     */
    @Extra
    int search;
    @ViewById
    TextView tv_tip;
    @ViewById
    MyTitle mt_title;

    @Bean(ScoreModel.class)
    IScoreModel model;
    /**
     * Null until the first response arrives; onLoadMore passes it to pageHasNext before reading
     * its current page.
     */
    private PageData pageData;
    private PointDetailAdapter adapter;

    @AfterViews
    public void init() {
        // Any value other than 1 gets the locked-points title.
        mt_title.setTitle(search == 1 ? getString(R.string.per_pointDetail) : "可领取积分");
        // The tip is shown only when search is 0.
        if (search == 0) {
            tv_tip.setText("车辆信息审核通过时，不可用积分将转换为可用积分");
            tv_tip.setVisibility(View.VISIBLE);
        }
        adapter = new PointDetailAdapter(this, null);
        pl_list.setDecoration(true);
        MyUtils.initList(pl_list, adapter, this);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 has loaded, load-more requests page 3.
        if (MyUtils.pageHasNext(this, pageData, pl_list))
            findPage(pageData.getCurrentPage() + 1);
    }

    @Override
    public void onRefresh() {
        findPage(1);
    }

    private void findPage(final int pageNo) {
        PointQueryReq req = new PointQueryReq();
        // Refresh always sends 1, so a refresh restarts paging from the first page.
        req.setCurrentPage(pageNo);
        req.setSearch(search);
        RxUtils.observable(model.query(req)).subscribe(new RxSubscriber<Rsp<PageRsp<PointDeatil>>>(this, true, false) {
            @Override
            protected void next(Rsp<PageRsp<PointDeatil>> pageResponseRsp) {
                PageRsp<PointDeatil> page = pageResponseRsp.getData();
                // The requested page number goes in with the previous state, the list and the
                // adapter, and the returned PageData replaces the old one.
                pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, page);
            }

            @Override
            protected void finish() {
                super.finish();
                // Closes the refresh or load indicator after super.finish().
                pl_list.close();
            }
        });
    }

}
