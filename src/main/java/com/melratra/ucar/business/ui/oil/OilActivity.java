/*
 * Fuel station detail page built from the OilRows extra. init fills the banner, name, amount,
 * address and marketing text from the extra, then hands this view to the presenter. The presenter
 * answers through the view methods with evaluations, oil brands, prices and offers. Brand radio
 * buttons carry presenter listeners keyed by position. The title background fades through a scroll
 * listener built from the banner height, and the banner rotates only while the page is resumed.
 */
package com.melratra.ucar.business.ui.oil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melratra.api.bean.business.oil.OilBrand;
import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.OilRows;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.oil.TagBean;
import com.melratra.ucar.business.BusUtils;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.OilContract;
import com.melratra.ucar.business.presenters.OilPresenter;
import com.melratra.ucar.utils.Banner;
import com.melratra.ucar.utils.BannerHolderView;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyOilMarketing;
import com.melratra.ucar.utils.widget.MyOilReduce;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyRatingBar;
import com.melratra.ucar.utils.widget.MyScrollViews;
import com.melratra.ucar.utils.widget.MyTitle;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 描述: 加油详情
 */
@EActivity(resName = "bus_activity_oil")
public class OilActivity extends BaseActivity implements OilContract.View {
    @ViewById MyScrollViews sl_info;
    @ViewById MyTitle mt_title;
    @ViewById ConvenientBanner iv_factory_pic;
    @ViewById TextView tv_name,tv_amount,tv_address,tv_distance,tv_price;
    @ViewById LinearLayout ll_marketing,ll_oilBrand;
    @ViewById View vw_line2;
    @ViewById RelativeLayout rl_evaluate;
    @ViewById MyRatingBar mrb_score;
    @ViewById RadioGroup rg_brand;
    @ViewById MyOilMarketing mok_marketing;
    @ViewById MyOrderEvaluate mor_eval;
    @ViewById MyOilReduce mor_reduce;
    @ViewById MyAct ma_act;
    @Bean(OilPresenter.class)
    OilContract.Presenter pst;
    @Extra OilRows bean;
    private List<String> bannerList;

