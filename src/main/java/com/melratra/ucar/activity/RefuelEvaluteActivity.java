/*
 * Lets the driver rate a completed refuel order. onCreate fetches the order detail for the
 * intent's "orderId". Its success callback fills the header views, stores the order type and
 * repair id, and then loads the evaluation items for that order type. The rating bar drives a text
 * description of the chosen score. Submit combines those stored values with the rating and comment
 * into one JSON body, and a successful submit opens the main screen and closes this one.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.EvaluateAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.EvaluateBean;
import com.melratra.ucar.bean.GetEvaluateListResponse;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.SubmitEvaluateRequest;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.view.LoadingDialog;
import com.melratra.ucar.view.MyRatingBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油—评价.
 */
public class RefuelEvaluteActivity extends BaseActivity {
    @Bind(R.id.refuel_evalute_name)
    TextView refuel_evalute_name;
    @Bind(R.id.refuel_Evaluate_stars)
    RatingBar refuel_Evaluate_stars;
    @Bind(R.id.refuel_evalute_tyep)
    TextView refuel_evalute_tyep;
    @Bind(R.id.refuel_evalute_avatar)
    CircleImageView refuel_evalute_avatar;//头像
    @Bind(R.id.refuel_evaluateList)
    ListView refuel_evaluateList;//评价列表
    @Bind(R.id.refuel_Evaluate_Content)
    EditText refuel_Evaluate_Content;//评价内容
    @Bind(R.id.refuel_evalute_totalOrder)
    TextView refuel_evalute_totalOrder;//接受订单数
    @Bind(R.id.refuel_submitEvaluate)
    Button refuel_submitEvaluate;//提交评价
    @Bind(R.id.refuel_evalute_ratingStars)
    ImageView refuel_evalute_ratingStars;//评分星级
    @Bind(R.id.tv_evalute_describe)
    TextView tv_evalute_describe;//评价描述

    /**
     * Items returned by the list request, also sent as markItems on submit; the list stays null
     * until that request succeeds.
     */
    private List<EvaluateBean> list_evaluate;
    private PageData pagedata;
    private EvaluateAdapter evaluateAdapter;
    private long repairId;//加油师傅id
    private String orderType, token;//订单类型
    private LoadingDialog dialog;
    private long orderId;

