/*
 * Drives a pay-at-shop screen. The user types an amount and may pick a coupon and a mechanic; the
 * presenter then creates a discount order and opens the payment screen. The coupon and mechanic
 * lists are fetched once and cached in couponRecords and works. They are handed to picker screens
 * opened for result with request codes 2 and 1. couponId, payMoney and loanCoupon are kept between
 * calls and sent along when an order is created, so init must run first for every method that
 * talks to mView.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.coupon.CalculateBean;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.coupon.CouponListData;
import com.melratra.api.bean.order.Repair;
import com.melratra.api.bean.pay.DiscountPayParams;
import com.melratra.api.bean.pay.DiscountPayRsp;
import com.melratra.ucar.business.contracts.OfferToPayContract;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.SelectCouponListActivity_;
import com.melratra.ucar.business.ui.pay.PayActivity_;
import com.melratra.ucar.business.ui.pay.WorkListActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.AdCodeUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OfferToPayPresenter implements OfferToPayContract.Presenter {

    private OfferToPayContract.View mView;
    /**
     * Id of the coupon currently applied; null or empty means none. selectDiscount sets it only
     * after the server reports a positive saving, and it is cleared on a rejected coupon, on
     * clearCoupon, or when toCoupon finds no coupons.
     */
    private String couponId;
    /**
     * Cached coupon list from findCoupon; it stays null until a response with data arrives, so a
     * later call fetches again.
     */
    private List<CouponListBean> couponRecords;
    /**
     * Not read here; it is only passed on to the payment screen under "loanCoupon".
     */
    private boolean loanCoupon;
    /**
     * Amount handed to the payment screen: the last result of calculate, or whatever setAmount
     * stored afterwards.
     */
    private BigDecimal payMoney;

    @RootContext Activity mActivity;// 用于打开选择技工列表

    @Bean(OrderModel.class) IOrderModel orderModel;
    @Bean(UserModel.class) IUserModel userModel;
    /**
     * Mechanics for the shop, fetched once by findWorks; their check flags hold the choice that
     * pay reads.
     */
    private ArrayList<Repair> works;


    @Override
    public void init(OfferToPayContract.View view) {
        this.mView = view;
    }

    @Override
    public void findCoupon(String orgId) {
        // Coupons can only be looked up once an amount has been typed; an empty field only shows a
        // toast.
        if (TextUtils.isEmpty(mView.getConsume())) {
            mView.toast("请输入消费金额");
        } else {
            // Fetches only on first use; later calls reuse the cached list even if it came back
            // empty.
            if (couponRecords == null) {
                RxUtils.observable(orderModel.findCoupons(orgId))
                        .subscribe(new RxSubscriber<Rsp<CouponListData>>(mView) {
                            @Override
                            protected void next(Rsp<CouponListData> rsp) {
                                // Missing data leaves the list unfetched, so toCoupon reports that
                                // no coupons are available.
                                if (rsp != null && rsp.getData() != null) {
                                    couponRecords = rsp.getData().getCouponRecords();
                                }
                                toCoupon();
                            }
                        });

            } else {
                toCoupon();
            }
        }
    }

    private void toCoupon() {
        if (couponRecords == null || couponRecords.size() == 0) {
            mView.toast("该类订单暂无优惠券");
            couponId = null;
        } else {
            // The list is copied into an ArrayList for the Bundle, but the beans are the same
            // objects, so the check flags set below also change the cached records.
            ArrayList<CouponListBean> listBeen = new ArrayList<CouponListBean>();
            listBeen.addAll(couponRecords);
            // Checks only the bean whose id equals couponId, and with no coupon applied every bean
            // is unchecked; null entries are skipped.
            for (CouponListBean bean : listBeen) {
                if (bean != null)
                bean.setCheck(!TextUtils.isEmpty(couponId) && bean.getId().equals(couponId));
            }


            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", listBeen);
            // Request code 2 identifies the coupon picker result.
            MyUtils.openActivityForResult(mView.getContext(), SelectCouponListActivity_.class, bundle, 2);
        }
    }

    @Override
    public void findWorks(String orgId) {
        // An empty orgId does nothing.
        if (!TextUtils.isEmpty(orgId)) {
            if (works == null) {
                RxUtils.observable(userModel.findMechanicsByOrgId(orgId))
                        .subscribe(new RxSubscriber<Rsp<ArrayList<Repair>>>(mView) {
                            @Override
                            protected void next(Rsp<ArrayList<Repair>> listRsp) {
                                // A response without data leaves works null, so no picker opens
                                // and the next call fetches again.
                                if (listRsp != null && listRsp.getData() != null) {
                                    works = listRsp.getData();
                                    toWorkList();
                                }
                            }
                        });
            } else {
                toWorkList();
            }
        }

    }

    @Override
    public void checkRepair(String id) {
        // Leaves checked only the mechanics whose id equals id and clears the rest; pay later
        // takes the first checked one.
        if (works != null && works.size() != 0 && !TextUtils.isEmpty(id)) {
            for (Repair work : works) {
                work.setCheck(work.getId().equals(id));
            }
        }
    }

    @Override
    public void setLoanCoupon(boolean loanCoupon) {
        this.loanCoupon = loanCoupon;
    }

    /**
     * 计算应付金额
     * hasDiscount 且有折扣时按折扣计算
     * @param consume
     * @param hasDiscount
     */
    @Override
    public void calculate(String consume, boolean hasDiscount) {
        payMoney = calculateMoney(consume, hasDiscount);
        mView.setMoney(MyUtils.getMoney(payMoney));
    }

    /**
     * Parses the typed amount. When hasDiscount is set and the view's subsidy is non-zero, it
     * scales the amount by subsidy/10, rounded half-up to two places. Example: consume "100" with
     * subsidy 8.5 gives 8.5/10 = 0.85, so 100 × 0.85 = 85.00; with hasDiscount false the result
     * stays 100.
     */
    private BigDecimal calculateMoney(String consume, boolean hasDiscount) {
        BigDecimal oldMoney;
        if (TextUtils.isEmpty(consume)) {
            oldMoney = BigDecimal.ZERO;
        } else {
            // Text that is not a plain decimal string, such as a lone point, counts as zero.
            try {
                oldMoney = new BigDecimal(consume);
            } catch (NumberFormatException e) {
                oldMoney = BigDecimal.ZERO;
            }
        }

        BigDecimal subsidy = mView.getSubsidy();
        if (hasDiscount && subsidy.compareTo(BigDecimal.ZERO) != 0) {
            return oldMoney.multiply(subsidy.divide(BigDecimal.TEN, 2, BigDecimal.ROUND_HALF_UP));
        } else {
            return oldMoney;
        }
    }

    @Override
    public void pay(final View view, String userId) {
        final String consume = mView.getConsume();
        // Rejects both empty input and a value equal to zero, so "0.00" is refused as well, and so
        // is text that is not a number.
        if (TextUtils.isEmpty(consume) || calculateMoney(consume, false).compareTo(BigDecimal.ZERO) == 0) {
            mView.toast("请输入消费总额");
            return;
        }

        final String repairId;
        // An empty userId means a mechanic must have been picked from works; otherwise userId
        // itself becomes the repair id.
        if (TextUtils.isEmpty(userId)) {
            if (works == null || works.size() == 0) {
                mView.toast("请选择服务技工");
                return;
            }

            String id = null;
            // Takes the first checked mechanic; if none is checked, pay stops with the same toast
            // as for an empty list.
            for (Repair work : works) {
                if (work.isCheck()) {
                    id = work.getId();
                    break;
                }
            }

            if (id == null) {
                mView.toast("请选择服务技工");
                return;
            }

            repairId = id;
        } else {
            repairId = userId;
        }
        final MyAddress address = AddressCache.getAddress();
        // Stops when the cached address fails MyUtils.validateAddress, since the order needs its
        // text and coordinates.
        if (!MyUtils.validateAddress(mActivity, address)) return;

        // The area code is looked up asynchronously, and the order is created only inside success.
        AdCodeUtils.getAdCode(mView, view, address, new AdCodeUtils.IGetAdCode() {
            @Override
            public void success(double lat, double lng, int adCode) {
                DiscountPayParams params = new DiscountPayParams();
                params.setAddress(address.getAddrStr());
                params.setLat(address.getLatitude());
                params.setLng(address.getLongitude());
                params.setAreaId(adCode);
                params.setConsumeAmount(consume);
                params.setRepairId(repairId);
                params.setUseDiscount(mView.isUseDiscount());
                // couponId is read when success runs, so a coupon changed while the lookup is
                // pending is the one sent.
                params.setCouponId(couponId);

                RxUtils.observable(orderModel.discountCreate(params))
                        .subscribe(new RxSubscriber<Rsp<DiscountPayRsp>>(mView, view) {
                            @Override
                            protected void next(Rsp<DiscountPayRsp> rsp) {
                                // Only a response with data opens the payment screen, with request
                                // code 3; payMoney travels as a Serializable BigDecimal.
                                if (rsp != null && rsp.getData() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("money", payMoney);
                                    bundle.putString("couponId", couponId);
                                    bundle.putBoolean("loanCoupon", loanCoupon);
                                    bundle.putString("orderId", rsp.getData().getId());
                                    bundle.putString("orderCode", rsp.getData().getOrderCode());
                                    MyUtils.openActivityForResult(mActivity, PayActivity_.class, bundle, 3);
                                }
                            }
                        });
            }
        });

    }

    @Override
    public String getCouponId() {
        return MyUtils.getString(couponId, "");
    }

    @Override
    public List<CouponListBean> getCouponList() {
        // Null if no coupon fetch has returned data yet.
        return couponRecords;
    }

    private void toWorkList() {
        // An empty or missing list opens nothing; request code 1 identifies the mechanic picker
        // result.
        if (works != null && works.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("works", works);
            MyUtils.openActivityForResult(mActivity, WorkListActivity_.class, bundle, 1);
        }
    }

    @Override
    public void selectDiscount(final String cId) {
        // An empty id removes the coupon at once and shows the locally computed amount, using the
        // view's discount switch.
        if (TextUtils.isEmpty(cId)) {
            couponId = cId;
            mView.setDiscount(0, calculateMoney(mView.getConsume(), mView.isUseDiscount()));
        } else {
            // Otherwise the server prices the coupon for the area code of the view's address, the
            // shop and the typed amount.
            AdCodeUtils.getAdCode(mView, mView.getBtn(), mView.getAddress(), new AdCodeUtils.IGetAdCode() {
                @Override
                public void success(double lat, double lng, int adCode) {
                    RxUtils.observable(orderModel.discountCalculate(
                            cId,
                            mView.getOrgId(),
                            mView.getConsume(),
                            adCode,
                            mView.isUseDiscount()))
                            .subscribe(new RxSubscriber<Rsp<CalculateBean>>(mView, mView.getBtn()) {
                                @Override
                                protected void next(Rsp<CalculateBean> body) {
                                    if (body != null && body.getData() != null) {

                                        // A positive coupon amount accepts cId and shows the
                                        // server's amount. Zero or less, or a response without
                                        // data, drops the coupon and falls back to the local
                                        // calculation.
                                        if (body.getData().getCoupAmount() > 0) {
                                            couponId = cId;
                                            mView.setDiscount(body.getData().getCoupAmount(), new BigDecimal(body.getData().getAmount()));
                                        } else {
                                            couponId = null;
                                            mView.setDiscount(0, calculateMoney(mView.getConsume(), mView.isUseDiscount()));
                                        }
                                    } else {
                                        couponId = null;
                                        mView.setDiscount(0, calculateMoney(mView.getConsume(), mView.isUseDiscount()));
                                    }
                                }
                            });
                }


            });
        }
    }

    @Override
    public void setAmount(BigDecimal amount) {
        // Replaces payMoney from outside; the next calculate call overwrites it again.
        this.payMoney = amount;
    }

    @Override
    public void clearCoupon() {
        // Shows the locally computed amount again and forgets the coupon id.
        calculate(mView.getConsume(), mView.isUseDiscount());
        couponId = null;
    }
}
