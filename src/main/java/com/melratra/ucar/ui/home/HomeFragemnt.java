/*
 * Home screen fragment that shows the current city, an advertisement banner and entry points to
 * the oil, tyre, recommendation, order and purse screens. onCreateView binds the views, opens the
 * "order" preferences, fills in the city and the add-car prompt, then requests the adverts.
 * getAdmData turns the advert response into banner pages, which onResume and onPause start and
 * stop. Oil and tyre taps go through jumpCityOpen, which asks the server whether the city is
 * served and passes the answer to getCityData; getCityData picks a screen from the stored truck
 * and the saved order state. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, updates the title text.
 */
package com.melratra.ucar.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.base.BaseFragment;
import com.melratra.ucar.bean.AdActivityBean;
import com.melratra.ucar.bean.AdvertisementResponse;
import com.melratra.ucar.bean.JudgeCityResponse;
import com.melratra.ucar.bean.TruckListBean;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.dialog.ColorDialog;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.CommonUtils;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.tools.MyDialog;
import com.melratra.ucar.ui.persion.CarActivity;
import com.melratra.ucar.ui.persion.OrderActivity;
import com.melratra.ucar.ui.persion.PurseActivity;
import com.melratra.ucar.ui.persion.RecommendActivity;
import com.melratra.ucar.ui.persion.TruckMessageActivity;
import com.melratra.ucar.widget.NetworkImageHolderView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HomeFragemnt extends BaseFragment {
    @Bind(R.id.location_address)
    TextView location_address;
    @Bind(R.id.add_car_info)
    LinearLayout add_car_info;

    @Bind(R.id.car_status)
    TextView car_status;
    //滚动图片
    @Bind(R.id.convenientBanner_index)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tv_home_title)
    TextView tv_home_title;
    /**
     * Preferences file "order", opened in onCreateView; getCityData reads its "size", "orderType"
     * and "content" keys to decide whether a saved order exists.
     */
    SharedPreferences sp;
    /**
     * Banner image URLs and the matching ad entries, filled in the same order by getAdmData so
     * that index i of each list describes the same ad; imgurl also decides whether the banner is
     * started and stopped.
     */
    private List<String> imgurl = new ArrayList<>();
    private List<AdActivityBean> aaB_list = new ArrayList<>();
    private static final String TAG = "HomeFragment";
    /**
     * Lives from onCreate to onDestroy, which is longer than the fragment's view.
     */
    private MyReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here rather than with the view, so it can still get
        // broadcasts after onDestroyView; MyReceiver therefore checks that tv_home_title is still
        // bound before writing to it.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melratra.ucar.service.SecketService");
        BaseActivity.registerOwnReceiver(getActivity(), receiver, filter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // sp must be set here, before any oil or tyre tap can reach getCityData.
        sp = getActivity().getSharedPreferences("order", Context.MODE_PRIVATE);
        InitView();
        getAdvertisement();
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void InitView() {
        // The add-car prompt is hidden when a current truck is stored; otherwise it stays visible.
        if (!isNull(new UserMessage(getActivity()).getCurrentTruck())) {
            add_car_info.setVisibility(View.GONE);
        }
        // The label is left unchanged while AppApplication.city is still null.
        if(AppApplication.city!=null){
            location_address.setText(AppApplication.city);
        }
    }

    @OnClick({R.id.add_car_info, R.id.tv_home_oil, R.id.tv_home_tyre,R.id.lly_fh_recommendPrize,R.id.lly_fh_myOrder,R.id.lly_fh_myPurse})
    void Click(View v) {
        // Oil and tyre taps pass tag 1 or 2 to jumpCityOpen, which hands the tag on to getCityData
        // to pick the service.
        switch (v.getId()) {
            case R.id.add_car_info:
                openActivity(CarActivity.class);
                break;
            case R.id.tv_home_oil:
                jumpCityOpen(1);
                break;
            case R.id.tv_home_tyre:
                jumpCityOpen(2);
                break;
            case R.id.lly_fh_recommendPrize:
                // A fast second tap is ignored, so only one RecommendActivity starts; it receives
                // the extras position 1, jump 2 and code "REG".
                if(!CommonUtils.isFastDoubleClick()){
                    Intent intent=new Intent(getActivity(),RecommendActivity.class);
                    intent.putExtra("position",1);intent.putExtra("jump",2);intent.putExtra("code","REG");
                    startActivity(intent);
                }
                break;
            case R.id.lly_fh_myOrder:
                openActivity(OrderActivity.class);
                break;
            case R.id.lly_fh_myPurse:
                openActivity(PurseActivity.class);
                break;
        }
    }

    public void getAdvertisement() {//获取广告信息
        String url = HttpUtil.SHOW_ADVERTISEMENT;
        // The request carries the stored user token. Only a non-empty data list reaches
        // getAdmData. A server Error shows the server's message, and a transport failure shows a
        // fixed toast.
        NetRequest.newRequest(url).addHeader("token", new UserMessage(getActivity()).getToken())
                .get(getActivity(), AdvertisementResponse.class, new RequestListener<AdvertisementResponse>() {
                    @Override
                    public void Success(AdvertisementResponse result) {
                        if (result.getData().size() > 0) {
                            getAdmData(result);
                        }
                    }

                    @Override
                    public void Error(AdvertisementResponse result) {
                        mToast(result.getMsg());
                    }

                    @Override
                    public void requestError(String msg) {
                        mToast("网络请求错误！");
                    }
                });
    }

    private void getAdmData(AdvertisementResponse result) {
        // The response arrives asynchronously, so by then the fragment may be detached or its
        // activity finishing; the banner is then not touched.
        if (result.getData() != null && result.getData().size() != 0 && getActivity() != null && !getActivity().isFinishing()) {
            // Both lists are cleared first, so a repeated call replaces the banner content instead
            // of appending to it.
            imgurl.clear();
            aaB_list.clear();
            for (int i = 0; i < result.getData().size(); i++) {
                // Entries without an image are left out of both lists; five ads with one missing
                // image give four pages and four ad entries.
                if (result.getData().get(i).getImage() != null) {
                    imgurl.add(result.getData().get(i).getImage());
                    AdActivityBean aaB = new AdActivityBean();
                    aaB.setCode(result.getData().get(i).getCode());
                    aaB.setId(result.getData().get(i).getId());
                    aaB.setTitle(result.getData().get(i).getTitle());
                    aaB_list.add(aaB);
                }
            }
            // convenientBanner is null after ButterKnife.unbind in onDestroyView, so pages are set
            // only while the view exists.
            if (convenientBanner != null) {
                // Each page holder gets the whole aaB_list, while imgurl supplies the per-page
                // data.
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                if (aaB_list != null) {
                                    return new NetworkImageHolderView(aaB_list);
                                }
                                return null;
                            }
                        }, imgurl)
                        // 设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                        .setPageIndicator(new int[]{R.drawable.dian1, R.drawable.dian2})
                                //设置翻页的效果，不需要翻页效果可用不设
                        .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
                Log.e(TAG, JsonUtils.toJson(result.getData()));
            }
        }
    }

    private void jumpCityOpen(int tag) {//判断城市是否开通服务
        try {
            // No request is made when the city is null or empty, so the tap then does nothing.
            if (!TextUtils.isEmpty(AppApplication.city)) {
                // The city name is URL-encoded as UTF-8 and appended to the check URL. Java always
                // supports UTF-8, so the catch below exists only because the checked exception
                // must be handled.
                NetRequest.newRequest(HttpUtil.JUDGE_CITY_OPEN + URLEncoder.encode(AppApplication.city, "UTF-8"))
                        .addHeader("token", new UserMessage(getActivity()).getToken())
                        .get(getActivity(), JudgeCityResponse.class, new RequestListener<JudgeCityResponse>() {
                            @Override
                            public void Success(JudgeCityResponse result) {
                                // The answer is used only while the fragment is attached and its
                                // views are bound, because getCityData changes add_car_info and
                                // starts activities.
                                if (getActivity() != null && add_car_info != null) {
                                    getCityData(result, tag);
                                }
                            }

                            // Server and network failures are ignored, so the tap then has no
                            // visible effect.
                            @Override
                            public void Error(JudgeCityResponse result) {
                            }

                            @Override
                            public void requestError(String msg) {
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getCityData(JudgeCityResponse result, int tag) {
        // isData false means the city is not served, so a notice is shown instead of any screen.
        if (result.isData()) {
            if (tag == 1) {//油品
                // A stored truck is parsed from its JSON. Only status 2 goes on; any other status
                // does nothing here, and a missing truck opens the binding dialog.
                if (!isNull(new UserMessage(getActivity()).getCurrentTruck())) {
                    TruckListBean bean = new Gson().fromJson(new UserMessage(getActivity()).getCurrentTruck(), TruckListBean.class);
                    if (bean.getStatus() == 2) {
                        // With no saved order ("size" 0) the station list opens. Otherwise a saved
                        // order of type 1 reopens its conversation screen with the saved content
                        // and tag 2, and any other type falls back to the list. For example, size
                        // 3 with orderType 2 opens OilActivity, because the saved order is for
                        // tyres.
                        if (sp.getInt("size", 0) == 0) {
                            openActivity(OilActivity.class);
                        } else {
                            if (sp.getInt("size", 0) != 0) {
                                if (sp.getInt("orderType", 0) == 1) {
                                    String content = sp.getString("content", "");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("content", content);
                                    bundle.putInt("tag", 2);
                                    openActivity(OilOrderCommunicateActivity.class, bundle);
                                } else {
                                    openActivity(OilActivity.class);
                                }
                            }
                        }
                        // The add-car prompt is hidden, since a truck with status 2 is now known.
                        add_car_info.setVisibility(View.GONE);
                    }
                } else {
                    Dialog();
                }
            } else if (tag == 2) {//轮胎
                if (!isNull(new UserMessage(getActivity()).getCurrentTruck())) {
                    TruckListBean bean = new Gson().fromJson(new UserMessage(getActivity()).getCurrentTruck(), TruckListBean.class);
                    if (bean.getStatus() == 2) {
                        if (sp.getInt("size", 0) == 0) {
                            openActivity(TyreActivity.class);
                        } else {
                            if (sp.getInt("size", 0) != 0) {
                                if (sp.getInt("orderType", 0) == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("content", sp.getString("content", ""));
                                    bundle.putInt("tag", 2);
                                    openActivity(TireOrderCommunicateActivity.class, bundle);
                                } else {
                                    openActivity(TyreActivity.class);
                                }
                            }
                        }
                        add_car_info.setVisibility(View.GONE);
                    }
                } else {
                    Dialog();
                }
            }
        } else {
            MyDialog.show(getActivity(), "抱歉，当前城市尚未开通!");
        }
    }

    private void Dialog() {
        final ColorDialog dialog = new ColorDialog(getActivity());
        // Taps outside do not close the dialog, so the user has to press one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("温馨提示");
        dialog.setContentText("您尚未绑定车辆或车辆未审核通过");
        dialog.setAnimationEnable(true);
        // The negative button opens TruckMessageActivity with tag 1 to bind a truck; both buttons
        // dismiss the dialog.
        dialog.setNegativeListener("去绑定", new ColorDialog.OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                openActivity(TruckMessageActivity.class, bundle);
                dialog.dismiss();
            }
        }).setPositiveListener("我知道了", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // imgurl is filled asynchronously by getAdmData, so turning starts only on a resume that
        // comes after the adverts have arrived; the page then changes every 3000 ms.
        if (imgurl.size() > 0) {
            //开始自动翻页
            convenientBanner.startTurning(3000);
        }
    }

    // 停止翻页
    @Override
    public void onPause() {
        super.onPause();
        // Stopping uses the same check as onResume, so each start is matched by a stop.
        if (imgurl.size() > 0) {
            //停止翻页
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate, so the receiver does not outlive the
        // fragment.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Handles broadcasts sent with the action "com.melratra.ucar.service.SecketService". With tag
     * 1 the title becomes the "data" extra, if it is present; with tag 3 the title is reset to its
     * default text. Other tags are ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Because the receiver outlives the view, broadcasts can arrive while the views are
            // unbound or the activity is finishing; they are dropped in that case.
            if (intent != null && getActivity() != null && !getActivity().isFinishing() && tv_home_title != null) {
                if (intent.getIntExtra("tag", 0) == 1) {
                    if (intent.getStringExtra("data") != null) {
                        tv_home_title.setText(intent.getStringExtra("data"));
                    }
                }else if(intent.getIntExtra("tag", 0) == 3){
                    tv_home_title.setText("货车兄弟");
                }
            }
        }
    }
}
