/*
 * Declares the order calls: creating rescue, oil and accident orders, reading lists and details,
 * cancelling or closing orders, complaints, coupon price calculation and payment. Each method
 * returns a Flowable that wraps an Rsp. Orders are identified by plain string ids, except for
 * findDetailByOrderCode, which uses an order code.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.PageReq;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.ReturnRsp;
import com.melratra.api.bean.business.ComplainsReq;
import com.melratra.api.bean.business.ComplaintsTagBean;
import com.melratra.api.bean.business.accident.AccidentOrderDetailRsp;
import com.melratra.api.bean.business.accident.AccidentOrderList;
import com.melratra.api.bean.business.accident.CreateInsuranceParams;
import com.melratra.api.bean.business.accident.CreateInsuranceRsp;
import com.melratra.api.bean.coupon.CalculateBean;
import com.melratra.api.bean.coupon.CouponListData;
import com.melratra.api.bean.order.CancelMileFeeRsp;
import com.melratra.api.bean.order.CancelOrderReq;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.api.bean.order.CreateOilOrderResponse;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.OilCloseParams;
import com.melratra.api.bean.order.OrderData;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.OrderList;
import com.melratra.api.bean.order.OrderProcessReq;
import com.melratra.api.bean.order.OrderRescueRsp;
import com.melratra.api.bean.order.PayOrderReq;
import com.melratra.api.bean.pay.DiscountPayParams;
import com.melratra.api.bean.pay.DiscountPayRsp;
import com.melratra.ucar.utils.map.MyAddress;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Query;

/**
 * Suppresses the unused-return-value inspection, so callers may invoke these methods without
 * keeping the returned Flowable and get no warning.
 */
@SuppressWarnings("UnusedReturnValue")
public interface IOrderModel {
    /**
     * createOrder, orderRescue and placeDirect all take a CreateOrderReq. The first answers with
     * OrderData; the other two answer with OrderRescueRsp.
     */
    Flowable<Rsp<OrderData>> createOrder(CreateOrderReq params);

    Flowable<Rsp<OrderDetailRsp>> grabed(String orderId);

    Flowable<Rsp<OrderRescueRsp>> orderRescue(CreateOrderReq params);

    Flowable<Rsp<OrderDataBean>> findOrderDetails(String orderId);

    Flowable<Rsp<PageRsp<OrderList>>> findList(PageReq params);

    /**
     * The isAgain flag travels with the id. findDetailByOrderCode reaches the same OrderDetailRsp
     * through an order code instead.
     */
    Flowable<Rsp<OrderDetailRsp>> findDetail(String orderId, boolean isAgain);

    Flowable<Rsp<OrderDetailRsp>> findDetailByOrderCode(@Query(value = "orderCode") String orderCode);

    /**
     * Closing an order sends the caller's MyAddress together with the order id.
     */
    Flowable<Rsp<ReqResponse>> closeOrder(String orderId, MyAddress location);

    Flowable<Rsp<ReqResponse>> accidentCancel(CancelOrderReq params);

    Flowable<Rsp<CreateOilOrderResponse>> createOilOrder(@Body CreateOilOrderParams params);

    /**
     * Takes only the order id and returns an OrderRescueRsp, whereas orderCancel also needs a
     * position and a reason.
     */
    Flowable<Rsp<OrderRescueRsp>> cancelPrepare(@Query(value = "orderId") String orderId);

    /**
     * Cancelling requires latitude, longitude and a free-text reason in addition to the order id.
     */
    Flowable<Rsp<ReqResponse>> orderCancel(String orderId, double latitude, double longitude, String cancelReason);

    Flowable<Rsp<ReturnRsp>> complaint(ComplainsReq params);

    Flowable<Rsp<List<ComplaintsTagBean>>> tagList(int type);

    Flowable<Rsp<CalculateBean>> calculate(String orderId, String couponId);

    Flowable<Rsp<CouponListData>> findCoupons(String orderId);

    Flowable<Rsp<PageRsp<AccidentOrderList>>> findAccidentOrder(PageReq params);

    Flowable<Rsp<ReqResponse>> oilColse(@Body OilCloseParams params);

    /**
     * This is the only method here that returns a raw Rsp, so its payload has no declared type and
     * callers get no compile-time type for it.
     */
    Flowable<Rsp> oilPay(String orderId);

    /**
     * vendorType is a String rather than an enum, so the compiler accepts any value.
     */
    Flowable<Rsp<CancelMileFeeRsp>> cancelMileFee(String orderId, double lat, double lng, String vendorType);

    /**
     * Extends calculate with riderType, an integer priceType and an addOil flag; both methods
     * return CalculateBean.
     */
    Flowable<Rsp<CalculateBean>> discountCalculate(String orderId, String couponId, String riderType, int priceType, boolean addOil);
    Flowable<Rsp<AccidentOrderDetailRsp>> accidentDetail(String orderId);

    Flowable<Rsp<CreateInsuranceRsp>> accidentRescue(CreateInsuranceParams p);

    /**
     * Takes DiscountPayParams and returns DiscountPayRsp, separately from payCreate, which takes a
     * PayOrderReq.
     */
    Flowable<Rsp<DiscountPayRsp>> discountCreate(DiscountPayParams params);
    Flowable<Rsp<List<OrderData>>> orderSubscribe();

    Flowable<Rsp<OrderRescueRsp>> placeDirect(CreateOrderReq params);

    /**
     * 打开订单处理详情
     */
    Flowable<Rsp<String>> orderProcess(OrderProcessReq params);

    /**
     * 免密支付
     */
    Flowable<Rsp<String>> payCreate(PayOrderReq params);

    /**
     * 查询金融类型
     */
    public Flowable<Rsp<Integer>> payResule(String orderId);

}
