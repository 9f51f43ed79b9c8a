/*
 * Shows one repair organisation's detail page and forwards every user action to the injected
 * presenter. On view binding, init hides the marketing and staff-expand rows and calls
 * pst.init(this). The presenter then reads orgId and address through the getters and pushes data
 * back through setOrgData, setAdapter, setBanner and setEvaluate. The tag on tv_more holds a
 * Boolean expand state that showMore keeps in step with its label. The banner auto-turns every 5
 * seconds only while the activity is resumed and the picture list is non-empty.
 */
package com.melratra.ucar.business.ui.repair;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.order.Org;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.RepairOrgAdapter;
import com.melratra.ucar.business.contracts.RepairOrgContract;
import com.melratra.ucar.business.presenters.RepairOrgPresenter;
import com.melratra.ucar.utils.BannerHolderView;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.LinearNoLayoutManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyOilMarketing;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyRatingBar;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_repair_org")
public class RepairOrgActivity extends BaseActivity implements RepairOrgContract.View {
    @Extra
    String orgId;
    @Extra
    MyAddress address;

    @ViewById
    ConvenientBanner iv_factory_pic;
    @ViewById
    TextView tv_pay, tv_distance, tv_name, tv_address, tv_works, tv_amount, tv_more;
    @ViewById
    RecyclerView rv_works;
    @ViewById
    LinearLayout ll_marketing, ll_more;
    @ViewById
    MyRatingBar mrb_score;
    @ViewById
    MyOrderEvaluate moe_info;
    @ViewById
    MyOilMarketing mok_marketing;

    @Bean(RepairOrgPresenter.class)
    RepairOrgContract.Presenter pst;

    private List<String> bannerList;

    @AfterViews
    public void init() {
        ll_marketing.setVisibility(View.GONE);
        ll_more.setVisibility(View.GONE);

        pst.init(this);
    }

    @Click(resName = {"tv_pay", "rl_address", "tv_more", "tv_phone"})
    public void click(View view) {
        MyUtils.throttleFirst(view);

        int id = view.getId();
        if (id == R.id.tv_pay)
            pst.pay();
        else if (id == R.id.rl_address)
            pst.nav();
        else if (id == R.id.tv_more) {
            // The tag is the Boolean last written by showMore, which setOrgData first sets to
            // true. The current value goes to the presenter and the inverse is stored, so the
            // first tap calls showWorks(true) and flips the tag to false.
            boolean show = (boolean) tv_more.getTag();
            pst.showWorks(show);
            showMore(!show);
        } else if (id == R.id.tv_phone)
            pst.call();
    }

    private void showMore(boolean isShow) {
        // The label and the tag change together, so the next click reads the state that matches
        // the text shown.
        tv_more.setText(isShow ? "查看全部技工" : "收起");
        tv_more.setTag(isShow);
    }

    @Override
    public String getOrgId() {
        return orgId;
    }

    @Override
    public void setOrgData(Org org, String marketingWord, int sum, Float subsidyRatio, double distance) {
        tv_name.setText(org.getName());
        tv_address.setText(org.getAddress());
        mrb_score.setScore(org.getGradeScore(), org.getGradeTotal());

        // This branch only reveals the row, which init hid. An empty or null word leaves it
        // hidden.
        if (marketingWord != null && !TextUtils.isEmpty(marketingWord)) {
            ll_marketing.setVisibility(View.VISIBLE);
            mok_marketing.loadData(marketingWord);
        }

        tv_works.setText("员工列表(" + sum + "人)");
        tv_amount.setText(getString(R.string.bus_oil_amount, String.valueOf(org.getOrderTotal())));

        // The expand row appears only for more than three staff: sum 3 keeps it hidden, sum 4
        // shows it.
        ll_more.setVisibility(sum <= 3 ? View.GONE : View.VISIBLE);

        // A null ratio leaves the pay button with its layout text.
        if (subsidyRatio != null)
            tv_pay.setText("优惠买单(" + subsidyRatio + "折)");

        // Resets the toggle to its starting state each time organisation data arrives.
        showMore(true);

        tv_distance.setText(MyUtils.distanceKm(distance));
    }

    @Override
    public void setAdapter(RepairOrgAdapter adapter) {
        rv_works.setLayoutManager(new LinearNoLayoutManager(this));
        rv_works.setAdapter(adapter);
    }

    @Override
    public void setBanner(List<String> pics) {
        // Kept so that onResume and onPause can check whether there are pictures to turn.
        bannerList = pics;
        iv_factory_pic.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                // The creator checks the stored field, not the pics parameter.
                return bannerList == null ? null : new BannerHolderView();
            }
        }, pics).setPageIndicator(new int[]{R.drawable.utils_slider_default, R.drawable.utils_slider_activation})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Auto-turn runs at 5000 ms and starts only when there is at least one picture.
        if (pics.size() > 0)
            iv_factory_pic.startTurning(5 * 1000);
    }

    @Override
    public MyAddress getAddress() {
        return address;
    }

    @Override
    public void setEvaluate(OilDetailBean orderGoodsOrg, int score, float quality) {
        // The evaluation widget is filled only when a bean is supplied; otherwise it keeps its
        // layout state.
        if (orderGoodsOrg != null)
            moe_info.setData(null, orderGoodsOrg, score, null, orgId, quality);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts turning after a pause, using the same non-empty check that setBanner uses.
        if (bannerList != null && bannerList.size() > 0)
            iv_factory_pic.startTurning(5 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the activity is not visible.
        if (bannerList != null && bannerList.size() > 0)
            iv_factory_pic.stopTurning();
    }
}
