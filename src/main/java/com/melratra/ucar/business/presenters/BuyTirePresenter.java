/*
 * Drives the tire purchase screen. init records the tire, shop address and view, works out the
 * distance fee, loads the shop's detail in the background and draws the first total. The detail
 * response fills the view, the subsidy and the evaluation block. It also stores the mileage
 * service that sendOrder later turns into an order line. addCount and sum keep the shown total in
 * step with the quantity, and sendOrder resolves the area code before posting the order and moving
 * to the order progress screen.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.oil.OilDetailReq;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.tire.ServiceBean;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.business.tire.TireDetailRsp;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderData;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.BuyTireContract;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

@EBean
public class BuyTirePresenter implements BuyTireContract.Presenter {

    /**
     * Tire being bought, set by init; its price, distance, per-distance fee and shop ids feed both
     * the total and the order.
     */
    private TireBean bean;
    /**
     * Quantity ordered; starts at one and is changed only through addCount.
     */
    private int count = 1;
    @RootContext
    Activity mActivity;
    /**
     * Colour for the highlighted part of the total, filled from resources by the generated
     * subclass.
     */
    @ColorRes
    int utils_red;
    @Bean(BusinessModel.class)
    IBusinessModel model;
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    private BuyTireContract.View view;
    private MyAddress address;
    /**
     * Distance fee added to every total; stays zero unless init sees a distance above 1 and a
     * non-null per-distance fee.
     */
    private BigDecimal mileFee = BigDecimal.ZERO;
    /**
     * Mileage service from the detail response; null until that request returns one with brand
     * code TIRE_MILE, and sendOrder will not order while a fee exists without it.
     */
    private ServiceBean mileBean;//轮胎里程费用


    /**
     * Must run before addCount or sendOrder, since both read the view, tire and fee set here. The
     * detail request is asynchronous, so sum() draws the first total without waiting for it.
     */
    @Override
    public void init(BuyTireContract.View view, TireBean bean,
                     MyAddress address) {
        this.view = view;
        this.bean = bean;
        this.address = address;
        // Fee is the per-distance fee times the distance rounded to two places, e.g. fee 2 and
        // distance 3 give 2 × 3.00 = 6.00; a distance of 1 or less adds nothing.
        if (bean.getDistance() > 1 && bean.getMileFee() != null) {
            mileFee = bean.getMileFee().multiply(
                    new BigDecimal(bean.getDistance()).setScale(2, RoundingMode.HALF_UP));
        }

        // Detail is requested for the first page of the shop named by the tire's userId.
        OilDetailReq req = new OilDetailReq();
        req.setCurrentPage(1);
        req.setUserId(bean.getUserId());

        RxUtils.observable(model.findTireDetail(req))
                .subscribe(new RxSubscriber<Rsp<TireDetailRsp>>(view, false, false) {
                    @Override
                    protected void next(Rsp<TireDetailRsp> rsp) {
                        view.setData(rsp.getData());
                        List<ServiceBean> list = rsp.getData().getService();
                        if (list != null && list.size() > 0) {
                            // The loop variable shadows the field; only the first service with
                            // code TIRE_MILE is kept.
                            for (ServiceBean bean : list) {
                                if (bean.getBrandCode().equals("TIRE_MILE")) {
                                    BuyTirePresenter.this.mileBean = bean;
                                    break;
                                }
                            }

                        }
                        Subsidy subsidy = rsp.getData().getSubsidy();
                        if (subsidy != null) {
                            view.setSubsidy(subsidy);
                        }
                        // Here bean is the field again, since the loop variable is out of scope.
                        // The evaluation block gets the tire's shop ids and a score built from its
                        // review score and review count, and only the first returned row is passed
                        // along with the total.
                        if (rsp.getData().getRows() != null && rsp.getData().getRows().size() != 0)
                            view.getEvl().setData(rsp.getData().getTag(), rsp.getData().getRows().get(0), rsp.getData().getTotal(),
                                    bean.getUserId(), bean.getOrgId(), MyRatingBar.getScore(bean.getOrderBackScore(), bean.getOrderBackTimes()));
                    }
                });
        sum();
    }


    /**
     * Recomputes price × count + mileFee inside a one-item Flowable, then hands the styled text to
     * the view through MyUtils.applySchedulers. E.g. price 400, count 2 and fee 6.00 give 806.00
     * before formatting.
     */
    private void sum() {
        Flowable.just(1)
                .map(new Function<Integer, SpannableString>() {
                    @Override
                    public SpannableString apply(Integer integer) throws Exception {
                        BigDecimal money = new BigDecimal(bean.getPrice()).multiply(new BigDecimal(count))
                                .add(mileFee);
                        // Both the total and the fee go through MyUtils.getMoney before being
                        // placed into the bus_buyTire_total template.
                        String str = MyUtils.getMoney(money);
                        SpannableString spannableString = new SpannableString(
                                String.format(mActivity.getString(R.string.bus_buyTire_total),
                                        str, MyUtils.getMoney(mileFee)));
                        // Enlarges the first str.length() characters of the message and colours
                        // them red.
                        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                                0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(utils_red),
                                0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        return spannableString;
                    }
                })
                .compose(MyUtils.applySchedulers())
                .subscribe(new MySubscriber<SpannableString>(view) {
                    @Override
                    protected void next(SpannableString spannableString) {
                        view.setTotalMoney(spannableString);
                    }
                });


    }


    /**
     * The argument is a step, not a new value: +1 or -1 shifts the quantity, and the total is then
     * redrawn.
     */
    @Override
    public void addCount(int count) {
        this.count += count;
        sum();
    }

    @Override
    public void sendOrder() {
        // A positive fee without mileBean means the detail request has not yet yielded a TIRE_MILE
        // service, so the order would lack its fee line.
        if (mileFee.compareTo(BigDecimal.ZERO) > 0 && mileBean == null) {
            view.toast("还没有获取到里程费信息");
        } else {
            final Auth auth = AuthManager.geteAuth();
            // Continues only if MyUtils.validateLoginAndTruck accepts the signed-in user and
            // truck.
            if (MyUtils.validateLoginAndTruck(mActivity, auth)) {
                //设置物品列表
                AdCodeUtils.getAdCode(view, view.getBtn(), address, new AdCodeUtils.IGetAdCode() {

                    @Override
                    public void success(double lat, double lng, int adCode) {
                        List<GoodsBean> list = new ArrayList<>();
                        // Tire line: the chosen count at the tire's price, with code TIRE_MXT and
                        // goods order type 3.
                        GoodsBean entity = new GoodsBean(
                                bean.getGoodsId(), count, bean.getPrice(), MyUtils.getTireName(bean), "TIRE_MXT");
                        entity.setGoodsOrderType(3);
                        list.add(entity);
                        // Fee line: quantity is the distance rounded to two places and unit price
                        // is the per-distance fee, so quantity × price equals mileFee.
                        if (mileFee.compareTo(BigDecimal.ZERO) > 0) {
                            list.add(new GoodsBean(mileBean.getGoodsId(),
                                    new BigDecimal(bean.getDistance()).setScale(2, RoundingMode.HALF_UP).doubleValue(),
                                    bean.getMileFee().doubleValue(),
                                    mileBean.getName(), mileBean.getBrandCode()));
                        }
                        CreateOrderReq req = new CreateOrderReq();
                        req.setExtra(0);
                        req.setCome(true);
                        req.setLat(address.getLatitude());
                        req.setLng(address.getLongitude());
                        req.setOrderAddress(address.getAddrStr());
                        req.setDistance(bean.getDistance());
                        req.setOrderType(3);
                        // The shop's userId serves as both the repair id and the recipient.
                        req.setRepairId(bean.getUserId());
                        req.setTo(bean.getUserId());
                        req.setStatus(0);
                        // Truck id falls back to an empty string when there is no current truck or
                        // its id is empty.
                        req.setTruckId(auth.getCurrentTruck() == null ? "" :
                                TextUtils.isEmpty(auth.getCurrentTruck().getId()) ? "" : auth.getCurrentTruck().getId());
                        req.setUserId(auth.getId());
                        req.setGoods(list);
                        // The area code comes from the AdCodeUtils callback, not from the address
                        // object.
                        req.setAreaId(adCode);
                        RxUtils.observable(orderModel.createOrder(req))
                                .subscribe(new RxSubscriber<Rsp<OrderData>>(view, view.getBtn()) {
                                    @Override
                                    protected void next(Rsp<OrderData> orderDataRsp) {
                                        // On success, the order progress screen opens with the new
                                        // order id and this screen closes.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", orderDataRsp.getData().getId());
                                        MyUtils.openActivity(mActivity, OrderProcessActivity_.class, bundle);

                                        mActivity.finish();
                                    }
                                });
                    }
                });
            }
        }

    }
}
