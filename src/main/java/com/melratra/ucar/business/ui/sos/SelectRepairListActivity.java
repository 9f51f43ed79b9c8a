/*
 * Lets the user pick a repair provider for a rescue order and wait for that provider to respond.
 * On start it loads providers for the order described by the data and req extras. Choosing one
 * through the adapter callback directSend places a direct order, keeps its id in orderId and polls
 * the order's status every five seconds until it is refused or has advanced far enough to return.
 * The resend button instead submits req as a general rescue order. req is shared and mutated:
 * directSend writes distance and repair id into it, and these values stay for any later resend.
 */
package com.melratra.ucar.business.ui.sos;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.OrderRescueRsp;
import com.melratra.api.bean.order.SosRepair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.SosSelectRepairAdapter;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_sos_repair_list")
public class SelectRepairListActivity extends BaseActivity implements SosSelectRepairAdapter.ISosSelectRepairAdapter {
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    @Bean(UserModel.class)
    IUserModel userModel;

    @ViewById
    RecyclerView rv_list;
    @ViewById
    LinearLayout ll_button;
    @Extra
    MyAddress address;
    @Extra
    CreateOrderReq req;
    @Extra
    OrderRescueRsp data;

    /**
     * Id of the pending direct order. It is set only after a directSend that returns data and
     * cleared by a confirmed cancel, and it decides whether Back cancels that order or simply
     * leaves.
     */
    private String orderId;
    /**
     * Handle to the five-second status poll; it is disposed when a final status arrives or the
     * order is cancelled.
     */
    private Disposable findDisposable;

    private SosSelectRepairAdapter adapter;

    @AfterViews
    public void init() {
        // The provider list is requested with the id of the earlier rescue response and the order
        // type from req, so both extras must be present or init throws a NullPointerException.
        RxUtils.observable(userModel.findSosRepair(data.getId(), req.getOrderType()))
                .subscribe(new RxSubscriber<Rsp<List<SosRepair>>>(this) {
                    @Override
                    protected void next(Rsp<List<SosRepair>> listRsp) {
                        // The adapter is created only once the list arrives, so adapter stays null
                        // until then.
                        adapter = new SosSelectRepairAdapter(mActivity, listRsp.getData(), SelectRepairListActivity.this);
                        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
                        rv_list.setAdapter(adapter);
                    }
                });
        rxBus();
    }

    private void rxBus() {
    }

    @Click(resName = {"tv_resend", "tv_cancel"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_resend) {
            MyUtils.throttleFirst(v);
            sendOrder();
        } else if (id == R.id.tv_cancel) {
            MyUtils.throttleFirst(v);
            cancelOrder();
        }
    }

    private void cancelOrder() {
        // Cancelling returns RESULT_OK with no data, so the caller can tell it from a placed order
        // only by the missing extras.
        setResult(RESULT_OK);
        finish();
    }

