/*
 * Home screen fragment with pull-to-refresh. It shows a header holding a banner, a flipping
 * headline strip, four service tiles and a coupon badge, and below that a list of repair
 * organisations. After views are bound, init builds the list header, hands the fragment to the
 * presenter and sizes the banner and headline from the window width. The presenter then pushes
 * data back through the contract methods: setBanner, setHeadline, setUpIcon, setCouponNumber and
 * updateAdapter. Header taps go through onClick, and taps on the address, vehicle status and
 * message icon go through click; several of these first check login or a known address. Banner
 * turning and presenter subscriptions are stopped and restarted across pause, resume, hide and
 * show.
 */
package com.melratra.ucar.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.tire.TireModel;
import com.melratra.api.bean.order.RepairOrg;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.HomeAdapter;
import com.melratra.ucar.business.ui.buyTire.BuyTireListActivity_;
import com.melratra.ucar.business.ui.buyTire.TireTypeActivity_;
import com.melratra.ucar.business.ui.oil.OilListActivity_;
import com.melratra.ucar.business.ui.rescue.RescueListActivity_;
import com.melratra.ucar.contracts.HomeFragmentContract;
import com.melratra.ucar.model.EventMsgDot;
import com.melratra.ucar.presenters.HomeFragmentPresenter;
import com.melratra.ucar.ui.SearchAddressActivity_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseFragment;
import com.melratra.ucar.utils.HomeBannerHolderView;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.ActivityModel;
import com.melratra.ucar.utils.model.interfaces.IActivityModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.utils.AddressUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 首页
 */
