/*
 * Shows the rescue services a user can choose and turns the checked ones into a rescue order. The
 * list comes from the static cache MyUtils.sosRescues or, when that is empty, from the server,
 * which then fills the cache. setData resets every item to unchecked before binding the list to a
 * two-column grid. Item taps call itemClick, which shows the send button only while something is
 * checked. Sending validates login, truck and address, resolves an area code and posts the order,
 * then opens MapActivity_ with the address, request and response and finishes.
 */
package com.melratra.ucar.business.ui.sos;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.sos.Business;
import com.melratra.api.bean.business.sos.SosRescue;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderRescueRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.SosAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.AdCodeUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_sos")
public class SosActivity extends BaseActivity implements SosAdapter.ISosAdapter {
    @Bean(BusinessModel.class)
    IBusinessModel businessModel;
    @Bean(OrderModel.class)
    IOrderModel orderModel;

    @ViewById
    TextView tv_tip, tv_btn;
    @ViewById
    RecyclerView rv_list;

    private SosAdapter sosAdapter;

    @AfterViews
    public void init() {
        setTip();
        // A non-empty cache skips the network. If the server returns an empty list, both the cache
        // and the grid stay unset, so sosAdapter remains null.
        if (MyUtils.sosRescues != null && MyUtils.sosRescues.size() > 0) {
            setData();
        } else {
            RxUtils.observable(businessModel.findRecue())
                    .subscribe(new RxSubscriber<Rsp<List<SosRescue>>>(this) {
                        @Override
                        protected void next(Rsp<List<SosRescue>> listRsp) {
                            List<SosRescue> list = listRsp.getData();
                            if (list != null && list.size() > 0) {
                                MyUtils.sosRescues = list;
                                setData();
                            }
                        }
                    });
        }
    }

    private void setData() {
        Flowable.fromIterable(MyUtils.sosRescues)
                .map(new Function<SosRescue, SosRescue>() {
                    @Override
                    public SosRescue apply(@NonNull SosRescue sosRescue) throws Exception {
                        // map returns the same objects, so the unchecked state is written into the
                        // cached items themselves. Selections from an earlier visit therefore do
                        // not survive a reopen.
                        sosRescue.setChecked(false);
                        return sosRescue;
                    }
                })
                .toList()
                .toFlowable()
                .compose(MyUtils.<List<SosRescue>>applySchedulers())
                .subscribe(new MySubscriber<List<SosRescue>>() {
                    @Override
                    protected void next(List<SosRescue> sosRescues) {
                        sosAdapter = new SosAdapter(mActivity, sosRescues, SosActivity.this);
                        rv_list.setLayoutManager(new GridLayoutManager(mActivity, 2));
                        rv_list.setAdapter(sosAdapter);
                    }
                });
    }

    @Click(resName = {"iv_close", "tv_btn"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            MyUtils.throttleFirst(v);
            MyUtils.finish(mActivity);
        } else if (id == R.id.tv_btn) {
            sendOrder();
        }
    }

    private void sendOrder() {
        final MyAddress address = AddressCache.getAddress();
        // Returns early when validation fails, before any selection is read.
        if (!MyUtils.validateLoginAndTruckAndAddress(mActivity, AuthManager.geteAuth(), address)) {
            return;
        }
        final ArrayList<SosRescue> list = new ArrayList<>();
        final List<GoodsBean> goodsBeen = new ArrayList<>();
        // Each checked item becomes one GoodsBean. A repair item takes its type from its
        // second-level business via Business.l2ToOrderType, and any other item gets 4.
        for (SosRescue sosRescue : sosAdapter.getList()) {
            if (sosRescue.isChecked()) {
                list.add(sosRescue);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setName(sosRescue.getTitle());
                goodsBean.setId(sosRescue.getId());
                goodsBean.setGoodsOrderType(
                        sosRescue.getBusinessL1() == Business.REPAIR ? Business.l2ToOrderType(sosRescue.getBusinessL2()) : 4);
                goodsBeen.add(goodsBean);
            }
        }
        // With nothing checked only a toast is shown and no request is sent.
        if (goodsBeen.size() == 0) {
            toast("还没有选择服务");
        } else {
            AdCodeUtils.getAdCode(this, tv_btn, address, new AdCodeUtils.IGetAdCode() {
                @Override
                public void success(double lat, double lng, int adCode) {
                    // The order type follows the first checked item only: a repair item gives 17
                    // and anything else gives 4, even when later items belong to the other
                    // category.
                    int orderType = list.get(0).getBusinessL1() == Business.REPAIR ? 17 : 4;
                    final CreateOrderReq req = new CreateOrderReq();
                    // The area code comes from the lookup, but latitude and longitude are read
                    // from the cached address, not from the lat and lng the callback receives.
                    req.setAreaId(adCode);
                    req.setLat(address.getLatitude());
                    req.setLng(address.getLongitude());
                    req.setOrderAddress(address.getAddrStr());
                    req.setGoods(goodsBeen);
                    req.setOrderType(orderType);
                    Auth auth = AuthManager.geteAuth();
                    // The plate number is set only when a current truck is known; otherwise req is
                    // sent without one.
                    if (auth != null && auth.getCurrentTruck() != null) {
                        req.setPlateNumber(auth.getCurrentTruck().getPlateNumber());
                    }
                    RxUtils.observable(orderModel.orderRescue(req))
                            .subscribe(new RxSubscriber<Rsp<OrderRescueRsp>>(SosActivity.this, tv_btn) {
                                @Override
                                protected void next(Rsp<OrderRescueRsp> orderRescueRspRsp) {
                                    // The bundle carries the address, the request and the server
                                    // response to MapActivity_, and this screen then closes.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("address", address);
                                    bundle.putParcelable("req", req);
                                    bundle.putParcelable("orderRescue", orderRescueRspRsp.getData());
                                    MyUtils.openActivity(SosActivity.this, MapActivity_.class, bundle);
                                    mActivity.finish();
                                }
                            });
                }
            });
        }
    }

    private void setTip() {
        SpannableString ss = new SpannableString(getString(R.string.bus_sos_tip));
        int length = ss.length();
        // Text from index 12 to the end is drawn at 90% size, so the tip string must be at least
        // 12 characters long or setSpan throws.
        ss.setSpan(new RelativeSizeSpan(0.9f), 12, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_tip.setText(ss);
    }

    @OnActivityResult(1)
    public void activityResult(int result, @OnActivityResult.Extra String rescueId) {
        if (result == RESULT_OK) {
            if (!TextUtils.isEmpty(rescueId)) {
                sosAdapter.select(rescueId);
            }
        }
    }

    @Override
    public void itemClick() {
        List<SosRescue> list = sosAdapter.getList();
        // An empty adapter list hides the button directly. Otherwise the checked items are
        // collected through MyUtils.applySchedulers, and the button is shown only if at least one
        // is checked.
        if (list == null || list.size() == 0) {
            tv_btn.setVisibility(View.GONE);
        } else {
            Flowable.fromIterable(list)
                    .filter(new Predicate<SosRescue>() {
                        @Override
                        public boolean test(SosRescue sosRescue) throws Exception {
                            return sosRescue.isChecked();
                        }
                    })
                    .toList()
                    .toFlowable()
                    .compose(MyUtils.<List<SosRescue>>applySchedulers())
                    .subscribe(new MySubscriber<List<SosRescue>>() {
                        @Override
                        protected void next(List<SosRescue> sosRescues) {
                            tv_btn.setVisibility(sosRescues.size() == 0 ? View.GONE : View.VISIBLE);
                        }
                    });
        }
    }
}
