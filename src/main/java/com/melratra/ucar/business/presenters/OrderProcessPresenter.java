/*
 * Builds the order progress screen: it loads one order's details, draws one timeline card per
 * status log, and sets the single action button from the newest log. The entry point is init,
 * which stores the view, order id and user and reloads on any pushed update for this order. Each
 * load goes from getData to addView, which maps every log through getStatus to a display code and
 * calls the matching card builder. The builders share orderData and auth and set the button only
 * for the last log. Button actions (confirm, cancel, pay, cancel shared payment, complain, map)
 * send a request or open a screen, and requests that succeed call getData again.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.order.ComplainsBean;
import com.melratra.api.bean.order.Driver;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.InfoType;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.api.bean.order.OrderProcessReq;
import com.melratra.api.bean.order.Repair;
import com.melratra.api.bean.pay.HelpPay;
import com.melratra.api.push.PushOrderGeneral;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.ProcessCreateAdapter;
import com.melratra.ucar.business.adapter.ProcessStatusAdapter;
import com.melratra.ucar.business.contracts.OrderProcessContract;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.business.ui.PayActivity2_;
import com.melratra.ucar.business.ui.order.DialogComplaintActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.InnerListview;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * AndroidAnnotations generates a subclass that fills the annotated fields, so they are ready
 * before init is called and must not be assigned by hand.
 */
@EBean
public class OrderProcessPresenter implements OrderProcessContract.Presenter {

    /**
     * String resources injected by name; bus_process_carNum is a format pattern that takes the
     * plate number.
     */
    @StringRes
    String bus_process_carNum, bus_process_time, bus_process_title;
    /**
     * Color resource values injected by name and passed to the item rows as text colors (white on
     * the create cards, black elsewhere).
     */
    @ColorRes
    int utils_black, utils_text_gray, utils_white;

    /**
     * Injected as the concrete OrderModel but used through its interface, so only interface
     * methods are called here.
     */
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    @Bean(PayModel.class)
    IPayModel payModel;
    /**
     * The hosting activity, used as the context for inflating views, dialogs and starting other
     * screens.
     */
    @RootContext
    Activity mActivity;
    private OrderProcessContract.View processView;
    private ProcessStatusAdapter statusAdapter;
    private String orderId;
    /**
     * Stays -1 until a load returns at least one log; after that it holds the raw status of the
     * newest log.
     */
    private int orderStatus = -1;
    private Auth auth;
    /**
     * Set by each successful getData and read later by button listeners, complaintAble and
     * getStatus, so those must not run before the first load.
     */
    private OrderDataBean orderData;
    private String repairPhone;
    /**
     * Display codes made by getStatus, kept at 101 and above so they never match the raw log
     * statuses 0 to 9 tested in addView.
     */
    private final int ORDER_STATUS_CANCEL_SELF = 101;
    private final int ORDER_STATUS_CANCEL_other = 102;
    private final int ORDER_HELP_PAY_COMMIT = 103;
    private final int ORDER_HELP_CANCLE = 104;
    private final int ORDER_HELP_REFUEL = 105;
    private final int ORDER_STATUS_CREATED_REPAIR = 106;
    private final int ORDER_STATUS_CREATED_TCREATED_REPAIR = 107;
    private final int ORDER_STATUS_FINISH_REPAIR = 108;

    @Override
    public void init(OrderProcessContract.View view, String orderId, Auth auth) {
        // The view must be stored before the subscription below, because a push can trigger
        // getData, which reports to processView.
        this.processView = view;
        this.auth = auth;
        this.orderId = orderId;
        statusAdapter = new ProcessStatusAdapter(mActivity);
        view.setStatusAdapter(statusAdapter);
        // Handing the disposable to the view lets the view end this subscription together with its
        // own lifetime.
        view.addDisposable(RxBus.getDefault().toFlowable(PushOrderGeneral.class)
                .filter(new Predicate<PushOrderGeneral>() {
                    @Override
                    public boolean test(PushOrderGeneral push) throws Exception {
                        // Only pushes carrying this screen's order id pass; a null push or empty
                        // id is dropped before equals is reached.
                        return push != null && !TextUtils.isEmpty(push.getId()) && push.getId().equals(orderId);
                    }

                })
                .subscribeWith(new MySubscriber<PushOrderGeneral>() {
                    @Override
                    protected void next(PushOrderGeneral pushOrderGeneral) {
                        getData();
                    }
                }));
    }

