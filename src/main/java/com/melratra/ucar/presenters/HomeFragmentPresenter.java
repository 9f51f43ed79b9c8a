/*
 * Drives the home screen: it fills a HomeFragmentContract.View with the car badge, address,
 * service icons, banners, headlines, nearby repair shops and coupon count, and sends taps to other
 * activities after login, truck and address checks. init must run first, because it stores the
 * view that every callback writes to; it then calls findData and subscribes to RxBus events for
 * address, auth, truck and coupon changes. findData fires the network requests and caches banners
 * and headlines in fields, which getBannerList and headlineDetail later read. The icon layout is
 * saved as JSON in preferences so the next init can show it before the home request returns.
 */
package com.melratra.ucar.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.coupon.CountCouponRecordsParams;
import com.melratra.api.bean.order.OrderData;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.user.HeadlineListResponse;
import com.melratra.api.bean.user.HomeRsp;
import com.melratra.api.bean.user.TypesettingIcons;
import com.melratra.api.bean.user.TypesettingResponse;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.business.models.CouponModel;
import com.melratra.ucar.business.models.HomeModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.ICouponModel;
import com.melratra.ucar.business.models.interfaces.IHomeModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.presenters.OrderJump;
import com.melratra.ucar.business.ui.repair.RepairListActivity2_;
import com.melratra.ucar.business.ui.repair.SelectBlockActivity_;
import com.melratra.ucar.business.ui.scanning.MyCaptureActivity_;
import com.melratra.ucar.contracts.HomeFragmentContract;
import com.melratra.ucar.personal.ui.truck.ImprovedListActivity_;
import com.melratra.ucar.personal.ui.truck.TruckAddActivity_;
import com.melratra.ucar.personal.ui.truck.TruckListActivity_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {
    /**
     * Filled by HomeFragmentPresenter_.init_ only when the context is an Activity, otherwise left
     * null; every navigation, dialog and inflation call here goes through it.
     */
    @RootContext
    Activity mActivity;

    /**
     * Preferences holding the last typesetting JSON (icons) and the rescue image path
     * (accidentImagePath), both written in findData.
     */
    @Pref
    AppConfig_ appConfig;

    @Bean(HomeModel.class)
    IHomeModel homeModel;

    @Bean(CouponModel.class)
    ICouponModel couponModel;

    @Bean(UserModel.class)
    IUserModel userModel;

    @Bean(OrderModel.class)
    IOrderModel orderModel;

    /**
     * Set only by init; every callback and view update below uses it, so nothing else may run
     * before init.
     */
    private HomeFragmentContract.View ife;
    /**
     * Replaced on every home response that has data, even when the new list is null or empty and
     * the view keeps showing the older banner.
     */
    private List<AdvertisementBean> bannerList;
    /**
     * The index of each entry matches the tag of the TextView built for it in findData, which is
     * the position headlineDetail expects.
     */
    private List<HeadlineListResponse> headlines;

    /**
     * Default icon table with four entries keyed by ename (repair, tire, oil, rescue); setIcons
     * parses a fresh copy each call and overlays server values onto it.
     */
    String json = "[\n" +
            "        {\n" +
            "        \"ename\":\"repair\",\n" +
            "        \"text\":\"品质维修\",\n" +
            "        \"cname\":\"维修\"\n" +
            "        },\n" +
            "        {\n" +
            "        \"ename\":\"tire\",\n" +
            "        \"text\":\"全网最低价;品质价格双丰收\",\n" +
            "        \"cname\":\"换新胎\"\n" +
            "        },\n" +
            "        {\n" +
            "        \"ename\":\"oil\",\n" +
            "        \"text\":\"0#柴油;品质保证\",\n" +
            "        \"cname\":\"加油\"\n" +
            "        },\n" +
            "        {\n" +
            "        \"ename\":\"rescue\",\n" +
            "        \"text\":\"专业救援服务\",\n" +
            "        \"cname\":\"轮胎救援\"\n" +
            "        }]";

    @Override
    public void init(HomeFragmentContract.View ife) {
        this.ife = ife;
        // Shows the logged-out badge at once; setCarStatus replaces it when user info arrives or
        // an Auth event is posted.
        ife.setCarStatus("添加车辆", R.drawable.app_home_car_tjcl);

        //设置图标
        String icons = appConfig.icons().get();
        if (!TextUtils.isEmpty(icons)) {
            TypesettingResponse rsp = JsonUtils.object(icons, TypesettingResponse.class);
            long time = System.currentTimeMillis();
            // The cached layout is reused only inside its window, startTime <= now < endTime;
            // outside it, or with no cache, the defaults are drawn.
            if (rsp.getStartTime() <= time && rsp.getEndTime() > time) {
                setIcons(rsp.getIcons());
            } else {
                setIcons(null);
            }
        } else {
            setIcons(null);
        }

        // Starts from the cached address; later changes arrive through the MyAddress subscription
        // below.
        ife.setAddress(AddressCache.getAddress());

        findData();

        //监听地址变化
        RxBus.getDefault()
                .toFlowable(MyAddress.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<MyAddress>(ife) {
                    @Override
                    protected void next(MyAddress add) {
                        // observeOn puts every posted MyAddress on the main thread before it
                        // touches the view.
                        ife.setAddress(add);
                    }
                });

        //用户信息变化
        RxBus.getDefault()
                .toFlowable(Auth.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<Auth>(ife) {
                    @Override
                    protected void next(Auth auth) {
                        setCarStatus(auth);
                    }
                });

        //车辆信息变化
        RxBus.getDefault()
                .toFlowable(TruckInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<TruckInfo>(ife) {
                    @Override
                    protected void next(TruckInfo truckInfo) {
                        // The TruckInfo payload is ignored; the badge is rebuilt from the Auth
                        // cached in AuthManager.
                        setCarStatus(AuthManager.geteAuth());
                    }
                });

        //优惠券数量变化
        RxBus.getDefault()
                .toFlowable(CountCouponRecordsParams.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<CountCouponRecordsParams>(ife) {
                    @Override
                    protected void next(CountCouponRecordsParams data) {
                        // The event payload is ignored and the count is fetched again from the
                        // server.
                        findCouponNumber();
                    }
                });
    }

    /**
     * Bundle shared by both repair targets: the block type chosen on the home screen and the
     * address used to validate it.
     */
    private Bundle getRepairBundle(int blockType, MyAddress address){
        Bundle bundle = new Bundle();
        bundle.putInt("blockType", blockType);
        bundle.putParcelable("address", address);
        return bundle;
    }

    @Override
    public void toRepair(int type) {
        MyAddress address = AddressCache.getAddress();
        Auth auth = AuthManager.geteAuth();

        if(MyUtils.validateLoginAndTruckAndAddress(mActivity, auth, address)) {
            TruckInfo truckInfo = auth.getCurrentTruck();
            // Type 1 needs an engine name and type 2 a transmission name; if it is missing,
            // ImprovedListActivity_ opens with the same bundle. For example, type 2 with an empty
            // transName goes there, while any other type goes straight to SelectBlockActivity_.
            if(type == 1 && (truckInfo == null || TextUtils.isEmpty(truckInfo.getEngineName()))){
                MyUtils.openActivity(mActivity, ImprovedListActivity_.class, getRepairBundle(type,address));
            }else if(type == 2 && (truckInfo == null || TextUtils.isEmpty(truckInfo.getTransName()))){
                MyUtils.openActivity(mActivity, ImprovedListActivity_.class, getRepairBundle(type,address));
            } else {
                MyUtils.openActivity(mActivity, SelectBlockActivity_.class, getRepairBundle(type,address));
            }
        }
    }

    @Override
    public void toCapture() {
        Auth auth = AuthManager.geteAuth();
        // The && short-circuits, so getCurrentTruck is only read after the login check has passed.
        if(MyUtils.validateLogin(mActivity, auth) && MyUtils.validateTruck(mActivity, auth.getCurrentTruck())){
            Bundle bundle = new Bundle();
            bundle.putString("plateNumber", auth.getCurrentTruck().getPlateNumber());
            MyUtils.openActivity(mActivity, MyCaptureActivity_.class, bundle);
        }
    }

    @Override
    public void toTruckList() {
        Auth auth = AuthManager.geteAuth();

        if (MyUtils.validateLogin(mActivity, auth)){
            // Only a user with no current truck and no pending transfers goes to the add screen
            // (request code 1); a pending transfer with no truck still opens the list.
            if(auth.getCurrentTruck() == null && auth.getTruckTransferCount() == 0){
                MyUtils.openActivityForResult(mActivity, TruckAddActivity_.class, null,1);
            }else{
                Bundle bundle = new Bundle();
                bundle.putParcelable("auth", auth);
                MyUtils.openActivity(mActivity, TruckListActivity_.class, bundle);
            }
        }
    }

    @Override
    public void findData() {
        AppApplication.Location();
        //登录情况
        boolean isLogin = MyUtils.isLogin(AuthManager.geteAuth());
        // User info, open orders and the coupon count are requested only when logged in; otherwise
        // the badge is reset to its logged-out state.
        if (isLogin) {
            RxUtils.observable(userModel.findUserInfo())
                    .subscribe(new RxSubscriber<Rsp<Auth>>(ife, false, false) {
                        @Override
                        protected void next(Rsp<Auth> authRsp) {
                            Auth auth = authRsp.getData();
                            // Cached before setCarStatus so later readers of AuthManager.geteAuth,
                            // such as the TruckInfo handler and toRepair, see the refreshed data.
                            AuthManager.cacheAuth(auth);

                            setCarStatus(auth);
                        }
                    });

            RxUtils.observable(orderModel.orderSubscribe())
                    .subscribe(new RxSubscriber<Rsp<List<OrderData>>>(ife, false, false) {
                        @Override
                        protected void next(Rsp<List<OrderData>> listRsp) {
                            final List<OrderData> list = listRsp.getData();
                            // Only the first open order is offered; the left button has no
                            // listener and just closes the dialog.
                            if (list != null && list.size() != 0) {
                                ConfirmDialog.showDialog(mActivity, "提示",
                                        "您当前有正在进行中的订单", "取消", "立即前往",
                                        null, new ConfirmDialog.OnRightListener() {
                                            @Override
                                            public void onClick(ConfirmDialog dialog) {
                                                toOrderDetail(list.get(0));
                                            }
                                        });
                            }
                        }
                    });

            findCouponNumber();
        }else{
            ife.setCarStatus("添加车辆", R.drawable.app_home_car_tjcl);
        }

        MyAddress address = AddressCache.getAddress();
        // The home request runs whether or not the user is logged in; a missing address sends 0
        // for both latitude and longitude.
        RxUtils.observable(homeModel.homePage(address == null ? 0 : address.getLatitude(), address == null ? 0 : address.getLongitude()))
                .subscribe(new RxSubscriber<Rsp<HomeRsp>>(ife,false,false) {
                    @Override
                    protected void next(Rsp<HomeRsp> homeRsp) {
                        HomeRsp rsp = homeRsp.getData();
                        // With null data nothing on the view changes, but finish still stops the
                        // refresh indicator.
                        if (rsp != null) {
                        //附近维修厂
                        ife.updateAdapter(homeRsp.getData().getRepairFactoryNearby());
                        //设置广告
                            bannerList = rsp.getActivitys();
                            if (bannerList != null && bannerList.size() > 0) {
                                ife.setBanner(bannerList);
                            }
                        //设置头条
                            headlines = rsp.getHeadlines();
                            if (headlines != null && headlines.size() > 0) {
                                List<TextView> tvs = new ArrayList<>();
                                for (int i = 0; i < headlines.size(); i++) {
                                    // Each headline gets its own TextView, tagged with its index
                                    // into headlines so a tap can be passed to headlineDetail.
                                    TextView tv = (TextView) mActivity.getLayoutInflater().inflate(R.layout.app_fragment_home_textview, null);
                                    tv.setText(headlines.get(i).getTitle());
                                    tv.setTag(i);
                                    tvs.add(tv);
                                }
                                ife.setHeadline(tvs);
                            }
                        //设置图标
                            if (rsp.getTypesetting() != null) {
                                // Saved before being applied so the next init can restore it,
                                // subject to its start and end times.
                                appConfig.icons().put(JsonUtils.toJson(rsp.getTypesetting()));
                                setIcons(rsp.getTypesetting().getIcons());
                            }
                            if (!TextUtils.isEmpty(rsp.getRescue())) {
                                // The path is stored and the image is saved on a background thread
                                // through the override in HomeFragmentPresenter_, with the MD5
                                // passed along.
                                appConfig.accidentImagePath().put(rsp.getRescue());
                                saveAccidentImage(rsp.getRescue(), rsp.getRescueMD5());
                            }
                        }
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        ife.closePull();
                    }
                });
    }

    /**
     * Does nothing when logged out; a null response or count leaves the shown number unchanged.
     */
    private void findCouponNumber() {
        Auth auth = AuthManager.geteAuth();
        if (MyUtils.isLogin(auth)) {
            RxUtils.observable(couponModel.countCouponRecords(auth.getId()))
                    .subscribe(new RxSubscriber<Rsp<Integer>>(ife,false,false) {
                        @Override
                        protected void next(Rsp<Integer> rsp) {
                            if(rsp != null && rsp.getData() != null) {
                                ife.setCouponNumber(rsp.getData());
                            }
                        }
                    });
        }
    }

    @Background
    public void saveAccidentImage(String adImagePath, String MD5) {
        ImageUtil.saveAdImage(adImagePath, MD5, MyUtils.getDiskCacheDir(mActivity, "ad"));
    }

    /**
     * Created on first use and reused for every later order jump.
     */
    private OrderJump orderJump;
    private void toOrderDetail(OrderData data) {
        if (orderJump == null) {
            orderJump = new OrderJump(mActivity, ife);
        }
        orderJump.jump(data.getPlaceOrderType(), data.getId(), data.getStatus(), data.getOrderType());
    }

    /**
     * 车辆状态角标: 未登录/未绑定、转交中、审核中、审核未通过、审核已通过
     *
     * @param auth 用户信息
     */
    private void setCarStatus(Auth auth) {
        // The order of checks matters: a pending transfer wins over the no-truck case. A truck
        // status other than 0, 1 or 2 leaves the text null and the icon 0, and both are still
        // passed to the view.
        String carStatusText = null;
        int carStatusIcon = 0;
        if (!MyUtils.isLogin(auth)) {
            //未登录
            carStatusText = "添加车辆";
            carStatusIcon = R.drawable.app_home_car_tjcl;
        } else {
            if (auth.getCurrentTruck() == null && auth.getTruckTransferCount() > 0) {
                //转交中
                carStatusText = "转交中";
                carStatusIcon = R.drawable.app_home_car_h;
            } else if (auth.getCurrentTruck() == null) {
                //未绑定
                carStatusText = "添加车辆";
                carStatusIcon = R.drawable.app_home_car_tjcl;
            } else if (auth.getCurrentTruck().getStatus() == 0) {
                //正在审核
                carStatusText = "审核中";
                carStatusIcon = R.drawable.app_home_car_shz;
            } else if (auth.getCurrentTruck().getStatus() == 1) {
                //未通过
                carStatusText = "审核未通过";
                carStatusIcon = R.drawable.app_home_car_wtg;
            } else if (auth.getCurrentTruck().getStatus() == 2) {
                //已通过
                carStatusText = auth.getCurrentTruck().getPlateNumber();
                carStatusIcon = R.drawable.app_home_car_h;
            }
        }

        ife.setCarStatus(carStatusText, carStatusIcon);
    }

    private void setIcons(List<TypesettingIcons> icons) {
        // Parsed again on every call so overlays from an earlier call never carry over.
        List<TypesettingIcons> defIcons = JSONArray.parseArray(json, TypesettingIcons.class);

        if (icons != null && icons.size() > 0) {
            for (TypesettingIcons defIcon : defIcons) {
                for (TypesettingIcons icon : icons) {
                    // The first server icon with a matching ename wins, because of the break.
                    // Server icons with other enames are ignored, and a default with no match
                    // keeps its JSON values and has no image.
                    if (defIcon.getEname().equals(icon.getEname())) {
                        defIcon.setCname(icon.getCname());
                        defIcon.setId(icon.getId());
                        defIcon.setImg(icon.getImg());
                        defIcon.setText(icon.getText());
                        break;
                    }
                }
            }
        }


        for (TypesettingIcons icon : defIcons) {
            // getPostion maps ename to a slot; -1 means an unknown ename, which is skipped.
            // Because these are switches on a String, a null ename throws NullPointerException.
            int position = getPostion(icon.getEname());
            int defImg = getDefIcon(icon.getEname());
            String defText = getDefText(icon.getEname());
            if(position == -1) continue;

            int colorId = 0;
            // Slot colours: 0 blue, 1 and 2 red, 3 yellow; getIconText applies the colour to the
            // lines under the name.
            switch (position) {
                case 0:
                    colorId = R.color.utils_blue;
                    break;
                case 1:
                    colorId = R.color.utils_red;
                    break;
                case 2:
                    colorId = R.color.utils_red;
                    break;
                case 3:
                    colorId = R.color.utils_yellow;
                    break;
            }

            // An empty cname falls back to the string resource; otherwise cname "A" with text "B"
            // gives "A;B", and an empty text gives just "A".
            String text = TextUtils.isEmpty(icon.getCname()) ? defText :
                    icon.getCname() + (TextUtils.isEmpty(icon.getText()) ? "" : ";" + icon.getText());

            // defImg is passed along with the image path, for the view to use when no image is
            // set.
            ife.setUpIcon(icon.getImg(), getIconText(text, colorId), position, defImg);
        }
    }

    @Override
    public List<AdvertisementBean> getBannerList(){
        return bannerList;
    }

    private Disposable headLineDisposable;

    @Override
    public void autoStart(final ViewFlipper vf_headline, int time) {
        // Disposing the previous timer first stops repeated calls from running several timers
        // against the flipper at once.
        if (headLineDisposable != null) headLineDisposable.dispose();

        // With one child or none, no animation or timer is set, and any earlier timer has already
        // been disposed.
        if (vf_headline.getChildCount() > 1) {
            vf_headline.setInAnimation(mActivity, R.anim.app_anim_from_down_in);
            vf_headline.setOutAnimation(mActivity, R.anim.app_anim_from_up_out);

            // interval first fires after time milliseconds and then every time milliseconds; each
            // tick advances the flipper by one child.
            headLineDisposable = Flowable.interval(time, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new MySubscriber<Long>(ife) {
                        @Override
                        protected void next(Long aLong) {
                            vf_headline.showNext();
                        }
                    });
            // Also registered with the view, so it can be disposed from there as well as by
            // clearSubscription.
            ife.addDisposable(headLineDisposable);
        }
    }

    @Override
    public void clearSubscription() {
        if (headLineDisposable != null) {
            headLineDisposable.dispose();
        }
    }

    @Override
    public void headlineDetail(Integer position) {
        // A null list counts as size 0, so MyUtils.hasItem checks the position against that size
        // before get is called.
        int size = headlines == null ? 0 : headlines.size();
        if (MyUtils.hasItem(position, size)) {
            HeadlineListResponse bean = headlines.get(position);
            MyUtils.openH5Activity(mActivity, bean.getTitle(),
                    bean.getUrl());
        }
    }

    @Override
    public void toRepairList() {
        MyAddress address = AddressCache.getAddress();
        if (MyUtils.validateAddress(mActivity, address)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", address);
            MyUtils.openActivity(mActivity, RepairListActivity2_.class, bundle);
        }
    }

    private SpannableStringBuilder getIconText(String text, int colorId) {
        // Semicolons become line breaks, and everything from the first break to the end is
        // coloured, leaving the name uncoloured. For example, "A;B;C" becomes "A\nB\nC" (length
        // 5), with the span covering 1 to 5; text with no semicolon stays uncoloured.
        String txt = MyUtils.getString(text).replaceAll(";", "\n");

        SpannableStringBuilder spannable = new SpannableStringBuilder(txt);
        int index = txt.indexOf("\n");
        if (index != -1) {
            ForegroundColorSpan span = new ForegroundColorSpan(mActivity.getResources().getColor(colorId));
            spannable.setSpan(span, index, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Default label when the server's cname is empty; an unknown ename yields "".
     */
    public String getDefText(String ename) {
        String text = "";
        switch (ename) {
            case "repair":
                text = mActivity.getString(R.string.utils_repair);
                break;
            case "rescue":
                text = mActivity.getString(R.string.app_luntaijiuyuan);
                break;
            case "tire":
                text = mActivity.getString(R.string.app_maixintai);
                break;
            case "oil":
                text = mActivity.getString(R.string.app_jiayou);
                break;
        }
        return text;
    }

    /**
     * An unknown ename yields R.drawable.utils_def.
     */
    public int getDefIcon(String ename) {
        int img = R.drawable.utils_def;
        switch (ename) {
            case "repair":
                img = R.drawable.app_home_repair;
                break;
            case "rescue":
                img = R.drawable.app_home_rescue;
                break;
            case "tire":
                img = R.drawable.app_home_tyre;
                break;
            case "oil":
                img = R.drawable.app_home_oil;
                break;
        }
        return img;
    }

    /**
     * The slot order (repair 0, oil 1, tire 2, rescue 3) differs from the order in json; setIcons
     * skips -1.
     */
    public int getPostion(String ename) {
        int position = -1;
        switch (ename) {
            case "repair":
                position = 0;
                break;
            case "rescue":
                position = 3;
                break;
            case "tire":
                position = 2;
                break;
            case "oil":
                position = 1;
                break;
        }
        return position;
    }
}
