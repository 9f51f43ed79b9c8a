/*
 * Shows one repair provider's detail page from the RepairListBean passed in, and lets the user
 * place a repair order for the selected goods. init fills the header from the bean (rating, deal
 * count, distance, expected mileage fee, banner) and counts the selected trouble items. findData
 * then asks the business model for the provider's services, subsidy, reviews and user summary, and
 * keeps the TIRE_MILE service as mileService. sendOrder later flattens goodsList and, when the
 * distance exceeds 1, appends a mileage line priced from mileService. It then resolves an area
 * code for the address, creates the order and hands off to the order process screen.
 */
package com.melratra.ucar.business.ui.repair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.repair.RepairDetailReq;
import com.melratra.api.bean.business.repair.RepairDetailRsp;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.business.tire.ServiceBean;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderData;
import com.melratra.ucar.business.BusUtils;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.Banner;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.AdCodeUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyOrderInfo;
import com.melratra.ucar.utils.widget.MyRatingBar;
import com.melratra.ucar.utils.widget.MyTitle;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "bus_activity_repair_detail")
public class RepairDetailActivity extends BaseActivity {
    @ViewById
    ConvenientBanner iv_banner;
    @ViewById
    SimpleDraweeView sd_avatar;
    @ViewById
    TextView tv_name;
    @ViewById
    MyRatingBar mrb_score;
    @ViewById
    TextView tv_deal;
    @ViewById
    TextView tv_address;
    @ViewById
    TextView tv_distance;
    @ViewById
    TextView tv_expect;
    @ViewById
    MyOrderEvaluate moe_info;
    @ViewById
    MyOrderInfo moi_info;
    @ViewById
    MyAct ma_act;
    @ViewById
    MyTitle mt_title;
    @ViewById
    ImageView iv_invoice;
    @ViewById
    TextView tv_troubleNum;
    @ViewById
    TextView tv_btn;
    /**
     * Model beans injected by their implementation class; findData uses businessModel and
     * sendOrder uses orderModel.
     */
    @Bean(BusinessModel.class)
    IBusinessModel businessModel;
    @Bean(OrderModel.class)
    IOrderModel orderModel;

    /**
     * String resources used as format patterns: bus_oil_amount for the deal count and
     * bus_repair_detail_mileMoney for the expected mileage fee.
     */
    @StringRes
    String bus_oil_amount;
    @StringRes
    String bus_repair_detail_mileMoney;


    /**
     * Selected goods, each of which may carry sub items; setTroubleNum counts only the sub items,
     * and sendOrder flattens parents and subs into one order list.
     */
    @Extra
    ArrayList<GoodsBean> goodsList;

    /**
     * Provider row shown on this page; init closes the activity when it is missing.
     */
    @Extra
    RepairListBean bean;
    /**
     * Order location; its latitude, longitude and address string go into the order request.
     */
    @Extra
    MyAddress address;
    /**
     * Block type sent with the detail query in findData.
     */
    @Extra
    String blocks;

    /**
     * Set by findData to the last service whose brand code is TIRE_MILE, or to an empty
     * ServiceBean when none matches; it stays null until a non-null response arrives.
     */
    private ServiceBean mileService;

    //启动
    @AfterViews
    public void init() {
        // Without a bean nothing can be shown, so the activity shows a toast and closes via
        // MyUtils.delayedFinish.
        if (bean == null) {
            toast("没有相应的信息");
            MyUtils.delayedFinish(this);
        } else {
            // Mileage info is first shown without a user summary; findData replaces it once the
            // server's summary arrives.
            moi_info.setInfo(null, MyUtils.setScale(bean.getMileFee()));
            // The invoice icon is shown when isInvoice() is false and hidden when it is true.
            iv_invoice.setVisibility(bean.isInvoice() ? View.GONE : View.VISIBLE);

            mt_title.setTitle("详情");
            tv_name.setText(MyUtils.getName(bean.getRealname(), bean.getNickname()));
            ImageUtil.showImage(sd_avatar, bean.getHeaderImg(), R.drawable.utils_dingdan_moren);

            //设置评星
            if (bean.getOrderBackTimes() == 0) {
                mrb_score.setScore(0);
            } else {
                // Average score is total score divided by review count, rounded half-up to one
                // decimal: 23 over 5 reviews gives 4.6, and 14 over 3 gives 4.7. The zero-reviews
                // branch above avoids BigDecimal division by zero.
                mrb_score.setScore((new BigDecimal(bean.getOrderBackScore())
                        .divide(new BigDecimal(bean.getOrderBackTimes()), 1, BigDecimal.ROUND_HALF_UP)).floatValue());
            }

            tv_deal.setText(String.format(bus_oil_amount, bean.getOrderTotal()));
            tv_address.setText(MyUtils.replaceAddress(bean.getAddress()));
            tv_distance.setText(MyUtils.distance(bean.getDistance()));

            // Expected mileage fee is zero below a distance of 1. Otherwise it is the distance,
            // rounded half-up to two decimals, times the mile fee: 3.456 becomes 3.46, which at a
            // fee of 2 gives 6.92 before MyUtils.setScale formats it.
            String mileMoney;
            if (bean.getDistance() < 1) {
                mileMoney = MyUtils.setScale(0.00);
            } else {
                mileMoney = MyUtils.setScale(new BigDecimal(bean.getDistance()).setScale(2, RoundingMode.HALF_UP).multiply(bean.getMileFee()));
            }
            tv_expect.setText(String.format(bus_repair_detail_mileMoney, mileMoney));

            // setTroubleNum and findData run only on this non-null bean path.
            MyUtils.setBanner(iv_banner, Banner.getImageBanner(bean));
            setTroubleNum();
            findData();
        }

    }

