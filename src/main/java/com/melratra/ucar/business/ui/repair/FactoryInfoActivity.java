/*
 * Loads and shows one factory's details for the org in orgId, near the given address. For
 * TYPE_REPAIR the request adds the current truck's model, the blocks and the engine and
 * transmission brands. Both other types call findTireFactory with only the location and orgId. The
 * response fills the header, banner, subsidy activity and a list of rows handled by
 * FactoryRepairAdapter. It also stores the phone, address and coordinates that the call and
 * navigation clicks read later. Until that response arrives, phone is null and both coordinates
 * are 0. The adapter calls back into toBuyTireDetail or toRepairTireDetail, which copy the chosen
 * row's fields onto the buyTire or repairTire extra and open the matching next screen.
 */
package com.melratra.ucar.business.ui.repair;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.repair.DetailBean;
import com.melratra.api.bean.business.repair.FactoryInfoReq;
import com.melratra.api.bean.business.repair.FactoryInfoRsp;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.business.repair.RepairWorkerStatus;
import com.melratra.api.bean.business.repair.TireFactoryInfoParams;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.FactoryRepairAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.ui.buyTire.BuyTireActivity_;
import com.melratra.ucar.business.ui.rescue.RescueDetailActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.Banner;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.LinearNoLayoutManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyTitle;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_repair_factory_info")
public class FactoryInfoActivity extends BaseActivity implements FactoryRepairAdapter.IFactoryRepairAdapter {
    /**
     * Must be non-null: both request branches read its latitude and longitude, and it is also
     * handed to the adapter and to the next screen.
     */
    @Extra
    MyAddress address;
    /**
     * The brands are sent only in the TYPE_REPAIR request; blocks is also passed to the adapter.
     */
    @Extra
    String orgId, blocks, transBrand, engineBrand;

    @Extra
    ArrayList<GoodsBean> goodsList;
    /**
     * Used only by toBuyTireDetail; if it is null, that callback does nothing.
     */
    @Extra
    TireBean buyTire;
    /**
     * Used only by toRepairTireDetail; if it is null, that callback does nothing.
     */
    @Extra
    RepairRows repairTire;

    @ViewById
    ConvenientBanner ivFactoryPic;
    @ViewById
    TextView tvFactoryName, tvFactoryDealNumber, tvFactoryPersonnelNumber, tvFactoryAddress, tvFactoryCall;
    @ViewById
    TextView tvFactoryDetail, tvFactoryDistance, tvFactoryPrice, tvFactoryAttention;
    @ViewById
    RecyclerView lv_factory_repair;
    @ViewById
    ImageView ivFactoryType;
    @ViewById
    MyTitle mt_title;
    @ViewById
    MyAct ma_act;
    /**
     * Filled in show() from the response detail; click() reads them for navigation.
     */
    private String orgAddress;
    private double orgLat, orgLng;
    private String phone;//拨打电话
    @Bean(BusinessModel.class)
    IBusinessModel businessModel;
    /**
     * Only TYPE_REPAIR builds a different request; TYPE_BUTTIRE and TYPE_REPAIRTIRE share the
     * tire-factory request, and the adapter also receives the type.
     */
    @Extra
    int type = TYPE_REPAIR;//0:维修，1：买轮胎，2：换轮胎
    @Extra
    String image;
    public static final int TYPE_REPAIR = 0;
    public static final int TYPE_BUTTIRE = 1;
    public static final int TYPE_REPAIRTIRE = 2;

    @AfterViews
    public void initView() {
        ivFactoryPic.setFocusable(true);
        ivFactoryPic.setFocusableInTouchMode(true);
        ivFactoryPic.requestFocus();
        mt_title.setTitle("厂家详情");

        getFactoryInfo();
    }

    private void getFactoryInfo() {
        Flowable<Rsp<FactoryInfoRsp>> f;
        if (type == TYPE_REPAIR) {
            FactoryInfoReq req = new FactoryInfoReq();
            Auth auth = AuthManager.geteAuth();
            req.setLat(address.getLatitude());
            req.setLng(address.getLongitude());
            req.setOrgId(orgId);
            // Model type is sent only when someone is logged in and has a current truck; otherwise
            // the field is left unset.
            if (auth != null && auth.getCurrentTruck() != null) {
                req.setModelType(auth.getCurrentTruck().getDriverModel());
            }
            req.setBlock(blocks);
            req.setEngineBrand(engineBrand);
            req.setTransBrand(transBrand);
            // Always asks for the first page; no further pages are requested here.
            req.setCurrentPage(1);
            f = businessModel.findFactory(req);
        } else {
            f = businessModel.findTireFactory(new TireFactoryInfoParams(address.getLatitude(), address.getLongitude(), orgId));
        }

        RxUtils.observable(f)
                .subscribe(new RxSubscriber<Rsp<FactoryInfoRsp>>(this) {
                    @Override
                    protected void next(Rsp<FactoryInfoRsp> rspRsp) {
                        // A null response or null data is ignored, so the views keep their layout
                        // defaults.
                        if (rspRsp == null || rspRsp.getData() == null) return;
                        show(rspRsp.getData());
                    }
                });
    }

