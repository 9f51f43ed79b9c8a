/*
 * Drives the accident registration screen: it keeps the chosen photo paths on the view, mirrors
 * them into an AccidentImageAdapter, and handles camera capture, adding, deleting and previewing
 * photos, picking an insurer, and submitting. init must run first, because it sets the view, the
 * image cache directory and the adapter that every later call relies on. Each change to the photo
 * list is written back through accidentView.setImageList and then passed to updateAdapter, which
 * rebuilds the adapter items and refreshes the button. On submit, every photo is uploaded and the
 * results are zipped into one URL list, and only a complete list is passed on to the repair-shop
 * list screen. When an ad image path is configured, init also shows an image ad at most once per
 * calendar day.
 */
package com.melratra.ucar.business.presenters.accident;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.ucar.business.adapter.accident.AccidentImageAdapter;
import com.melratra.ucar.business.contracts.accident.AccidentContract;
import com.melratra.ucar.business.ui.accident.AccidentRepairListActivity_;
import com.melratra.ucar.business.ui.accident.InsuranceListActivity_;
import com.melratra.ucar.business.ui.accident.ShowImageActivity_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.OSSManager;
import com.melratra.ucar.utils.protocol.ProtocolUtils;
import com.melratra.ucar.utils.ui.DialogAdActivity_;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 事故登记页面
 */
@EBean
public class AccidentPresenter implements AccidentContract.Presenter {
    /**
     * Set once in init; it is both the store and the source of the photo path list that every
     * method reads and rewrites.
     */
    private AccidentContract.View accidentView;
    private AccidentImageAdapter adapter;

    /**
     * Injected host activity, used to start the camera, ad, preview, insurer and repair list
     * screens and to locate the cache directory.
     */
    @RootContext
    Activity mActivity;

    @Pref
    AppConfig_ appConfig;

    // 图片路径
    private String basePath;