    @AfterViews public void init() {
        // setTitleBg is the only other place in this class that changes this alpha.
        mt_title.getBackground().setAlpha(0);  // 顶部隐藏
        // The brand row stays hidden until setOilBrand has added its buttons.
        ll_oilBrand.setVisibility(View.GONE);
        pst.init(this);
        mrb_score.setScore(pst.getScore(bean));
        setData();
        vw_line2.setVisibility(View.GONE);
        pst.findEvaluates(bean.getUserId());
        // The banner height is read inside post, after layout, because it is zero before the view
        // has been measured.
        iv_factory_pic.post(new Runnable() {
            @Override public void run() {
                sl_info.setOnScrollListener(pst.getScrollChangeListener(iv_factory_pic.getHeight()));
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Rotation every 5000 ms starts only when there are images, and onPause stops it so it
        // does not keep running while the page is hidden.
        if (bannerList != null && bannerList.size() > 0) iv_factory_pic.startTurning(5000L);
    }

    @Override protected void onPause() {
        super.onPause();
        if (bannerList != null && bannerList.size() > 0) iv_factory_pic.stopTurning();
    }

    private void setData() {
        // 图片
        bannerList = Banner.getImageBanner(bean);
        iv_factory_pic.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override public BannerHolderView createHolder() {
                BannerHolderView detailBannerHolderView = null;
                if (bannerList != null) detailBannerHolderView = new BannerHolderView();
                return detailBannerHolderView;
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.utils_slider_default, R.drawable.utils_slider_activation}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // 基本信息
        tv_amount.setText(getString(R.string.bus_oil_amount, bean.getOrgType() == 9 ? String.valueOf(bean.getOrgOrderTotal()) : String.valueOf(bean.getOrderTotal())));
        // Org types 6 and 10 show the person's real name and other types show the organisation
        // name; the amount above likewise uses the organisation order total only for type 9.
        tv_name.setText(bean.getOrgType() == 6 || bean.getOrgType() == 10 ? MyUtils.getString(bean.getRealname()) : MyUtils.getString(bean.getOrgName()));
        tv_address.setText(TextUtils.isEmpty(bean.getAddress()) ? "暂无地址" : bean.getAddress());
        tv_distance.setText(getString(R.string.bus_oil_distance,MyUtils.setScale(bean.getDistance())));

        // 营销活动
        if (TextUtils.isEmpty(bean.getMarketingWord())) {
            // Without a marketing text the whole marketing block is hidden rather than shown
            // empty.
            ll_marketing.setVisibility(View.GONE);
        }else {
            ll_marketing.setVisibility(View.VISIBLE);
            mok_marketing.loadData(bean.getMarketingWord());
        }
    }

    @Click(resName = {"tv_phone","tv_refuel","rl_address","tv_more"}) public void click(View view) {
        MyUtils.throttleFirst(view);
        int id = view.getId();
        if (id == R.id.tv_phone) {
            // 拨打电话
            if (bean != null) {
                // The dial is recorded against the organisation only when bean is set. The phone
                // dialog then opens with the phone number and a display name picked by
                // MyUtils.getName from the real name and nickname.
                BusUtils.orgDial(this,bean.getOrgId());
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone", bean.getPhone());
            bundle.putString("name", MyUtils.getName(bean.getRealname(), bean.getNickname()));
            MyUtils.openActivityNoAnim(this, DialogPhoneActivity_.class,bundle);
        }else if (id == R.id.tv_refuel) {
            // 去加油
            pst.sendOrder(bean);
        }else if (id == R.id.rl_address) {
            // 导航
            if (bean != null) {
                // As with the phone, navigation is first recorded against the organisation; the
                // presenter then navigates to the station's coordinates and address.
                BusUtils.orgNavi(this,bean.getOrgId());
            }
            pst.nav(bean.getLat(), bean.getLng(), bean.getAddress());
        }else if (id == R.id.tv_more) {
        }
    }

    @Override public void setTitleBg(int alpha) {
        mt_title.getBackground().setAlpha(alpha);
    }

    @Override public void evaluateVisiable(boolean visible) {
        rl_evaluate.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setEvaluateInfo(List<TagBean> tag, OilDetailBean oilDetailBean, int total) {
        // The rating passed here comes from the bean's score total and score count through
        // MyRatingBar.getScore, not from the loaded evaluations.
        mor_eval.setData(tag,oilDetailBean, total,bean.getUserId(),bean.getOrgId(), MyRatingBar.getScore(bean.getOrderBackScore(),bean.getOrderBackTimes()));
    }

    @Override public void setSubsidy(Subsidy subsidy) {
        // 限时优惠
        ma_act.setData(subsidy);
        // The subsidy data is set, but the block stays hidden until showAct makes it and its
        // divider visible.
        ma_act.setVisibility(View.GONE);
    }

    @Override public void setOilBrand(List<OilBrand> oils) {
        for (int i = 0; i < oils.size(); i++) {
            OilBrand brand = oils.get(i);
            // One radio button is inflated per brand without attaching it, then added, so its
            // listener index matches the brand's list position. The button whose oil type equals
            // the station's oil type starts checked; if that is the second brand, button 1 is
            // checked.
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.bus_activity_oil_radiobutton, rg_brand, false);
            rb.setText(brand.getGoodsName());
            rb.setOnCheckedChangeListener(pst.getCheckedChangeListener(i));
            rg_brand.addView(rb);
            if (brand.getOilType().equals(bean.getOilType())) rb.setChecked(true);
        }
        ll_oilBrand.setVisibility(View.VISIBLE);
    }

    @Override public void setOilPrice(OilBrand oilBrand) {
        // The price is rounded through MyUtils.setScale, and an empty reduction text hides the
        // reduction row.
        tv_price.setText(getString(R.string.bus_oil_price, MyUtils.setScale(oilBrand.getPrice())));

        // 减免
        if (TextUtils.isEmpty(oilBrand.getOilReduce())) {
            mor_reduce.setVisibility(View.GONE);
        }else {
            mor_reduce.setVisibility(View.VISIBLE);
            mor_reduce.setReduce(oilBrand.getOilReduce());
        }
    }

    @Override public void showAct(boolean show) {
        // The offer block and the vw_line2 divider are always shown or hidden together.
        ma_act.setVisibility(show ? View.VISIBLE : View.GONE);
        vw_line2.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
