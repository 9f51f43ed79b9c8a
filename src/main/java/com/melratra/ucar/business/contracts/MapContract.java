/*
 * Declares the map screen for repair and rescue orders. The presenter is initialised with the view
 * and a BaiduMap, then handles the timer, location, dispatching, receiving pushed orders,
 * cancelling, closing and viewing quotes. The view exposes the MapView, the order request, the
 * address and the current pushed or rescue order, and shows repair shop details and button states.
 * Data flows both ways: the presenter reads getReq, getAddress, getPushOrder and getOrderRescue
 * from the view, and writes back through setRepairInfo, setPushOrder and resendOrder.
 */
package com.melratra.ucar.business.contracts;

import android.text.SpannableString;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.OrderRescueRsp;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

public interface MapContract extends BaseContract {

    /**
     * Constant with the value 1, available to every implementer of the contract.
     */
    public static final int REQ_REPAIRLIST = 1;

    public interface Presenter {
        /**
         * The BaiduMap instance is passed in separately from the view, even though the view also
         * exposes getMapView.
         */
        void init(View view, BaiduMap mBaiduMap);

        void timer();

        boolean showScan();

        LatLng loc();//地址

        void sendOrder();//派单

        void reciveOrder(OrderDetailRsp detail);//接收订单请求

        /**
         * Takes a target image view, a URL, a default drawable resource and a url2 flag. What url2
         * changes is up to the implementation.
         */
        void showImage(SimpleDraweeView imageView, String url, int def, boolean url2);

        void callRepair();//拨打修理厂电话

        SpannableString getRepairName(Repair repair);

        /**
         * The res int and the remarks string are passed together with the tapped button. The
         * button is fully qualified since View is the contract interface.
         */
        void cancelOrder(android.view.View btn, int res, String remarks);//取消订单

        void closeOrder(android.view.View btn);//关闭订单

        void seePrice(OrderDetailRsp detail);//查看报价

        void findOrder(String orderId);//查看订单detail

        String getPlateNumber();//车牌号码

        void registerRefuseOrder();//拒绝订单

        void cancelRescue(android.view.View btn);//取消救援
    }

    /**
     * Extends BaseContract.BaseView. Several getters here let the presenter pull state back from
     * the screen, rather than the screen pushing it.
     */
    public interface View extends BaseView {

        boolean getRepairInfoShow();

        void setMileText(SpannableString text);

        MapView getMapView();

        CreateOrderReq getReq();

        void setScan(boolean b);

        MyAddress getAddress();//取地址

        void setRepairInfo(Repair mRepair, List<GoodsBean> mGoods);

        void setPushOrder(OrderDetailRsp detail);

        /**
         * Takes two independent flags, hide and canCancel, so the view can hide the buttons and
         * separately allow or block cancelling.
         */
        void showOrHideBtn(boolean hide, boolean canCancel);

        void resendOrder(OrderRescueRsp orderRescueRsp);

        void setRepairAddress(String repairAddress);

        OrderDetailRsp getPushOrder();

        OrderRescueRsp getOrderRescue();

    }

}