@EFragment(R.layout.app_fragment_home)
public class HomeFragment extends BaseFragment
        implements HomeFragmentContract.View, OnRefreshListener, View.OnClickListener {

    @ViewById()
    TextView tv_address, tv_status;
    @ViewById()
    SwipeToLoadLayout swipeToLoad;
    @ViewById()
    ListView swipe_target;
    @ViewById()
    ImageView iv_message;

    @Bean(HomeFragmentPresenter.class)
    HomeFragmentContract.Presenter pst;
    @Pref
    AppConfig_ config;
    @Bean(ActivityModel.class)
    IActivityModel activityModel;

    /**
     * The banner lives in the list header, so initHead looks it up there rather than binding it by
     * annotation.
     */
    private ConvenientBanner<AdvertisementBean> banner_images;// banner

    /**
     * Tile images and their labels are kept in the same order (repair, oil, tire, rescue), so one
     * index from setUpIcon addresses the matching pair in both lists.
     */
    private List<SimpleDraweeView> bigImages;
    private List<TextView> bigTv;

    // 消息列表
    private HomeAdapter adapter;
    /**
     * At most one of emptyView and footView is attached as the list footer at a time;
     * updateAdapter chooses which.
     */
    private View emptyView;
    private View footView;
    private TextView tv_coupon_number;
    private ViewFlipper vf_headline;// 头条

    @AfterViews
    public void init() {
        // Must run first, because banner_images and vf_headline are assigned inside initHead and
        // are read just below.
        initHead();
        pst.init(this);
        swipeToLoad.setOnRefreshListener(this);

        // 设置banner 保持宽高比例 2:1
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner_images.getLayoutParams();
        // The height is half the width, e.g. a 1080 px wide window gives a 540 px banner.
        layoutParams.height = MyUtils.getWindowWidth(getActivity()) / 2;
        banner_images.setLayoutParams(layoutParams);

        // 设置头条 比例 75:11
        layoutParams = (LinearLayout.LayoutParams) vf_headline.getLayoutParams();
        // Integer division runs before the multiply, so 1080 px gives 1080 / 75 = 14, times 11 =
        // 154 px.
        layoutParams.height = MyUtils.getWindowWidth(getActivity()) / 75 * 11;
        vf_headline.setLayoutParams(layoutParams);
        // 有消息
        showMsgDot(config.hasMsg().get());
        // 接收消息
        RxBus.getDefault().toFlowable(EventMsgDot.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<EventMsgDot>(this) {
                    // observeOn delivers events on the main thread, so the image can be changed
                    // here; the flag is stored first so that a later init restores the dot from
                    // preferences.
                    @Override
                    protected void next(EventMsgDot eventMsgDot) {
                        config.hasMsg().put(true);
                        showMsgDot(true);
                    }
                });
    }

    private void initHead() {
        // Inflated against the list but not attached to it, so it gets list-suited layout params;
        // it is added as a header below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.app_fragment_home_head, swipe_target, false);

        tv_coupon_number = (TextView) view.findViewById(R.id.tv_coupon_number);
        // Stays hidden until setCouponNumber reports a positive count.
        tv_coupon_number.setVisibility(View.GONE);

        banner_images = (ConvenientBanner<AdvertisementBean>) view.findViewById(R.id.banner_images);
        vf_headline = (ViewFlipper) view.findViewById(R.id.vf_headline);

        bigImages = new ArrayList<>();
        bigImages.add((SimpleDraweeView) view.findViewById(R.id.iv_repair));
        bigImages.add((SimpleDraweeView) view.findViewById(R.id.iv_oil));
        bigImages.add((SimpleDraweeView) view.findViewById(R.id.iv_tire));
        bigImages.add((SimpleDraweeView) view.findViewById(R.id.iv_rescue));

        bigTv = new ArrayList<>();
        bigTv.add((TextView) view.findViewById(R.id.tv_repair));
        bigTv.add((TextView) view.findViewById(R.id.tv_oil));
        bigTv.add((TextView) view.findViewById(R.id.tv_tire));
        bigTv.add((TextView) view.findViewById(R.id.tv_rescue));

        // The header is added before setAdapter, the order older ListView versions require.
        swipe_target.addHeaderView(view);
        adapter = new HomeAdapter(getActivity());
        swipe_target.setAdapter(adapter);
        // 空白填充
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.app_fragment_home_empty, swipe_target, false);
        // 底部填充
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.app_fragment_home_foot, swipe_target, false);
        // The empty filler is the footer until the first updateAdapter call.
        swipe_target.addFooterView(emptyView);

        // 点击事件
        view.findViewById(R.id.rl_loan).setOnClickListener(this);
        view.findViewById(R.id.rl_scanning).setOnClickListener(this);
        view.findViewById(R.id.ll_headline).setOnClickListener(this);

        view.findViewById(R.id.ll_buy).setOnClickListener(this);
        view.findViewById(R.id.ll_rescue).setOnClickListener(this);
        view.findViewById(R.id.ll_oil).setOnClickListener(this);
        view.findViewById(R.id.ll_repair).setOnClickListener(this);

        view.findViewById(R.id.rl_coupon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_loan:// 贷款
                // The loan page opens only if validateLogin accepts the current auth; coupons and
                // messages are guarded the same way.
                Auth auth = AuthManager.geteAuth();
                if (MyUtils.validateLogin(getActivity(), auth)) {
                    MyUtils.openH5Activity(getActivity(), "", H5Url.LOANINDEX);
                }
                break;
            case R.id.rl_scanning:// 扫描
                pst.toCapture();
                break;
            case R.id.rl_coupon:// 优惠券
                // This reuses the local declared in the loan case, since both cases share one
                // switch scope.
                auth = AuthManager.geteAuth();
                if (MyUtils.validateLogin(getActivity(), auth)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", auth.getId());
                    MyUtils.openActivity(getActivity(), MyUtils.getClass("com.melratra.ucar.business.ui.ReceiveCouponListActivity_"), bundle);
                }
                break;
            case R.id.ll_headline:// 头条
                // Acts on whichever headline is showing at the moment. Its tag is read as an
                // Integer id, and a view without a tag is ignored.
                View vv = vf_headline.getCurrentView();
                if (vv != null && vv.getTag() != null) {
                    pst.headlineDetail((Integer) vv.getTag());
                }
                break;
            case R.id.ll_repair:// 汽车维修
                pst.toRepairList();
                break;
            case R.id.ll_oil:// 汽车加油
                // Oil, tire and rescue all need a cached address; validateAddress decides whether
                // to go on.
                MyAddress address = AddressCache.getAddress();
                if (MyUtils.validateAddress(getActivity(), address)) {
                    MyUtils.openActivity(getActivity(), OilListActivity_.class, null);
                }
                break;
            case R.id.ll_buy:// 汽车轮胎
                address = AddressCache.getAddress();
                if (MyUtils.validateAddress(getActivity(), address)) {
                    // The saved tire model selection is a JSON array string in preferences. A null
                    // or empty list sends the user to pick a tire type first.
                    List<TireModel> list = JSONArray.parseArray(config.selectTireModelList().get(), TireModel.class);
                    if (list == null || list.size() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("address", address);
                        MyUtils.openActivity(getActivity(), TireTypeActivity_.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // With a saved list, the last entry is used, e.g. of three saved models
                        // the one at index 2.
                        bundle.putParcelable("model", list.get(list.size() - 1));
                        bundle.putParcelable("address", address);
                        MyUtils.openActivity(getActivity(), BuyTireListActivity_.class, bundle);
                    }
                }
                break;
            case R.id.ll_rescue:// 道路救援
                address = AddressCache.getAddress();
                if (MyUtils.validateAddress(getActivity(), address)) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("address", address);
                    MyUtils.openActivity(getActivity(), RescueListActivity_.class, bundle);
                }
                break;
        }
    }

    /**
     * 是否显示小红点
     */
    private void showMsgDot(boolean b) {
        // true shows the app_home_remind_s1 image, false the plain one.
        iv_message.setImageResource(b ? R.drawable.app_home_remind_s1 : R.drawable.app_home_remind_s);
    }

    @Click({R.id.iv_message, R.id.tv_address, R.id.tv_status,})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_address:// 选择地址
                MyUtils.openActivity(getActivity(), SearchAddressActivity_.class, null);
                break;
            case R.id.tv_status:// 更多车型
                pst.toTruckList();
                break;
            case R.id.iv_message:// 消息
                Auth auth = AuthManager.geteAuth();
                if (MyUtils.validateLogin(getActivity(), auth)) {
                    // The token is appended to the message centre URL. The dot and the stored flag
                    // are cleared only after login passes.
                    MyUtils.openH5Activity(getActivity(), "消息中心", H5Url.APPINLINE_MESSAGECENTER + auth.getToken());
                    config.hasMsg().put(false);
                    showMsgDot(false);
                }
                break;
        }
    }

    @Override
    public void setAddress(MyAddress address) {
        // Falls back to a locating message when the address is null or its text is empty.
        tv_address.setText((address != null && !TextUtils.isEmpty(address.getAddrStr()))
                ? AddressUtils.replaceAddress(address) : "正在定位中");
        tv_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.app_home_xx, 0);
    }

    @Override
    public void closePull() {
        // Ends the refresh animation started by the pull that triggered onRefresh.
        swipeToLoad.setRefreshing(false);
    }

    @Override
    public void setBanner(final List<AdvertisementBean> list) {
        banner_images.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
            @Override
            public HomeBannerHolderView createHolder() {
                // A null list yields a null holder.
                return (list == null) ? null : new HomeBannerHolderView(getActivity());
            }
        }, list).setPageIndicator(new int[]{R.drawable.utils_slider_default, R.drawable.utils_slider_activation}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        if (list != null && list.size() > 0) {
            // Turns pages every 5000 ms, and only when there is at least one page; onResume and
            // onPause repeat this check.
            banner_images.startTurning(5000);
        }
    }

    @Override
    public void setUpIcon(String url, SpannableStringBuilder s, int position, int img) {
        // Positions outside 0 to 3, the range of the four tiles, are ignored.
        if (position < 0 || position >= bigTv.size())
            return;
        bigTv.get(position).setText(s);
        ImageUtil.showImage(bigImages.get(position), url, img);
    }

    @Override
    public void setCarStatus(String but, int icon) {
        tv_status.setText(but);
        tv_status.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    @Override
    public void updateAdapter(List<RepairOrg> list) {
        if (adapter != null) {
            // Both footers are removed first so that exactly one is attached afterwards; removing
            // a footer that is not attached does nothing.
            swipe_target.removeFooterView(emptyView);
            swipe_target.removeFooterView(footView);
            if (list == null || list.size() == 0) {
                // A null or empty list clears the rows and shows the empty filler; otherwise the
                // bottom filler follows the rows.
                adapter.setmList(null);
                swipe_target.addFooterView(emptyView);
            } else {
                adapter.setmList(list);
                swipe_target.addFooterView(footView);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCouponNumber(int number) {
        tv_coupon_number.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are shown as 99, e.g. 150 shows 99.
        tv_coupon_number.setText(number > 99 ? String.valueOf(99) : String.valueOf(number));
    }

    @Override
    public void setHeadline(List<TextView> list) {
        if (vf_headline != null) {
            // Old headlines are removed before the new text views are added, then flipping is
            // restarted with 4000 as the interval.
            vf_headline.removeAllViews();
            for (TextView textView : list) {
                vf_headline.addView(textView);
            }
            pst.autoStart(vf_headline, 4000);
        }
    }

    @Override
    public void onRefresh() {
        // A pull reloads through the presenter; closePull later ends the spinner.
        pst.findData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner turning resumes only when the presenter holds a non-empty banner list, the same
        // condition setBanner uses.
        if (pst.getBannerList() != null && pst.getBannerList().size() > 0) {
            banner_images.startTurning(5000);
        }
        pst.autoStart(vf_headline, 4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pst.getBannerList() != null && pst.getBannerList().size() > 0) {
            banner_images.stopTurning();
        }
        // Presenter subscriptions are cleared on pause and when hidden, and autoStart is called
        // again on resume and when shown.
        pst.clearSubscription();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing through fragment transactions does not pause the fragment, so this
        // pairs the same stop and restart.
        if (hidden) {
            pst.clearSubscription();
        } else {
            pst.autoStart(vf_headline, 4000);
        }
    }

    /**
     * Lets callers outside the fragment start the same reload as a pull.
     */
    public void findData() {
        pst.findData();
    }
}