    /**
     * Counts the sub items across all selected goods, not the parents themselves: two goods with 3
     * and 2 subs show 5. An empty or null list shows 0 directly; otherwise the sum is computed
     * inside a Flowable composed with MyUtils.applySchedulers and written to the view in next.
     */
    private void setTroubleNum() {
        if (goodsList == null || goodsList.size() == 0) {
            tv_troubleNum.setText("0");
        } else {
            Flowable.just(goodsList).map(new Function<ArrayList<GoodsBean>, Integer>() {
                @Override
                public Integer apply(ArrayList<GoodsBean> goodsBeen) throws Exception {
                    int count = 0;
                    for (GoodsBean bean : goodsBeen) {
                        count += bean.getSub().size();
                    }
                    return count;
                }
            }).compose(MyUtils.applySchedulers())
                    .subscribe(new MySubscriber<Integer>(this) {
                        @Override
                        protected void next(Integer integer) {
                            tv_troubleNum.setText(String.valueOf(integer));
                        }
                    });
        }
    }

    /**
     * Needs a logged-in Auth and a current truck; without the truck it only shows a toast, and
     * without login it returns before any request.
     */
    private void findData() {
        Auth auth = AuthManager.geteAuth();
        if (!MyUtils.isLogin(auth)) {
            toast(R.string.utils_error_unLogin);
            return;
        }

        if (auth.getCurrentTruck() == null) {
            toast(R.string.utils_error_carInfo);
        } else {
            RepairDetailReq req = new RepairDetailReq();
            // The query is keyed by the truck's driver model, the blocks extra, page 1 and the
            // provider's user id.
            req.setModelType(auth.getCurrentTruck().getDriverModel());
            req.setBlockType(blocks);
            req.setCurrentPage(1);
            req.setUserId(bean.getUserId());

            RxUtils.observable(businessModel.findRepairDetail(req))
                    .subscribe(new RxSubscriber<Rsp<RepairDetailRsp>>(this, true, false) {
                        @Override
                        protected void next(Rsp<RepairDetailRsp> repairDetailRspRsp) {
                            // The response is used only when both it and its data are non-null;
                            // otherwise nothing on screen changes.
                            if (repairDetailRspRsp != null && repairDetailRspRsp.getData() != null) {
                                RepairDetailRsp data = repairDetailRspRsp.getData();
                                List<ServiceBean> serviceBeanList = data.getService();
                                if (serviceBeanList != null && serviceBeanList.size() > 0) {
                                    // Scans the whole list, so when several services carry the
                                    // TIRE_MILE code, the last one wins.
                                    for (ServiceBean serviceBean : serviceBeanList) {
                                        if (serviceBean.getBrandCode().equals("TIRE_MILE")) {
                                            mileService = serviceBean;
                                        }
                                    }
                                }

                                Subsidy subsidy = data.getSubsidy();
                                if (subsidy != null) {
                                    ma_act.setData(subsidy);
                                }

                                // After any usable response mileService is non-null, so
                                // sendOrder's null check passes; the mileage line is then added
                                // only if this bean's price is non-zero.
                                if (mileService == null) {
                                    mileService = new ServiceBean();
                                }

                                List<OilDetailBean> list = data.getRows();

                                // Only the first review row is shown, together with the tag, the
                                // total count and the rating that MyRatingBar.getScore computes
                                // from the bean.
                                if (list != null && list.size() > 0) {
                                    moe_info.setData(data.getTag(), list.get(0), data.getTotal(), bean.getUserId(), bean.getOrgId(),
                                            MyRatingBar.getScore(bean.getOrderBackScore(), bean.getOrderBackTimes()));
                                }
                                if (data.getUserSum() != null) {
                                    // Replaces the initial mileage info with the user summary and
                                    // mileService's price.
                                    moi_info.setInfo(data.getUserSum(), mileService == null ? "0.00" : MyUtils.setScale(mileService.getPrice()));
                                }
                            }
                        }
                    });
        }


    }

