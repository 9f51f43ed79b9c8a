/*
 * Drives a tire-service detail screen for one repair provider. It loads that provider's services,
 * shows a filtered, checkable list through ServiceProjectAdapter, keeps a formatted total price
 * current and turns the checked items into an order. init computes a mileage fee, installs an
 * adapter with no list, starts getData and renders a first total. getData fills list, finds the
 * mileage item and calls updateData, which narrows the list before handing it to the adapter; list
 * and count changes then reach sum. createOrder gathers the checked items, adds the mileage item
 * when a fee applies, resolves an area code, submits the order and opens the order-process screen.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.oil.OilDetailReq;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.business.tire.ServiceBean;
import com.melratra.api.bean.business.tire.TireDetailRsp;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderData;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.ServiceProjectAdapter;
import com.melratra.ucar.business.contracts.RescueDetailContract;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.AdCodeUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyRatingBar;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

/**
 * Implements IUpdateCount so the adapter can call updateCount and have the total recomputed.
 */
@EBean
public class RescueDetailPresenter implements RescueDetailContract.Presenter, ServiceProjectAdapter.IUpdateCount {

    @RootContext
    Activity mActivity;
    @ColorRes
    int utils_red;
    @Bean(BusinessModel.class)
    IBusinessModel model;
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    private RescueDetailContract.View ife;
    private ServiceProjectAdapter adapter;
    private RepairRows bean;
    private List<ServiceBean> list;
    /**
     * Stays zero unless init finds a distance above 1 and a mile fee; a positive value makes
     * createOrder require mileServiceBean.
     */
    private BigDecimal mileFee = BigDecimal.ZERO;
    /**
     * Set in getData to the first service whose brand code is TIRE_MILE; null until then.
     */
    private ServiceBean mileServiceBean;
    private MyAddress address;

    @Override
    public void init(RescueDetailContract.View ife, MyAddress address, RepairRows bean) {
        this.ife = ife;
        this.bean = bean;
        this.address = address;
        // Distance is rounded to two decimals first: a distance of 3.456 becomes 3.46, and a mile
        // fee of 2 gives 6.92. A distance of exactly 1 or less charges nothing.
        if (bean.getDistance() > 1 && bean.getMileFee() != null)
            mileFee = bean.getMileFee().multiply(new BigDecimal(bean.getDistance()).setScale(2, RoundingMode.HALF_UP));
        // The adapter starts with no list, so the first total counts only mileFee.
        adapter = new ServiceProjectAdapter(mActivity, null, this);
        ife.setAdapter(adapter);
        getData();
        // sum runs before the load completes, so the first total shown is the mileage fee alone.
        sum();
    }

    @Override
    public void updateData(final String truckType) {
        // Nothing to filter until getData has stored a non-empty list.
        if (list == null || list.size() == 0) return;
        Flowable.fromIterable(list).filter(new Predicate<ServiceBean>() {
            @Override
            public boolean test(ServiceBean serviceBean) throws Exception {
                // Matching items are reset to unchecked with count 1 on the shared objects, so
                // each call clears earlier selections for that type.
                boolean type = serviceBean.getTypeCode().equals(truckType);
                if (type) {
                    serviceBean.setCheck(false);
                    serviceBean.setCount(1);
                }
                return type;
            }
        }).toList().toFlowable().map(new Function<List<ServiceBean>, List<ServiceBean>>() {
            @Override
            public List<ServiceBean> apply(List<ServiceBean> serviceBeen) throws Exception {
                List<ServiceBean> newList = new ArrayList<>();

                ServiceBean bnt = getService(serviceBeen, "TIRE_BNT");
                if (bnt != null) newList.add(bnt);

                ServiceBean bwt = getService(serviceBeen, "TIRE_BWT");
                if (bwt != null) newList.add(bwt);

                ServiceBean hbt = getService(serviceBeen, "TIRE_HBT");
                if (hbt != null) newList.add(hbt);

                return newList;
            }
        }).compose(MyUtils.<List<ServiceBean>>applySchedulers()).subscribe(new MySubscriber<List<ServiceBean>>(ife) {
            @Override
            protected void next(List<ServiceBean> serviceBeen) {
                adapter.setList(serviceBeen);
                sum();
            }
        });
    }

