/*
 * Runs the fuel payment dialog. init takes the pump gun and attendant lists from the view,
 * preselects single entries and binds them to two adapters. clickGun and clickOilCode keep at most
 * one entry checked in each list. createOrder checks login, truck and address, the entered amount
 * and both selections, turns the amount into a fuel quantity, resolves the area code and posts the
 * order. On success it closes this screen and opens the fuel order screen with the order and its
 * parameters.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.oil.OilBrand;
import com.melratra.api.bean.business.oil.OilOrder;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.api.bean.order.CreateOilOrderResponse;
import com.melratra.api.bean.order.OrderGoods;
import com.melratra.api.bean.org.OilGun;
import com.melratra.api.bean.org.OilerCode;
import com.melratra.api.bean.user.OrgType;
import com.melratra.ucar.business.adapter.oil.OilCodeAdapter;
import com.melratra.ucar.business.adapter.oil.OilGunAdapter;
import com.melratra.ucar.business.contracts.DialogOilContract;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.oil.OilOrderActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.AdCodeUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DialogOilPresenter implements DialogOilContract.Presenter {
    private DialogOilContract.View view;
    @RootContext
    Activity mActivity;

    @Bean(OrderModel.class)
    IOrderModel orderModel;
    /**
     * Adapters are created in init; the click handlers do nothing before then.
     */
    private OilGunAdapter gunAdapter;
    private OilCodeAdapter codeAdapter;


    @Override
    public void init(DialogOilContract.View view) {
        this.view = view;
        // A list holding only one gun or one attendant is checked in advance, so the user need not
        // pick it.
        List<OilGun> list = view.getGunList();
        if (list.size() == 1) {
            list.get(0).setCheck(true);
        }
        gunAdapter = new OilGunAdapter(mActivity, list);

        List<OilerCode> list1 = view.getCodeList();
        if (list1.size() == 1) {
            list1.get(0).setCheck(true);
        }
        codeAdapter = new OilCodeAdapter(mActivity, list1);
        view.setAdapter(gunAdapter, codeAdapter);

        gunAdapter.notifyDataSetChanged();
        codeAdapter.notifyDataSetChanged();

    }

    @Override
    public void clickOilCode(int position) {
        if (codeAdapter != null) {
            List<OilerCode> list1 = view.getCodeList();
            for (int i = 0; i < list1.size(); i++) {
                // Checks only the clicked index and clears the rest; an index outside the list
                // clears all of them.
                list1.get(i).setCheck(i == position);
            }
            codeAdapter.setList(list1);
        }
    }

    @Override
    public void clickGun(int position) {
        if (gunAdapter != null) {
            List<OilGun> list = view.getGunList();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(i == position);
            }
            gunAdapter.setList(list);
        }

    }

    /**
     * The View parameter is the button that triggered the order and shadows the field. The
     * contract view is therefore reached through this.view and, inside the callbacks, through
     * DialogOilPresenter.this.view.
     */
    @Override
    public void createOrder(View view, final String money, final OilBrand bean,
                            final boolean oilCooperation,final int orgType, final String userId,
                            final String orgName, final String orgid) {
        final MyAddress address = AddressCache.getAddress();
        final Auth auth = AuthManager.geteAuth();
        // Cooperating stations need login and address; other stations also need a truck.
        if ((oilCooperation && MyUtils.validateLoginAndAddress(mActivity, AuthManager.geteAuth(), AddressCache.getAddress()))
                || (!oilCooperation &&  MyUtils.validateLoginAndTruckAndAddress(mActivity, AuthManager.geteAuth(), AddressCache.getAddress()))) {
            // An empty amount counts as zero and is rejected. Text that is not a number is
            // rejected too.
            BigDecimal data;
            try {
                data = TextUtils.isEmpty(money) ? BigDecimal.ZERO : new BigDecimal(money);
            } catch (NumberFormatException e) {
                this.view.toast("请输入金额");
                return;
            }
            // compareTo ignores scale, so "0.00" is rejected just like "0".
            if (data.compareTo(BigDecimal.ZERO) == 0) {
                this.view.toast("请输入金额");
                return;
            }
            OilGun gun = null;
            // The first checked gun is taken; if none is checked, the user is asked to pick one.
            for (OilGun oilGun : gunAdapter.getmList()) {
                if (oilGun.isCheck()) {
                    gun = oilGun;
                    break;
                }
            }
            if (gun == null) {
                this.view.toast("请选择油枪编号");
                return;
            }

            OilerCode oiler = null;
            for (OilerCode oilerCode : codeAdapter.getmList()) {
                if (oilerCode.isCheck()) {
                    oiler = oilerCode;
                    break;
                }
            }
            if (oiler == null) {
                this.view.toast("请选择油工编号");
                return;
            }
            OrderGoods entity = new OrderGoods(0, String.valueOf(bean.getGoodsId()), bean.getGoodsName(), bean.getPrice().doubleValue());
            // Quantity is the amount divided by the unit price to six places, rounded half up,
            // e.g. 200 ÷ 7.35 = 27.210884, then stored as a float.
            float scale = data.divide(bean.getPrice(), 6, BigDecimal.ROUND_HALF_UP).floatValue();
            entity.setCount(scale);
            List<OrderGoods> list = new ArrayList<>();
            entity.setOriginalPrice(bean.getPrice().doubleValue());
            list.add(entity);

            OilGun finalSelectGun = gun;
            OilerCode finalSelectOiler = oiler;
            AdCodeUtils.getAdCode(this.view, view, address, new AdCodeUtils.IGetAdCode() {
                @Override
                public void success(double lat, double lng, int adCode) {
                    int orderType;
                    // Group users order with type 5; otherwise the type follows the station's org
                    // type.
                    if (MyUtils.isGroup()) {
                        orderType = 5;
                    } else {
                        orderType = OrgType.orgTypeToOrderType(orgType);
                    }
                    // Truck id is null when the user has no current truck.
                    final CreateOilOrderParams params = new CreateOilOrderParams(adCode,
                            OrgType.isCome(orgType), address.getLatitude(),
                            address.getLongitude(),
                            finalSelectGun.getOilGun(), address.getAddrStr(),
                            orderType,
                            finalSelectOiler.getId(), 0,
                            auth.getCurrentTruck() == null ? null : auth.getCurrentTruck().getId(),
                            userId,
                            list);
                    RxUtils.observable(orderModel.createOilOrder(params))
                            .subscribe(new RxSubscriber<Rsp<CreateOilOrderResponse>>(DialogOilPresenter.this.view, view) {
                                @Override
                                protected void next(Rsp<CreateOilOrderResponse> rsp) {
                                    // The dialog activity is finished first. The fuel order screen
                                    // is then started from the view's context with the order id,
                                    // the request params, the station, gun and attendant, the
                                    // entered amount and the returned amount.
                                    mActivity.finish();

                                    Bundle bundle = new Bundle();
                                    OilOrder order = new OilOrder();
                                    order.setName(orgName);
                                    order.setOrgId(orgid);
                                    order.setOilerName(finalSelectOiler.getRealname());
                                    order.setOilerNo(finalSelectOiler.getOilerCode());
                                    order.setGun(finalSelectGun.getOilGun());
                                    order.setData(money);

                                    bundle.putString("orderId", rsp.getData().getId());
                                    bundle.putParcelable("params", params);
                                    bundle.putBoolean("oilCooperation", oilCooperation);
                                    bundle.putParcelable("data", order);
                                    bundle.putSerializable("amount", rsp.getData().getAmount());
                                    MyUtils.openActivity(DialogOilPresenter.this.view.getContext(), OilOrderActivity_.class, bundle);
                                }
                            });
                }
            });


        }
    }
}