    @Override
    public void getData() {

        // The request result reaches next; the subscriber's finish then closes the pull-to-refresh
        // and schedules the scroll.
        RxUtils.observable(orderModel.findOrderDetails(orderId))
                .subscribe(new RxSubscriber<Rsp<OrderDataBean>>(processView, true, false) {
                    @Override
                    protected void next(Rsp<OrderDataBean> orderDataBeanRsp) {
                        // Caches the whole order for the builders and listeners; repairPhone keeps
                        // its old value if the new order has no repair.
                        orderData = orderDataBeanRsp.getData();
                        Repair repair = orderData.getRepair();
                        if (repair != null)
                            repairPhone = repair.getPhone();
                        Driver driver = orderData.getDriver();
                        String truckNum = "";
                        // The plate number stays empty when the driver has no current truck, so
                        // the title shows the format with a blank number.
                        if (driver.getCurrentTruck() != null) {
                            truckNum = driver.getCurrentTruck().getPlateNumber();
                        }
                        processView.setTitle(MyUtils.getName(repair == null ? "" : repair.getRealname(), repair == null ? "" : repair.getNickname()), orderData.getOrderCode(), String.format(bus_process_carNum, truckNum));
                        // Cards are rebuilt before the status adapter is updated, so both reflect
                        // the same log list.
                        addView(orderData);
                        List<LogsBean> logs = orderData.getLogs();
                        if (logs != null && logs.size() > 0) {
                            // The newest log is taken as the last element, the same rule isLast
                            // uses for choosing the button.
                            orderStatus = logs.get(logs.size() - 1).getStatus();
                            statusAdapter.setStatus(orderStatus);
                        }
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        // Runs after the request ends whether it succeeded or not, so the refresh
                        // indicator always closes.
                        processView.plClose();
                        //延迟300毫秒后滚动到底部
                        Flowable.timer(300, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MySubscriber<Long>() {
                                    @Override
                                    protected void next(Long aLong) {
                                        // The 300 ms wait gives the newly added cards time to be
                                        // laid out before scrolling.
                                        processView.scrollToBottom();
                                    }
                                });
                    }
                });
    }

    @Override
    public void callToRepair() {
        // Does nothing until a loaded order had a repair with a phone number.
        if (!TextUtils.isEmpty(repairPhone))
            MyUtils.openCall(mActivity, repairPhone);
    }

    @Override
    public int getOrderStatus() {
        return orderStatus;
    }

