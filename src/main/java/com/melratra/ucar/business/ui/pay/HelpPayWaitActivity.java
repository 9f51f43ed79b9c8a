/*
 * Shows who is being waited on for help-pay and counts down ten minutes on screen, then closes the
 * activity. Cancelling goes through a confirm dialog before `handleOrder` is called with type 4.
 */
package com.melratra.ucar.business.ui.pay;

import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/** 代付等待 */
@EActivity(resName = "bus_activity_pay_help_wait")
public class HelpPayWaitActivity extends BaseActivity {
    @Bean(PayModel.class) IPayModel payModel;

    @ViewById TextView tv_name;
    @ViewById TextView tv_time;

    @Extra String id_2;
    @Extra String name;


    @AfterViews public void init(){
        // The name comes from the launching intent, so the label depends on that extra being
        // supplied.
        tv_name.setText("等待" + name + "代付");

        timer();
    }

    @Click(resName = "tv_cancel") public void click(final View v){
        ConfirmDialog.showDialog(mActivity, "提示", "您确定取消代付吗？", "取消", "确定",
                null, new ConfirmDialog.OnRightListener() {
            @Override public void onClick(ConfirmDialog dl) {
                handleOrder(4, v);
            }
        });
    }

    private void handleOrder(int type, View v){
    }

    public void timer(){
        // The countdown length in seconds. It is used both as the tick count and as the starting
        // remainder.
        final long duration = 10 * 60;//10分钟
        // `interval` emits 0, 1, 2 and so on once a second, and `take(600)` completes after the
        // 600th tick.
        Flowable.interval(1, TimeUnit.SECONDS).take(duration).map(new Function<Long, String>() {
            @Override public String apply(Long along) throws Exception {
                // The remaining time after this tick. For example, tick 0 gives 599 and shows
                // "9:59", and tick 595 gives 4 and shows "0:04". Minutes are not zero-padded.
                long time = duration-along-1;
                long min = time / 60;
                long sec = time - min*60;
                String str = min + ":" + (sec<10 ?  "0"+sec : sec);
                return str;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<String>(this) {
            @Override protected void next(String str) {
                tv_time.setText("代付等待时间：" + str);
            }
            @Override protected void finish() {
                super.finish();
                // Runs once the stream ends, which closes the screen when the countdown runs out.
                MyUtils.finish(mActivity);
            }
        });
    }
}
