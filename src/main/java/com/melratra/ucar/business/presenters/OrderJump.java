/*
 * Routes a tapped order to the screen that matches its type and status. Order type 19 goes to
 * accidentOrder. Otherwise placeOrderType 0 goes to the oil flow or OrderProcessActivity_, and 1
 * to 4 go to rescueOrder. Each remote branch fetches the order through its own OrderModel and then
 * opens a native activity or an H5 page chosen by the status the server returns. baseView is
 * handed to every RxSubscriber, and mActivity starts every screen.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.accident.AccidentOrderDetailRsp;
import com.melratra.api.bean.order.CancelMileFeeRsp;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.PayActivity2_;
import com.melratra.ucar.business.ui.PayMileActivity_;
import com.melratra.ucar.business.ui.accident.AccidentWaitActivity_;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.business.ui.pay.HelpPayActivity_;
import com.melratra.ucar.business.ui.sos.MapActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderJump {

    private Activity mActivity;
    private IOrderModel orderModel;
    private BaseContract.BaseView baseView;

    public OrderJump(Activity mActivity, BaseContract.BaseView baseView) {

        this.mActivity = mActivity;
        this.baseView = baseView;
        // Each OrderJump creates its own OrderModel directly instead of receiving one.
        orderModel = new OrderModel();
    }

    public void jump(int placeOrderType, String orderId, int orderStatus, int orderType) {
        // Order type 19 is checked before placeOrderType, so it wins whatever placement type is
        // passed.
        if (orderType == 19) {
            accidentOrder(orderId);
            return;
        }
        // A placeOrderType outside 0 to 4 matches no case, so nothing opens.
        switch (placeOrderType) {
            case 0:
                if (OrderType.isOilService(orderType)) {
                    oilOrder(orderId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    MyUtils.openActivity(mActivity, OrderProcessActivity_.class, bundle);
                }

                break;
            case 1:
                rescueOrder(orderId, orderStatus);
                break;
            case 2:
            case 3:
            case 4:
                rescueOrder(orderId, orderStatus);
                break;
        }
    }

    /**
     * Copies the envelope's server time into the detail before handing it on; a null response or
     * null data opens nothing.
     */
    private void accidentOrder(String orderId) {
        RxUtils.observable(orderModel.accidentDetail(orderId))
                .subscribe(new RxSubscriber<Rsp<AccidentOrderDetailRsp>>(baseView) {
                    @Override
                    protected void next(Rsp<AccidentOrderDetailRsp> rsp) {
                        if (rsp != null && rsp.getData() != null) {
                            rsp.getData().setServerTime(rsp.getServerTime());
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", rsp.getData());
                            MyUtils.openActivity(mActivity, AccidentWaitActivity_.class, bundle);
                        }
                    }
                });
    }

    /**
     * Takes the status of the last log entry as the current one, e.g. logs with statuses [1, 6]
     * give 6 and open HelpPayActivity_. Empty logs, null data or a status other than 6 to 9 open
     * nothing.
     */
    private void oilOrder(final String orderId) {
        RxUtils.observable(orderModel.findOrderDetails(orderId))
                .subscribe(new RxSubscriber<Rsp<OrderDataBean>>(baseView) {
                    @Override
                    protected void next(Rsp<OrderDataBean> response) {
                        OrderDataBean bean = response.getData();
                        if (bean != null) {
                            List<LogsBean> logs = bean.getLogs();
                            if (logs != null && logs.size() != 0) {
                                int status = logs.get(logs.size() - 1).getStatus();
                                switch (status) {
                                    case 6:
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", orderId);
                                        MyUtils.openActivity(mActivity, HelpPayActivity_.class,
                                                bundle);

                                        break;
                                    case 7:
                                        Repair repair = bean.getRepair();
                                        // Query pairs are appended straight onto EVALUTE_URL, so
                                        // that base must already end ready for "orderType=".
                                        String url = H5Url.EVALUTE_URL + "orderType=" + bean
                                                .getOrderType() + "&orderId="
                                                + bean.getId() + "&orderCode=" + bean.getOrderCode();
                                        // The cooperation flag is added only when the repair and
                                        // its org are both present.
                                        if (repair != null && repair.getOrg() != null) {
                                            url += "&oilCooperation=" + repair.getOrg()
                                                    .isOilCooperation();
                                        }
                                        MyUtils.openH5Activity(mActivity, "评价领取优惠券", url);
                                        break;
                                    case 8:
                                        // The bare order id is appended to the completion URL,
                                        // while the cancelled page also gets the order code.
                                        MyUtils.openH5Activity(mActivity, "", H5Url.OILORDERCOMPLETE
                                                + bean.getId());
                                        break;
                                    case 9:
                                        MyUtils.openH5Activity(mActivity, "",
                                                H5Url.OILORDERCANCELLED + bean.getId() + "&orderCode="
                                                        + bean.getOrderCode());
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * A passed-in status of 12 stops before any request. Otherwise the status in the server's
     * response decides, not the one passed in: 0 does nothing, 1 to 4 open the map, 13 goes to
     * mile payment, and anything else goes to orderStatus.
     */
    private void rescueOrder(final String orderId, int orderstatus) {
        if (orderstatus == 12) {
            return;
        }
        RxUtils.observable(orderModel.grabed(orderId))
                .subscribe(new RxSubscriber<Rsp<OrderDetailRsp>>(baseView) {

                    @Override
                    protected void next(Rsp<OrderDetailRsp> response) {
                        if (response != null && response.getData() != null) {
                            OrderDetailRsp data = response.getData();
                            int status = response.getData().getStatus();
                            switch (status) {
                                case 0:
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    toMap(data);
                                    break;
                                case 13:
                                    payMile(data);
                                    break;
                                default:
                                    orderStatus(data, orderId);
                                    break;
                            }

                        }
                    }
                });
    }

    /**
     * Starts the map at the order's own coordinates and address, and also passes the full detail.
     */
    private void toMap(OrderDetailRsp bean) {
        MyAddress address = new MyAddress(bean.getLat(), bean.getLng(), bean
                .getOrderAddress());
        Bundle bundle = new Bundle();
        bundle.putParcelable("address", address);
        bundle.putParcelable("orderDetail", bean);
        MyUtils.openActivity(mActivity, MapActivity_.class, bundle);
    }

    /**
     * Does nothing when the order has no goods. Other-pay status 0 or 1 opens the help-pay screen.
     * No other-pay or status 3, 4 or 5 looks for a mile fee. Any other status, e.g. 2, opens the
     * cancelled H5 page.
     */
    private void payMile(final OrderDetailRsp data) {
        if (data.getGoods() != null && data.getGoods().size() != 0) {
            if (data.getOtherPay() != null && (data.getOtherPay().getStatus() == 0 || data
                    .getOtherPay().getStatus()
                    == 1)) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", data.getId());
                MyUtils.openActivity(mActivity, HelpPayActivity_.class, bundle);
            } else if (data.getOtherPay() == null || data.getOtherPay().getStatus() == 3
                    || data.getOtherPay().getStatus() == 4
                    || data.getOtherPay().getStatus() == 5) {
                CancelMileFeeRsp req = null;
                // Stops at the first goods that has the fixed mile-fee name and process 13; fee is
                // unit price times count, e.g. 3.5 and 20 give 70.0.
                for (GoodsBean goodsBean : data.getGoods()) {
                    if (!TextUtils.isEmpty(goodsBean.getName()) && goodsBean.getName().equals
                            ("里程费")
                            && goodsBean.getOrderProcess() == 13) {
                        req = new CancelMileFeeRsp();
                        req.setGoodsPrice(new BigDecimal(goodsBean.getPrice()));
                        req.setDistance(goodsBean.getCount());
                        req.setMileFee(req.getGoodsPrice()
                                .multiply(new BigDecimal(goodsBean.getCount())));
                        break;
                    }
                }
                // When no goods match, nothing is opened.
                if (req != null) {
                    req.setOrderCode(data.getOrderCode());
                    req.setOrderId(data.getId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", req);
                    MyUtils.openActivity(mActivity, PayMileActivity_.class, bundle);
                }
            } else {
                MyUtils.openH5Activity(mActivity, "", H5Url.ORDERCANCELLED + data
                        .getId() + "&orderCode=" + data.getOrderCode());
            }
        }
    }

    /**
     * With no other-pay record the status is -1, which never matches 3 to 5, so status 6 in that
     * case goes to help pay. Statuses without a case open nothing.
     */
    private void orderStatus(OrderDetailRsp orderDetailRsp, String orderId) {
        int otherPayStatus = orderDetailRsp.getOtherPay() == null ? -1 : orderDetailRsp
                .getOtherPay().getStatus();
        Bundle bundle = new Bundle();
        switch (orderDetailRsp.getStatus()) {
            case 5:
            case 6:
                // Cases 5 and 6 share this block: status 5 always opens PayActivity2_ with scan
                // set, and status 6 does so only when other pay is 3, 4 or 5.
                if (orderDetailRsp.getStatus() != 6) {
                    bundle.putString("orderId", orderId);
                    bundle.putBoolean("scan", true);
                    MyUtils.openActivity(mActivity, PayActivity2_.class, bundle);
                } else if ((otherPayStatus == 3
                        || otherPayStatus == 4
                        || otherPayStatus == 5)) {
                    bundle.putString("orderId", orderId);
                    bundle.putBoolean("scan", true);
                    MyUtils.openActivity(mActivity, PayActivity2_.class, bundle);
                } else {
                    bundle.putString("orderId", orderId);
                    MyUtils.openActivity(mActivity, HelpPayActivity_.class, bundle);

                }
                break;
            case 7:
                MyUtils.openH5Activity(mActivity, "",
                        H5Url.ORDERUNRATE + orderDetailRsp.getId() +
                                "&orderCode=" + orderDetailRsp.getOrderCode()
                                + "&orderType=" + orderDetailRsp
                                .getOrderType());
                break;
            case 8:
                MyUtils.openH5Activity(mActivity, "", H5Url.ORDERCOMPLETE + orderDetailRsp
                        .getId() +
                        "&orderCode=" + orderDetailRsp.getOrderCode());
                break;
            case 9:
                MyUtils.openH5Activity(mActivity, "", H5Url.ORDERCANCELLED + orderDetailRsp
                        .getId
                                () + "&orderCode=" + orderDetailRsp
                        .getOrderCode());
                break;
            case 11:
                bundle.putString("orderId", orderId);
                bundle.putBoolean("scan", true);
                MyUtils.openActivity(mActivity, PayActivity2_.class, bundle);
                break;
        }
    }
}
