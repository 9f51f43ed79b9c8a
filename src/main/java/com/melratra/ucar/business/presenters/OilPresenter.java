/*
 * Drives the oil station detail screen. findEvaluates loads the station, subsidy, oil brands and
 * reviews into shared fields and pushes them to the view, and the checked-change listeners record
 * which brand the user picked. sendOrder needs both, validates login and address, looks up oiler
 * codes and guns (cached per oil type in gunMap), then opens DialogOilActivity_ with everything in
 * a Bundle. init must be called with the view first, because every network callback and listener
 * writes to it. The remaining methods compute a rating, a price label and the title alpha for
 * scrolling.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.CompoundButton;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.oil.OilBrand;
import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.OilDetailRsp;
import com.melratra.api.bean.business.oil.OilRows;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.order.Org;
import com.melratra.api.bean.org.CodeAndGunParams;
import com.melratra.api.bean.org.CodeAndGunResponse;
import com.melratra.ucar.business.contracts.OilContract;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.OrgModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.models.interfaces.IOrgModel;
import com.melratra.ucar.business.ui.oil.DialogOilActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyScrollViews;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class OilPresenter
        implements OilContract.Presenter {
    @Bean(BusinessModel.class)
    IBusinessModel model;
    @Bean(OrgModel.class)
    IOrgModel orgModel;
    private OilContract.View view;
    @StringRes
    String bus_refuel_oil;
    @StringRes
    String utils_oil_money;
    @StringRes
    String bus_oil_count;
    /**
     * Stays null until findEvaluates succeeds; sendOrder refuses to continue while it is null, and
     * showDialog reads its cooperation flag.
     */
    private Org org;
    private Subsidy subsidy;
    private List<OilBrand> oils;
    /**
     * Index into oils of the checked brand; -1 means nothing is chosen yet, which sendOrder
     * rejects.
     */
    private int selectOilBrand = -1;
    /**
     * Oiler and gun data keyed by oil type, written only after a successful non-empty lookup, so a
     * failed lookup is retried on the next sendOrder.
     */
    private Map<String, CodeAndGunResponse> gunMap = new HashMap<>();
    @RootContext
    Activity mActivity;

    /**
     * Average rating rounded half up to one decimal, e.g. score 23 over 5 orders gives 4.6 and 14
     * over 3 gives 4.7; a null bean or zero orders returns 0 before any division can happen.
     */
    @Override
    public float getScore(OilRows bean) {
        return (bean == null || bean.getOrderBackTimes() == 0) ? 0 :
                new BigDecimal(bean.getOrderBackScore())
                        .divide(new BigDecimal(bean.getOrderBackTimes()), 1, BigDecimal.ROUND_HALF_UP)
                        .floatValue();
    }

    @Override
    public void findEvaluates(String userId) {
        RxUtils.observable(model.findOilDetail(userId))
                .subscribe(new RxSubscriber<Rsp<OilDetailRsp>>(view, true, true) {
                    @Override
                    protected void next(Rsp<OilDetailRsp> response) {
                        OilDetailRsp rsp = response.getData();
                        // The subsidy is kept even when null, because the brand listener later
                        // checks it to decide whether to show the activity banner.
                        org = response.getData().getOrg();
                        subsidy = rsp.getSubsidy();
                        if (subsidy != null) {
                            view.setSubsidy(subsidy);
                        }
                        oils = rsp.getOils();
                        view.setOilBrand(oils);
                        // Without review rows the evaluation area is never made visible; with rows
                        // but no tags it is shown but left without details.
                        if (rsp.getRows() == null || rsp.getRows().size() == 0) {
                            return;
                        }
                        view.evaluateVisiable(true);
                        if (rsp.getTag() == null || rsp.getTag().size() <= 0) {
                            return;
                        }
                        // Only the first review row is passed to the view, together with the tags
                        // and the total count.
                        view.setEvaluateInfo(rsp.getTag(), rsp.getRows().get(0), rsp.getTotal());
                    }
                });
    }

    @Override
    public String getBottomText(OilDetailBean oilDetailBean) {
       // Order type 5 formats the count string with the final amount; any other type formats the
       // money string with the plain amount, both with the goods name first.
       return oilDetailBean.getOrderType() == 5 ? String
               .format(bus_oil_count, oilDetailBean.getGoodsName(),oilDetailBean.getFinalAmount()) :
               String.format(utils_oil_money, oilDetailBean.getGoodsName(),oilDetailBean.getAmount());
    }

    @Override
    public void sendOrder(final OilRows bean) {
        // Both checks run before login validation: org comes from findEvaluates and selectOilBrand
        // from a checked listener.
        if (org == null) {
            view.toast("还没有获取到店铺信息");
            return;
        }
        if (selectOilBrand == -1) {
            view.toast("还没有选择商品");
            return;
        }

        // Cooperating stations need only login and address; other stations also go through the
        // truck check. If validation returns false, nothing more happens here.
        if ((org.isOilCooperation() ? MyUtils.validateLoginAndAddress(mActivity, AuthManager
                .geteAuth(), AddressCache.getAddress()) : MyUtils
                .validateLoginAndTruckAndAddress(mActivity, AuthManager.geteAuth(), AddressCache
                        .getAddress()))) {
            final OilBrand brand = oils.get(selectOilBrand);
            final String oilType = brand.getOilType();
            final CodeAndGunResponse data = gunMap.get(oilType);
            // On a cache miss the lookup uses the bean's org id with the chosen oil type, and the
            // dialog opens only once the response holds data.
            if (data == null) {
                RxUtils.observable(orgModel
                        .findCodeAndGun(new CodeAndGunParams(bean.getOrgId(), oilType)))
                        .subscribe(new RxSubscriber<Rsp<CodeAndGunResponse>>(view) {
                            @Override
                            protected void next(Rsp<CodeAndGunResponse> rsp) {
                                if (rsp != null && rsp.getData() != null) {
                                    gunMap.put(oilType, rsp.getData());
                                    showDialog(rsp.getData(), brand, brand.getGoodsName(),
                                            bean.getOrgType(), bean.getUserId(), bean.getOrgName(),
                                            bean.getOrgId());
                                }
                            }
                        });
            } else {
                showDialog(data, brand, brand.getGoodsName(), bean.getOrgType(), bean.getUserId(),
                        bean.getOrgName(), bean.getOrgId());
            }

        }
    }

    /**
     * Rejects missing data, then empty oiler codes, then empty guns, each with its own toast; only
     * when all three are present does it open the dialog activity with the brand, gun data and
     * station details under fixed keys.
     */
    private void showDialog(CodeAndGunResponse data, OilBrand bean, String goodsName, int orgType,
                            String userId, String orgName, String orgId) {
        if (data == null) {
            view.toast("没有油工和油枪信息");
            return;
        }
        if (data.getOilerCode() == null || data.getOilerCode().size() == 0) {
            view.toast("没有油工信息");
            return;
        }
        if (data.getOilGun() == null || data.getOilGun().size() == 0) {
            view.toast("没有油枪信息");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putParcelable("gunData", data);
        bundle.putString("goodsName", goodsName);
        bundle.putString("userId", userId);
        bundle.putString("orgName", orgName);
        bundle.putString("orgId", orgId);
        bundle.putInt("orgType", orgType);
        bundle.putBoolean("oilCooperation", org.isOilCooperation());
        MyUtils.openActivityNoAnim(mActivity, DialogOilActivity_.class, bundle);
    }

    /**
     * One listener per brand position; only check events act, so unchecking a button never clears
     * the selection. The banner shows only when a subsidy exists and the brand's oil type equals
     * "OIL_0".
     */
    @Override
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener(final int position) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectOilBrand = position;
                    OilBrand bean = oils.get(position);
                    view.setOilPrice(bean);
                    view.showAct(subsidy != null && bean.getOilType().equals("OIL_0"));
                }
            }
        };
    }

    @Override
    public MyScrollViews.OnScrollListener getScrollChangeListener(final int topHeight) {
        return new MyScrollViews.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                float alpha = 255;
                if (scrollY < topHeight) {
                    // Alpha rises linearly until topHeight and stays at 255 after it, e.g.
                    // topHeight 200 and scrollY 50 give 50/200*255 = 63.75, rounded to 64.
                    alpha = Math.round(scrollY / (float) topHeight * 255);
                }
                view.setTitleBg(Math.round(alpha));
            }
        };
    }

    @Override
    public SpannableString getPriceText(double price) {
        // Rounds half up to two decimals, so 7.5 becomes "7.50".
        String money = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        SpannableString span = new SpannableString(String.format(bus_refuel_oil, money));
        // Doubles the size of characters 1 to length+1 (1..5 for "7.50"), which lines up with the
        // price only when the format string puts exactly one character before it.
        span.setSpan(new RelativeSizeSpan(2.0f), 1, money.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @Override
    public void nav(double lat, double lng, String address) {
        // Uses the view's context rather than mActivity to start navigation.
        MyUtils.nav(view.getContext(),lat,lng,address);
    }

    @Override
    public void init(OilContract.View view) {
        this.view = view;
    }
}
