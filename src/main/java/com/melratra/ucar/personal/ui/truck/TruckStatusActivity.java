/*
 * Shows the review progress of one truck, identified by the truckId extra. The data is fetched in
 * init and fetched again when the refresh button is tapped, and the other button calls
 * MyUtils.openSobot. Status 0 means waiting, 1 means failed and shows the refusal reason, and 2
 * means passed. Statuses 1 and 2 share the same red connector and step drawable and differ only in
 * their text. Any other status value leaves the views as they were.
 */
package com.melratra.ucar.personal.ui.truck;

import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.TruckModel;
import com.melratra.ucar.personal.model.interfaces.ITruckModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 车辆状态
 */
@EActivity(resName = "per_activity_truck_status")
public class TruckStatusActivity extends BaseActivity {
    @Extra
    String truckId;

    @ViewById
    TextView tv_refuse, tv_4;
    @ViewById
    View vw_2;

    @StringRes
    String utils_servicePhone;

    @Bean(TruckModel.class)
    ITruckModel model;

    @AfterViews
    public void init() {
        // Loads immediately once views are bound; tv_refresh repeats the same request.
        findData();
    }

    @Click(resName = {"tv_btn", "tv_refresh"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn) {
            MyUtils.openSobot(this);
        } else if (id == R.id.tv_refresh) {
            findData();
        }
    }

    private void findData() {
        RxUtils.observable(model.findInfo(truckId))
                .subscribe(new RxSubscriber<Rsp<TruckInfo>>(this) {
                    @Override
                    protected void next(Rsp<TruckInfo> rsp) {
                        TruckInfo truckInfo = rsp.getData();
                        // The status selects which of three looks the progress step takes.
                        int status = truckInfo.getStatus();
                        if (status == 0) {
                            // Waiting: the connector stays gray and step 4 uses the not-reached
                            // drawable.
                            vw_2.setBackgroundResource(R.color.utils_gray);
                            tv_4.setBackgroundResource(R.drawable.per_examine_nconduct);
                            tv_refuse.setText("等待审核结果");
                        } else if (status == 1) {
                            vw_2.setBackgroundResource(R.color.utils_red);
                            tv_4.setBackgroundResource(R.drawable.per_examine_conduct);
                            // Failure appends the server's refusal reason to the label, for
                            // example "审核失败：" followed by that text.
                            tv_refuse.setText("审核失败：" + truckInfo.getRefuse());
                        } else if (status == 2) {
                            vw_2.setBackgroundResource(R.color.utils_red);
                            tv_4.setBackgroundResource(R.drawable.per_examine_conduct);
                            tv_refuse.setText("审核成功");
                        }
                    }
                });
    }
}
