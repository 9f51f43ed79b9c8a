/*
 * Form that collects two images for a truck, slot 1 in picPath and slot 2 in picPath_head, and
 * submits both through the presenter pst with truckId. Tapping an image starts PhotoService,
 * records the slot in type and asks pst to open the photo source. setTempPath and setImage are the
 * callbacks that store the pending path and the chosen image. On a RESULT_OK result with request
 * code 1, type and tempPath go to pst.selectImage. Values from truckInfo prefill the paths, and
 * instance state keeps type, the paths and tempPath across recreation.
 */
package com.melratra.ucar.personal.ui.truck;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.contracts.TruckAddContract;
import com.melratra.ucar.personal.presenters.TruckAddPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.service.PhotoService;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * 车主添加界面
 */
@EActivity(resName = "per_activity_truck_add")
public class TruckAddActivity extends BaseActivity implements TruckAddContract.View {

    @ViewById
    SimpleDraweeView sdv_image1, sdv_image2;
    @ViewById
    TextView         tv_tip;

    /**
     * 0 until an image is tapped, then 1 or 2, which maps to index type-1 in filePaths.
     */
    @InstanceState int      type = 0;
    /**
     * Holds only images chosen on this screen; picPath and picPath_head may instead hold values
     * from truckInfo.
     */
    @InstanceState String[] filePaths = new String[2];
    @InstanceState String   tempPath;
    @InstanceState String   picPath_head;
    @InstanceState String   picPath;

    @ColorRes
    int utils_red;

    @StringRes
    String per_truck_add;

    @Extra
    TruckInfo truckInfo;

    /**
     * Stays null when no truckInfo is passed and is still sent to upload in that case.
     */
    private String truckId;
    @Bean(TruckAddPresenter.class)
    TruckAddContract.Presenter pst;
    private Intent serviceIntent;

    @AfterViews
    public void init() {
        pst.init(this);

        if (truckInfo != null) {
            truckId = truckInfo.getId();//车ID
            // truckInfo only fills a path that restored state left empty, so an image chosen
            // before recreation is not overwritten.
            if (!TextUtils.isEmpty(truckInfo.getDriverLicenseImg()) && TextUtils.isEmpty(picPath))
                picPath = truckInfo.getDriverLicenseImg();
            if (!TextUtils.isEmpty(truckInfo.getDriverHeaderImage()) && TextUtils.isEmpty(picPath_head))
                picPath_head = truckInfo.getDriverHeaderImage();
        }

        // loadImage prefers the local file in filePaths, then the stored path, then the
        // placeholder drawable.
        loadImage(filePaths[0], sdv_image1, picPath, R.drawable.per_yangtu1);
        loadImage(filePaths[1], sdv_image2, picPath_head, R.drawable.per_yangtu2);
    }

    @Click(resName = {"sdv_image1", "sdv_image2", "tv_btn"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.sdv_image1) {
            MyUtils.throttleFirst(v);
            registerService();
            // type is set before openPhoto so the later result is routed to the right slot.
            type = 1;
            pst.openPhoto(type);
        } else if (id == R.id.sdv_image2) {
            MyUtils.throttleFirst(v);
            registerService();
            type = 2;
            pst.openPhoto(type);
        } else if (id == R.id.tv_btn) {
            // Both images are required; the first one missing is reported and nothing is uploaded.
            if (TextUtils.isEmpty(picPath)) {
                toast("请上传行驶证正副本");
                return;
            }
            if (TextUtils.isEmpty(picPath_head)) {
                toast("请上传车辆照片");
                return;
            }

            // This local list shadows the filePaths field and sends picPath first, then
            // picPath_head, which may be remote values from truckInfo rather than local files.
            ArrayList<String> filePaths = new ArrayList<String>();
            filePaths.add(picPath);
            filePaths.add(picPath_head);
            pst.upload(truckId, v, filePaths);
        }
    }

    private void registerService() {
        // 注册服务
        serviceIntent = new Intent(this, PhotoService.class);
        startService(serviceIntent);
    }

    @Override
    public void setTempPath(String filePath) {
        this.tempPath = filePath;
    }

    @Override
    public void setImage(int type, String filePath) {
        // type must be 1 or 2 or the array index is out of range; for example type 2 writes
        // filePaths[1] and picPath_head.
        filePaths[type-1]=filePath;
        if (type == 1) {
            this.picPath = filePath;
            ImageUtil.showRoundImage(sdv_image1, (filePath));
        } else if (type == 2) {
            this.picPath_head = filePath;
            ImageUtil.showRoundImage(sdv_image2, (filePath));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The service is stopped on any result, including a cancel, and the field is cleared so
        // onDestroy does not stop it a second time.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            serviceIntent=null;
        }

        // Only request code 1 with RESULT_OK is processed; tempPath is whatever setTempPath last
        // stored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            pst.selectImage(type, tempPath);
        }
    }

    //加载图片
    private void loadImage(String path, SimpleDraweeView header, String image, int img) {
        // With no local path, the stored image is shown with img as fallback; a local path whose
        // file no longer exists falls back to the placeholder.
        if (TextUtils.isEmpty(path)) {
            ImageUtil.showRoundImage(header, image, img);
        } else {
            if (new File(path).exists()) ImageUtil.showRoundImage(header, path);
            else ImageUtil.showRoundImage(header, img);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a service that is still running when the activity is destroyed before any result
        // came back.
        if (serviceIntent!=null){
            stopService(serviceIntent);
        }
    }
}