    private void sendOrder() {
        // Resubmits req as a general rescue order. If directSend ran earlier, req still carries
        // that provider's distance and repair id. On success the new response goes back to the
        // caller under the key rsp.
        RxUtils.observable(orderModel.orderRescue(req))
                .subscribe(new RxSubscriber<Rsp<OrderRescueRsp>>(this) {
                    @Override
                    protected void next(Rsp<OrderRescueRsp> orderRescueRspRsp) {
                        Intent intent = new Intent();
                        intent.putExtra("rsp", orderRescueRspRsp.getData());
                        mActivity.setResult(RESULT_OK, intent);
                        mActivity.finish();
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the paths that return a result, plays no enter animation and
        // uses utils_pop_hide as the exit animation.
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Because the repeat count must be zero, only the first event of a held Back key is
        // handled. Returning true stops the default Back handling from also closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //重写返回键
            if (!TextUtils.isEmpty(orderId)) {
                // With a direct order pending, Back only opens the cancel confirmation and the
                // screen stays open.
                cancelDirect();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void directSend(View view, double distance, String reapirId) {
        // The chosen provider's distance and id are written into the shared req before the order
        // is placed.
        req.setDistance(distance);
        req.setRepairId(reapirId);
        RxUtils.observable(orderModel.placeDirect(req))
                .subscribe(new RxSubscriber<Rsp<OrderRescueRsp>>(this, view) {
                    @Override
                    protected void next(Rsp<OrderRescueRsp> orderRescueRspRsp) {
                        // Only a response with data starts the wait: the adapter marks this
                        // provider as awaited, the bottom buttons are hidden, and polling begins.
                        if (orderRescueRspRsp != null && orderRescueRspRsp.getData() != null) {
                            orderId = orderRescueRspRsp.getData().getId();
                            adapter.setWaitRepairId(reapirId);
                            adapter.notifyDataSetChanged();
                            ll_button.setVisibility(View.GONE);
                            findOrder(orderId, orderRescueRspRsp.getData());
                        }
                    }
                });
    }

    public void findOrder(final String id, final OrderRescueRsp orderRescue) {
        // interval(0, 5, SECONDS) ticks at once and then every five seconds (0 s, 5 s, 10 s, and
        // so on). Each tick starts a new grabed request for the order without waiting for earlier
        // ones to finish.
        findDisposable = Flowable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<Long>(this) {
                    @Override
                    protected void next(Long aLong) {
                        RxUtils.observable(orderModel.grabed(id))
                                .subscribe(new RxSubscriber<Rsp<OrderDetailRsp>>(SelectRepairListActivity.this, false, false) {
                                    @Override
                                    protected void next(Rsp<OrderDetailRsp> rsp) {
                                        if (rsp != null && rsp.getData() != null) {
                                            OrderDetailRsp data = rsp.getData();
                                            int status = data.getStatus();
                                            // Status 9 stops polling and shows a dialog. Its left
                                            // button cancels via cancelOrder, and its right button
                                            // resends req through sendOrder.
                                            if (status == 9) {
                                                findDisposable = MyUtils.dispose(findDisposable);
                                                ConfirmDialog.showDialog(mActivity,
                                                        "订单被拒绝",
                                                        "抱歉，你的救援订单被技工拒绝，直接下单前建议先电话联系技工。",
                                                        "暂不救援",
                                                        "重新发起救援",
                                                        new ConfirmDialog.OnLeftListener() {
                                                            @Override
                                                            public void onClick(ConfirmDialog dialog) {
                                                                cancelOrder();
                                                            }
                                                        },
                                                        new ConfirmDialog.OnRightListener() {
                                                            @Override
                                                            public void onClick(ConfirmDialog dialog) {
                                                                sendOrder();
                                                            }
                                                        }, 3, false);
                                            } else {
                                                // Any other status of 3 or more stops polling and
                                                // returns the order detail under orderData plus the
                                                // direct-order response under rsp. Lower statuses
                                                // keep polling: status 2 waits for the next tick,
                                                // while status 5 finishes.
                                                if (status >= 3) {
                                                    findDisposable = MyUtils.dispose(findDisposable);
                                                    Intent intent = new Intent();
                                                    intent.putExtra("orderData", rsp.getData());
                                                    intent.putExtra("rsp", orderRescue);
                                                    mActivity.setResult(RESULT_OK, intent);
                                                    mActivity.finish();
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    public void cancelDirect() {
        // Without a pending order nothing happens, so a call after a confirmed cancel is ignored.
        if (orderId != null) {
            ConfirmDialog.showDialog(mActivity, "提示",
                    "技工很快就会有响应，确定要取消订单？",
                    "确定", "取消", new ConfirmDialog.OnLeftListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            // Only the dialog's left button closes the order on the server,
                            // sending orderId and the address extra; the right button has no
                            // listener.
                            RxUtils.observable(
                                    orderModel.closeOrder(
                                            orderId,
                                            address))
                                    .subscribe(new RxSubscriber<Rsp<ReqResponse>>(SelectRepairListActivity.this) {
                                        @Override
                                        protected void next(Rsp<ReqResponse> reqResponseRsp) {
                                            // After the server confirms, polling stops and the
                                            // screen goes back to choosing. The awaited provider
                                            // is cleared and the buttons reappear, so Back leaves
                                            // normally again.
                                            if (findDisposable != null) {
                                                findDisposable.dispose();
                                                findDisposable = null;
                                            }
                                            orderId = null;
                                            adapter.setWaitRepairId(null);
                                            adapter.notifyDataSetChanged();
                                            ll_button.setVisibility(View.VISIBLE);
                                        }
                                    });
                        }
                    }, null);
        }
    }
}