    //点击事件
    @Click(resName = {"rl_troubles", "tv_btn", "rl_address", "iv_navigation", "tv_phone"})
    public void click(View v) {
        // Dispatches the five listed views by resource id.
        int id = v.getId();
        //点击故障
        if (id == R.id.rl_troubles) {
            // The troubles dialog opens only when there are goods to show, passing them under the
            // key list.
            MyUtils.throttleFirst(v);
            if (goodsList != null && goodsList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", goodsList);
                MyUtils.openActivityNoAnim(mActivity, DialogRepairTroublesActivity_.class, bundle);
            }
        } else if (id == R.id.iv_navigation) {
            // Navigation and map taps both call BusUtils.orgNavi with the provider's org id before
            // acting.
            if (bean != null) {
                BusUtils.orgNavi(this, bean.getOrgId());
            }
            MyUtils.throttleFirst(v);
            // Starts navigation to the provider's coordinates and address through MyUtils.nav.
            MyUtils.nav(this, bean.getLat(), bean.getLng(), bean.getAddress());
        //地图
        } else if (id == R.id.rl_address) {
            if (bean != null) {
                BusUtils.orgNavi(this, bean.getOrgId());
            }
            MyUtils.throttleFirst(v);
            Bundle bundle = new Bundle();
            bundle.putString("name", MyUtils.getName(bean.getRealname(), bean.getNickname()));
            bundle.putString("address", bean.getAddress());
            bundle.putDouble("lat", bean.getLat());
            bundle.putDouble("lng", bean.getLng());
            // The map dialog is loaded by class name; if that class cannot be found, the stack
            // trace is printed and no screen opens.
            try {
                MyUtils.openActivityNoAnim(this, Class.forName("com.melratra.ucar.ui.DialogMapActivity_"), bundle);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_btn) {
            sendOrder();
        } else if (id == R.id.tv_phone) {
            // A dial tap first calls BusUtils.orgDial with the org id, then opens a call to the
            // provider's phone.
            if (bean != null) {
                BusUtils.orgDial(this, bean.getOrgId());
            }

            MyUtils.openCall(this, bean.getPhone());
        }
    }

    private void sendOrder() {

        // Order goods are collected flat, with each parent item followed by its sub items.
        final ArrayList<GoodsBean> list = new ArrayList<>();

        // Copies the goods through a JSON round trip, so clearing the sub lists below changes only
        // the copies and leaves goodsList intact for setTroubleNum and the troubles dialog.
        List<GoodsBean> array = JSONArray.parseArray(JsonUtils.toJson(goodsList), GoodsBean.class);
        // Example: [A with subs a1, a2; B] becomes [A, a1, a2, B], and A's sub list is then
        // cleared so its nested items are not sent a second time inside A.
        for (GoodsBean goodsBean : array) {

            list.add(goodsBean);

            if (goodsBean.getSub() != null && goodsBean.getSub().size() > 0) {
                list.addAll(goodsBean.getSub());
            }
            goodsBean.setSub(null);
        }

        // With nothing to diagnose, no order is created and the user is asked to choose items
        // again.
        if (list.size() == 0) {
            toast("请重新选择需要诊断的项目");
            return;
        }

        // Beyond a distance of 1 a mileage service is required; mileService is still null when no
        // usable findData response has arrived.
        if (bean.getDistance() > 1 && mileService == null) {
            toast(R.string.utils_error_milefee);
            return;
        }

        // Mileage line: the quantity is the distance rounded half-up to two decimals and the price
        // is the service's price; a zero price adds no line.
        if (bean.getDistance() > 1 && mileService.getPrice() != 0) {
            list.add(new GoodsBean("0", new BigDecimal(bean.getDistance()).setScale(2, RoundingMode.HALF_UP).doubleValue(), mileService.getPrice(), mileService.getBrandCode(), mileService.getName(), "0", 0, 0));
        }

        // Login is checked only after the goods list is built, so the earlier toasts can appear
        // for a logged-out user.
        final Auth auth = AuthManager.geteAuth();

        if (!MyUtils.isLogin(auth)) {
            toast(R.string.utils_error_unLogin);
            return;
        }

        // The order is built only in the success callback; its coordinates come from address,
        // while the callback's adCode sets the area id.
        AdCodeUtils.getAdCode(this, tv_btn, address, new AdCodeUtils.IGetAdCode() {
            @Override
            public void success(double lat, double lng, int adCode) {


                CreateOrderReq req = new CreateOrderReq();

                req.setExtra(0);
                req.setCome(true);
                req.setLat(address.getLatitude());
                req.setLng(address.getLongitude());
                req.setOrderAddress(address.getAddrStr());
                req.setDistance(bean.getDistance());
                req.setOrderType(17);
                req.setRepairId(bean.getUserId());
                req.setTo(bean.getUserId());
                req.setStatus(0);
                // Truck id falls back to an empty string when there is no current truck or its id
                // is empty.
                req.setTruckId(auth.getCurrentTruck() == null || TextUtils.isEmpty(auth.getCurrentTruck().getId()) ? "" : auth.getCurrentTruck().getId());
                req.setUserId(auth.getId());
                req.setGoods(list);
                req.setAreaId(adCode);

                RxUtils.observable(orderModel.createOrder(req))
                        .subscribe(new RxSubscriber<Rsp<OrderData>>(RepairDetailActivity.this, tv_btn) {
                            @Override
                            protected void next(Rsp<OrderData> orderDataRsp) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderDataRsp.getData().getId());
                                MyUtils.openActivity(mActivity, OrderProcessActivity_.class, bundle);
                                mActivity.finish();
                            }
                        });
            }
        });
    }
}
