/*
 * Shows the signed-in user's avatar and lets the user replace it with a new photo. Tapping
 * tv_right opens a photo-source dialog; when it returns OK, PhotoService is started and PhotoUtils
 * is asked to pick or take a photo of the chosen kind. Later activity results stop the service and
 * are passed on to PhotoUtils after a 200ms delay, and PhotoUtils calls back setImage with a file
 * path. setImage uploads the file through OSSManager, and updateAvatar then saves the returned
 * value on the server, shows it, and updates and broadcasts the cached Auth. The image and
 * temp-file paths are kept as instance state and fed back to PhotoUtils in init.
 */
package com.melratra.ucar.personal.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.PhotoUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.OSSManager;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.service.PhotoService;
import com.melratra.ucar.utils.ui.DialogSelectPhotoActivity_;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_imageheader")
public class ImageHeaderActivity extends BaseActivity
        implements PhotoUtils.IPhotoUtils {
    @Bean
    PhotoUtils photoUtils;

    @ViewById
    TextView tv_right;
    @ViewById
    SimpleDraweeView sv_ad;

    @Bean(UserModel.class)
    IUserModel userModel;

    /**
     * PhotoUtils reports these paths through setImagePath and setTempFilePath; saving them lets a
     * pick that is still in progress resume after the activity is recreated.
     */
    @InstanceState
    String imagePath, tempFilePath;

    private final int REQ_SELECTPHONE = 9;

    private Intent serviceIntent;

    @AfterViews
    public void init() {
        photoUtils.init(this, this);
        photoUtils.setImagePath(imagePath, tempFilePath);

        Auth auth = AuthManager.geteAuth();
        // Without a token the user is not signed in, so the screen closes instead of showing an
        // avatar.
        if (TextUtils.isEmpty(auth.getToken()))
            finish();
        else
            ImageUtil.showImage(sv_ad, auth.getHeaderImg(), R.drawable.utils_me_head);
    }

    @Click(resName = "tv_right")
    public void click(View view) {
        Intent intent = new Intent(this, DialogSelectPhotoActivity_.class);
        startActivityForResult(intent, REQ_SELECTPHONE);
    }


    private void registerService() {
        // Reuses one intent so that unRegisterService stops the same service that was started.
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, PhotoService.class);
        }
        startService(serviceIntent);
    }

    private void unRegisterService() {
        // Stops nothing if the service was never started.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    @OnActivityResult(REQ_SELECTPHONE)
    public void selectImage(int resultCode, @OnActivityResult.Extra int type) {
        if (resultCode == RESULT_OK) {
            registerService();
            photoUtils.selectPhoto(type);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Runs for every result this activity receives; the service is stopped even when the
        // result is not OK.
        unRegisterService();
        if (resultCode == RESULT_OK) {
            Flowable
                    .timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Long>(this) {
                        @Override
                        protected void next(Long aLong) {
                            // Passes the original request code and data to PhotoUtils on the main
                            // thread once the 200ms timer fires.
                            photoUtils.activityResult(requestCode, data);
                        }
                    });
        }
    }

    @Override
    public void setImage(String path1) {
        File file = new File(path1);
        // Nothing happens if the file at the reported path does not exist.
        if (file.exists())
            Flowable
                    .just(path1)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // The upload happens inside map, so it runs on the schedulers
                            // applySchedulers supplies rather than inside the subscriber.
                            return OSSManager.syncUpload(s);
                        }
                    })
                    .compose(MyUtils.<String>applySchedulers())
                    .subscribe(new MySubscriber<String>(this) {
                        @Override
                        protected void start() {
                            // Shows progress and disables tv_right so no second photo can be
                            // started while the upload runs.
                            super.start();
                            onShow();
                            tv_right.setClickable(false);
                        }

                        @Override
                        protected void error(Throwable t) {
                            super.error(t);
                            onHide();
                            tv_right.setClickable(true);
                        }

                        @Override
                        protected void next(String s) {
                            // An empty upload result counts as a failure: the button is re-enabled
                            // and an upload-failed message is shown.
                            if (TextUtils.isEmpty(s)) {
                                onHide();
                                tv_right.setClickable(true);
                                toast("上传失败，请稍后再试");
                            } else
                                updateAvatar(s);
                        }
                    });
    }

    private void updateAvatar(final String s) {
        // Saves the uploaded value as the avatar through the user model, passing tv_right to the
        // subscriber along with the activity.
        RxUtils.observable(userModel.updateAvatar(s))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, tv_right) {
                    @Override
                    protected void next(Rsp<ReqResponse> reqResponseRsp) {
                        toast("上传成功");
                        ImageUtil.showImage(sv_ad, s, R.drawable.utils_me_head);

                        Auth auth = AuthManager.geteAuth();
                        // The cached Auth is updated and posted on RxBus only while a token still
                        // exists, so other subscribers see the new avatar.
                        if (!TextUtils.isEmpty(auth.getToken())) {
                            auth.setHeaderImg(s);
                            RxBus.getDefault().post(auth);
                        }
                    }
                });
    }

    @Override
    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public void setTempFilePath(String path) {
        tempFilePath = path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops PhotoService if this screen is destroyed before a photo result arrives.
        unRegisterService();
    }
}
