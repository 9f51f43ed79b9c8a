/*
 * Lets the signed-in user pick faults across seven vehicle blocks and then creates a repair order
 * from those picks. init builds one SelectBlock per block type from 1 to 7. Tapping a block checks
 * login and truck data, may send the user to complete engine or transmission info, and otherwise
 * opens DialogTroubleActivity_ with that block's trouble list. The list comes from the block
 * itself, from the shared MyUtils.troubleMap cache, or from homeModel. The dialog's result is
 * written back into the block, and hasTrouble enables the button once any trouble is marked
 * current. The button builds parent and child GoodsBean entries, sendOrder flattens them and adds
 * an optional mileage line, and the order is created through orderModel before the order-process
 * screen opens.
 */
package com.melratra.ucar.business.ui.repair;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.repair.SelectBlock;
import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.Goods;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderData;
import com.melratra.api.bean.truckInfo.BlockType;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.SelectBlockAdapter;
import com.melratra.ucar.business.models.HomeModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IHomeModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.LinearNoLayoutManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.AdCodeUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.reactivestreams.Publisher;

@EActivity(resName = "bus_activity_repair_block")
public class SelectBlockActivity extends BaseActivity implements SelectBlockAdapter.ISelectProjectAdapter {
    @ViewById
    RecyclerView rv_item;
    @ViewById
    ScrollView sv_info;
    @ViewById
    TextView tv_btn;
    /**
     * Fee value sent with the mileage line. A zero fee, or a distance of zero or less, means no
     * mileage line is added.
     */
    @Extra
    BigDecimal mileFee;
    @Extra
    double distance;
    @Extra
    MyAddress address;
    @Extra
    String userId;

    @Bean(HomeModel.class)
    IHomeModel homeModel;

    @Bean(OrderModel.class)
    IOrderModel orderModel;

    private SelectBlockAdapter adapter;

    /**
     * Request codes that route each activity result to activityResult or improvedResult.
     */
    private final int REQ_TROUBLE = 1;
    private final int REQ_IMPROVED = 2;

    @AfterViews
    public void init() {
        // The button stays unclickable and gray until hasTrouble finds a current trouble.
        btnEnable(false);

        List<SelectBlock> list = new ArrayList<>();
        // Block type i sits at list index i - 1, and itemClick relies on this when it computes
        // type = blockType + 1.
        for (int i = 1; i <= 7; i++) {
            SelectBlock project = new SelectBlock();
            project.setTitle(BlockType.getBlockName(i));
            project.setGoodsOrderType(BlockType.blockTypeToOrderType(i));
            list.add(project);
        }

        adapter = new SelectBlockAdapter(mActivity, list, this);
        rv_item.setLayoutManager(new LinearNoLayoutManager(mActivity));
        rv_item.setAdapter(adapter);

        sv_info.smoothScrollTo(0, 0);
    }

    @Click(resName = "tv_btn")
    public void click(final View view) {
        MyUtils.throttleFirst(view);

        // Filled as a side effect inside map, and read later in the subscriber once the stream
        // completes.
        final ArrayList<GoodsBean> list = new ArrayList<>();
        Flowable.fromIterable(adapter.getList())
                .filter(new Predicate<SelectBlock>() {
                    @Override
                    public boolean test(SelectBlock project) throws Exception {
                        // Keeps only blocks with at least one trouble marked current. Blocks never
                        // opened have null troubles and are dropped.
                        return project.getTroubles() != null && project.getTroubles().size() > 0 && Flowable.fromIterable(project.getTroubles())
                                .filter(new Predicate<Trouble>() {
                                    @Override
                                    public boolean test(Trouble trouble) throws Exception {
                                        return trouble.isCurrent();
                                    }
                                }).count().blockingGet() > 0;
                    }
                }).map(new Function<SelectBlock, SelectBlock>() {
            @Override
            public SelectBlock apply(SelectBlock selectBlock) throws Exception {
                // The parent id is the parent's 1-based order among kept blocks: the first kept
                // block gets "1" and the second gets "2". Its parent field is "0".
                GoodsBean father = new GoodsBean(String.valueOf(list.size() + 1), 0, 0, "0",
                        selectBlock.getTitle(), "0", Goods.INFOTYPE_BLOCK, selectBlock.getGoodsOrderType());
                list.add(father);

                for (Trouble trouble : selectBlock.getTroubles()) {
                    if (trouble.isCurrent()) {
                        if (father.getSub() == null)
                            father.setSub(new ArrayList<GoodsBean>());

                        // Each child uses the trouble's item id, points back to its parent's id,
                        // and inherits the parent's goods order type.
                        father.getSub().add(new GoodsBean(trouble.getItemId(), 0, 0, "0",
                                trouble.getTrouble(), father.getId(), Goods.INFOTYPE_TROUBLE, father.getGoodsOrderType()));
                    }
                }

                return selectBlock;
            }
        }).toList()
                .toFlowable()
                .compose(MyUtils.<List<SelectBlock>>applySchedulers())
                .subscribe(new MySubscriber<List<SelectBlock>>(this) {
                    @Override
                    protected void next(List<SelectBlock> list2) {
                        // No order is sent when nothing was selected.
                        if (list.size() != 0)
                            sendOrder(list);
                    }
                });
    }

