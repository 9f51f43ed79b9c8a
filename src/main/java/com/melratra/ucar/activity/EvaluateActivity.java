/*
 * Shows a rating screen for a finished order: a header about the repair side, a list of rating
 * items, and a form whose stars, text and items are posted back to the server. onCreate reads the
 * jump_toEvaluate extra to choose the order source: a PageData passed in the intent, or an orderId
 * whose details queryOrderDetail fetches. Both paths end in showMessage, which sets repairId,
 * orderType and orderId. getEvaluateList runs alongside and stores list_evaluate. submitEvaluate
 * reads all of these fields through getEvaluateBean, so until those requests finish the fields
 * still hold zero or null.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.melratra.ucar.bean.BuyTireOrderInfo;
import com.melratra.ucar.bean.EvaluateBean;
import com.melratra.ucar.bean.FixTireOrderInfo;
import com.melratra.ucar.bean.GetEvaluateListResponse;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.RepairInfo;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.SubmitEvaluateRequest;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.view.LoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity{

    @Bind(R.id.lv_evaluateList)
    ListView lv_evaluateList;
    @Bind(R.id.tv_Evaluate_content)
    TextView tv_Evaluate_content;
    @Bind(R.id.rb_Evaluate_stars)
    RatingBar rb_Evaluate_stars;
    @Bind(R.id.tv_Evaluate_totalOrder)
    TextView tv_Evaluate_totalOrder;
    @Bind(R.id.iv_Evaluate_avatar)
    CircleImageView iv_Evaluate_avatar;
    @Bind(R.id.btn_submitEvaluate)
    Button btn_submitEvaluate;
    @Bind(R.id.edt_Evaluate_gradeContent)
    EditText edt_gradeContent;

    @Bind(R.id.rb2_ordermessage_stars)
    RatingBar rb2_ordermessage_stars;

    @Bind(R.id.tv_evalute_describe)
    TextView tv_evalute_describe;

    /**
     * Order details behind the header, taken from the intent or from queryOrderDetail.
     */
    private PageData pagedata;
    /**
     * Rating items from getEvaluateList; the same list object handed to the adapter is later sent
     * as markItems.
     */
    private List<EvaluateBean> list_evaluate;
    /**
     * Login token read once in onCreate and sent as the token header on every request here.
     */
    private String token;
    /**
     * Set by showMessage from whichever order info is present; added to the submit request only
     * when isNull(orderType) is false.
     */
    private String orderType;
    /**
     * Zero until the intent extras or showMessage set it.
     */
    private long repairId;
    private long orderId;
    private EvaluateAdapter evaluateAdapter;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        // Created before any request is started so each request can show it.
        dialog = new LoadingDialog(this);
        token = new UserMessage(this).getToken();
        Intent intent = getIntent();
        // Selects where the order data comes from; any other value loads only the rating list.
        String jump_toEvaluate = intent.getStringExtra("jump_toEvaluate");
        if(jump_toEvaluate.equals("from_orderPay")){
            pagedata = (PageData) intent.getExtras().getSerializable("pagedata");
            // The PageData is turned into JSON only so isNull can test it before showMessage reads
            // it.
            String s_pageData = JsonUtils.toJson(pagedata);
            if(!isNull(s_pageData)){
                showMessage(pagedata);
            }
        }else if(jump_toEvaluate.equals("from_AllOrderAdapter")){
            orderId = intent.getExtras().getLong("orderId");
            // This repairId is replaced if the detail request succeeds and showMessage runs.
            repairId = intent.getExtras().getLong("repairId");
            // getLong returns 0 when the extra is missing, and an orderId of 0 skips the detail
            // request.
            if(orderId !=0 ){
                queryOrderDetail(orderId);
            }
        }
        // Runs for every source, alongside any detail request.
        getEvaluateList();
        // Maps the rating to one of five descriptions, one per whole-star band: 3.5 falls in (3,
        // 4] and gets the fourth. A rating of 0 matches no band, so the text keeps its last value.
        rb_Evaluate_stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(rating > 0 && rating <=1){
                    tv_evalute_describe.setText("非常不满意");
                }else if(rating >1 && rating <=2){
                    tv_evalute_describe.setText("不满意");
                }else if(rating >2 && rating <=3){
                    tv_evalute_describe.setText("一般");
                }else if(rating >3 && rating <=4){
                    tv_evalute_describe.setText("满意");
                }else if(rating >4 && rating <=5){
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
        finish();
    }

    /**
     * Fills the header and records the ids getEvaluateBean sends. Both order-info blocks are
     * checked in turn; if both are present the buy-tire block runs second, so its text, orderType
     * and orderId win.
     */
    private void showMessage(PageData pagedata){
        RepairInfo repairInfo = pagedata.getRepairInfo();
        repairId = repairInfo.getRepairId();
        String avatar = repairInfo.getRepairAvatar();
        iv_Evaluate_avatar.setImageUrl(avatar);
        repairInfo.getStationName();
        FixTireOrderInfo fixTireOrderInfo = pagedata.getFixTireOrderInfo();
        String s_fixTireOrderInfo = JsonUtils.toJson(fixTireOrderInfo);
        if(!isNull(s_fixTireOrderInfo)){
            tv_Evaluate_content.setText(repairInfo.getRepairNickname()+" 接收您的["+fixTireOrderInfo.getOrderTypeName()+"]订单");
            orderType = fixTireOrderInfo.getOrderType();
            orderId = fixTireOrderInfo.getOrderId();
        }

        BuyTireOrderInfo buyTireOrderInfo = pagedata.getBuyTireOrderInfo();
        String s_buyTireOrderInfo = JsonUtils.toJson(buyTireOrderInfo);
        if(!isNull(s_buyTireOrderInfo)){
            tv_Evaluate_content.setText(repairInfo.getRepairNickname() + " 接收您的["+buyTireOrderInfo.getOrderTypeName()+"]订单");
            orderType = buyTireOrderInfo.getOrderType();
            orderId = buyTireOrderInfo.getOrderId();
        }
        tv_Evaluate_totalOrder.setText("共接收"+repairInfo.getTotalOrder()+"单");
        // Shows the repair side's stored grade, separate from rb_Evaluate_stars, which the user
        // sets.
        rb2_ordermessage_stars.setRating(repairInfo.getGradeStar());

    }

    /**
     * Requests the rating items, passing the orderStatus extra as the orderType query parameter,
     * and shows them in the list.
     */
    private void getEvaluateList(){
        dialog.show();
        String url = "http://203.0.113.10:8180/ucar-driver" +
                "/grade/v1_0_0/mark/list?"+"orderType="+(getIntent().getStringExtra("orderStatus"));
        NetRequest.newRequest(url)
                .addHeader("token",token).
                get(this, GetEvaluateListResponse.class, new RequestListener<GetEvaluateListResponse>() {
                    @Override
                    public void requestSuccess(GetEvaluateListResponse result) {
                        dialog.dismiss();
                        // Code 0 means success; any other code shows a toast and leaves
                        // list_evaluate as it was.
                        if(result.getCode() ==0){
                            list_evaluate = result.getData();
                            String listJson = JsonUtils.toJson(list_evaluate);
                            if(!isNull(listJson)){
                                // A new adapter is built for each successful response, then
                                // ViewUtil adjusts the list for the new rows.
                                evaluateAdapter = new EvaluateAdapter(EvaluateActivity.this,list_evaluate);
                                lv_evaluateList.setAdapter(evaluateAdapter);
                                evaluateAdapter.notifyDataSetChanged();
                                ViewUtil.setListViewHeightBasedOnChildren(lv_evaluateList,false,false);
                            }
                        }else{
                            mToast("获取评价列表不成功");
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // Network errors only close the dialog; no toast is shown and
                        // list_evaluate is not touched.
                        dialog.dismiss();
                    }
                });
    }

    @OnClick({R.id.btn_submitEvaluate})
    void onClick(View v){
        // Only the submit button triggers submitEvaluate; any other view passed in is ignored.
        if(v == btn_submitEvaluate){
            submitEvaluate();
        }
    }

    private void submitEvaluate(){
        String url = "http://203.0.113.10:8180/ucar-driver" +
                "/grade/v1_0_0/tire";
        // A rating below one star blocks submission, so a bar still at 0 cannot be sent.
        if(rb_Evaluate_stars.getRating() < 1){
            mToast("请选择星级！");
        }else{
            // Params are built before the dialog shows, from the fields set by showMessage and
            // getEvaluateList.
            JSONObject params = getEvaluateBean();
            dialog.show();
            NetRequest.newRequest(url)
                    .addHeader("token",token).
                    json(params)
                    .post(this, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return result) {
                            dialog.dismiss();
                            // Code 0 is success: the main screen is opened and this one finished,
                            // so it is not left beneath the next.
                            if(result.getCode() ==0){
                                mToast("评价提交成功");
                                toNext(MainActivity_.class);
                                finish();
                            }else{
                                mToast("评价提交不成功,"+result.getMsg());
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            dialog.dismiss();
                            mToast("评价失败");
                        }
                    });
        }

    }

    /**
     * Fills a SubmitEvaluateRequest, turns it into a JSON string with JsonUtils and parses that
     * into the JSONObject NetRequest.json takes. driverId is read from UserMessage at call time.
     * If parsing throws, the stack trace is printed and null is returned.
     */
    private JSONObject getEvaluateBean(){
        SubmitEvaluateRequest seRequest = new SubmitEvaluateRequest();
        long driverId = new UserMessage(EvaluateActivity.this).getUserId();
        seRequest.setDriverId(driverId);
        seRequest.setRepairId(repairId);
        seRequest.setOrderId(orderId);
        if(!isNull(orderType)){
            seRequest.setOrderType(orderType);
        }
        // gradeRank is the bar's float value, for example 4.0 for four stars.
        seRequest.setGradeRank(rb_Evaluate_stars.getRating());
        seRequest.setGradeContent(getStr(edt_gradeContent));
        seRequest.setMarkItems(list_evaluate);
        String json_EvaluateResuest = JsonUtils.toJson(seRequest);
        JSONObject j_evaluate = null;
        try {
            j_evaluate = new JSONObject(json_EvaluateResuest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j_evaluate;
    }

    //根据orderId查询订单详情
    private void queryOrderDetail(long orderId){
        // Fetches the order detail for the id and, on code 0, passes its PageData to showMessage
        // just as the from_orderPay path does.
        String url = "http://203.0.113.10:8180/ucar-driver"+"/order/v1_1_0/detail?orderId="+orderId;
        dialog.show();
        NetRequest.newRequest(url).addHeader("token",token)
                .get(this, QueryOrderIdResponse.class, new RequestListener<QueryOrderIdResponse>() {
                    @Override
                    public void requestSuccess(QueryOrderIdResponse result) {
                        dialog.dismiss();
                        if(result.getCode() == 0){
                            mToast("请求成功");
                            // Replaces pagedata and, through showMessage, the repairId read from
                            // the intent.
                            pagedata = result.getData();
                            String s_pageData = JsonUtils.toJson(pagedata);
                            if(!isNull(s_pageData)){
                                showMessage(pagedata);
                            }
                        }else{
                            mToast("请求不成功"+result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // Errors close the shared dialog and show a toast; the header stays
                        // unfilled.
                        dialog.dismiss();
                        mToast("请求失败");
                    }
                });
    }

}
