/*
 * Adds or updates a truck from two photos. openPhoto starts the camera writing to a timestamped
 * file under basePath, and selectImage rotates and rewrites that capture before handing the new
 * path to the view. upload sends both images to OSS, combines the two resulting addresses and
 * passes them to the truck model. On success it opens the truck status screen with the returned id
 * and finishes with RESULT_OK. init must run first because it sets basePath.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.personal.contracts.TruckAddContract;
import com.melratra.ucar.personal.model.TruckModel;
import com.melratra.ucar.personal.model.interfaces.ITruckModel;
import com.melratra.ucar.personal.ui.truck.TruckStatusActivity_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.OSSManager;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.protocol.ProtocolUtils;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 添加或修改车辆
 */
@EBean
public class TruckAddPresenter implements TruckAddContract.Presenter {
    private TruckAddContract.View mView;

    @RootContext
    Activity mActivity;

    @Bean(TruckModel.class)
    ITruckModel truckModel;

    /**
     * Cache directory used both for camera captures and for the rewritten images.
     */
    private String basePath;

    @Override
    public void init(TruckAddContract.View view) {
        this.mView = view;

        basePath = MyUtils.getDiskCacheDir(mActivity,"images").getAbsolutePath();
    }

    @Override
    public void openPhoto(int type) {
        // Naming files by the current millisecond keeps successive captures from overwriting one
        // another.
        File tempFile = new File(basePath, System.currentTimeMillis()+".jpg");
        // The view keeps this path so it can pass it back to selectImage, because the photo is
        // written to this file and not returned in the result intent.
        mView.setTempPath(tempFile.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("return-data", false);
        mActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void selectImage(final int type, final String tempPath) {
        // Only types 1 and 2 are handled; any other type returns without updating the view.
        if(type == 1 || type == 2) {
            Flowable.just(new File(tempPath))
                    .filter(new Predicate<File>() {
                        @Override
                        public boolean test(@NonNull File file) throws Exception {
                            // An empty path or a missing file, for example after the camera was
                            // cancelled, is filtered out, so nothing is emitted and the view keeps
                            // its current image.
                            return !TextUtils.isEmpty(tempPath) && file.exists();
                        }
                    })
                    .map(new Function<File, File>() {
                        @Override
                        public File apply(@NonNull File file) throws Exception {
                            // The result is written to a new jpg in basePath, and the view gets
                            // that new path rather than the original capture.
                            Bitmap bm = ImageUtil.rotateImage(file.getAbsolutePath(), 1000);
                            String path = ImageUtil.bitmap2File(bm, basePath, System.currentTimeMillis() + ".jpg");
                            return new File(path);
                        }
                    })
                    .compose(MyUtils.<File>applySchedulers())
                    .subscribe(new MySubscriber<File>() {
                        @Override
                        protected void next(File bean) {
                            mView.setImage(type, bean.getAbsolutePath());
                        }
                    });
        }
    }

    @Override
    public void upload(final String truckId, final View view, final ArrayList<String> images) {
        // At least two paths are required, and only the first two are ever used.
        if(images == null || images.size() < 2) {
            mView.toast("上传失败");
            return;
        }

        // zip emits only after both uploads have produced a value, pairing them into one list.
        Flowable.zip(getUploadFlowable(images.get(0)), getUploadFlowable(images.get(1)), new BiFunction<String, String, List<String>>() {
            @Override
            public List<String> apply(@NonNull String image1, @NonNull String image2) throws Exception {
                List<String> imgs = new ArrayList<String>();
                // If either upload came back as an empty string, the list stays empty, and next
                // treats that as a failed upload.
                if(!TextUtils.isEmpty(image1) && !TextUtils.isEmpty(image2)) {
                    imgs.add(image1);
                    imgs.add(image2);
                }

                return imgs;
            }
        }).subscribe(new MySubscriber<List<String>>(mView) {
            @Override
            protected void error(Throwable t) {
                // On error the progress indicator is hidden and the button re-enabled, so the user
                // can try again.
                super.error(t);
                mView.onHide();
                view.setClickable(true);
            }

            @Override
            protected void next(List<String> bean) {
                // A list of fewer than two addresses means an upload failed, so the flow stops
                // with a toast instead of calling addTruck.
                if(bean != null && bean.size() >= 2){
                    addTruck(truckId, view, bean);
                }
                else{
                    mView.toast("上传失败");
                    mView.onHide();
                    view.setClickable(true);
                }
            }

            @Override
            protected void start() {
                super.start();
                mView.onShow();
                // The button is disabled for the whole upload so repeated taps cannot start a
                // second submission.
                view.setClickable(false);
            }
        });
    }

    private Flowable<String> getUploadFlowable(String pathOri){
        return Flowable.just(pathOri)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        // Paths that ProtocolUtils.isWeb recognizes are returned unchanged, so
                        // only local files are uploaded.
                        if(!ProtocolUtils.isWeb(s)){
                            String path = OSSManager.syncUpload(s);
                            if(path == null){
                                // A null upload result becomes an empty string, which the zip
                                // function above treats as a failure.
                                path = "";
                            }
                            return path;
                        }
                        return s;
                    }
                }).compose(MyUtils.<String>applySchedulers());
    }

    private void addTruck(String truckId, View view, List<String> list){
        // The first and second addresses are sent in the same order as the images list.
        RxUtils.observable(truckModel.add(truckId, list.get(0), list.get(1)))
                .subscribe(new RxSubscriber<Rsp<TruckInfo>>(mView, view) {
                    @Override
                    protected void next(Rsp<TruckInfo> bean) {
                        Bundle bundle = new Bundle();
                        // The returned truck's id is read directly from the response data.
                        bundle.putString("truckId", bean.getData().getId());
                        MyUtils.openActivity(mActivity, TruckStatusActivity_.class, bundle);
                        // The result is set before finish so the calling screen receives
                        // RESULT_OK.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                });
    }
}
