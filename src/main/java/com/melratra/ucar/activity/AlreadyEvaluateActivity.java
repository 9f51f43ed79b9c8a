/*
 * Shows the details of an order that has already been rated. It reads the order id from the
 * launching intent and fetches the order detail with the user's token, then fills the rating area
 * and one of two detail sections from the response. Query_orderDetail runs the whole flow in its
 * success callback: it picks the tire block for TIRE_BUY or TIRE_FIX orders and the refuel block
 * for OIL_BUY orders, and it calls initButton to lay out the kept mark labels as rows of weighted
 * tags. The phone number stored on the OIL_BUY path is the one the phone icon's Click dials.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.AlreadyEvaluateAdapter;
import com.melratra.ucar.adapter.OrderPayAdapter;
import com.melratra.ucar.adapter.UpdateTireAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BuyTireOrderInfo;
import com.melratra.ucar.bean.BuyTireOrderItems;
import com.melratra.ucar.bean.BuyTirePriceInfo;
import com.melratra.ucar.bean.EvaluateBean;
import com.melratra.ucar.bean.FixTireOrderInfo;
import com.melratra.ucar.bean.FixTirePriceInfo;
import com.melratra.ucar.bean.GradeInfo;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.LoadingDialog;
import com.melratra.ucar.view.MyRatingBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 已评价界面：显示评价内容和订单详情，只展示状态为满意的评价标签
 */
public class AlreadyEvaluateActivity extends BaseActivity {

    /**
     * Mark items kept for display as tags. A fresh list replaces it on each successful response,
     * and only initButton reads it.
     */
    private List<EvaluateBean> list_already = new ArrayList<EvaluateBean>();
    private LoadingFragment wait_dialog;

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and stay null until then. They
     * must not be private, so the binder can assign them directly.
     */
    @Bind(R.id.already_evaluate_list)
    LinearLayout already_evaluate_list;
    @Bind(R.id.lv_AlreadyE_orderDetail)
    ListView lv_AlreadyE_orderDetail;
    @Bind(R.id.rb_AlreadyEvaluate_stars)
    ImageView rb_AlreadyEvaluate_stars;
    @Bind(R.id.tv_AE_price)
    TextView tv_AE_price;
    @Bind(R.id.tv_AE_distance)
    TextView tv_AE_distance;
    @Bind(R.id.tv_AE_tireSplitPrice)
    TextView tv_AE_tireSplitPrice;
    @Bind(R.id.tv_AE_tireSplitP_String)
    TextView tv_AE_tireSplitP_String;
    @Bind(R.id.tv_evalute_describe)
    TextView tv_evalute_describe;
    @Bind(R.id.tv_AE_trueRepairFee)
    TextView tv_AE_trueRepairFee;
    @Bind(R.id.tv_AE_priceofkm)
    TextView tv_AE_priceofkm;
    @Bind(R.id.evaluate_score)
    TextView evaluate_score;
    @Bind(R.id.el_refuel_starLevel)
    TextView el_refuel_starLevel;
    @Bind(R.id.el_refuel_totalFee)
    TextView el_refuel_totalFee;
    @Bind(R.id.el_refuel_FuelType)
    TextView el_refuel_FuelType;
    @Bind(R.id.el_refuel_getOrder_Type)
    TextView el_refuel_getOrder_Type;
    @Bind(R.id.el_refuel_realFuelCharge)
    TextView el_refuel_realFuelCharge;
    @Bind(R.id.el_refuel_sureOrder_phone)
    ImageView el_refuel_sureOrder_phone;
    @Bind(R.id.el_refuel_no)
    TextView el_refuel_no;
    @Bind(R.id.el_refuel_getOrder_rating)
    ImageView el_refuel_getOrder_rating;
    @Bind(R.id.el_refuel_sureOrder)
    RelativeLayout el_refuel_sureOrder;
    @Bind(R.id.el_refuel_fuelMessage)
    TextView el_refuel_fuelMessage;
    @Bind(R.id.tire_evalate)
    LinearLayout tire_evalate;
    @Bind(R.id.el_refuel_save)
    TextView el_refuel_save;

    /**
     * The order to show, taken from the intent extra; 0 means none was passed.
     */
    private long orderId;
    /**
     * User token sent as the request header; it is read once in onCreate.
     */
    private String token;
    private PageData pageData;
    private GradeInfo gradeInfo;
    private AlreadyEvaluateAdapter aeAdapter;
    private List<BuyTireOrderItems> list_items;
    private OrderPayAdapter orderPayAdapter;
    /**
     * The number Click dials.
     */
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every bound id
        // in it and fails on any id that is missing.
        setContentView(R.layout.activity_already_evaluate);
        ButterKnife.bind(this);
        wait_dialog = new LoadingFragment();
        token = new UserMessage(AlreadyEvaluateActivity.this).getToken();


