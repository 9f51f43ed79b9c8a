/*
 * Paged list of small-change records. A refresh requests page 1, and load-more requests the page
 * after pageData's current one when a next page exists. Each response goes through
 * MyUtils.findPage, which gets the previous pageData, the requested page number, the list and the
 * adapter. It returns the new pageData, which is kept for the next load-more.
 */
package com.melratra.ucar.personal.ui.wallet.smallchange;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageReq;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.SmallchangeDetail;
import com.melratra.ucar.personal.adapter.SmallchangeDetailAdapter;
import com.melratra.ucar.personal.model.WalletModel;
import com.melratra.ucar.personal.model.interfaces.IWalletModel;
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
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_list")
public class SmallchangeDetailActivity extends BaseActivity implements OnRefreshAndMoreListener {

    @ViewById
    PullToRefreshListView pl_list;
    @ViewById
    MyTitle mt_title;
    @Bean(WalletModel.class)
    IWalletModel model;
    private SmallchangeDetailAdapter adapter;
    /**
     * Paging state set from each response and read by onLoadMore to choose the next page.
     */
    private PageData pageData;

    @AfterViews
    public void init() {
        mt_title.setTitle("零钱明细");
        // The adapter starts with no data; rows arrive through findPage.
        adapter = new SmallchangeDetailAdapter(this, null);
        pl_list.setDecoration(true);
        MyUtils.initList(pl_list, adapter, this);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 has loaded, load-more asks for page 3 only if pageHasNext allows
        // it.
        if (MyUtils.pageHasNext(this, pageData, pl_list))
            findPage(pageData.getCurrentPage() + 1);
    }

    @Override
    public void onRefresh() {
        findPage(1);
    }

    /**
     * pageNo is final so the callback can hand the requested page to findPage, which needs it to
     * tell a refresh from an appended page.
     */
    private void findPage(final int pageNo) {
        PageReq req = new PageReq();
        req.setCurrentPage(pageNo);
        RxUtils
                .observable(model.query(req))
                .subscribe(new RxSubscriber<Rsp<PageRsp<SmallchangeDetail>>>(this, true, false) {
                    @Override
                    protected void next(Rsp<PageRsp<SmallchangeDetail>> pageRspRsp) {
                        pageData = MyUtils.findPage(pageData,
                                pageNo,
                                pl_list,
                                adapter,
                                pageRspRsp.getData());
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        // After the base handling, the list's refresh or load-more state is closed
                        // once the request ends.
                        pl_list.close();
                    }
                });
    }

}
