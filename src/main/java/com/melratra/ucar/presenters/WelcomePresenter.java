/*
 * Runs the splash screen: init requests version data, logoDown animates the logo and then either
 * shows a cached splash advert with a countdown or waits defaultTime seconds, and both paths end
 * in updateDialog. updateDialog shows an update prompt or opens MainActivity_ and finishes this
 * activity, and the download path fetches a file and opens it as an Android package. Splash
 * adverts come from the ad preference JSON and the "ad" cache directory that MainPresenter fills,
 * so none appears before that cache exists. mVersion arrives asynchronously, so if it is still
 * null when updateDialog runs, the update check is skipped.
 */
package com.melratra.ucar.presenters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Version;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.ucar.R;
import com.melratra.ucar.contracts.WelcomeContract;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.DownloadUtil;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MD5Util;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.AdvertModel;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IAdvertModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class WelcomePresenter implements WelcomeContract.Presenter {

    private WelcomeContract.View view;
    @RootContext
    Activity mActivity;
    @Bean(UserModel.class)
    IUserModel userModel;
    @Pref
    AppConfig_ appConfig;
    @Bean(AdvertModel.class)
    IAdvertModel iAdvertModel;
    /**
     * Seconds to wait when no advert is shown, and the countdown length for an advert whose
     * skipTime is 0.
     */
    private final int defaultTime = 2;
    /**
     * Stays null until versionUpdate answers; updateDialog then treats it as no update, and
     * clickAd refuses to follow an advert.
     */
    private Version mVersion;
    /**
     * The splash advert being shown, kept so clickAd can read its skip URL.
     */
    private AdvertListResponse advert;

    @Override
    public void init(WelcomeContract.View view) {
        this.view = view;
        // Sends 62, the same value getVersionCode is compared with in updateDialog and clickAd;
        // only next sets mVersion, so a failed request leaves it null.
        RxUtils.observable(userModel.versionUpdate(62)).subscribe(new RxSubscriber<Rsp<Version>>(view, false, false) {
            @Override
            protected void next(Rsp<Version> versionRsp) {
                mVersion = versionRsp.getData();
            }
        });
    }

    /**
     * Moves the logo down by half the window height minus its own height over one second while the
     * company text fades out alongside it; a 1920 px window and a 200 px logo give 960 - 200 =
     * 760. The logo must already be laid out, or its height reads as 0.
     */
    @Override
    public void logoDown(ImageView iv_logo, TextView tv_company) {
        float distance = (MyUtils.getWindowHeight(mActivity) / 2 - iv_logo.getHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_logo, "translationY", 0f, distance);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ObjectAnimator.ofFloat(tv_company, "alpha", 1f, 0f).setDuration(1000).start();
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * With no stored JSON it goes straight to timer. Otherwise it shows the first type 0 advert
     * that passes showAd and whose cached image exists and matches imgMd5; hasAd stops later
     * matches from starting a second countdown, and timer runs if none qualified.
     */
    private void animationEnd() {
        String adJson = appConfig.ad().get();
        if (TextUtils.isEmpty(adJson)) {
            timer();
        } else {
            boolean hasAd = false;
            List<AdvertListResponse> list = JSONArray.parseArray(adJson, AdvertListResponse.class);
            for (AdvertListResponse ad : list) {
                if (ad.getType() == 0 && MyUtils.showAd(ad)) {
                    final File filePath = MyUtils.getDiskCacheDir(mActivity, "ad");
                    final File file = new File(filePath, MD5Util.getStringMD5(ad.getImg()) + MyUtils.getSuffix(ad.getImg()));
                    if (file.exists() && (MD5Util.getFileMD5String(file).equals(ad.getImgMd5())) && !hasAd) {
                        hasAd = true;
                        advert = ad;
                        MyUtils.adLogs(iAdvertModel, ad.getId(), view);
                        // The countdown label is built from the app_welcome_time format with the
                        // remaining seconds.
                        final String app_welcome_time = mActivity.getString(R.string.app_welcome_time);
                        ImageUtil.showImage(view.getSv(), file.getAbsolutePath());
                        view.getTv_time().setText(String.format(app_welcome_time, String.valueOf(ad.getSkipTime())));
                        view.getTv_time().setVisibility(View.VISIBLE);
                        // Ticks once a second, skipTime times or defaultTime times when skipTime
                        // is 0, and shows skipTime minus the tick index minus one: with skipTime 3
                        // the label reads 3, then 2, 1 and 0, and updateDialog runs from finish.
                        Flowable.interval(1, TimeUnit.SECONDS)
                                .take(ad.getSkipTime() == 0 ? defaultTime : ad.getSkipTime())
                                .map(new Function<Long, String>() {
                                    @Override
                                    public String apply(Long aLong) throws Exception {
                                        return String.format(app_welcome_time, String.valueOf(ad.getSkipTime() - aLong - 1));
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new MySubscriber<String>(view) {
                                    @Override
                                    protected void next(String s) {
                                        view.getTv_time().setText(s);
                                    }

                                    @Override
                                    protected void finish() {
                                        super.finish();
                                        updateDialog();
                                    }
                                });
                    }
                }
            }
            if (!hasAd) {
                timer();
            }
        }
    }

    /**
     * Waits defaultTime seconds, then calls updateDialog on the main thread.
     */
    public void timer() {
        Flowable.timer(defaultTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<Long>(view) {
                    @Override
                    protected void next(Long aLong) {
                        updateDialog();
                    }
                });
    }

    /**
     * Hides the countdown, then chooses one outcome: a forced update shows a dialog whose only
     * button downloads; a version code above 62 adds a left button that goes on to MainActivity_;
     * anything else, a null mVersion included, opens MainActivity_ at once. Semicolons in the
     * content become line breaks, and that text is written back into mVersion before the dialog
     * shows it.
     */
    @Override
    public void updateDialog() {
        view.getTv_time().setVisibility(View.GONE);
        if (mVersion != null) {
            //强制更新
            if (mVersion.isForceUpdate()) {
                String content = mVersion.getContent().replace(";", "\n");
                mVersion.setContent(content);
                ConfirmDialog.showUpdateAlert(mActivity, mVersion.getContent(), null
                        , "立即更新", null, new ConfirmDialog.OnRightListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                download();
                            }
                        });
            } else if (mVersion.getVersionCode() > 62) {
                String content = mVersion.getContent().replace(";", "\n");
                mVersion.setContent(content);
                ConfirmDialog.showUpdateAlert(mActivity, mVersion.getContent(), "暂不更新"
                        , "立即更新", new ConfirmDialog.OnLeftListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                myIntent(null);
                            }
                        }, new ConfirmDialog.OnRightListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                download();
                            }
                        });
            } else {
                myIntent(null);
            }
        } else {
            myIntent(null);
        }
    }

    /**
     * Follows the advert only when it is clickable, has a skip URL and no update prompt would
     * appear, that is, mVersion is known, not forced, and its code is at most 62; the URL is then
     * handed to MainActivity_.
     */
    @Override
    public void clickAd() {
        if (MyUtils.adClickable(advert)
                && !TextUtils.isEmpty(advert.getSkipUrl())
                && mVersion != null
                && !mVersion.isForceUpdate()
                && mVersion.getVersionCode() <= 62) {
            myIntent(advert.getSkipUrl());
        }
    }

    /**
     * Each download callback is moved onto the main thread with Flowable.just before it touches
     * views or starts activities. On success the saved file opens through an ACTION_VIEW intent
     * with the Android package MIME type in a new task, progress goes to setProgressText, and
     * failure shows a toast.
     */
    private void download() {
        DownloadUtil.get().download(mActivity, mVersion.getDownloadUrl(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                Flowable.just(path).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<String>() {
                    @Override
                    protected void next(String s) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(s)), "application/vnd.android.package-archive");
                        mActivity.startActivity(intent);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                Flowable.just(progress).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Integer>(view) {
                    @Override
                    protected void next(Integer integer) {
                        view.setProgressText(integer);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                Flowable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Integer>() {
                    @Override
                    protected void next(Integer integer) {
                        view.toast("下载失败，请稍后再试");
                    }
                });
            }
        });
    }

    /**
     * The bundle carries skipUrl only when it is non-empty; finishing this activity removes the
     * splash screen from the back stack.
     */
    public void myIntent(String skipUrl) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(skipUrl)) {
            bundle.putString("skipUrl", skipUrl);
        }
        MyUtils.openActivity(mActivity, MainActivity_.class, bundle);
        mActivity.finish();
    }
}