        // getLongExtra returns the default 0 when there is no orderId extra. In that case no
        // request is made and the screen stays unfilled.
        orderId = getIntent().getLongExtra("orderId", 0);
        if (orderId != 0) {
            Query_orderDetail(orderId);
        }
    }


    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("评价详情");
        isShowBtn(false);
    }

    /**
     * The binder links this method to the phone icon. It fires an android.intent.action.CALL
     * intent with a tel: URI built from phoneNumber, which places the call directly rather than
     * opening the dialer.
     */
    @OnClick(R.id.el_refuel_sureOrder_phone)
    void Click(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.el_refuel_sureOrder_phone:
                //点击电话
                intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
        }
    }

    /**
     * Issues a GET for the order detail with the token header and parses the body as
     * QueryOrderIdResponse. A LoadingDialog is shown before the request and dismissed in each
     * outcome branch: code 0, a non-zero code, and a network error.
     */
    private void Query_orderDetail(long orderId) {

        final String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;

        final LoadingDialog dialog = new LoadingDialog(AlreadyEvaluateActivity.this);
        dialog.show();

        NetRequest.newRequest(url).addHeader("token", token)
                .get(AlreadyEvaluateActivity.this, QueryOrderIdResponse.class, new RequestListener<QueryOrderIdResponse>() {
                    @Override
                    public void requestSuccess(final QueryOrderIdResponse result) {
                        // Code 0 means success. Any other code goes to the else branch, which
                        // shows the server message in a toast.
                        if (result.getCode() == 0) {
                            dialog.dismiss();
                            pageData = result.getData();
                            // Each section is checked by serialising it to JSON and passing that
                            // text to isNull. The section is used only when isNull returns false.
                            String s_pageData = JsonUtils.toJson(pageData);
                            if (!isNull(s_pageData)) {
                                gradeInfo = pageData.getGradeInfo();
                                String s_gradeInfo = JsonUtils.toJson(gradeInfo);
                                if (!isNull(s_gradeInfo)) {
                                    String gradeContent = gradeInfo.getGradeContent();
                                    float gradeRank = gradeInfo.getGradeRank();
                                    if (!isNull(gradeContent))
                                        evaluate_score.setText("评价内容：" + gradeContent);
                                    else
                                        evaluate_score.setText("");
                                    // A rank of 0 leaves the stars and the description untouched.
                                    // Otherwise ranks map to text by bands: [1,2] 不满意, (2,3] 一般,
                                    // (3,4] 满意, (4,5] 非常满意. For example, 3.5 fails the first two
                                    // bands and passes the third, giving 满意. A nonzero rank
                                    // outside 1 to 5 sets the stars but no text.
                                    if (gradeRank != 0) {
                                        MyRatingBar.setRating(rb_AlreadyEvaluate_stars, gradeRank);
                                        if (gradeRank >= 1f) {
                                            if (gradeRank <= 2f) {
                                                tv_evalute_describe.setText("不满意");
                                            }
                                            if (gradeRank > 2f) {
                                                if (gradeRank <= 3f) {
                                                    tv_evalute_describe.setText("一般");
                                                }
                                            }
                                            if (gradeRank > 3f) {
                                                if (gradeRank <= 4f) {
                                                    tv_evalute_describe.setText("满意");
                                                }
                                            }
                                            if (gradeRank > 4f) {
                                                if (gradeRank <= 5f) {
                                                    tv_evalute_describe.setText("非常满意");
                                                }
                                            }
                                        }
                                    }
                                    // A fresh list is built on each response so marks from an
                                    // earlier one are not carried over. Kept items stay in the
                                    // server's order, and initButton then turns them into tag
                                    // rows.
                                    list_already = new ArrayList<EvaluateBean>();
                                    for (int i = 0; i < gradeInfo.getMarkItems().size(); i++) {
                                        if (gradeInfo.getMarkItems().get(i).getMarkStatus().equals("SATISFIED")) {
                                            list_already.add(gradeInfo.getMarkItems().get(i));
                                        }
                                    }
                                    initButton();
                                }


                                // Tire orders show tire_evalate and hide the refuel block, and
                                // OIL_BUY does the reverse. Any other order type leaves both
                                // visibilities as the layout set them.
                                if (pageData.getHeaderInfo().getOrderType().equals("TIRE_BUY") || pageData.getHeaderInfo().getOrderType().equals("TIRE_FIX")) {
                                    tire_evalate.setVisibility(View.VISIBLE);
                                    el_refuel_sureOrder.setVisibility(View.GONE);
                                    BuyTirePriceInfo buyTirePriceInfo = result.getData().getBuyTirePriceInfo();
                                    String s_buyTirepriceInfo = JsonUtils.toJson(buyTirePriceInfo);
                                    if (!isNull(s_buyTirepriceInfo)) {
                                        tv_AE_tireSplitP_String.setText("轮胎拆装费(元/轮)");
                                        tv_AE_tireSplitPrice.setText(buyTirePriceInfo.getTireSplitPrice() + "元");

                                        // The distance is divided by 1000 and shown in kilometres,
                                        // then multiplied by the per-kilometre price and rounded
                                        // half-up to 2 places. For example, distance 2500 and
                                        // price 3.00 give 2.5 km and 7.500, shown as 7.50元.
                                        // Dividing by 1000 always terminates, so divide without a
                                        // MathContext does not throw here.
                                        BigDecimal priceOfKm = buyTirePriceInfo.getPriceOfKm();
                                        BigDecimal bUtils = new BigDecimal(1000);
                                        BigDecimal distance = buyTirePriceInfo.getDistance().divide(bUtils);
                                        BigDecimal Mileage_fee = priceOfKm.multiply(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        tv_AE_distance.setText(distance + "公里");
                                        tv_AE_priceofkm.setText("里程(" + buyTirePriceInfo.getPriceOfKm() + "元/公里) ");
                                        tv_AE_price.setText(Mileage_fee + "元");
                                        // The total is rounded half-up to 2 places and written
                                        // without the 元 unit that the mileage fee carries.
                                        tv_AE_trueRepairFee.setText(buyTirePriceInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                                    }
                                    // This check runs after the buy price info, so when both are
                                    // present the fix values overwrite distance, mileage and
                                    // total. The per-wheel fee value is hidden in this case.
                                    FixTirePriceInfo fixTirePriceInfo = result.getData().getFixTirePriceInfo();
                                    String s_fixTirePriceInfo = JsonUtils.toJson(fixTirePriceInfo);
                                    if (!isNull(s_fixTirePriceInfo)) {
                                        tv_AE_tireSplitPrice.setVisibility(View.GONE);
                                        BigDecimal distance = fixTirePriceInfo.getDistance().divide(new BigDecimal(1000));
                                        tv_AE_distance.setText(distance + "公里");
                                        tv_AE_priceofkm.setText("里程(" + fixTirePriceInfo.getPriceOfKm().setScale(2, BigDecimal.ROUND_HALF_UP) + "元/公里) ");
                                        BigDecimal Mileage_fee = fixTirePriceInfo.getPriceOfKm().multiply(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        tv_AE_price.setText(Mileage_fee + "元");
                                        tv_AE_trueRepairFee.setText(fixTirePriceInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                                    }

                                    // The order items are shown through OrderPayAdapter with the
                                    // white style. The list view's height is then recalculated
                                    // through ViewUtil once the adapter is set.
                                    BuyTireOrderInfo buyTireOrderInfo = result.getData().getBuyTireOrderInfo();
                                    String s_buyTireOrderInfo = JsonUtils.toJson(buyTireOrderInfo);
                                    if (!isNull(s_buyTireOrderInfo)) {
                                        list_items = buyTireOrderInfo.getBuyTireOrderItems();
                                        orderPayAdapter = new OrderPayAdapter(AlreadyEvaluateActivity.this, list_items, "white");
                                        lv_AlreadyE_orderDetail.setAdapter(orderPayAdapter);
                                        ViewUtil.setListViewHeightBasedOnChildren(lv_AlreadyE_orderDetail, false, false);
                                        orderPayAdapter.notifyDataSetChanged();
                                    }

                                    // This runs after the buy items, so when both infos exist the
                                    // tire-parts adapter replaces the item adapter on the same
                                    // list view.
                                    FixTireOrderInfo ftTireOrderInfo = result.getData().getFixTireOrderInfo();
                                    String s_fixTireOrderInfo = JsonUtils.toJson(ftTireOrderInfo);
                                    if (!isNull(s_fixTireOrderInfo)) {
                                        List<TireParts> list_tirePart = ftTireOrderInfo.getTireParts();

                                        UpdateTireAdapter updateTireAdapter = new UpdateTireAdapter(list_tirePart, AlreadyEvaluateActivity.this);
                                        lv_AlreadyE_orderDetail.setAdapter(updateTireAdapter);
                                        ViewUtil.setListViewHeightBasedOnChildren(lv_AlreadyE_orderDetail, false, false);
                                        updateTireAdapter.notifyDataSetChanged();
                                    }
                                } else if (pageData.getHeaderInfo().getOrderType().equals("OIL_BUY")) {
                                    // The refuel block shows the repair provider's name, star
                                    // rating and order count, plus the order number, fuel type,
                                    // finish time, actual volume, total price and saving. The
                                    // total price and saving are rounded half-up to 2 places.
                                    el_refuel_sureOrder.setVisibility(View.VISIBLE);
                                    tire_evalate.setVisibility(View.GONE);
                                    // This is the only assignment of phoneNumber in the class.
                                    phoneNumber = pageData.getRepairInfo().getRepairPhone();
                                    el_refuel_getOrder_Type.setText(pageData.getRepairInfo().getRepairNickname() + "-上门加油");
                                    MyRatingBar.setRating(el_refuel_getOrder_rating, pageData.getRepairInfo().getGradeStar());
                                    el_refuel_starLevel.setText("星级:" + pageData.getRepairInfo().getGradeStar() + "  " + pageData.getRepairInfo().getTotalOrder() + "单");
                                    el_refuel_no.setText("订单号:" + pageData.getOilOrderInfo().getOrderNumber());
                                    el_refuel_FuelType.setText(pageData.getOilOrderInfo().getOilRule().getOilTypeName());
                                    el_refuel_fuelMessage.setText(new UserMessage(AlreadyEvaluateActivity.this).getOrderCreateTime(pageData.getOilOrderInfo().getFinishedTime()) + " 已完成订单");
                                    el_refuel_realFuelCharge.setText("实际加油量" + pageData.getOilOrderInfo().getActOilVolume() + "L");
                                    el_refuel_totalFee.setText(pageData.getOilOrderInfo().getActTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                                    el_refuel_save.setText(pageData.getOilOrderInfo().getSaveMoney().setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                                }
                            }
                        } else {
                            dialog.dismiss();
                            mToast("请求不成功" + result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // A network failure dismisses the dialog and shows a generic retry-later
                        // message; the request is not repeated.
                        dialog.dismiss();
                        mToast("网路异常，请稍后重试");
                    }
                });
    }

    //创建button
    public void initButton() {
        // Packs the tags greedily into horizontal rows. Each tag gets weight 1, 2 or 3 by text
        // length, and a row closes as soon as its weight total reaches 5. A closed row therefore
        // holds 5 to 7 units (at most 4 plus a final 3), and any leftovers form a last, shorter
        // row.
        int size = list_already.size();
        int totoalBtns = 0;


        //每行LinearLayout的布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins apply to each row container, while each tag gets its own 5-pixel margins
        // below. All the values are raw pixels, not dp.
        layoutParams.setMargins(10, 3, 10, 3);


        //存储每行的button
        ArrayList<TextView> childBtns = new ArrayList<>();

        for (int i = 0; i < size; i++) {

            String item = list_already.get(i).getMarkContent();
            //宽度设为0，按weight分配每行宽度
            LinearLayout.LayoutParams item_layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: contents of lengths 2, 5 and 10 get weights 1, 2 and 3. The running total
            // goes 1, 3, 6, so the third tag closes a row of three. Five two-character tags reach
            // exactly 5 on the fifth.
            int length = item.length();

            //按内容长度分配权重：短为1，中为2，长为3
            if (length < 3) {
                item_layoutParams.weight = (float) 1;
                totoalBtns++;
            } else if (length < 8) {
                item_layoutParams.weight = (float) 2;
                totoalBtns += 2;
            } else {
                item_layoutParams.weight = (float) 3;
                totoalBtns += 3;
            }
            item_layoutParams.width = 0;
            item_layoutParams.setMargins(5, 5, 5, 5);
            //创建Button
            TextView childBtn = (TextView) LayoutInflater.from(this).inflate(R.layout.item_button, null);
            childBtn.setText(item);
            childBtn.setTag(item);
            childBtn.setLayoutParams(item_layoutParams);
            //将创建的Button加入集合
            childBtns.add(childBtn);

            //权重累计达到5时换行
            if (totoalBtns >= 5) {
                //构建水平方向的线性布局，并加入区域布局
                LinearLayout horizLL = new LinearLayout(this);
                horizLL.setOrientation(LinearLayout.HORIZONTAL);
                horizLL.setLayoutParams(layoutParams);
                for (TextView addBtn : childBtns) {
                    horizLL.addView(addBtn);
                }
                already_evaluate_list.addView(horizLL);
                // Clearing the list and resetting the total makes the next tag start a new row;
                // these views already belong to horizLL.
                childBtns.clear();
                totoalBtns = 0;
            }

        }

        //循环结束后剩余未满一行的button也需要加入布局
        if (!childBtns.isEmpty()) {
            //构建水平方向的线性布局，并加入区域布局
            LinearLayout horizLL = new LinearLayout(this);
            // Same row building as inside the loop, for the final group whose total stayed below
            // 5. With an empty mark list, no row is added.
            horizLL.setOrientation(LinearLayout.HORIZONTAL);
            horizLL.setLayoutParams(layoutParams);
            for (TextView addBtn : childBtns) {
                horizLL.addView(addBtn);
            }
            already_evaluate_list.addView(horizLL);
            childBtns.clear();
        }


    }


}