    @Override
    public void cancelOrder() {
        // Only the right-hand button acts; it sends status 9, the same raw status getStatus turns
        // into a self or other cancellation.
        ConfirmDialog.showDialog(mActivity, "提示", "您确定取消订单吗？", "取消", "确定", null, new ConfirmDialog.OnRightListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                updateStatus(9);
            }
        });

    }

    /**
     * Removes every card first, so repeated loads replace the timeline instead of adding to it.
     */
    private void addView(OrderDataBean data) {
        LinearLayout ll = processView.getLl();
        ll.removeAllViews();
        for (LogsBean log : data.getLogs()) {
            // Each log gets its own card in list order; a code with no branch below (for example a
            // status 6 log whose shared-payment status is not 0, 3, 4 or 5) adds no card.
            int status = getStatus(log, data.getOrderType());
            if (status == 0) {
                orderCreate(data, log, ll);
            } else if (status == ORDER_STATUS_CREATED_REPAIR) {
                orderRepairCreate(data, log, ll);
            } else if (status == ORDER_STATUS_CANCEL_SELF) {
                cancelOrderBySelf(data, log, ll);
            } else if (status == ORDER_STATUS_CANCEL_other) {
                cancelOrderByOther(data, log, ll);
            } else if (status == 1) {
//            待确认;
                orderTcreated(data, log, ll);
            } else if (status == 2) {
//            已确认
                orderConfirm(data, log, ll);
            } else if (status == 3) {
//            服务中
                orderRunning(data, log, ll);
            } else if (status == 4) {
//            已处理
                orderHanding(data, log, ll);
            } else if (status == 5) {
//            已完成
                orderFinish(data, log, ll);
            } else if (status == 7) {
//            已付款
                orderPay(data, log, ll);
            } else if (status == 8) {
//            已评价
                orderAssessment(data, log, ll);
            } else if (status == ORDER_HELP_PAY_COMMIT) {
                //请求代付
                applyHelp(data, log, ll);
            } else if (status == ORDER_HELP_CANCLE) {
                //请求代付后取消代付
                helpAutoCancel(data, log, ll);
            } else if (status == ORDER_HELP_REFUEL) {
                //司机拒绝代付
                orderRefuel(data, log, ll);
            } else if (status == ORDER_STATUS_CREATED_TCREATED_REPAIR) {
                //待确认修车
                orderTcreatedRepair(data, log, ll);
            } else if (status == ORDER_STATUS_FINISH_REPAIR) {
                //修车已完成
                orderFinishRepair(data, log, ll);
            }
        }
    }

    private void orderRefuel(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Reuses the cancel-self layout and swaps its icon, leaving the message empty.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_cancel_self, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        ((TextView) view.findViewById(R.id.tv_title)).setText("司机拒绝你的代付请求");
        ((TextView) view.findViewById(R.id.tv_msg)).setText("");
        ((ImageView) view.findViewById(R.id.tv_icon)).setImageResource(R.drawable.bus_jujue_communicate);
        ll.addView(view);
        // Only the newest log decides the button; older cards of the same kind just show their
        // card.
        if (isLast(data.getLogs(), log.getId())) {
            processView.setButton("去支付", new PayListener());
        }
    }

    private void helpAutoCancel(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Shows the amount of this log under the cancellation title.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_cancel_self, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        ((TextView) view.findViewById(R.id.tv_title)).setText("已成功取消代付");
        ((TextView) view.findViewById(R.id.tv_msg)).setText(MyUtils.getMoney(log.getAmount()));
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId())) {
            processView.setButton("去支付", new PayListener());
        }
    }

    private void applyHelp(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Shows the amount of the shared-payment request for this log.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_apply_help, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        ((TextView) view.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(log.getAmount()));
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId())) {
            // The listener sends 4 as the handling status; its dialog asks before sending.
            processView.setButton("取消代付", new CancelHelpClick(log.getOtherPayId(), 4));
        }
    }

    private void cancelOrderByOther(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Reuses the running layout for another party's cancellation and expects a non-null repair
        // on the order.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_running, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        String name = MyUtils.getName(repair.getRealname(), repair.getNickname());
        ((TextView) view.findViewById(R.id.tv_title)).setText(name + "已成功取消订单");
        ((TextView) view.findViewById(R.id.tv_msg)).setText("本次服务已终止");
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.bus_more_submit_pre);
        ll.addView(view);
        // When complaintAble is false the button is still set, but with a null listener.
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("投诉", !complaintAble() ? null : new ComplaintClick(data));
    }

    /**
     * Reads the cached orderData; it returns true when there are no complaints or none whose user
     * id equals the current user's id, and false on the first match.
     */
    private boolean complaintAble() {
        List<ComplainsBean> list = orderData.getComplains();
        if (list == null || list.size() == 0)
            return true;
        for (ComplainsBean complainsBean : list) {
            if (complainsBean.getUserId().equals(auth.getId()))
                return false;
        }
        return true;
    }

    private void orderAssessment(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Reuses the confirm layout with fixed text for an order already evaluated.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_confirm, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        ((TextView) view.findViewById(R.id.tv_title)).setText("您已完成评价");
        ((TextView) view.findViewById(R.id.tv_msg)).setText("感谢您的评价，期待下次合作");
        ((TextView) view.findViewById(R.id.tv_bottom)).setText("货车有需要，兄弟马上到");
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.bus_evaluate_last);
        ll.addView(view);
        // The button text is set with a null listener here, unlike orderPay, which opens the
        // evaluation page.
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("评价后领取优惠券", null);
    }

    private void orderPay(OrderDataBean data, LogsBean log, LinearLayout ll) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_pay, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        ((TextView) view.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(log.getAmount()));
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        // The coupon note stays hidden as laid out unless a coupon record exists; for example a
        // coupon amount of 20 shows that amount through getMoney inside the note.
        if (data.getCouponRecord() != null) {
//                    优惠券抵扣
            double couponAmount = data.getCouponRecord().getCouponPayAmount();
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("(优惠券已抵扣" + MyUtils.getMoney(couponAmount) + "元)");
        }
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId())) {
            processView.setButton("评价后领取优惠券", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query string is appended straight to the base URL, so the base must
                    // already end ready for the first parameter.
                    String url = H5Url.EVALUTE_URL + "orderType=" + data.getOrderType()
                            + "&orderId=" + orderId + "&orderCode=" + data.getOrderCode();
                    // Request code 1 identifies the evaluation page result to the activity;
                    // payment uses 2 and complaints use 3.
                    MyUtils.openH5ActivityForResult(mActivity, "评价领取优惠券", url, 1, null);
                }
            });
        }
    }

    private void orderFinish(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // The finished card lists the order goods, then extra and accessories fees only when
        // non-zero, and offers payment.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_finish, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        String name = MyUtils.getName(repair.getRealname(), repair.getNickname());
        ((TextView) view.findViewById(R.id.tv_title)).setText(String.format(mActivity.getString(R.string.bus_process_finish), name));
        ((TextView) view.findViewById(R.id.tv_msg)).setText("用时" + difTime(data.getCreateTime(), data.getFinishTime()) + "分钟，请你付款");
        ((TextView) view.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(log.getAmount()));
        LinearLayout ll_items = (LinearLayout) view.findViewById(R.id.ll_items);
        // Item rows come from the order's goods, while the fee rows come from this log.
        addItem(data, ll_items, utils_black);
        if (log.getExtra() != 0)
            ll_items.addView(item("附加费", null, MyUtils.getMoney(log.getExtra()), utils_black));
        if (log.getAccessoriesFee() != 0)
            ll_items.addView(item("辅料费", null, MyUtils.getMoney(log.getAccessoriesFee()), utils_black));
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("去支付", new PayListener());
    }

    private void orderFinishRepair(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Used for order type 17 finish logs; the items come from this log's goods through
        // appendItem instead of the order's goods.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_finish_repair, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        String name = MyUtils.getName(repair.getRealname(), repair.getNickname());
        ((TextView) view.findViewById(R.id.tv_title)).setText(String.format(mActivity.getString(R.string.bus_process_finish), name));
        ((TextView) view.findViewById(R.id.tv_msg)).setText("用时" + difTime(data.getCreateTime(), data.getFinishTime()) + "分钟，请你付款");
        ((TextView) view.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(log.getAmount()));
        InnerListview lv_list = (InnerListview) view.findViewById(R.id.lv_list);
        // Rows of the trouble info type are left out, while mileage rows stay because filterMile
        // is false.
        setInnerListview(appendItem(log, false, InfoType.INFOTYPE_TROUBLE), lv_list, utils_black);
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("去支付", new PayListener());
    }

    @NonNull
    private List<GoodsBean> appendItem(LogsBean log, boolean filterMile, int filterInfoType) {
        List<GoodsBean> list = new ArrayList<>();
        formatData(list, log.getGoods(), filterMile, filterInfoType);
        GoodsBean mileGoodsBean = null;
        for (GoodsBean goodsBean : list) {
            // Takes only the first TIRE_MILE row; breaking right after remove keeps the for-each
            // from going on over the changed list.
            if (!TextUtils.isEmpty(goodsBean.getCode()) && goodsBean.getCode().equals("TIRE_MILE")) {
                mileGoodsBean = goodsBean;
                list.remove(goodsBean);
                break;
            }
        }
        if (mileGoodsBean != null)
            list.add(mileGoodsBean);
        // Fee rows are made on the spot with the extra info type and a price equal to the fee.
        if (log.getExtra() != 0)
            list.add(new GoodsBean("0", 0, log.getExtra(), "0", "附加费", "0", InfoType.INFOTYPE_EXTRA, 0));
        if (log.getAccessoriesFee() != 0)
            list.add(new GoodsBean("0", 0, log.getAccessoriesFee(), "0", "辅料费", "0", InfoType.INFOTYPE_EXTRA, 0));
        return list;
    }

    private void orderHanding(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Shows how long service has lasted, counted from the start log to now or to the finish
        // log.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_handing, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        String name = MyUtils.getName(repair.getRealname(), repair.getNickname());
        ((TextView) view.findViewById(R.id.tv_title)).setText(String.format(mActivity.getString(R.string.bus_process_handing), name));
        TextView tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
        //开始服务时间
        String startTime = null;
        List<LogsBean> list = data.getLogs();
        // The loop keeps overwriting, so startTime ends as the time of the last status-4 log.
        for (LogsBean l : list) {
            if (l.getStatus() == 4) {
                startTime = l.getCrateTime();
            }
        }
        // A newest raw status below 5 means the service is still going, so the elapsed time runs
        // up to now.
        if (list.get(list.size() - 1).getStatus() < 5) {
            //服务中
            try {
                SimpleDateFormat df = MyUtils.getSimpleDateFormat();
                // Formatting now and parsing it back puts both times through the same pattern
                // before they are subtracted.
                String time = df.format(new Date());
                long aa = df.parse(time).getTime() - df.parse(startTime).getTime();
                // The millisecond difference is turned into seconds for formatDate; for example
                // 3,725,000 ms gives 3725 s and the text 1小时2分钟.
                tv_bottom.setText("已服务：" + formatDate(aa / 1000));
            } catch (ParseException e) {
                tv_bottom.setText("已服务：0分钟");
            }
        } else if (list.get(list.size() - 1).getStatus() >= 5 && list.get(list.size() - 1).getStatus() != 9) {
            //服务结束
            String finishTime = null;
            for (LogsBean l : list) {
                // As with startTime, the last status-5 log wins when several exist.
                if (l.getStatus() == 5) {
                    finishTime = l.getCrateTime();
                }
            }
            try {
                SimpleDateFormat df = MyUtils.getSimpleDateFormat();
                long aa = df.parse(finishTime).getTime() - df.parse(startTime).getTime();

                tv_bottom.setText("已服务：" + formatDate(aa / 1000));
            } catch (ParseException e) {
                e.printStackTrace();
                tv_bottom.setText("已服务：0分钟");
            }

        }


        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("查看位置", new MapListener());
    }

    private void orderRunning(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Running card: only a time and a title with the repair's display name.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_running, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        String name = MyUtils.getName(repair.getRealname(), repair.getNickname());
        ((TextView) view.findViewById(R.id.tv_title)).setText(String.format(mActivity.getString(R.string.bus_process_running), name));
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("查看位置", new MapListener());
    }

    private void orderConfirm(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Confirmed card: the repair's name goes into the message line; the button text is set
        // without a listener.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_confirm, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        String name = MyUtils.getName(repair.getRealname(), repair.getNickname());
        ((TextView) view.findViewById(R.id.tv_msg)).setText(String.format(mActivity.getString(R.string.bus_process_wait), name));
        //            已确认
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("查看位置", null);
    }

    private boolean isLast(List<LogsBean> logs, String id) {
        // The log list must not be empty; the builders only call this while looping over that same
        // list, so it has at least one entry there.
        return logs.get(logs.size() - 1).getId().equals(id);
    }

    private void orderTcreated(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Pending-confirmation card: it lists the order goods plus non-zero extra and accessories
        // fees, and confirming sends status 2.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_tcreated, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        ((TextView) view.findViewById(R.id.tv_title)).setText(String.format(mActivity.getString(R.string.bus_process_confirm), MyUtils.getName(repair.getRealname(), repair.getNickname())));
        ((TextView) view.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(log.getAmount()));
        LinearLayout ll_items = (LinearLayout) view.findViewById(R.id.ll_items);
        addItem(data, ll_items, utils_black);
        if (log.getExtra() != 0)
            ll_items.addView(item("附加费", null, MyUtils.getMoney(log.getExtra()), utils_black));
        if (log.getAccessoriesFee() != 0)
            ll_items.addView(item("辅料费", null, MyUtils.getMoney(log.getAccessoriesFee()), utils_black));
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("确认订单", new ConfirmListener(2));
    }

    private void orderTcreatedRepair(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Order type 17 variant of pending confirmation; items come from this log through
        // appendItem and confirming also sends status 2.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_tcreated_repair, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        Repair repair = data.getRepair();
        ((TextView) view.findViewById(R.id.tv_title)).setText(MyUtils.getName(repair.getRealname(), repair.getNickname()) + "已诊断预估，请确认订单");
        ((TextView) view.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(log.getAmount()));
        InnerListview lv_list = (InnerListview) view.findViewById(R.id.lv_list);
        setInnerListview(appendItem(log, false, InfoType.INFOTYPE_TROUBLE), lv_list, utils_black);
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("确认订单", new ConfirmListener(2));
    }

    private void cancelOrderBySelf(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // Self-cancellation card with only its time filled in; the complaint button follows the
        // same rule as other-party cancellation.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_cancel_self, ll, false);
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("投诉", !complaintAble() ? null : new ComplaintClick(data));
    }

    private void orderCreate(OrderDataBean data, LogsBean log, LinearLayout ll) {
        // The create card shows the first amount, the repair's address with every space removed
        // and the distance, with item rows in white.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_create, ll, false);
        ((TextView) view.findViewById(R.id.tv_money)).setText(MyUtils.getMoney(log.getAmount()));
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        // An address of "" is used when the repair has no position, so replaceAll always gets a
        // string.
        String s = data.getRepair().getUserWorkerPosition() == null ? "" : MyUtils.getString(data.getRepair().getUserWorkerPosition().getAddress());
        ((TextView) view.findViewById(R.id.tv_address)).setText(s.replaceAll(" ", ""));
        ((TextView) view.findViewById(R.id.tv_distance)).setText(MyUtils.distance(data.getDistance()));
        LinearLayout ll_items = (LinearLayout) view.findViewById(R.id.ll_items);
        addItem(data, ll_items, utils_white);
        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("确认订单", null);
    }

    private void orderRepairCreate(OrderDataBean data, LogsBean log, LinearLayout ll) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_order_process_create_repair, ll, false);
        // Reads the repair from the cached orderData; addView is only called with orderData, so
        // this is the same object as data.
        Repair repair = orderData.getRepair();
        ((TextView) view.findViewById(R.id.tv_tip)).setText("等待" + MyUtils.getName(repair.getRealname(), repair.getNickname()) + "诊断预估");
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getCrateTime());
        String s = data.getRepair().getUserWorkerPosition() == null ? "" : MyUtils.getString(data.getRepair().getUserWorkerPosition().getAddress());
        ((TextView) view.findViewById(R.id.tv_address)).setText(s.replaceAll(" ", ""));
        ((TextView) view.findViewById(R.id.tv_distance)).setText(MyUtils.distance(data.getDistance()));
        InnerListview lv_list = (InnerListview) view.findViewById(R.id.lv_list);
        // filterMile true drops TIRE_MILE rows and 0 turns off the info type filter, so every
        // other row is kept.
        setInnerListview(appendItem(log, true, 0), lv_list, utils_white);

        ll.addView(view);
        if (isLast(data.getLogs(), log.getId()))
            processView.setButton("确认订单", null);
    }

    /**
     * Flattens a goods tree into newList depth first, each parent before its children, appending
     * to what is already there. The result is empty if goodsList is null or empty.
     */
    private void formatData(List<GoodsBean> newList, List<GoodsBean> goodsList, boolean filterMile, int filterInfoType) {
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            // Rows are taken from clone() so the changes below apply to the returned beans.
            GoodsBean goodsBean = goodsList.get(i).clone();
            // Info type 99 rows are skipped along with all their children, because the recursion
            // below is never reached.
            if (goodsBean.getInfoType() == 99) {
                continue;
            }
            if (goodsBean == null || (!TextUtils.isEmpty(goodsBean.getCode()) && goodsBean.getCode().equals("TIRE_MILE") && filterMile))
                continue;
            // A mileage row is replaced by a new bean with the same count and price and the parts
            // info type; its children are not visited.
            if (!TextUtils.isEmpty(goodsBean.getCode()) && goodsBean.getCode().equals("TIRE_MILE")) {
//                轮胎里程费
                newList.add(new GoodsBean("0", goodsBean.getCount(), goodsBean.getPrice(), "TIRE_MILE", "里程费", "0", InfoType.INFOTYPE_PARTS, 0));
            } else {
                // A filtered info type only hides that row; its children are still visited and
                // kept if they pass on their own.
                if (filterInfoType == 0 || goodsBean.getInfoType() != filterInfoType) {
                    newList.add(goodsBean);
                }
                if (goodsBean.getSub() != null && goodsBean.getSub().size() > 0) {
                    formatData(newList, goodsBean.getSub(), filterMile, filterInfoType);
                }
                // Cleared after recursion so each flattened row carries no nested list.
                goodsBean.setSub(null);
            }

        }
    }

    private void addItem(OrderDataBean data, LinearLayout ll_items, int textColor) {
        // One row per top-level order good; nested sub goods are not shown here.
        for (GoodsBean goodsBean : data.getGoods()) {
            String name;
            if (!TextUtils.isEmpty(goodsBean.getName()) && goodsBean.getName().equals("里程费")) {
                name = "里程费";
            } else {
                name = goodsBean.getName();
            }
            // The line amount is count times price in BigDecimal; for example count 2 and price
            // 150 give 300, which getMoney formats.
            BigDecimal count = new BigDecimal(goodsBean.getCount());
            String countStr = String.format(mActivity.getString(R.string.bus_count), MyUtils.setScale(count));
            String price = MyUtils.getMoney(count.multiply(new BigDecimal(goodsBean.getPrice())));
            ll_items.addView(item(name, countStr, price, textColor));
        }
    }

    private View item(String name, String count, String price, int textColor) {
        // Inflated without a parent, so the caller's addView supplies the layout params.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.bus_item_process, null);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_name.setTextColor(textColor);
        TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        tv_count.setTextColor(textColor);
        if (count == null)
            tv_count.setVisibility(View.INVISIBLE);
        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_price.setTextColor(textColor);
        tv_name.setText(name);
        tv_count.setText(count);
        tv_price.setText(price);
        return itemView;
    }

    /**
     * Turns a log's raw status into a display code using the order type and, for shared payment,
     * the payment's own status. For example raw 6 with payment status 3 becomes 104 and raw 1 with
     * type 17 becomes 107.
     */
    private int getStatus(LogsBean log, int orderType) {
        int status = log.getStatus();
        // Checks orderData's type while the later branches use the parameter; addView passes
        // orderData's own type, so both give the same value.
        if (status == 0 && orderData.getOrderType() == 17) {
//            待服务
            status = ORDER_STATUS_CREATED_REPAIR;
        } else if (status == 9) {
//            订单取消
            status = log.getUserId().equals(auth.getId()) ? ORDER_STATUS_CANCEL_SELF : ORDER_STATUS_CANCEL_other;
        } else if (status == 6) {
//            请求代付
            HelpPay otherPay = log.getOtherPay();
            // A status 6 log must carry its shared payment, and any other payment status leaves
            // status at 6, which addView does not draw.
            int otherPayStatus = otherPay.getStatus();
            if (otherPayStatus == 0) {
                status = ORDER_HELP_PAY_COMMIT;
            } else if (otherPayStatus == 3 || otherPayStatus == 4) {
                status = ORDER_HELP_CANCLE;
            } else if (otherPayStatus == 5) {
                status = ORDER_HELP_REFUEL;
            }
        } else if (status == 1 && orderType == 17) {
            //待服务修车订单确认订单
            status = ORDER_STATUS_CREATED_TCREATED_REPAIR;
        } else if (status == 5 && orderType == 17) {
            //待服务修车 已完成订单
            status = ORDER_STATUS_FINISH_REPAIR;
        }

        // Any raw status not mapped above, such as 2, 3, 4, 7 or 8, is returned unchanged.
        return status;
    }

    private void updateStatus(final int status) {
        // Status changes need the cached location; an empty address string only logs and sends
        // nothing.
        MyAddress address = AddressCache.getAddress();
        if (TextUtils.isEmpty(address.getAddrStr())) {
            MyUtils.log("获取位置失败");
            return;
        }
        OrderProcessReq req = new OrderProcessReq();
        req.setStatus(status);
        req.setId(orderId);
        req.setLat(address.getLatitude());
        req.setLng(address.getLongitude());
        req.setOrderAddress(address.getAddrStr());
        // The request is sent to the order's repair, so orderData must be loaded and have a
        // repair.
        req.setTo(orderData.getRepair().getId());
        RxUtils.observable(orderModel.orderProcess(req))
                .subscribe(new RxSubscriber<Rsp<String>>(processView, processView.getBtn()) {
                    @Override
                    protected void next(Rsp<String> stringRsp) {
                        processView.toast("操作成功");
                        // Reloads so the new log and button appear after the server accepts the
                        // change.
                        getData();
                    }
                });
    }

    /**
     * Holds the status to send so that different cards can reuse one listener type.
     */
    private class ConfirmListener implements View.OnClickListener {
        private int status;

        public ConfirmListener(int status) {
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            updateStatus(status);
        }
    }

    private class MapListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Throttles repeated taps on the button.
            MyUtils.throttleFirst(v);
            Repair repair = orderData.getRepair();
            if (repair == null || repair.getUserWorkerPosition() == null)
                return;
            Position position = repair.getUserWorkerPosition();
            Bundle bundle = new Bundle();
            bundle.putString("name", MyUtils.getName(repair.getRealname(), repair.getNickname()));
            bundle.putString("address", position.getAddress());
            bundle.putDouble("lat", position.getLat());
            bundle.putString("phone", repair.getPhone());
            bundle.putBoolean("isLocation", true);
            bundle.putDouble("lng", position.getLng());
            try {
                // The map screen is loaded by class name; if the class is not found the error is
                // printed and nothing opens.
                MyUtils.openActivityNoAnim(mActivity, Class.forName("com.melratra.ucar.ui.DialogMapActivity_"), bundle);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the total elapsed minutes, including whole days and hours. For example,
     * 3,900,000 ms (1 h 5 min) gives 65. If either string fails to parse, the difference stays 0
     * and the result is 0.
     */
    public static long difTime(String begin, String end) {
        SimpleDateFormat format = MyUtils.getSimpleDateFormat();
        //计算毫秒差
        long disT = 0;
        try {
            Date begintime = format.parse(begin);
            Date endtime = format.parse(end);
            disT = endtime.getTime() - begintime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division drops leftover seconds, so 119,999 ms gives 1 minute.
        return disT / (60 * 1000);
    }

    private class PayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The whole cached order goes to the payment screen; request code 2 marks its result.
            bundle.putParcelable("oldOrderData", orderData);
            MyUtils.openActivityForResult(mActivity, PayActivity2_.class, bundle, 2);
        }
    }

    private class CancelHelpClick implements View.OnClickListener {
        private String id;
        private int status;

        public CancelHelpClick(String id, int status) {
            this.id = id;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            ConfirmDialog.showDialog(mActivity, "提示", "您确定取消代付吗？", "取消", "确定", null, new ConfirmDialog.OnRightListener() {
                @Override
                public void onClick(ConfirmDialog dialog) {
                    // The handle request sends the order id and the stored status; success shows a
                    // toast and reloads the order.
                    RxUtils.observable(payModel.handle(orderId, CancelHelpClick.this.status))
                            .subscribe(new RxSubscriber<Rsp<ReqResponse>>(processView, processView.getBtn()) {
                                @Override
                                protected void next(Rsp<ReqResponse> rsp) {
                                    processView.toast("操作成功！");
                                    getData();
                                }
                            });
                }
            });
        }
    }

    private class ComplaintClick implements View.OnClickListener {
        private OrderDataBean bean;

        public ComplaintClick(OrderDataBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Passes the order bean as a complaint extra; request code 3 marks the result.
            Intent intent = new Intent(mActivity, DialogComplaintActivity_.class);
            intent.putExtra("bean", bean);
            mActivity.startActivityForResult(intent, 3);
        }
    }

    /**
     * 秒转换成小时，分钟形式
     * @param time 秒数
     * @return 格式化后的时长
     */
    public static String formatDate(long time) {
        long hh = 0;
        long min = 0;
        int oneH = 60 * 60;
        // Hours count only when time is strictly above 3600, so exactly 3600 s leaves hh at 0 and
        // gives 60分钟.
        if (time > oneH) {
            hh = time / oneH;
        }
        int oneMin = 60;
        long lostMin = time - oneH * hh;
        // Minutes also need strictly more than 60 s, so 60 s and 59 s both give 0分钟; leftover
        // seconds are dropped.
        if (lostMin > oneMin) {
            min = lostMin / oneMin;
        }
        int oneSed = 1;
        long listSed = lostMin - oneMin * min;
        // With hours and no minutes the minute part adds 0分钟, so 7200 s gives 2小时0分钟.
        return ((hh > 0) ? (hh > 10 ? (hh + "小时") : (hh + "小时")) : "")
                + ((min > 0) ? (min > 10 ? (min + "分钟") : (min + "分钟")) : "0分钟");
    }

    /**
     * Builds a fresh adapter on each load and sizes the list so it shows fully inside the timeline
     * card.
     */
    private void setInnerListview(List<GoodsBean> list, InnerListview listview, int color) {
        ProcessCreateAdapter adapter = new ProcessCreateAdapter(mActivity, list, color);
        listview.setAdapter(adapter);
        setListViewHeightBasedOnChildren(listview);
    }

    public void setListViewHeightBasedOnChildren(InnerListview listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {// Adapter未设置
            return;
        }
        // The full item count goes to the list view, while the height below covers at most 8 rows.
        listView.setAdapterCount(listAdapter.getCount());
        int totalHeight = 0;
        // 最多按8项计算高度
        int showSize = listAdapter.getCount() > 8 ? 8 : listAdapter.getCount();
        for (int i = 0, len = showSize; i < len; i++) {
            // Each row is created and measured with unspecified sizes, so the height comes from
            // the row's own content.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (showSize - 1));
        listView.setLayoutParams(params);
    }
}