    @Click(resName = {"tv_factory_call", "rl_address"})
    public void click(View v) {
        MyUtils.throttleFirst(v);
        int id = v.getId();
        if (id == R.id.tv_factory_call) {
            // Before the response arrives, phone is still null.
            MyUtils.openCall(mActivity, phone);
        } else if (id == R.id.rl_address) {//地址导航
            // Both coordinates must be non-zero. For example, lat 30.5 with lng 0 is treated as
            // having no location and only shows the toast.
            if (orgLat != 0 && orgLng != 0)
                MyUtils.nav(mActivity, orgLat, orgLng, orgAddress);
            else
                toast("没有获取到该厂家的坐标");
        }
    }

    private void show(FactoryInfoRsp bean) {
        //1.活动
        Subsidy subsidy = bean.getSubsidy();
        // The subsidy is optional; without it ma_act is left untouched.
        if (subsidy != null) {
            ma_act.setData(subsidy);
        }
        tvFactoryPersonnelNumber.setText("员工" + bean.getDetail().getEmployee() + "人");
        tvFactoryDetail.setText("资质信息：" + RepairWorkerStatus.getQualified(bean.getDetail().getRepairQualified()) + "\n简        介：" + MyUtils.getString(bean.getDetail().getBusinessScope()));

        // A new adapter is created for each response and gets the rows plus the screen's goods,
        // address, blocks and type. The activity itself is passed as the callback for the two
        // detail methods below.
        FactoryRepairAdapter factoryAdapter = new FactoryRepairAdapter(this, bean.getRows(), goodsList, address, blocks, type, this);
        lv_factory_repair.setLayoutManager(new LinearNoLayoutManager(mActivity));
        lv_factory_repair.setAdapter(factoryAdapter);

        tvFactoryAddress.setText(bean.getDetail().getAddress());
        // The distance is formatted by MyUtils.setScale and given a kilometre suffix.
        tvFactoryDistance.setText(MyUtils.setScale(bean.getDetail().getDistance()) + "公里");
        phone = bean.getDetail().getPhone();

        // Kept in fields so the address click can start navigation later.
        DetailBean detail = bean.getDetail();
        orgAddress = detail.getAddress();
        orgLat = detail.getLat();
        orgLng = detail.getLng();

        //2.轮播
        List<String> bannerList = Banner.getImageBanner(bean.getDetail());
        // Banner images are taken from the same detail object.
        MyUtils.setBanner(ivFactoryPic, bannerList);

        //3.上部厂家信息
        tvFactoryName.setText(bean.getDetail().getOrgName());
        tvFactoryDealNumber.setText("厂家总成交量" + bean.getDetail().getOrgOrderTotal() + "单");
    }

    @Override
    public void toBuyTireDetail(RepairListBean bean) {
        // Copies the chosen row's location, rating, order counts and contact fields onto the
        // buyTire extra itself. A second pick therefore overwrites the first before
        // BuyTireActivity_ opens with "bean" and "address".
        if (buyTire == null || bean == null) return;
        buyTire.setAddress(bean.getAddress());
        buyTire.setLng(bean.getLng());
        buyTire.setLat(bean.getLat());
        buyTire.setAvgOrderTime(bean.getAvgOrderTime());
        buyTire.setOrderBackTimes(bean.getOrderBackTimes());
        buyTire.setUserId(bean.getUserId());
        buyTire.setOrderTotal(bean.getOrderTotal());
        buyTire.setRealname(bean.getRealname());
        buyTire.setOrderBackScore(bean.getOrderBackScore());
        buyTire.setPhone(bean.getPhone());
        Bundle b = new Bundle();
        b.putParcelable("bean", buyTire);
        b.putParcelable("address", address);
        MyUtils.openActivity(mActivity, BuyTireActivity_.class, b);
    }

    @Override
    public void toRepairTireDetail(RepairListBean bean) {
        // Same copy as toBuyTireDetail, but onto the repairTire extra, and it opens
        // RescueDetailActivity_ with the same two keys.
        if (repairTire == null || bean == null) return;
        repairTire.setAddress(bean.getAddress());
        repairTire.setLng(bean.getLng());
        repairTire.setLat(bean.getLat());
        repairTire.setAvgOrderTime(bean.getAvgOrderTime());
        repairTire.setOrderBackTimes(bean.getOrderBackTimes());
        repairTire.setUserId(bean.getUserId());
        repairTire.setOrderTotal(bean.getOrderTotal());
        repairTire.setRealname(bean.getRealname());
        repairTire.setOrderBackScore(bean.getOrderBackScore());
        repairTire.setPhone(bean.getPhone());
        Bundle b = new Bundle();
        b.putParcelable("address", address);
        b.putParcelable("bean", repairTire);
        MyUtils.openActivity(mActivity, RescueDetailActivity_.class, b);
    }
}
