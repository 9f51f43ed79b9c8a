/*
 * Shows one repair shop's details for an accident rescue and lets the user start a rescue with
 * that shop. After the views are bound, the banner is resized and the shop detail is loaded for
 * the passed id and coordinates. The loaded detail is kept in a field, and submit refuses to run
 * until it is set. Submitting joins the photo urls, sends the rescue request and opens the waiting
 * screen for the new order. When that screen returns OK, this one closes, and it passes OK on
 * unless a resend was asked for.
 */
package com.melratra.ucar.business.ui.accident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.accident.CreateInsuranceParams;
import com.melratra.api.bean.business.accident.CreateInsuranceRsp;
import com.melratra.api.bean.business.accident.EmployeeNumber;
import com.melratra.api.bean.business.accident.InsuranceListRsp;
import com.melratra.api.bean.business.accident.RepairType;
import com.melratra.api.bean.business.accident.insuranceDetailRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

//bus 救援详情
@EActivity(resName = "bus_activity_accident_repair_detail")
public class AccidentRepairDetailActivity extends BaseActivity {

    @ViewById
    ConvenientBanner iv_banner;
    @ViewById
    TextView tv_name, tv_orderNum, tv_car, tv_people, tv_type, tv_address, tv_distance;
    @ViewById
    MyRatingBar mrg_score;
    @ViewById
    MyOrderEvaluate mor_eval;

    @Bean(BusinessModel.class)
    IBusinessModel model;
    @Extra
    String id, companyName;
    @Extra
    MyAddress address;

    @AfterViews
    public void init() {
        // The cast means the banner's parent must be a LinearLayout. The height is 48% of the
        // window width, truncated by the int cast; for example, a width of 1080 px gives 1080 *
        // 0.48 = 518.4, which becomes 518 px.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) iv_banner.getLayoutParams();
        layout.height = (int) (MyUtils.getWindowWidth(mActivity) * 0.48);

        findData();
    }

    /**
     * Null until the first load succeeds. submit checks it and only shows a toast while it is
     * still null.
     */
    private InsuranceListRsp detail;

    private void findData() {
        // The address extra is used here without a null check, so the caller must always pass it.
        RxUtils.observable(model.findAccidentOrgDetail(id, address.getLatitude(), address.getLongitude()))
                .subscribe(new RxSubscriber<Rsp<insuranceDetailRsp>>(this) {
                    @Override
                    protected void next(Rsp<insuranceDetailRsp> rsp) {
                        // On an empty response nothing is shown and detail stays null, which keeps
                        // submit blocked.
                        if (rsp != null && rsp.getData() != null) {
                            detail = rsp.getData().getDetail();
                            tv_name.setText(MyUtils.getString(detail.getName()));
                            tv_orderNum.setText(AccidentRepairDetailActivity.this.getString(R.string.bus_oil_amount, String.valueOf(detail.getOrderTotal())));
                            mrg_score.setScore(detail.getGradeScore(), detail.getGradeTotal());
                            // Any trailer count above zero shows the car label. INVISIBLE rather
                            // than GONE keeps the label's space in the layout.
                            tv_car.setVisibility(detail.getTrailer() > 0 ? View.VISIBLE : View.INVISIBLE);
                            tv_people.setText(EmployeeNumber.getMsg(detail.getBusinessScale()));
                            tv_type.setText(RepairType.getMsg(detail.getRepairQualified()));
                            tv_address.setText(MyUtils.getString(detail.getAddress()));
                            tv_distance.setText(MyUtils.distance(detail.getDistance()));

                            // The evaluation widget is filled only when the shop has a latest
                            // piece of feedback; otherwise it keeps its default state.
                            if (rsp.getData().getLatestBack() != null) {
                                mor_eval.setData(rsp.getData().getBackTags(), rsp.getData().getLatestBack(), detail.getGradeTotal(), detail.getRepairId(), detail.getId(),
                                        MyRatingBar.getScore(detail.getGradeScore(), detail.getGradeTotal()));
                            }

                            // Banner images are added in the order billboard, factory, car, and
                            // empty strings are skipped. If all three are empty, the banner is
                            // left untouched.
                            List<String> images = new ArrayList<>();
                            if (!TextUtils.isEmpty(detail.getBillboard())) {
                                images.add(detail.getBillboard());
                            }
                            if (!TextUtils.isEmpty(detail.getFactoryImg())) {
                                images.add(detail.getFactoryImg());
                            }
                            if (!TextUtils.isEmpty(detail.getCarImg())) {
                                images.add(detail.getCarImg());
                            }
                            if (images.size() > 0) {
                                MyUtils.setBanner(iv_banner, images);
                            }
                        }
                    }
                });
    }

    /**
     * Photo urls forwarded from the list screen. submit needs at least one of them.
     */
    @Extra
    ArrayList<String> urls;

    @Click(resName = {"tv_phone", "tv_submit"})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_phone) {
            // Repeated taps are throttled. Calling is refused here because the shop's staff can
            // only be phoned once a rescue has been started.
            MyUtils.throttleFirst(view);
            ConfirmDialog.showAlert(mActivity, "无法拨打", "发起救援后救援人员才可以拨打电话", "知道了", null);
        } else if (viewId == R.id.tv_submit) {
            submit(view);
        }
    }

    /**
     * Request code for the waiting screen. Its result is handled in resultClose.
     */
    private final int REQ_CLOSE = 1;

    /**
     * The checks run in order: detail loaded, at least one photo, then address validation by
     * MyUtils. A request is sent only when all three pass.
     */
    private void submit(View view) {
        if (detail == null) {
            toast("还没有获取到相关信息");
        } else if (urls == null || urls.size() == 0) {
            toast("请重新拍照");
        } else if (MyUtils.validateAddress(mActivity, address)) {
            // Each url gets a leading comma and the first character is then dropped; for example,
            // ["a","b"] becomes ",a,b" and then "a,b". The size check above ensures that the first
            // character is always that leading comma.
            String images = "";
            for (String url : urls) {
                images += "," + url;
            }
            images = images.substring(1);
            CreateInsuranceParams params = new CreateInsuranceParams(detail.getDistance(), images, companyName, address.getLatitude(), address.getLongitude(), address.getAddrStr(),
                    detail.getRepairId(), id);
            RxUtils.observable(orderModel.accidentRescue(params))
                    .subscribe(new RxSubscriber<Rsp<CreateInsuranceRsp>>(this, view) {
                        @Override
                        protected void next(Rsp<CreateInsuranceRsp> createInsuranceRspRsp) {
                            if (createInsuranceRspRsp != null && createInsuranceRspRsp.getData() != null) {
                                Bundle bundle = new Bundle();
                                // These keys match the waiting screen's id and sendOrder extras.
                                // sendOrder=true tells it that the order was just created.
                                bundle.putString("id", createInsuranceRspRsp.getData().getId());
                                bundle.putBoolean("sendOrder", true);
                                MyUtils.openActivityForResult(AccidentRepairDetailActivity.this.mActivity, AccidentWaitActivity_.class, bundle, REQ_CLOSE);
                            }
                        }
                    });
        }
    }

    @OnActivityResult(REQ_CLOSE)
    protected void resultClose(int resultCode, @OnActivityResult.Extra boolean resend) {
        // Only an OK result closes this screen. With resend false, OK is passed up so the list
        // screen closes too. With resend true, no result is set, so the list screen's OK check
        // fails and it stays open.
        if (resultCode == RESULT_OK) {
            if (!resend) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Used only by submit to create the rescue order.
     */
    @Bean(OrderModel.class)
    IOrderModel orderModel;
}
