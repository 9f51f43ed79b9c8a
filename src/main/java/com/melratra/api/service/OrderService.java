/*
 * Declares the order endpoints as a Retrofit interface; each method returns a lazy Flowable of the
 * Rsp wrapper, and the request runs on subscription. Most follow-up calls name the order by an id
 * passed as a query value, while creation and cancellation send JSON beans. CreateOrderReq serves
 * createOrder, orderRescue and placeDirect. CancelOrderReq serves orderCancel, closeOrder,
 * cancelMileFee and accidentCancel, so a change to either bean affects all of those calls.
 */
package com.melratra.api.service;

import com.melratra.api.base.EmptyReq;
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

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Orders: creating, following, cancelling and paying them (fuel, tyre, repair, rescue, accident).
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface OrderService {

    /**
     * Fuel orders use their own params and response beans instead of CreateOrderReq.
     */
    @POST("order/createOilOrder")
    Flowable<Rsp<CreateOilOrderResponse>> createOilOrder(@Body CreateOilOrderParams params);

    @POST("order/oilColse")
    Flowable<Rsp<ReqResponse>> oilColse(@Body OilCloseParams params);

    /**
     * Raw Rsp with no type argument, so the payload is untyped and callers can rely only on the
     * wrapper. The order id travels as a query value, not in a JSON body.
     */
    @POST("order/oilPay")
    Flowable<Rsp> oilPay(@Query("orderId") String orderId);

    /**
     * Returns a CalculateBean for an existing order and coupon. Retrofit drops a null userCouponId
     * from the query.
     */
    @GET("order/calculate")
    Flowable<Rsp<CalculateBean>> calculate(@Query("userCouponId") String userCouponId, @Query("orderId") String orderId);

    /**
     * Takes no order id, only the organisation, the amount as a string and the area. areaId and
     * useDiscount are primitives, so they always appear in the query.
     */
    @GET("order/discountCalculate")
    Flowable<Rsp<CalculateBean>> discountCalculate(@Query("couponId") String couponId, @Query("orgId") String orgId, @Query("amount") String amount, @Query("areaId") int areaId, @Query("useDiscount") boolean useDiscount);

    @POST("order/payCreate")
    Flowable<Rsp<String>> payCreate(@Body PayOrderReq req);

    /**
     * Looks an order up by orderNum and returns OrderDataBean, not the OrderDetailRsp that
     * findDetail and findDetailByOrderCode return.
     */
    @GET("order/findOrderDetails")
    Flowable<Rsp<OrderDataBean>> findOrderDetails(@Query("orderNum") String orderNum);

    @POST("order/createOrder")
    Flowable<Rsp<OrderData>> createOrder(@Body CreateOrderReq req);

    @POST("order/orderProcess")
    Flowable<Rsp<String>> orderProcess(@Body OrderProcessReq req);

    @GET("order/tagList")
    Flowable<Rsp<List<ComplaintsTagBean>>> tagList(@Query("orderType") int orderType);

    @POST("order/complaint")
    Flowable<Rsp<ReturnRsp>> complaint(@Body ComplainsReq req);

    /**
     * scan is a primitive boolean, so it is always sent; the same holds for findDetailByOrderCode,
     * which takes the order code instead of the id.
     */
    @GET("order/findDetail")
    Flowable<Rsp<OrderDetailRsp>> findDetail(@Query("orderId") String orderId, @Query("scan") boolean scan);

    @GET("order/findDetailByOrderCode")
    Flowable<Rsp<OrderDetailRsp>> findDetailByOrderCode(@Query("orderCode") String orderCode, @Query("scan") boolean scan);

    @GET("order/payResule")
    Flowable<Rsp<Integer>> payResule(@Query("orderId") String orderId);

    /**
     * Paged with the plain PageReq body, like findAccidentOrder.
     */
    @POST("order/findList")
    Flowable<Rsp<PageRsp<OrderList>>> findList(@Body PageReq req);

    /**
     * Same body as createOrder but answers with OrderRescueRsp; placeDirect does the same on its
     * own path.
     */
    @POST("order/orderRescue")
    Flowable<Rsp<OrderRescueRsp>> orderRescue(@Body CreateOrderReq req);

    @POST("order/orderCancel")
    Flowable<Rsp<ReqResponse>> orderCancel(@Body CancelOrderReq req);

    @POST("order/closeOrder")
    Flowable<Rsp<ReqResponse>> closeOrder(@Body CancelOrderReq req);

    @POST("order/placeDirect")
    Flowable<Rsp<OrderRescueRsp>> placeDirect(@Body CreateOrderReq req);

    /**
     * A POST whose only input is the orderId query value; it sends no bean.
     */
    @POST("order/cancelPrepare")
    Flowable<Rsp<OrderRescueRsp>> cancelPrepare(@Query("orderId") String orderId);

    @POST("order/cancelMileFee")
    Flowable<Rsp<CancelMileFeeRsp>> cancelMileFee(@Body CancelOrderReq req);

    /**
     * Sends an EmptyReq body rather than none and gets back a list of OrderData.
     */
    @POST("order/orderSubscribe")
    Flowable<Rsp<List<OrderData>>> orderSubscribe(@Body EmptyReq req);

    /**
     * Returns the same OrderDetailRsp as findDetail but takes no scan flag.
     */
    @GET("order/grabed")
    Flowable<Rsp<OrderDetailRsp>> grabed(@Query("orderId") String orderId);

    /**
     * Accident orders have their own create, detail, cancel and list calls; only cancel shares
     * CancelOrderReq with the other order types.
     */
    @POST("order/accidentRescue")
    Flowable<Rsp<CreateInsuranceRsp>> accidentRescue(@Body CreateInsuranceParams params);

    @GET("order/accidentDetail")
    Flowable<Rsp<AccidentOrderDetailRsp>> accidentDetail(@Query("orderId") String orderId);

    @POST("order/accidentCancel")
    Flowable<Rsp<ReqResponse>> accidentCancel(@Body CancelOrderReq req);

    @POST("order/findAccidentOrder")
    Flowable<Rsp<PageRsp<AccidentOrderList>>> findAccidentOrder(@Body PageReq req);

    @GET("order/findCoupons")
    Flowable<Rsp<CouponListData>> findCoupons(@Query("orgId") String orgId);

    /**
     * Creates a discount payment from DiscountPayParams; the coupons for it come from findCoupons
     * by organisation id.
     */
    @POST("order/discountCreate")
    Flowable<Rsp<DiscountPayRsp>> discountCreate(@Body DiscountPayParams params);
}
