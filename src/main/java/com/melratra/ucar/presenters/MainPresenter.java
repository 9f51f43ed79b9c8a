/*
 * Drives the main screen: init schedules an advert fetch one second later and syncs the ModuleHelp
 * login state with the stored Auth, and updateFragment switches the visible fragment by index. The
 * fetch stores the advert list as JSON in the ad preference, or falls back to the stored copy on
 * error, and then hands each advert image to ImageUtil for the "ad" disk cache directory. Once the
 * images are processed, a type 1 advert whose cached file exists and matches its MD5 opens
 * DialogAdActivity_, at most once per list, while this activity is on top.
 */
package com.melratra.ucar.presenters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.ucar.R;
import com.melratra.ucar.contracts.MainContract;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MD5Util;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.AdvertModel;
import com.melratra.ucar.utils.model.interfaces.IAdvertModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.ui.DialogAdActivity_;
import com.melratra.ucar.utils.utils.ModuleHelp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class MainPresenter implements MainContract.Presenter {

    /**
     * Set by init and passed to every subscriber created here, so init must run before any
     * callback fires.
     */
    private MainContract.View view;

    /**
     * Host activity from the root context, used for the cache directory, the ModuleHelp calls and
     * launching the advert dialog.
     */
    @RootContext
    Activity mActivity;
    @Bean(AdvertModel.class)
    IAdvertModel iAdvertModel;
    /**
     * Its ad() entry holds the last advert list as JSON, and WelcomePresenter reads the same entry
     * at startup.
     */
    @Pref
    AppConfig_ appConfig;

    @Override
    public void init(MainContract.View view) {
        this.view = view;
        // The fetch is delayed one second and delivered on the main thread, so getAd runs after
        // init has returned.
        Flowable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<Long>(view) {
                    @Override
                    protected void next(Long aLong) {
                        getAd();
                    }
                });
        //登录去登录
        Auth auth = AuthManager.geteAuth();
        // A logged-in Auth pushes its id and phone to ModuleHelp, otherwise ModuleHelp is logged
        // out, so its state follows AuthManager on every init.
        if (MyUtils.isLogin(auth)) {
            ModuleHelp.login(mActivity, auth.getId(), auth.getPhone());
        } else {
            ModuleHelp.logout(mActivity);
        }
    }

    /**
     * Hides every fragment the manager holds, then shows the one at position, so position indexes
     * fm.getFragments() in the order returned and must be below its size; commitAllowingStateLoss
     * lets the switch go through even after state was saved.
     */
    @Override
    public void updateFragment(int position, FragmentManager fm) {
        List<Fragment> fms = fm.getFragments();
        FragmentTransaction tran = fm.beginTransaction();
        for (Fragment fragment : fms) {
            tran.hide(fragment);
        }
        tran.show(fms.get(position)).commitAllowingStateLoss();
    }

    /**
     * Returns at once without a user id. A non-empty response overwrites the ad preference before
     * its images are saved, while a null or empty one leaves the previous cache untouched; on
     * error the stored JSON, if any, is parsed back so cached dialog adverts can still appear
     * offline.
     */
    private void getAd() {
        String userId = AuthManager.getId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RxUtils.observable(iAdvertModel.advertList(userId)).subscribe(new RxSubscriber<Rsp<List<AdvertListResponse>>>(view, false, false) {
            @Override
            public void next(Rsp<List<AdvertListResponse>> listRsp) {
                if (listRsp == null || listRsp.getData() == null || listRsp.getData().size() == 0) {
                    return;
                }
                List<AdvertListResponse> list = listRsp.getData();
                appConfig.ad().put(JsonUtils.toJson(list));
                saveAdImage(list);
            }

            @Override
            public void onError(Throwable e) {
                String json = appConfig.ad().get();
                if (!TextUtils.isEmpty(json))
                    saveAdImage(JSONArray.parseArray(json, AdvertListResponse.class));
            }
        });
    }

    /**
     * Adverts with an empty image URL are dropped; each remaining one has its URL, imgMd5 and dir
     * passed to ImageUtil.saveAdImage on the schedulers from applySchedulers before it reaches
     * next.
     */
    private void saveAdImage(List<AdvertListResponse> list) {
        final File dir = MyUtils.getDiskCacheDir(mActivity, "ad");
        Flowable.fromIterable(list)
                .filter(new Predicate<AdvertListResponse>() {
                    @Override
                    public boolean test(AdvertListResponse advertListResponse) throws Exception {
                        return !TextUtils.isEmpty(advertListResponse.getImg());
                    }
                })
                .map(new Function<AdvertListResponse, AdvertListResponse>() {
                    @Override
                    public AdvertListResponse apply(AdvertListResponse ad) throws Exception {
                        ImageUtil.saveAdImage(ad.getImg(), ad.getImgMd5(), dir);
                        return ad;
                    }
                })
                .compose(MyUtils.<AdvertListResponse>applySchedulers())
                .subscribeWith(new MySubscriber<AdvertListResponse>(view) {
                    // Set only once a dialog has actually been started, and scoped to this call of
                    // saveAdImage, so no later type 1 advert of the same list is scheduled after
                    // that.
                    private boolean hasDialogAd = false;

                    @Override
                    protected void next(final AdvertListResponse ad) {
                        if (ad.getType() == 1 && !hasDialogAd && MyUtils.isActivityTop(mActivity)) {
                            // The check runs one second later on the main thread: the file is
                            // looked up under the MD5 of the image URL plus its suffix, and it
                            // must exist, pass showAd and match imgMd5, so a missing or mismatched
                            // download is never shown.
                            Flowable.timer(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new MySubscriber<Long>(view) {
                                        @Override
                                        protected void next(Long aLong) {
                                            File file = new File(dir.getAbsolutePath(), MD5Util.getStringMD5(ad.getImg()) + MyUtils.getSuffix(ad.getImg()));
                                            if (file.exists() && MyUtils.showAd(ad) && MD5Util.getFileMD5String(file).equals(ad.getImgMd5())) {
                                                hasDialogAd = true;
                                                // The display is logged through adLogs before
                                                // DialogAdActivity_ starts with the advert as its
                                                // "ad" extra and the custom enter and exit
                                                // animations.
                                                MyUtils.adLogs(iAdvertModel, ad.getId(), view);
                                                Intent intent = new Intent(mActivity, DialogAdActivity_.class);
                                                intent.putExtra("ad", ad);
                                                mActivity.startActivity(intent);
                                                mActivity.overridePendingTransition(R.anim.utils_anim_home_ad_in, R.anim.utils_anim_home_ad_out);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }
}
