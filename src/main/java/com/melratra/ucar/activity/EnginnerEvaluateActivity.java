/*
 * Shows a screen where the driver rates a finished maintenance order and sends the rating to the
 * server. On create it takes orderId from the intent extras and fetches the order detail. From
 * that detail it fills the header views and builds the query for the gradable items, which are
 * then shown in the list view. On submit, the star rating, the comment text and those same item
 * objects are posted together; on success it opens the main screen and closes this one. The order
 * type, repair id and item list are stored in fields shared by the fetch callbacks and the submit
 * step, so a correct submission depends on the detail request having completed first.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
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
import com.melratra.ucar.bean.EvaluateBean;
import com.melratra.ucar.bean.GetEvaluateListResponse;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.RegularBean;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.SubmitEvaluateRequest;
import com.melratra.ucar.bean.TwoRegularBean;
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

public class EnginnerEvaluateActivity extends BaseActivity {
    @Bind(R.id.lv_evaluateList)
    ListView lv_evaluateList;
    @Bind(R.id.tv_Evaluate_repairName)
    TextView tv_Evaluate_repairName;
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
    @Bind(R.id.rb2_ordermessage_stars)
    RatingBar rb2_ordermessage_stars;
    @Bind(R.id.edt_Evaluate_gradeContent)
    EditText edt_gradeContent;
    @Bind(R.id.tv_evalute_describe)
    TextView tv_evalute_describe;
    private EvaluateAdapter evaluateAdapter;
    private LoadingDialog dialog;
    /**
     * Filled by getEvaluateList. The same list object is both shown by the adapter and sent as
     * markItems on submit, so whatever its entries hold at submit time is what gets sent.
     */
    private List<EvaluateBean> list_evaluate;
    private String token;
    private PageData pagedata;
    /**
     * Order type taken from the detail header. It is copied into the submit request only when
     * isNull reports it as set.
     */
    private String orderType;
    /**
     * Zero for station orders and second-level orders; for door orders it holds the repair id from
     * the order detail.
     */
    private long repairId;
    /**
     * Comma-separated maintain ids built in queryOrderDetail and sent as the items query
     * parameter. It starts empty and is built by appending.
     */
    String itemsId = "";
    private long orderId;

    /**
     * Reached through the view binder's debouncing listener. The identity check restricts the
     * action to the submit button.
     */
    @OnClick(R.id.btn_submitEvaluate)
    void onClick(View v) {
        if (v == btn_submitEvaluate) {
            submitEvaluate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every view in
        // it and fails on any missing id.
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);

        // The dialog has to exist before queryOrderDetail, which shows it straight away.
        dialog = new LoadingDialog(EnginnerEvaluateActivity.this);
        token = new UserMessage(this).getToken();
        // getExtras must not be null. If the orderId key is absent, getLong returns 0 and that id
        // is queried.
        queryOrderDetail(getIntent().getExtras().getLong("orderId"));


        // Maps the star rating to one of five labels, one per whole-star band with the upper bound
        // inclusive. For example, 2.5 passes rating > 2 && rating <= 3 and gets the third label. A
        // rating of 0 matches no branch, so the label shown before stays.
        rb_Evaluate_stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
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

    /**
     * Configures the shared header with a title and a visible right-hand button whose text offers
     * cancelling. ButterKnife is not involved here.
     */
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
     * Fills the header by order type and site. Station orders show the station name. Door orders
     * show the repair info's station name, the technician nickname and the total order count.
     * Second-level orders show the station name. Any other type or site leaves the views as they
     * were, and the total-order view is set only for door orders.
     */
    private void showMessage(PageData pagedata) {
        if (pagedata.getHeaderInfo().getOrderType().equals("MAINTAIN_NORMAL")) {
            if (pagedata.getHeaderInfo().getOrderSite().equals("STATION")) {
                tv_Evaluate_repairName.setText(pagedata.getStationInfo().getStationName());
                tv_Evaluate_content.setText("接收您的[" + pagedata.getNormalMaintainOrderInfo().getOrderTypeName() + "]订单");
            } else if (pagedata.getHeaderInfo().getOrderSite().equals("DOOR")) {
                tv_Evaluate_repairName.setText(pagedata.getRepairInfo().getStationName());
                tv_Evaluate_content.setText(pagedata.getRepairInfo().getRepairNickname() + " 接收您的[" + pagedata.getNormalMaintainOrderInfo().getOrderTypeName() + "]订单");
                tv_Evaluate_totalOrder.setText("共接收" + pagedata.getRepairInfo().getTotalOrder() + "单");
            }
        } else if (pagedata.getHeaderInfo().getOrderType().equals("MAINTAIN_SECOND")) {
            tv_Evaluate_repairName.setText(pagedata.getStationInfo().getStationName());
            tv_Evaluate_content.setText("接收您的[" + pagedata.getSecondMaintainOrderInfo().getOrderTypeName() + "]订单");
        }
        pagedata.getRepairInfo();
    }


    /**
     * items is the comma-joined id string, appended raw to the query. A code of 0 replaces
     * list_evaluate and installs a new adapter. Both success and error dismiss the dialog that
     * queryOrderDetail showed.
     */
    private void getEvaluateList(String items) {

        final String url = "http://203.0.113.10:8180/ucar-driver/grade/v1_0_0/mark/getGradeItems?items=" + items;
        NetRequest.newRequest(url).
                addHeader("token", token).
                get(EnginnerEvaluateActivity.this, GetEvaluateListResponse.class,
                        new RequestListener<GetEvaluateListResponse>() {

                            @Override
                            public void requestSuccess(GetEvaluateListResponse result) {
                                if (result.getCode() == 0) {
                                    list_evaluate = result.getData();

                                    // The list is serialised only so isNull can check the JSON
                                    // text for content before an adapter is built.
                                    String list1 = JsonUtils.toJson(list_evaluate);
                                    if (!isNull(list1)) {
                                        evaluateAdapter = new EvaluateAdapter(EnginnerEvaluateActivity.this, list_evaluate);
                                        lv_evaluateList.setAdapter(evaluateAdapter);
                                        evaluateAdapter.notifyDataSetChanged();
                                        // Runs after the adapter is attached so the height is
                                        // measured from the new rows.
                                        ViewUtil.setListViewHeightBasedOnChildren(lv_evaluateList, false, false);
                                    }
                                    dialog.dismiss();
                                } else {
                                    mToast("获取评价列表不成功");
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void requestError(VolleyError e) {
                                dialog.dismiss();
                            }
                        });
    }


    /**
     * Requires at least one star. A rating below 1, including the default 0, only shows a toast
     * and sends nothing. The dialog is shown only once a request is actually built.
     */
    private void submitEvaluate() {

        final String url = "http://203.0.113.10:8180/ucar-driver/grade/v1_0_0/tire";
        if (rb_Evaluate_stars.getRating() < 1) {
            mToast("请选择星级！");
        } else {
            JSONObject params = getEvaluateBean();
            dialog.show();
            NetRequest.newRequest(url).
                    addHeader("token", token).
                    json(params).
                    post(EnginnerEvaluateActivity.this, Return.class,
                            new RequestListener<Return>() {

                                @Override
                                public void requestSuccess(Return result) {
                                    dialog.dismiss();
                                    if (result.getCode() == 0) {
                                        mToast("评价提交成功");
                                        // Opens the main screen and then finishes this one, so
                                        // pressing back does not return to the evaluation.
                                        toNext(MainActivity_.class);
                                        finish();
                                    } else {
                                        // The server's message is appended to the failure toast.
                                        mToast("评价提交不成功," + result.getMsg());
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
     * Builds the submit body from the logged-in user id, the repairId and orderType set by
     * queryOrderDetail, the intent's orderId, the star rating, the comment text and list_evaluate.
     * The object is serialised to JSON text and parsed back into a JSONObject for NetRequest.json.
     * If parsing throws, the stack trace is printed and null is returned.
     */
    private JSONObject getEvaluateBean() {
        SubmitEvaluateRequest seRequest = new SubmitEvaluateRequest();
        long driverId = new UserMessage(EnginnerEvaluateActivity.this).getUserId();
        seRequest.setDriverId(driverId);
        seRequest.setRepairId(repairId);
        // Reads the intent extra again, so it is the same id that queryOrderDetail fetched.
        seRequest.setOrderId(getIntent().getExtras().getLong("orderId"));
        if (!isNull(orderType)) {
            seRequest.setOrderType(orderType);
        }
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

    /**
     * Shows the loading dialog. On code 0 it stores the detail, derives orderType, itemsId and
     * repairId, requests the grade items and fills the header through showMessage. Here the dialog
     * is dismissed only on a non-zero code or an error; on success, closing it is left to
     * getEvaluateList's callbacks.
     */
    private void queryOrderDetail(long orderId) {

        final String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;
        dialog.show();
        NetRequest.newRequest(url).
                addHeader("token", token).
                get(this, QueryOrderIdResponse.class,
                        new RequestListener<QueryOrderIdResponse>() {

                            @Override
                            public void requestSuccess(QueryOrderIdResponse result) {
                                if (result.getCode() == 0) {

                                    mToast("请求成功");
                                    pagedata = result.getData();
                                    String s_pageData = JsonUtils.toJson(pagedata);
                                    orderType = pagedata.getHeaderInfo().getOrderType();
                                    if (pagedata.getHeaderInfo().getOrderType().equals("MAINTAIN_NORMAL")) {
                                        List<RegularBean> list = pagedata.getNormalMaintainOrderInfo().getMaintainOrderItems();
                                        // build a comma-separated list of maintain ids
                                        for (int i = 0; i < list.size(); i++) {
                                            long id = list.get(i).getMaintainId();
                                            if (list.size() == 1) {
                                                itemsId = id + "";
                                            } else {
                                                if (i == list.size() - 1) {
                                                    itemsId += id;
                                                } else {
                                                    itemsId += id + ",";
                                                }
                                            }
                                        }

                                       // The grade-item request is asynchronous, so repairId below
                                       // is set before its response comes back.
                                       getEvaluateList(itemsId);
                                        // Station orders submit repairId 0 and door orders take it
                                        // from the repair info. Any other site keeps the previous
                                        // value.
                                        if (result.getData().getHeaderInfo().getOrderSite().equals("STATION")) {
                                            repairId = 0;
                                        } else if (result.getData().getHeaderInfo().getOrderSite().equals("DOOR")) {
                                            repairId = result.getData().getRepairInfo().getRepairId();
                                        }

                                    }
                                    // Second-level orders join their own item ids by the same rule
                                    // and always submit repairId 0.
                                    if (pagedata.getHeaderInfo().getOrderType().equals("MAINTAIN_SECOND")) {
                                        List<TwoRegularBean> list = pagedata.getSecondMaintainOrderInfo().getMaintainOrderItems();
                                        for (int i = 0; i < list.size(); i++) {
                                            long id = list.get(i).getMaintainId();
                                            if (list.size() == 1) {
                                                itemsId = id + "";
                                            } else {
                                                if (i == list.size() - 1) {
                                                    itemsId += id;
                                                } else {
                                                    itemsId += id + ",";
                                                }
                                            }
                                        }

                                        repairId = 0;
                                        getEvaluateList(itemsId);
                                    }
                                    // showMessage runs only when the order data serialises to text
                                    // that isNull accepts.
                                    if (!isNull(s_pageData)) {
                                        showMessage(pagedata);
                                    }


                                } else {
                                    // A non-zero code closes the dialog and shows the server's
                                    // message.
                                    dialog.dismiss();
                                    mToast("请求不成功" + result.getMsg());
                                }
                            }

                            @Override
                            public void requestError(VolleyError e) {
                                // Network failures close the dialog and show a generic failure
                                // toast.
                                dialog.dismiss();
                                mToast("请求失败");
                            }
                        });
    }


}