    @Override
    public void init(AccidentContract.View accidentView) {
        this.accidentView = accidentView;
        // 保存图片路径
        basePath = MyUtils.getDiskCacheDir(mActivity, "images").getAbsolutePath();

        adapter = new AccidentImageAdapter(mActivity, accidentView);
        // 已选图片
        ArrayList<String> imagePath = accidentView.getImageList();
        // A missing list is replaced by an empty one and stored on the view, so the later
        // getImageList calls in addImage and the delete methods find a list to change.
        if (imagePath == null) {
            imagePath = new ArrayList<>();
            accidentView.setImageList(imagePath);
        }
        // 刷新图片列表
        updateAdapter(imagePath);
        accidentView.setAdapter(adapter);

        // 显示弹窗
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获取当前时间
        int nowTime = Integer.parseInt(simpleDateFormat.format(new Date()));
        // 获取缓存的时间
        int lastShowTime = appConfig.accidentImageTime().get();
        // 保存之前时间,并根据日期显示弹窗
        if (!TextUtils.isEmpty(appConfig.accidentImagePath().get())) {
            // The day is packed as yyyyMMdd into an int, so a later day is always a larger number
            // and an int comparison compares days; 0 means no day has been stored. The day is
            // saved before the delayed ad opens, so reopening the screen on the same day shows
            // nothing.
            if (lastShowTime == 0 || (nowTime > lastShowTime)) {
                // 图片广告
                appConfig.accidentImageTime().put(nowTime);
                // 延时完成后驱动，主线程
                Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Long>() {
                            // Fires once after the 500 ms delay, on the main thread, where
                            // starting an activity is allowed.
                            @Override
                            protected void next(Long aLong) {
                                showTip();
                            }
                        });
            }
        }
    }

    @Override
    public void showTip() {
        Intent intent = new Intent(mActivity, DialogAdActivity_.class);
        // The ad screen gets the configured image path under "url", and a custom enter and exit
        // animation replaces the default transition.
        intent.putExtra("url", appConfig.accidentImagePath().get());
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(com.melratra.ucar.business.R.anim.utils_anim_home_ad_in,
                com.melratra.ucar.business.R.anim.utils_anim_home_ad_out);
    }

    /**
     * The capture target is a jpg in basePath named by the current millisecond. Its path is stored
     * on the view before launch because the camera is told, through EXTRA_OUTPUT, to write to that
     * file instead of returning the image; request code 1 marks the result.
     */
    @Override
    public void openCamera() {
        // 拍照保存的文件
        File tempFile = new File(basePath, System.currentTimeMillis() + ".jpg");
        // 记录拍照路径
        accidentView.setTempPath(tempFile.getAbsolutePath());
        // 打开相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("return-data", false);
        mActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void addImage(final String tempPath) {
        // 0.存储上传图片路径
        // 1.得到路径中的位图
        // 2.将图片保存在本地
        // 3.返回图片路径
        Flowable.just(new File(tempPath))
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {
                        // An empty path or a file that does not exist emits nothing, so neither
                        // the list nor the adapter changes.
                        return !TextUtils.isEmpty(tempPath) && file.exists();
                    }
                })
                .map(new Function<File, List<String>>() {
                    // The photo is rotated and scaled, then saved as a new timestamp-named jpg in
                    // basePath. The new path, not tempPath, is appended to the view's list, and
                    // that same list is emitted so the subscriber can refresh the adapter with it.
                    @Override
                    public List<String> apply(File file) throws Exception {
                        // 将照片旋转并压缩
                        Bitmap bm = ImageUtil.rotateImage(file.getAbsolutePath(), 800);
                        // 设置图片路径
                        String path = ImageUtil.bitmap2File(bm, basePath, System.currentTimeMillis() + ".jpg");
                        // 更新图片
                        ArrayList<String> imagePath = accidentView.getImageList();
                        imagePath.add(path);
                        accidentView.setImageList(imagePath);
                        return imagePath;
                    }
                })
                .compose(MyUtils.<List<String>>applySchedulers())
                .subscribe(new MySubscriber<List<String>>() {
                    @Override
                    protected void next(List<String> list) {
                        updateAdapter(list);
                    }
                });

    }

    @Override
    public void deleteImage(int position) {
        // 获取图片地址
        ArrayList<String> imagePath = accidentView.getImageList();
        // remove(int) needs a valid index: a position outside the list throws
        // IndexOutOfBoundsException, while an empty or missing list is skipped.
        if (imagePath != null && imagePath.size() != 0) {
            imagePath.remove(position);
            accidentView.setImageList(imagePath);
            updateAdapter(imagePath);
        }
    }

    @Override
    public void showImage(String path) {
        // 传值
        Bundle bundle = new Bundle();
        // The preview screen receives the path under "url" and is opened with request code 2.
        bundle.putString("url", path);
        MyUtils.openActivityForResult(mActivity, ShowImageActivity_.class, bundle, 2);
    }

    @Override
    public void deleteImage(String path) {
        // Removal is by value, so only the first matching entry goes. An unknown path leaves the
        // list as it was, but the adapter is still refreshed.
        if (!TextUtils.isEmpty(path)) {
            // 得到图片集合
            ArrayList<String> list = accidentView.getImageList();
            if (list != null && list.size() != 0) {
                if (list.contains(path)) {
                    list.remove(path);
                }
                accidentView.setImageList(list);
                updateAdapter(list);
            }
        }
    }

    @Override
    public void insuranceList() {
        // Opens the insurer list with no extras and request code 3.
        MyUtils.openActivityForResult(mActivity, InsuranceListActivity_.class, null,
                3);
    }

    /**
     * Works on a copy so the "def" entry never enters the view's list. "def" is appended as the
     * add-button slot only while fewer than 3 photos exist: 2 photos give 3 adapter items, and 3
     * photos give 3 items with no add slot.
     */
    private void updateAdapter(List<String> paths) {
        // 更新UI
        ArrayList<String> list = new ArrayList<>();
        list.addAll(paths);
        if (list.size() < 3) {
            // 添加按钮
            list.add("def");
        }
        adapter.setList(list);
        accidentView.updateBtn();
    }

    @Override
    public void submit(View view, final ArrayList<String> imagePath, final String name, final MyAddress address) {
        // 判断是否有图片
        if (imagePath == null || imagePath.size() == 0) {
            // Photos are checked before the insurer; the first failed check shows its toast and
            // stops the submit.
            accidentView.toast("请上传现场照片");
            return;
        }
        // 判断保险公司是否为空
        if (TextUtils.isEmpty(name)) {
            accidentView.toast("请选择保险公司");
            return;
        }
        // 把每一步流转存储在集合中
        List<Flowable<String>> list = new ArrayList<>();
        // 添加到集合中
        for (String path : imagePath) {
            // Builds one upload Flowable per path in list order, so the objects array that zip
            // receives lines up with imagePath.
            list.add(getUploadFlowable(path));
        }
        // zip waits for one result from every upload. If any URL is empty, the whole result
        // becomes an empty list, so a partial URL set is never passed on.
        Flowable.zip(list, new Function<Object[], ArrayList<String>>() {
            @Override
            public ArrayList<String> apply(@NonNull Object[] objects) throws Exception {
                ArrayList<String> urls = new ArrayList<>();
                for (Object object : objects) {
                    String url = (String) object;
                    if (TextUtils.isEmpty(url)) {
                        urls = new ArrayList<>();
                        break;
                    }
                    urls.add(url);
                }
                return urls;
            }
        }).subscribe(new MySubscriber<ArrayList<String>>(accidentView, view) {
            @Override
            protected void next(ArrayList<String> list) {
                // On success the view's list is replaced by the URLs, so a repeated submit finds
                // URLs in place of local paths. The URLs, the insurer name and the address go to
                // the repair list under "urls", "companyName" and "address", with request code 4.
                if (list != null && list.size() != 0) {
                    // 保存图片
                    accidentView.setImageList(list);
                    // 打开维修厂列表
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("urls", list);
                    bundle.putString("companyName", name);
                    bundle.putParcelable("address", address);
                    MyUtils.openActivityForResult(mActivity, AccidentRepairListActivity_.class, bundle, 4);
                    // 更新
                    updateAdapter(list);
                } else {
                    // 上传失败
                    accidentView.toast("上传失败");
                }
            }

            @Override
            protected void start() {
                // The start and finish hooks bracket the whole upload with onShow and onHide on
                // the view.
                super.start();
                accidentView.onShow();
            }

            @Override
            protected void finish() {
                super.finish();
                accidentView.onHide();
            }
        });
    }

    /**
     * 获取上传
     */
    private Flowable<String> getUploadFlowable(String imagePath) {
        // 打开Flowable流转
        return Flowable.just(imagePath)
                // 本地图片上传后转换为地址
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        // Paths that ProtocolUtils.isWeb accepts are returned as they are, and all
                        // others are uploaded with OSSManager.syncUpload. A null upload result
                        // becomes "", so the zip step treats it as a failure.
                        if (!ProtocolUtils.isWeb(s)) {
                            String url = OSSManager.syncUpload(s);
                            if (url == null) {
                                url = "";
                            }
                            return url;
                        } else {
                            return s;
                        }
                    }
                })
                .compose(MyUtils.<String>applySchedulers());
    }
}
