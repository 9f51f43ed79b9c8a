/*
 * Forwards each call of the IOrderModel contract to an OrderService obtained from
 * BaseModel.createAPISrv and returns the service's Flowable unchanged. Every method follows one
 * path: ensure the shared service field is set, sometimes pack its arguments into a request
 * object, then delegate. No method subscribes, maps results or handles errors, so callers receive
 * exactly what the service returns. The only argument changes are in calculate, which turns a null
 * or empty coupon id into "", and findDetailByOrderCode, which adds a fixed flag. Four methods
 * build their own request object: orderCancel, closeOrder, cancelMileFee and orderSubscribe.
 */
package com.melratra.ucar.business.models;

import android.text.TextUtils;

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
import com.melratra.api.service.OrderService;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

import retrofit2.http.Body;
import retrofit2.http.Query;

@EBean
public class OrderModel extends BaseModel implements IOrderModel {


    /**
     * Shared OrderService proxy that stays null until the first method call on this instance.
     * After that every method reuses it while it is non-null.
     */
    private OrderService service;


    /**
     * The params object goes to the service as is; nothing is checked or filled in here.
     */
    @Override
    public Flowable<Rsp<CreateOilOrderResponse>> createOilOrder(@Body CreateOilOrderParams params) {

        // The same lazy-creation guard opens every method, so any method can safely be the first
        // call on a fresh instance.
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.createOilOrder(params);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> oilColse(@Body OilCloseParams params) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.oilColse(params);
    }


    @Override
    public Flowable<Rsp> oilPay(String orderId) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.oilPay(orderId);
    }


    @Override
    public Flowable<Rsp<CalculateBean>> calculate(String  userCouponId, String orderId) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // TextUtils.isEmpty is true for both null and zero length, so a missing coupon id reaches
        // the service as "" rather than null. For example, null becomes "" while "c1" passes
        // through; orderId is not checked.
        return service.calculate(TextUtils.isEmpty(userCouponId) ? "" : userCouponId, orderId);
    }

    @Override
    public Flowable<Rsp<CalculateBean>> discountCalculate(String couponId, String orgId, String amount, int areaId, boolean useDiscount) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // All five arguments are forwarded in the same order; couponId is not normalised here,
        // unlike userCouponId in calculate.
        return service.discountCalculate(couponId, orgId, amount, areaId, useDiscount);
    }


    @Override
    public Flowable<Rsp<String>>  payCreate(PayOrderReq payOrderReq) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.payCreate(payOrderReq);
    }

    @Override
    public Flowable<Rsp<OrderDataBean>> findOrderDetails(String orderNum) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }
        return service.findOrderDetails(orderNum);
    }

    @Override
    public Flowable<Rsp<OrderData>> createOrder(CreateOrderReq req) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.createOrder(req);
    }

    @Override
    public Flowable<Rsp<String>> orderProcess(OrderProcessReq req) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.orderProcess(req);
    }

    @Override
    public Flowable<Rsp<List<ComplaintsTagBean>>> tagList(int orderType) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.tagList(orderType);
    }

    @Override
    public Flowable<Rsp<ReturnRsp>> complaint(ComplainsReq req) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.complaint(req);
    }

    @Override
    public Flowable<Rsp<OrderDetailRsp>> findDetail(String orderId, boolean scan) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }
        // The caller's scan flag is passed through as given.
        return service.findDetail(orderId, scan);
    }

    @Override
    public Flowable<Rsp<OrderDetailRsp>> findDetailByOrderCode(@Query("orderCode") String orderCode) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }
        // The second argument is fixed to true, whereas findDetail forwards the caller's flag;
        // both methods return OrderDetailRsp.
        return service.findDetailByOrderCode(orderCode, true);
    }

    @Override
    public Flowable<Rsp<Integer>> payResule(String orderId) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.payResule(orderId);
    }

    @Override
    public Flowable<Rsp<PageRsp<OrderList>>>  findList(PageReq pageReq) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // Paging values travel inside PageReq, and the result comes back wrapped as
        // PageRsp<OrderList>.
        return service.findList(pageReq);
    }

    @Override
    public Flowable<Rsp<OrderRescueRsp>>  orderRescue(CreateOrderReq req) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.orderRescue(req);
    }

    @Override
    public Flowable<Rsp<ReqResponse>>  orderCancel(String orderId, double latitude, double longitude, String address){

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // orderCancel, closeOrder and cancelMileFee all pack orderId, latitude, longitude and
        // address into a CancelOrderReq, in this argument order, before the service call.
        CancelOrderReq req = new CancelOrderReq(orderId,latitude,longitude, address);

        return service.orderCancel(req);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> closeOrder(String orderId, MyAddress address) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // Coordinates and address text come from the MyAddress getters, so a null address throws
        // NullPointerException here, before any service call is made.
        CancelOrderReq req = new CancelOrderReq(orderId,address.getLatitude(),address.getLongitude(), address.getAddrStr());

        return service.closeOrder(req);
    }

    @Override
    public Flowable<Rsp<OrderRescueRsp>>  placeDirect(CreateOrderReq req) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.placeDirect(req);
    }


    @Override
    public Flowable<Rsp<OrderRescueRsp>> cancelPrepare(@Query("orderId") String orderId) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.cancelPrepare(orderId);
    }

    @Override
    public Flowable<Rsp<CancelMileFeeRsp>>  cancelMileFee(String orderId, double latitude, double longitude, String address){

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // The request has the same shape as in orderCancel, but it goes to cancelMileFee and
        // yields a CancelMileFeeRsp.
        CancelOrderReq req = new CancelOrderReq(orderId,latitude,longitude,address);

        return service.cancelMileFee(req);
    }

    @Override
    public Flowable<Rsp<List<OrderData>>> orderSubscribe() {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // A new EmptyReq is built on each call, so callers pass nothing.
        EmptyReq emptyReq = new EmptyReq();

        return service.orderSubscribe(emptyReq);
    }

    @Override
    public Flowable<Rsp<OrderDetailRsp>>  grabed(@Query("orderId") String orderId) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.grabed(orderId);
    }


    @Override
    public Flowable<Rsp<CreateInsuranceRsp>> accidentRescue(CreateInsuranceParams params){

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.accidentRescue(params);
    }

    @Override
    public Flowable<Rsp<AccidentOrderDetailRsp>> accidentDetail(String orderId) {

        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.accidentDetail(orderId);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> accidentCancel(CancelOrderReq params) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        // Unlike orderCancel, the caller builds the CancelOrderReq itself, and it is forwarded
        // unchanged.
        return service.accidentCancel(params);
    }

    @Override
    public Flowable<Rsp<PageRsp<AccidentOrderList>>> findAccidentOrder(PageReq params){
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }

        return service.findAccidentOrder(params);
    }

    @Override
    public Flowable<Rsp<CouponListData>> findCoupons(String orgId) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }
        return service.findCoupons(orgId);
    }

    @Override
    public Flowable<Rsp<DiscountPayRsp>> discountCreate(DiscountPayParams params) {
        if (service == null) {
            service = createAPISrv(OrderService.class);
        }
        return service.discountCreate(params);
    }
}
