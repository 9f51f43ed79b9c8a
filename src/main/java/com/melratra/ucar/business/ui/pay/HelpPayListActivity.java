/*
 * Shows a paged list of help-pay records split into two tabs, with an underline under the selected
 * tab. Tapping a tab frame checks one of the two check boxes. The check change slides the
 * underline, sets the `search` filter and puts the list into its refreshing state. `onRefresh` and
 * `onLoadMore` both go through `findPage`, which sends `search` and a page number and merges the
 * response into `pageData` and the adapter. A successful result from request code 1 refreshes the
 * list again.
 */
package com.melratra.ucar.business.ui.pay;

import android.app.Activity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.pay.HelpPay;
import com.melratra.api.bean.pay.HelpPlayListReq;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.HelpPayAdapter;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/** 代付列表 */
@EActivity(resName = "bus_activity_pay_help_list")
public class HelpPayListActivity extends BaseActivity implements OnRefreshAndMoreListener {
    @Bean(PayModel.class) IPayModel payModel;

    @ViewById PullToRefreshListView pl_list;
    @ViewsById(resName = {"rb_1", "rb_2"}) List<CheckBox> rbs;

    @ViewById View vw_index;
    /**
     * Set once in `init` and reused as the slide distance of the underline animation.
     */
    private int indexWidth;//下划线宽度

    private HelpPayAdapter adapter;
    private PageData pageData;
    /**
     * Starts at 2, the value the first tab (`rb_1`) sets, so the first load matches the first tab.
     */
    private int search = 2;

    @AfterViews public void init(){
        // Each tab takes half the screen. For example, a 1080px-wide window gives a 540px
        // underline that is 3dp high.
        indexWidth = MyUtils.getWindowWidth(this)/2;
        vw_index.setLayoutParams(new RelativeLayout.LayoutParams(indexWidth,
                MyUtils.dip2px(this, 3)));

        adapter = new HelpPayAdapter(this, search);
        MyUtils.initList(pl_list, adapter, this);
    }

    @Click(resName = {"fl_1", "fl_2"}) public void click(View v){
        // `search` is read again when a response arrives, so switching tabs during a request would
        // label the old page with the new filter. Tab clicks are therefore ignored until the list
        // stops refreshing.
        if (pl_list.isRefreshing()) return;
        int id = v.getId();
        if (id == R.id.fl_1){
            updateTab(0);
        }else if (id == R.id.fl_2){
            updateTab(1);
        }
    }

    @CheckedChange(resName = {"rb_1", "rb_2"}) public void checkChange(CompoundButton rb, boolean isChecked){
        // `updateTab` also unchecks the other box, which fires this handler with false. Only the
        // newly checked box may act.
        if (!isChecked) return;
        float from = 0, to = 0;
        int id = rb.getId();
        if (id == R.id.rb_1){
            // Moving back to the first tab slides the underline from `indexWidth` to 0, for
            // example 540 to 0.
            from = indexWidth;
            to = 0;
            search = 2;
        }else if (id == R.id.rb_2){
            from = 0;
            to = indexWidth;
            search = 1;
        }
        //动画
        TranslateAnimation ta = new TranslateAnimation(from, to, 0F, 0F);
        // The layout position never changes, so without fill-after the underline would jump back
        // to the left when the animation ends.
        ta.setFillAfter(true);
        ta.setDuration(200);
        vw_index.startAnimation(ta);
        pl_list.setRefreshing();
    }

    private void updateTab(int index){
        // Checks only the box at `index` and unchecks every other box. The checked box then drives
        // the tab change through `checkChange`.
        for (int i=0; i<rbs.size(); i++) rbs.get(i).setChecked(index == i);
    }

    private void findPage(final int pageNo){
        HelpPlayListReq req = new HelpPlayListReq();
        req.setCurrentPage(pageNo);
        req.setSearch(search);
        RxUtils.observable(payModel.findHelpPayList(req)).subscribe(
                new RxSubscriber<Rsp<PageRsp<HelpPay>>>(this, true, false) {
            @Override protected void next(Rsp<PageRsp<HelpPay>> rsp) {
                // The adapter gets the filter that is current when the response arrives, not when
                // the request was sent.
                adapter.setSearch(search);
                pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, rsp.getData());
            }
            @Override protected void finish() {
                super.finish();
                pl_list.close();
            }
        });
    }

    @Override public void onLoadMore() {
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)){
            // Asks for the page after the last loaded one, but only when the helper reports a next
            // page. This relies on `pageData` already being set by an earlier load.
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override public void onRefresh() {
        findPage(1);
    }

    @OnActivityResult(1) public void activityResult(int result){
        if (result == Activity.RESULT_OK){
            // Only an OK result from request code 1 reloads the list.
            pl_list.setRefreshing();
        }
    }
}