    /**
     * Comparing against the bound button instead of the id works because only that button is
     * routed to this method.
     */
    @OnClick({R.id.refuel_submitEvaluate})
    void onClick(View view) {
        if (view == refuel_submitEvaluate) {
            submitEvaluate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuel_evalute);
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        token = new UserMessage(this).getToken();
        // The order id must come in the intent extras; an absent key gives 0 from getLong, and
        // that id is then queried.
        queryOrderDetail(getIntent().getExtras().getLong("orderId"));
        refuel_Evaluate_stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Each band is open at the bottom and closed at the top, so a rating of exactly 2
                // gives the second description and 2.5 gives the third. A rating of 0 matches no
                // band and leaves the previous text in place.
                if (rating > 0 && rating <= 1) {
                    tv_evalute_describe.setText("非常不满意");
                } else if (rating > 1 && rating <= 2) {
                    tv_evalute_describe.setText("不满意");
                } else if (rating > 2 && rating <= 3) {
                    tv_evalute_describe.setText("一般");
                } else if (rating > 3 && rating <= 4) {
                    tv_evalute_describe.setText("满意");
                } else if (rating > 4 && rating <= 5) {
                    tv_evalute_describe.setText("非常满意");
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("服务评价");
        isShowBtn(true);
        setBtn_next("取消评价");
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
        // Finishing here leaves the screen without sending any evaluation.
        finish();
    }

    /**
     * Called with the order type from the detail response, which is appended as-is to the query
     * string. The adapter is created only when the serialized list is not empty. The list view's
     * height is then set from its children through ViewUtil.
     */
    private void getEvaluateList(final String status) {
        dialog.show();
        String url = "http://203.0.113.10:8180/ucar-driver/grade/v1_0_0/mark/list?orderType=" + status;
        NetRequest
                .newRequest(url)
                .addHeader("token", token)
                .get(RefuelEvaluteActivity.this, GetEvaluateListResponse.class, new RequestListener<GetEvaluateListResponse>() {
                    @Override
                    public void requestSuccess(GetEvaluateListResponse result) {
                        dialog.dismiss();
                        // The dialog is dismissed for both outcomes here. The detail request's
                        // success path left it showing, so this is where that loading spinner
                        // ends.
                        if (result.getCode() == 0) {
                            list_evaluate = result.getData();
                            String list = JsonUtils.toJson(list_evaluate);
                            if (!isNull(list)) {
                                evaluateAdapter = new EvaluateAdapter(RefuelEvaluteActivity.this, list_evaluate);
                                refuel_evaluateList.setAdapter(evaluateAdapter);
                                evaluateAdapter.notifyDataSetChanged();
                                ViewUtil.setListViewHeightBasedOnChildren(refuel_evaluateList, false, false);
                            }
                        } else {
                            mToast("获取评价列表不成功");
                        }
                    }

                    @Override
                    public void requestError(VolleyError exception) {
                        dialog.dismiss();
                    }
                });
    }

    private void submitEvaluate() {
        String url = "http://203.0.113.10:8180/ucar-driver/grade/v1_0_0/tire";
        // Ratings under one star are refused before anything is built or sent, e.g. an untouched
        // bar reading 0.
        if (refuel_Evaluate_stars.getRating() < 1) {
            mToast("请选择星级！");
            return;
        }
        JSONObject params = getEvaluateBean();
        dialog.show();
        NetRequest.newRequest(url)
                .addHeader("token", token)
                .json(params)
                .post(RefuelEvaluteActivity.this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        dialog.dismiss();
                        if (result.getCode() == 0) {
                            mToast("评价提交成功");
                            // On success the main screen is opened and this one finished, so going
                            // back does not return to the filled form.
                            toNext(MainActivity_.class);
                            finish();
                        } else {
                            mToast("评价提交不成功," + result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError exception) {
                        dialog.dismiss();
                        mToast("评价失败");
                    }
                });
    }

    /**
     * Fills a SubmitEvaluateRequest, serializes it with JsonUtils and parses that text back into a
     * JSONObject for the network call. The order id is reread from the intent rather than taken
     * from the orderId field. The order type is set only when not empty, and the mark items are
     * whatever the list request stored.
     */
    private JSONObject getEvaluateBean() {
        SubmitEvaluateRequest seRequest = new SubmitEvaluateRequest();
        long driverId = new UserMessage(this).getUserId();
        seRequest.setDriverId(driverId);
        seRequest.setRepairId(repairId);//加油师傅Id
        seRequest.setOrderId(getIntent().getExtras().getLong("orderId"));//订单Id
        if (!isNull(orderType)) {
            seRequest.setOrderType(orderType);//订单类型
        }
        seRequest.setGradeRank(refuel_Evaluate_stars.getRating());//总评
        seRequest.setGradeContent(getStr(refuel_Evaluate_Content));//评语
        seRequest.setMarkItems(list_evaluate);//具体评价集合

        String json_EvaluateResuest = JsonUtils.toJson(seRequest);
        JSONObject j_evaluate = null;
        try {
            j_evaluate = new JSONObject(json_EvaluateResuest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j_evaluate;
    }

    //订单详情
    private void queryOrderDetail(long orderId) {
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;
        dialog.show();
        NetRequest.newRequest(url)
                .addHeader("token", token)
                .get(RefuelEvaluteActivity.this, QueryOrderIdResponse.class, new RequestListener<QueryOrderIdResponse>() {
                    @Override
                    public void requestSuccess(QueryOrderIdResponse result) {
                        // On success the dialog is not dismissed here; getEvaluateList shows it
                        // again and dismisses it when its own request ends. Only the failure paths
                        // below dismiss it directly.
                        if (result.getCode() == 0) {
                            mToast("请求成功");
                            pagedata = result.getData();
                            orderType = pagedata.getHeaderInfo().getOrderType();
                            repairId = pagedata.getRepairInfo().getRepairId();
                            getEvaluateList(pagedata.getHeaderInfo().getOrderType());
                            refuel_evalute_name.setText(pagedata.getRepairInfo().getRepairNickname());
                            refuel_evalute_tyep.setText("接收您的[" + pagedata.getOilOrderInfo().getOrderTypeName() + "]订单");
                            refuel_evalute_totalOrder.setText("共接受" + pagedata.getRepairInfo().getTotalOrder() + "单...");
                            // MyRatingBar draws the repair info's star grade into an image view
                            // rather than a RatingBar.
                            MyRatingBar.setRating(refuel_evalute_ratingStars, pagedata.getRepairInfo().getGradeStar());

                        } else {
                            dialog.dismiss();
                            mToast("请求不成功" + result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError exception) {
                        // After a failed detail request, orderType, repairId and the item list
                        // stay unset, so a later submit carries repairId 0 and no order type or
                        // items.
                        dialog.dismiss();
                        mToast("请求失败");
                    }
                });
    }

}
