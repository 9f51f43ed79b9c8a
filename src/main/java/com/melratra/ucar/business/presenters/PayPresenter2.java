/*
 * Drives the payment screen of an order. init loads the order from data the view already holds or
 * from the order model. setOrderData or setOldData then fills the view, stores orgId, orderTy,
 * orderCode and originalMoney, builds the goods adapter and calls findDiscount for activity
 * pricing. The coupon goes through openDiscount, toCoupon and selectDiscount, the invoice through
 * getInvoice and setInvoiceId, and pay hands the collected ids and amount to MyPayView. The pay
 * callback and the PayStatus events on RxBus both end in toEvalute.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.ActivityCalculateRsp;
import com.melratra.api.bean.coupon.CalculateBean;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.coupon.CouponListData;
import com.melratra.api.bean.order.Goods;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.order.ProductItem;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.PayAdapter;
import com.melratra.ucar.business.contracts.PayContract2;
import com.melratra.ucar.business.models.CouponModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.interfaces.ICouponModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.business.ui.SelectCouponListActivity_;
import com.melratra.ucar.business.ui.pay.MyPayView;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.Prompt;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.PayStatus;
import com.melratra.ucar.utils.model.ActivityModel;
import com.melratra.ucar.utils.model.InvoiceModel;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IActivityModel;
import com.melratra.ucar.utils.model.interfaces.IInvoiceModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class PayPresenter2 implements PayContract2.Presenter {

    @StringRes
    String bus_tire_name;
    @DimensionPixelOffsetRes
    int utils_activity_margin_half;
    @DimensionPixelOffsetRes
    int utils_line_height;
    @ColorRes
    int utils_grey_divider;

    /**
     * Set by init and used by nearly every other method, so init must run first.
     */
    private PayContract2.View mView;
    private String orderId;
    @RootContext
    Activity mActivity;
    @Bean(PayModel.class)
    IPayModel payModel;
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    @Bean(InvoiceModel.class)
    IInvoiceModel invoiceModel;
    @Bean(CouponModel.class)
    ICouponModel couponModel;
    @Bean(ActivityModel.class)
    IActivityModel activityModel;
    @Bean(UserModel.class)
    IUserModel userModel;
    /**
     * Null until order data loads; getInvoice returns early without it.
     */
    private String orgId;
    private String orderCode;
    private String invoiceId;
    /**
     * Selected coupon id; null or empty means none, and it is passed to pay as it is.
     */
    private String couponId;
    /**
     * Order total before any coupon; taken from the order data, then replaced by the price result
     * from findDiscount.
     */
    private BigDecimal originalMoney;
    /**
     * False until findDiscount reports otherwise, so openDiscount rejects coupons until that call
     * succeeds.
     */
    private boolean canUseCoupon;
    /**
     * Null means not fetched yet; openDiscount fetches the list once and reuses it after that,
     * even an empty list.
     */
    private List<CouponListBean> couponRecords;
    /**
     * -1 marks order data as not loaded; openDiscount, getInvoice and pay return early while it
     * holds.
     */
    private int orderTy = -1;
    /**
     * Set only through setAmount; getInvoice does nothing while it is null, and pay passes it on.
     */
    private BigDecimal amount;

    /**
     * Picks one data source, in this order: new-format data the view holds, a fetch of new details
     * when scanning, old-format data the view holds, then an old-format fetch. payStatus is
     * subscribed whichever path ran.
     */
    @Override
    public void init(final PayContract2.View mView, String orderId, boolean scan) {
        this.mView = mView;
        this.orderId = orderId;
        if (mView.getNewOrderData() != null) {
            setOrderData(mView.getNewOrderData());
        } else if (scan) {
            findNewOrderDetail();
        } else {
            if (mView.getOldOrderData()!= null) {
                setOldData(mView.getOldOrderData());
            } else {
                findOldOrderDetail();
            }
        }
        payStatus();
    }

    /**
     * On failure showError closes the screen after a delay.
     */
    private void findOldOrderDetail() {
        RxUtils.observable(orderModel.findOrderDetails(orderId))
                .subscribe(new RxSubscriber<Rsp<OrderDataBean>>(mView) {
                    @Override
                    protected void next(Rsp<OrderDataBean> orderDataBeanRsp) {
                        setOldData(orderDataBeanRsp.getData());
                    }

                    @Override
                    protected void error(Throwable e) {
                        super.error(e);
                        showError();
                    }
                });
    }

    /**
     * Only the first log with status 5 supplies the money and goods, because the loop breaks after
     * it. If no log has status 5, no adapter or money is set, but findDiscount still runs. For
     * order type 17 the goods come from that log; for other types they come from the order.
     */
    private void setOldData(OrderDataBean data) {
        if (data == null) return;
        orgId = data.getRepair().getOrgId();
        orderTy = data.getOrderType();
        orderCode = data.getOrderCode();
        mView.loanSwitch(orgId);
        mView.setImage(null);
        BigDecimal mile = BigDecimal.ZERO;
        mView.setData(data.getOrderCode(),data.getRepair(),null);
        for (LogsBean b : data.getLogs()) {
            if (b.getStatus() != 5) continue;
            originalMoney = b.getAmount();
            mView.setDiscount(0.0,originalMoney);
            List<GoodsBean> list1 = new ArrayList<>();
            List<GoodsBean> list = orderTy==17?b.getGoods():data.getGoods();
            for (GoodsBean bean : list) {
                // The goods line named "里程费" is taken out of the list and shown as a separate
                // mileage amount. Price 12.5 with count 4 gives 50. mile keeps only the last such
                // line's total.
                if (!TextUtils.isEmpty(bean.getName()) && bean.getName().equals("里程费")) {
                    BigDecimal price = new BigDecimal(bean.getPrice());
                    mile = price.multiply(new BigDecimal(bean.getCount()));
                } else {
                    list1.add(bean);
                }
            }
            setNewAdapter(list1);
            mView.setMoney(originalMoney,b.getExtra(),b.getAccessoriesFee(),mile);
            break;
        }
        findDiscount();
    }

    private void findNewOrderDetail() {
        RxUtils.observable(orderModel.findDetail(orderId,true))
                .subscribe(new RxSubscriber<Rsp<OrderDetailRsp>>(mView) {
                    @Override
                    protected void next(Rsp<OrderDetailRsp> stringRsp) {
                        // A missing response body is ignored and leaves the screen empty.
                        if (stringRsp == null || stringRsp.getData() == null) return;
                        setOrderData(stringRsp.getData());
                    }

                    @Override
                    protected void error(Throwable e) {
                        super.error(e);
                        showError();
                    }
                });
    }

    /**
     * Waits Prompt.showTime seconds, then finishes the activity on the main thread. This gives the
     * preceding toast time to show.
     */
    private void showError() {
        Flowable.timer(Prompt.showTime,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>(mView) {
                    @Override
                    protected void next(Long aLong) {
                        MyUtils.finish(mActivity);
                    }
                });
    }

    /**
     * Accepts only orders with status 5 or 6 that have a repair org; any other order shows a toast
     * and closes through showError. Mileage is split out as in setOldData, and goods whose
     * orderProcess is 0 are dropped. The filtered list replaces the response's goods before the
     * adapter is built.
     */
    private void setOrderData(OrderDetailRsp rsp) {
        if (rsp.getStatus()!=5
                && rsp.getStatus()!=6) {
            mView.toast("无效的支付订单");
            showError();
            return;
        }
        if (rsp.getRepair().getOrg() == null) {
            mView.toast("没有技工信息");
            showError();
            return;
        }
        orgId = rsp.getRepair().getOrg().getId();
        orderTy = rsp.getOrderType();
        orderCode = rsp.getOrderCode();
        originalMoney = rsp.getAmount();
        mView.loanSwitch(orgId);

        BigDecimal mile = BigDecimal.ZERO;
        mView.accessoriesFee(OrderType.isRepairService(rsp.getOrderType()));
        List<GoodsBean> list1 = new ArrayList<>();
        for (GoodsBean bean : rsp.getGoods()) {
            if (!TextUtils.isEmpty(bean.getName()) && bean.getName().equals("里程费")) {
                BigDecimal price = new BigDecimal(bean.getPrice());
                mile = price.multiply(new BigDecimal(bean.getCount()));
            } else if (bean.getOrderProcess() != 0){
                list1.add(bean);
            }
        }
        rsp.setGoods(list1);
        setNewAdapter(rsp.getGoods());
        mView.setImage(rsp.getOrderImage());
        mView.setDiscount(0.0,originalMoney);
        mView.setData(rsp.getOrderCode(),rsp.getRepair(),rsp.getPlateNumber());
        mView.setMoney(originalMoney, rsp.getExtra().doubleValue(),rsp.getAccessoriesFee().doubleValue(),mile);
        findDiscount();
    }

    /**
     * Runs its checks in order: order loaded, a login token present, and coupons allowed by
     * findDiscount. Records are fetched only on the first call. toCoupon still runs if that fetch
     * returns no data, and then reports that there are no coupons.
     */
    @Override
    public void openDiscount(View v) {
        if (orderTy ==-1) return;
        Auth geteAuth = AuthManager.geteAuth();
        if (TextUtils.isEmpty(geteAuth.getToken())) return;
        if (!canUseCoupon) {
            mView.toast(mActivity.getString(R.string.bus_noCoupon));
            return;
        }
        if (couponRecords == null) {
            RxUtils.observable(couponModel.couponAvailable(orderId, orderTy))
                    .subscribe(new RxSubscriber<Rsp<CouponListData>>(mView) {
                        @Override
                        protected void next(Rsp<CouponListData> couponListDataRsp) {
                            if (couponListDataRsp != null && couponListDataRsp.getData() != null) {
                                couponRecords = couponListDataRsp.getData().getCouponRecords();
                            }
                            toCoupon();
                        }
                    });
        } else {
            toCoupon();
        }
    }

    /**
     * Called at the end of both data setters, since it needs orderId. The result sets canUseCoupon
     * and replaces originalMoney with the server's order price. It also resets the coupon discount
     * shown to zero while keeping couponId.
     */
    private void findDiscount() {
        RxUtils.observable(activityModel.calculate(orderId))
                .subscribe(new RxSubscriber<Rsp<ActivityCalculateRsp>>(mView,true,false) {
                    @Override
                    protected void next(Rsp<ActivityCalculateRsp> rsp) {
                        if (rsp == null || rsp.getData() == null) return;
                        ActivityCalculateRsp data = rsp.getData();
                        canUseCoupon = data.isCanUseCoupon();
                        originalMoney = data.getOrderPriceResult();
                        mView.setActivityPrice(data.getOrderDiscountPrice());
                        mView.setDiscount(0.0,originalMoney);
                    }
                });
    }

    /**
     * With no records it clears couponId and stops. Otherwise it checks the record matching
     * couponId, unchecks every other one, and opens SelectCouponListActivity_ for a result with
     * request code 1.
     */
    private void toCoupon() {
        if (couponRecords == null || couponRecords.size() == 0) {
            mView.toast("该类订单暂无优惠券");
            couponId = null;
            return;
        }
        // The new list holds the same CouponListBean objects, so the check flags set below also
        // change couponRecords.
        ArrayList<CouponListBean> listBeen = new ArrayList<>();
        listBeen.addAll(couponRecords);
        for (CouponListBean b : listBeen) {
            if (b == null) continue;
            b.setCheck(!TextUtils.isEmpty(couponId) && b.getId().equals(couponId));
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", listBeen);
        MyUtils.openActivityForResult(mView.getContext(), SelectCouponListActivity_.class, bundle, 1);
    }

    @Override
    public String getCouponId() {
        return MyUtils.getString(couponId);
    }

    /**
     * An empty id clears the coupon at once. Otherwise the order model computes the discount of
     * that coupon on this order. Only a positive coupAmount keeps cId, and the price shown then
     * becomes the response's amount. A missing response, or an amount of 0 or less, leaves no
     * coupon and the original price.
     */
    @Override
    public void selectDiscount(final String cId) {
        if (TextUtils.isEmpty(cId)) {
            couponId = cId;
            mView.setDiscount(0.0,originalMoney);
        } else {
            RxUtils.observable(orderModel.calculate(cId,orderId))
                    .subscribe(new RxSubscriber<Rsp<CalculateBean>>(mView) {
                        @Override
                        protected void next(Rsp<CalculateBean> calculateRsp) {
                            if (calculateRsp == null || calculateRsp.getData() == null) {
                                couponId = null;
                                mView.setDiscount(0.0,originalMoney);
                            } else {
                                if (calculateRsp.getData().getCoupAmount() <= 0) {
                                    couponId = null;
                                    mView.setDiscount(0.0,originalMoney);
                                } else {
                                    couponId = cId;
                                    mView.setDiscount(calculateRsp.getData().getCoupAmount(),new BigDecimal(calculateRsp.getData().getAmount()));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Needs orgId, a loaded order type and an amount from setAmount. The org's invoice flag
     * decides what happens. "0" opens the invoice manager for a result with request code 2, empty
     * or "1" shows a not-supported toast, and any other value does nothing.
     */
    @Override
    public void getInvoice() {
        if (orgId == null || orderTy ==-1 || amount == null) return;
        RxUtils.observable(invoiceModel.getInvoice(orgId))
                .subscribe(new RxSubscriber<Rsp<String>>(mView) {
                    @Override
                    protected void next(Rsp<String> body) {
                        if (TextUtils.isEmpty(body.getData())) {
                            mView.toast("该商户暂不支持开发票");
                        } else if (body.getData().equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",orderId);
                            bundle.putInt("orderType",orderTy);
                            bundle.putSerializable("amount",amount);
                            try {
                                // The class is loaded by name at runtime; if it cannot be found,
                                // the stack trace is printed and nothing opens.
                                MyUtils.openActivityForResult(mActivity,Class.forName("com.melratra.ucar.personal.ui.InvoiceManagerActivity_"),bundle,2);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else if (body.getData().equals("1")) {
                            mView.toast("该商户暂不支持开发票");
                        }
                    }
                });
    }

    @Override
    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Does nothing until orderId and the order type are known. The callback calls toEvalute
     * without looking at its Throwable argument.
     */
    @Override
    public void pay(MyPayView mp, View v) {
        if (orderId == null || orderTy ==-1) return;
        mp.pay(mView,orderId,invoiceId,couponId,orderTy,amount,v, new MyPayView.IMyPayView() {
            @Override
            public void orderPayed(Throwable e) {
                toEvalute();
            }
        });
    }

    @Override
    public void getPayStatus() {
        // Status 7 or 8 moves on to toEvalute; any other value leaves the screen as it is.
        RxUtils.observable(orderModel.payResule(orderId))
                .subscribe(new RxSubscriber<Rsp<Integer>>(mView) {
                    @Override
                    protected void next(Rsp<Integer> rsp) {
                        if (rsp.getData() == 7 || rsp.getData() == 8) {
                            toEvalute();
                        }
                    }
                });
    }

    @Override
    public void setAmount(BigDecimal money) {
        this.amount = money;
    }

    @Override
    public List<CouponListBean> getCouponList() {
        // Returns a new empty list while records are unfetched, so callers never get null from
        // here.
        return  couponRecords == null?new ArrayList<CouponListBean>():couponRecords;
    }

    /**
     * Listens on RxBus for PayStatus events on the main thread. For status 1 it waits 2 seconds
     * and then calls getPayStatus, so the server's answer decides whether the evaluation page
     * opens.
     */
    private void payStatus() {
        RxBus.getDefault().toFlowable(PayStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PayStatus>(mView) {
                    @Override
                    protected void next(PayStatus payStatus) {
                        if (payStatus.getStatus()==1) {
                            Flowable.timer(2,TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MySubscriber<Long>(mView) {
                                        @Override
                                        protected void next(Long aLong) {
                                            getPayStatus();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Appends orderType, orderId and orderCode as query text directly to H5Url.EVALUTE_URL. It
     * then opens that page in an H5 activity and finishes this one.
     */
    private void toEvalute() {
        String url = H5Url.EVALUTE_URL + "orderType="
                + orderTy + "&orderId="
                + orderId + "&orderCode=" + orderCode;
        MyUtils.openH5Activity(mActivity, "评价领取优惠券", url);
        mActivity.finish();
    }

    /**
     * Only order types 17, 3 and 4 get an adapter; for other types, or an empty list, the view
     * keeps whatever adapter it had. Type 17 builds a nested item list through appendProductItem
     * inside a Flowable using MyUtils.applySchedulers. Types 3 and 4 build grouped items directly.
     */
    public void setNewAdapter(List<GoodsBean> data) {
        if (data==null || data.size()==0) return;
        if (orderTy == 17) {
            Flowable.just(data)
                    .map(new Function<List<GoodsBean>, List<ProductItem>>() {
                        @Override
                        public List<ProductItem> apply(List<GoodsBean> goodsBeen) throws Exception {
                            List<ProductItem> productItems = new ArrayList<>();
                            appendProductItem(productItems,goodsBeen);
                            return productItems;
                        }
                    })
                    .compose(MyUtils.<List<ProductItem>>applySchedulers())
                    .subscribe(new MySubscriber<List<ProductItem>>(mView) {
                        @Override
                        protected void next(List<ProductItem> productItems) {
                            PayAdapter adapter = new PayAdapter(mActivity, productItems);
                            mView.setAdapter(adapter);
                        }
                    });
        } else if (orderTy == 3
                || orderTy == 4) {
            PayAdapter tire = new PayAdapter(mActivity, getTireProductItems(data));
            mView.setAdapter(tire);
        }
    }

    /**
     * Groups goods by goodsOrderType, each group led by a header whose money is the sum of its
     * members. Goods (type 3, count 2, price 10) and (type 3, count 1, price 5) give a header of
     * 25, followed by parts of 20 and 5. Groups are joined in HashMap key order, not input order.
     */
    private List<ProductItem> getTireProductItems(List<GoodsBean> data) {
        Map<Integer,List<ProductItem>> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            GoodsBean bean = data.get(i);
            int orderType = bean.getGoodsOrderType();
            List<ProductItem> temp = map.get(orderType);
            if (temp == null) {
                // first entry of each group is a header that sums up the group's money
                ProductItem item = new ProductItem(OrderType.OrderDes(orderType),0.0,BigDecimal.ZERO,Goods.INFOTYPE_CHECKITEM);
                // Only the header created for the very first bean has no divider line.
                item.setLine(i != 0);
                temp = new ArrayList<>();
                temp.add(item);
                map.put(orderType, temp);
            }
            BigDecimal price = new BigDecimal(bean.getCount()).multiply(new BigDecimal(bean.getPrice()));
            temp.get(0).setMoney(temp.get(0).getMoney().add(price));
            ProductItem item1 = new ProductItem(bean.getName(),bean.getCount(),price,Goods.INFOTYPE_PARTS);
            temp.add(item1);
        }

        List<ProductItem> list = new ArrayList<>();
        for (Integer o : map.keySet()) {
            List<ProductItem> listItem = map.get(o);
            list.addAll(listItem);
        }

        return list;
    }

    /**
     * Walks the goods depth-first, adding each row before its sub-items. Items with infoType 99
     * are skipped together with all their sub-items. INFOTYPE_TROUBLE items add no row of their
     * own, but their sub-items are still added.
     */
    private void appendProductItem(List<ProductItem> productItems, List<GoodsBean> parkingList) {
        if (parkingList==null || parkingList.size()==0) return;
        for (int i = 0; i < parkingList.size(); i++) {
            GoodsBean goodsBean = parkingList.get(i);
            ProductItem productItem = null;
            if (goodsBean.getInfoType()!=99) {
                if (goodsBean.getInfoType() !=Goods.INFOTYPE_TROUBLE) {
                    productItem = new ProductItem(goodsBean.getName(),
                            goodsBean.getCount(),
                            new BigDecimal(goodsBean.getPrice()).multiply(new BigDecimal(goodsBean.getCount())),
                            goodsBean.getInfoType());
                    productItems.add(productItem);
                }
                if (goodsBean.getSub()!=null && goodsBean.getSub().size()>0) {
                    appendProductItem(productItems,goodsBean.getSub());
                    // A check-item row's money is its own price times count, plus price times
                    // count of each direct sub-item. Own 0×1 with subs 30×1 and 20×2 gives 70;
                    // deeper levels are not added.
                    if (goodsBean.getInfoType() ==Goods.INFOTYPE_CHECKITEM && productItem!=null) {
                        for (GoodsBean bean : goodsBean.getSub()) {
                            productItem.setMoney(productItem.getMoney().add(new BigDecimal(bean.getPrice()).multiply(new BigDecimal(bean.getCount()))));
                        }
                    }
                }
                // A block row gets a divider unless it is the first entry at its own level.
                if (goodsBean.getInfoType() == Goods.INFOTYPE_BLOCK && productItem!=null && i!=0) {
                    productItem.setLine(true);
                }
            }
        }
    }
}