    @Override
    public void createOrder() {
        final Auth auth = AuthManager.geteAuth();
        if (!MyUtils.validateLoginAndTruck(mActivity, auth)) return;
        // A positive fee can't be billed without the TIRE_MILE item from getData, so ordering is
        // refused until it has arrived.
        if (mileFee.compareTo(BigDecimal.ZERO) > 0 && mileServiceBean == null) {
            ife.toast("还没有获取到里程费信息");
            return;
        }
        final List<GoodsBean> list = new ArrayList<>();
        if (adapter.getList() != null && adapter.getList().size() > 0) {
            for (ServiceBean b : adapter.getList()) {
                if (b.isCheck()) {
                    GoodsBean bean = new GoodsBean(b.getGoodsId(), b.getCount(), b.getPrice(), b.getName(), b.getBrandCode());
                    // Each checked item becomes a goods line of order type 4, the same type set on
                    // the request.
                    bean.setGoodsOrderType(4);
                    list.add(bean);
                }
            }
        }
        // If nothing is checked, the user is prompted and no request is made.
        if (list.size() == 0) {
            ife.toast("请选择轮胎服务");
        } else {
            // The order is built only in the area-code success callback. Its coordinates come from
            // the stored address, not from the callback's lat and lng.
            AdCodeUtils.getAdCode(ife, ife.getBtn(), address, new AdCodeUtils.IGetAdCode() {
                @Override
                public void success(double lat, double lng, int adCode) {
                    // The mileage line's quantity is the distance rounded to two decimals and its
                    // price is the mile fee: for distance 3.456 and fee 2, quantity 3.46 at price
                    // 2.0.
                    if (mileFee.compareTo(BigDecimal.ZERO) > 0)
                        list.add(new GoodsBean(mileServiceBean.getGoodsId(),
                                new BigDecimal(bean.getDistance()).setScale(2, RoundingMode.HALF_UP).doubleValue(),
                                bean.getMileFee().doubleValue(),
                                mileServiceBean.getName(), mileServiceBean.getBrandCode()));
                    CreateOrderReq req = new CreateOrderReq();
                    req.setExtra(0);
                    req.setCome(true);
                    req.setLat(address.getLatitude());
                    req.setLng(address.getLongitude());
                    req.setOrderAddress(address.getAddrStr());
                    req.setDistance(bean.getDistance());
                    req.setOrderType(4);
                    // The provider's user id fills both the repair id and the recipient.
                    req.setRepairId(bean.getUserId());
                    req.setTo(bean.getUserId());
                    req.setStatus(0);
                    // Sends an empty string when there is no current truck or its id is empty.
                    req.setTruckId(auth.getCurrentTruck() == null || TextUtils.isEmpty(auth.getCurrentTruck().getId()) ? "" : auth.getCurrentTruck().getId());
                    req.setUserId(auth.getId());
                    req.setGoods(list);
                    req.setAreaId(adCode);
                    RxUtils.observable(orderModel.createOrder(req))
                            .subscribe(new RxSubscriber<Rsp<OrderData>>(ife, ife.getBtn()) {
                                @Override
                                protected void next(Rsp<OrderData> orderDataRsp) {
                                    Bundle bundle = new Bundle();
                                    // After creation, the new order id opens the order-process
                                    // screen and this activity is finished.
                                    bundle.putString("orderId", orderDataRsp.getData().getId());
                                    MyUtils.openActivity(mActivity,
                                            OrderProcessActivity_.class, bundle);
                                    mActivity.finish();
                                }
                            });
                }
            });
        }
    }

    public void getData() {
        OilDetailReq req = new OilDetailReq();
        req.setCurrentPage(1);
        req.setUserId(bean.getUserId());
        RxUtils.observable(model.findRepairTireDetail(req)).subscribe(new RxSubscriber<Rsp<TireDetailRsp>>(ife, false, false) {
            @Override
            protected void next(Rsp<TireDetailRsp> tireDetailRspRsp) {
                // The response replaces list, and updateData then narrows it to TIRE_L_SERVICE
                // items.
                list = tireDetailRspRsp.getData().getService();
                updateData("TIRE_L_SERVICE");
                // The mileage item is searched in the full list, so it is found even though
                // TIRE_MILE is not one of the three codes kept for display.
                if (list != null && list.size() > 0) {
                    for (ServiceBean b : list) {
                        if (b.getBrandCode().equals("TIRE_MILE")) {
                            mileServiceBean = b;
                            break;
                        }
                    }
                }
                // 补贴
                Subsidy subsidy = tireDetailRspRsp.getData().getSubsidy();
                if (subsidy != null) ife.setSubsidy(subsidy);
                // 维修厂
                ife.setRepairInfo(tireDetailRspRsp.getData().getUserSum(), mileServiceBean == null ? "0.00" : MyUtils.setScale(mileServiceBean.getPrice()));
                // 评论
                if (tireDetailRspRsp.getData().getRows() == null || tireDetailRspRsp.getData().getRows().size() == 0) return;
                // Only the first review is passed; the score comes from the row's back score and
                // back times.
                ife.getEvl().setData(
                        tireDetailRspRsp.getData().getTag(),
                        tireDetailRspRsp.getData().getRows().get(0),
                        tireDetailRspRsp.getData().getTotal(),
                        bean.getUserId(),
                        bean.getOrgId(),
                        MyRatingBar.getScore(bean.getOrderBackScore(), bean.getOrderBackTimes()));
            }
        });
    }

    /**
     * Linear scan that returns the first item with the given brand code, or null when none
     * matches.
     */
    private ServiceBean getService(List<ServiceBean> serviceBeen, String tireType) {
        for (ServiceBean bean : serviceBeen)
            if (bean.getBrandCode().equals(tireType))
                return bean;
        return null;
    }

    private void sum() {
        // The emitted 1 is ignored; it only gives the calculation a Flowable to run in under
        // applySchedulers.
        Flowable.just(1).map(new Function<Integer, SpannableString>() {
            @Override
            public SpannableString apply(Integer integer) throws Exception {
                BigDecimal total = BigDecimal.ZERO;
                List<ServiceBean> list = adapter.getList();
                if (list != null && list.size() > 0) {
                    for (ServiceBean bean : list) {
                        if (bean.isCheck())
                            total = total.add(new BigDecimal(bean.getPrice()).multiply(new BigDecimal(bean.getCount())));
                    }
                }
                String totalStr = MyUtils.getMoney(total.add(mileFee));
                SpannableString span = new SpannableString(String.format(mActivity.getString(R.string.bus_buyTire_total), totalStr, MyUtils.getMoney(mileFee)));
                // Only the first totalStr.length() characters are enlarged and colored, which
                // covers the total when the format string begins with it.
                span.setSpan(new RelativeSizeSpan(1.3f), 0, totalStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(utils_red), 0, totalStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return span;
            }
        }).compose(MyUtils.<SpannableString>applySchedulers()).subscribe(new MySubscriber<SpannableString>(ife) {
            @Override
            protected void next(SpannableString spannableString) {
                ife.setTotalMoney(spannableString);
            }
        });
    }

    /**
     * Called by the adapter when a check or count changes.
     */
    @Override
    public void updateCount() {
        sum();
    }
}