    /**
     * Flattens each parent followed by its children, then clears sub so every entry is flat. For
     * example, [A{a1,a2}, B{b1}] becomes [A, a1, a2, B, b1].
     */
    private void sendOrder(List<GoodsBean> array) {
        ArrayList<GoodsBean> list = new ArrayList<>();
        for (GoodsBean goodsBean : array) {
            list.add(goodsBean);
            if (goodsBean.getSub() != null && goodsBean.getSub().size() > 0)
                list.addAll(goodsBean.getSub());
            goodsBean.setSub(null);
        }

        if (list.size() == 0) {
            toast("请重新选择需要诊断的项目");
            return;
        }

        // The distance is rounded half-up to two decimals before it is stored; for example, 12.346
        // becomes 12.35.
        if (distance > 0 && mileFee.compareTo(BigDecimal.ZERO) != 0)
            list.add(new GoodsBean("0", new BigDecimal(distance).setScale(2, RoundingMode.HALF_UP).doubleValue(), mileFee.doubleValue(), "TIRE_MILE", "里程费", "0", 0, 0));

        // Login is checked only after the goods list is built, so a signed-out user gets the error
        // toast and no request.
        final Auth auth = AuthManager.geteAuth();
        if (!MyUtils.isLogin(auth)) {
            toast(R.string.utils_error_unLogin);
            return;
        }

        // The request is built only once the area code is resolved. Coordinates come from the
        // address extra, and adCode becomes the area id.
        AdCodeUtils.getAdCode(this, tv_btn, address, new AdCodeUtils.IGetAdCode() {
            @Override
            public void success(double latitude, double longitude, int adCode) {
                CreateOrderReq req = new CreateOrderReq();
                req.setExtra(0);
                req.setCome(true);

                req.setLat(address.getLatitude());
                req.setLng(address.getLongitude());
                req.setOrderAddress(address.getAddrStr());
                req.setDistance(distance);

                req.setOrderType(17);
                req.setRepairId(userId);
                req.setTo(userId);
                req.setStatus(0);
                // Falls back to an empty string when there is no current truck or its id is empty.
                req.setTruckId(auth.getCurrentTruck() == null || TextUtils.isEmpty(auth.getCurrentTruck().getId()) ? "" : auth.getCurrentTruck().getId());
                req.setUserId(auth.getId());

                req.setGoods(list);
                req.setInvited(true);
                req.setAreaId(adCode);

                // On success, opens the order-process screen with the new order id and closes this
                // one.
                RxUtils.observable(orderModel.createOrder(req)).subscribe(new RxSubscriber<Rsp<OrderData>>(SelectBlockActivity.this, tv_btn) {
                    @Override
                    protected void next(Rsp<OrderData> rsp) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", rsp.getData().getId());
                        MyUtils.openActivity(mActivity, OrderProcessActivity_.class, bundle);
                        mActivity.finish();
                    }
                });
            }
        });
    }

    @Override
    public void itemClick(final int blockType) {
        // Ignores taps when there is no adapter or list, or when the index is out of range.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() == 0 || blockType < 0 || adapter.getList().size() <= blockType)
            return;

        final SelectBlock item = adapter.getList().get(blockType);
        Auth auth = AuthManager.geteAuth();
        if (!MyUtils.validateLoginAndTruck(this, auth))
            return;

        final TruckInfo info = auth.getCurrentTruck();
        // Goods order types 6 and 7 need the truck's engine or transmission name. When that name
        // is missing, the user goes to the completion screen instead of the dialog.
        if (item.getGoodsOrderType() == 6 && TextUtils.isEmpty(info.getEngineName())) {
            improved(1);
            return;
        }

        if (item.getGoodsOrderType() == 7 && TextUtils.isEmpty(info.getTransName())) {
            improved(2);
            return;
        }

        // A block that was opened before reuses its own list, so its earlier selections stay
        // marked.
        if (item.getTroubles() != null) {
            openTroubleDialog(item.getTroubles(), blockType);
            return;
        }

        // The cache holds the trouble objects themselves, so their current flags are cleared
        // before the list is shown for this block.
        final int type = blockType + 1;
        List<Trouble> list = MyUtils.troubleMap.get(type);
        if (list != null && list.size() != 0) {
            for (Trouble trouble : list)
                trouble.setCurrent(false);
            openTroubleDialog(list, blockType);
            return;
        }

        // The fetched list is de-duplicated by trouble text, keeping the first entry. The key
        // selector also stamps each trouble with the block type.
        RxUtils.observable(homeModel.findTroubleList(type)).subscribe(new RxSubscriber<Rsp<List<Trouble>>>(this) {
            @Override
            protected void next(Rsp<List<Trouble>> rsp) {
                List<Trouble> list = rsp.getData();
                if (list == null || list.size() == 0) {
                    toast("没有相应的数据");
                    return;
                }
                Flowable.fromIterable(list)
                        .distinct(new Function<Trouble, String>() {
                            @Override
                            public String apply(Trouble trouble) throws Exception {
                                trouble.setBlockType(type);
                                return trouble.getTrouble();
                            }
                        })
                        .toList()
                        .toFlowable()
                        .compose(MyUtils.<List<Trouble>>applySchedulers())
                        .subscribe(new MySubscriber<List<Trouble>>(SelectBlockActivity.this) {
                            @Override
                            protected void next(List<Trouble> list) {
                                // Caches the de-duplicated list under the type, so later taps on
                                // any block of this type skip the network call.
                                MyUtils.troubleMap.put(type, list);
                                openTroubleDialog(list, blockType);
                            }
                        });
            }
        });
    }

    @Override
    public void deleteItem() {
        // Re-evaluates the button after the adapter removes a selection.
        hasTrouble();
    }

    /**
     * Enables the button only when any block holds at least one current trouble. With no adapter
     * or an empty list, it disables the button at once.
     */
    private void hasTrouble() {
        if (adapter == null) {
            btnEnable(false);
            return;
        }
        List<SelectBlock> list = adapter.getList();
        if (list == null || list.size() == 0) {
            btnEnable(false);
            return;
        }
        Flowable.fromIterable(list)
                .filter(new Predicate<SelectBlock>() {
                    @Override
                    public boolean test(SelectBlock project) throws Exception {
                        return project.getTroubles() != null;
                    }
                })
                .flatMap(new Function<SelectBlock, Publisher<Trouble>>() {
                    @Override
                    public Publisher<Trouble> apply(SelectBlock project) throws Exception {
                        return Flowable.fromIterable(project.getTroubles());
                    }
                })
                .filter(new Predicate<Trouble>() {
                    @Override
                    public boolean test(Trouble trouble) throws Exception {
                        return trouble.isCurrent();
                    }
                })
                .toList()
                .toFlowable()
                .compose(MyUtils.<List<Trouble>>applySchedulers())
                .subscribe(new MySubscriber<List<Trouble>>(this) {
                    @Override
                    protected void next(List<Trouble> list) {
                        btnEnable(list.size() > 0);
                    }
                });
    }

    @OnActivityResult(REQ_TROUBLE)
    public void activityResult(int result, @OnActivityResult.Extra("list") ArrayList<Trouble> list, @OnActivityResult.Extra("position") final int position) {
        // After 200 ms on the main thread, stores the returned list in the block at the returned
        // position, refreshes the list and re-checks the button.
        if (result == Activity.RESULT_OK)
            Flowable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Long>(this) {
                @Override
                protected void next(Long aLong) {
                    SelectBlock item = adapter.getList().get(position);
                    item.setTroubles(list);
                    adapter.notifyDataSetChanged();
                    hasTrouble();
                }
            });
    }

    @OnActivityResult(REQ_IMPROVED)
    public void improvedResult(int result) {
        // Only a successful result leads to the 300 ms delayed confirmation toast.
        if (result == Activity.RESULT_OK)
            Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Long>() {
                @Override
                protected void next(Long aLong) {
                    toast("完善车辆信息成功");
                }
            });
    }

    /**
     * Clickability is the only thing that blocks taps; the background color just mirrors it.
     */
    private void btnEnable(boolean isAble) {
        tv_btn.setClickable(isAble);
        tv_btn.setBackgroundResource(isAble ? R.color.utils_black : R.color.utils_gray);
    }

    /**
     * Copies the list into an ArrayList because putParcelableArrayList requires one. The position
     * key carries the list index that activityResult reads back.
     */
    private void openTroubleDialog(List<Trouble> list, int blockType) {
        ArrayList<Trouble> troubles = new ArrayList<>();
        troubles.addAll(list);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", troubles);
        bundle.putInt("position", blockType);
        MyUtils.openActivityForResult(this, DialogTroubleActivity_.class, bundle, REQ_TROUBLE);
    }

    /**
     * The target screen is loaded by class name. If that class is not found, the stack trace is
     * printed and no screen opens.
     */
    private void improved(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("blockType", type);
        bundle.putString("rescueId", "1");
        try {
            MyUtils.openActivityForResult(mActivity, Class.forName("com.melratra.ucar.personal.ui.truck.ImprovedListActivity_"), bundle, REQ_IMPROVED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
