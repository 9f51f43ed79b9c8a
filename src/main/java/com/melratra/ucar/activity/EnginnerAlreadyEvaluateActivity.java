/*
 * Shows the details of a maintenance order that has already been rated. onCreate reads the order
 * id from the intent and passes it to getData, which requests the order detail with the user's
 * token. On a response with code 0, the callback fills the header, the price and the item list for
 * either a normal or a second maintenance order, then shows the rating and its label. It also
 * collects the satisfied mark items into list_already and calls initButton, which lays them out as
 * rows of tags. The list's tag, "1" or "2", records which adapter is active so that onItemClick
 * can send the selection to it.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.EngineerMaintainAdapters;
import com.melratra.ucar.adapter.TwosAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.AlipayParam;
import com.melratra.ucar.bean.EvaluateBean;
import com.melratra.ucar.bean.GradeInfo;
import com.melratra.ucar.bean.HomeOrderRespose;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EnginnerAlreadyEvaluateActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.sure_priceOfKm)
    TextView priceOfKm;
    @Bind(R.id.distance_price)
    TextView distance_price;
    @Bind(R.id.sure_order_list)
    ListView sure_order_list;
    @Bind(R.id.sure_order_price)
    TextView sure_order_price;
    @Bind(R.id.sure_orderPay_call)
    ImageView sure_orderPay_call;
    @Bind(R.id.sure_orderPay_time)
    TextView sure_orderPay_time;
    @Bind(R.id.sure_orderPay_repairName)
    TextView sure_orderPay_repairName;
    @Bind(R.id.sure_orderPay_carModel)
    TextView sure_orderPay_carModel;
    @Bind(R.id.select_tech)
    LinearLayout select_tech;
    @Bind(R.id.al_rating)
    ImageView al_rating;
    @Bind(R.id.al_tv)
    TextView al_tv;
    @Bind(R.id.al_content)
    TextView al_content;
    @Bind(R.id.order_nos)
    TextView order_nos;

    /**
     * Adapter for normal maintenance orders; it is active when the list's tag is "1".
     */
    EngineerMaintainAdapters adapters;
    /**
     * Adapter for second maintenance orders; it is active when the list's tag is "2".
     */
    TwosAdapter adapter;
    /**
     * Stays null until a normal order's station or repair info supplies a number, and Click reads
     * it from here.
     */
    String phone;
    String orderCreateTime;
    /**
     * Rebuilt on each successful response and holds only the mark items whose status is SATISFIED;
     * initButton reads it.
     */
    List<EvaluateBean> list_already;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_already_order);
        ButterKnife.bind(this);
        // If the extra is missing the id defaults to 0, and the request is still sent with
        // orderId=0.
        long orderId = getIntent().getLongExtra("orderId", 0);
        // The request runs asynchronously, so the bound views stay empty until the callback fills
        // them.
        getData(orderId);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("评价详情");
    }

    @OnClick({R.id.sure_orderPay_call})
    void Click(View view){
        switch (view.getId()){
            case R.id.sure_orderPay_call:
                // When isNull reports no phone, for example before the detail arrives or for a
                // second maintenance order, the tap does nothing.
                if (isNull(phone)) {
                    break;
                }
                // ACTION_CALL places the call directly rather than opening the dialer, which
                // requires the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
        }
    }

    public void getData(long orderId) {
        // The order id is appended to the query string, and the token header comes from the stored
        // user data.
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId)
                .addHeader("token", new UserMessage(EnginnerAlreadyEvaluateActivity.this).getToken())
                .get(EnginnerAlreadyEvaluateActivity.this, HomeOrderRespose.class, new RequestListener<HomeOrderRespose>() {
                    @Override
                    public void requestSuccess(HomeOrderRespose result) {
                        // For a non-zero code nothing on screen changes and no toast is shown;
                        // only transport failures reach requestError.
                        if (result.getCode() == 0) {
                            try {
                                // The user's trucks are stored as a JSON array string. Every entry
                                // whose currentTruck is true overwrites the car-model text, so the
                                // last such entry wins. A parse error is only logged, and the rest
                                // of the rendering continues.
                                JSONArray array = new JSONArray(new UserMessage(EnginnerAlreadyEvaluateActivity.this).getUserTrucks());
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.getJSONObject(i).getBoolean("currentTruck")) {
                                        sure_orderPay_carModel.setText(array.getJSONObject(i).getString("truckNumber"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (result.getData().getHeaderInfo().getOrderType().equals("MAINTAIN_NORMAL")) {
                                orderCreateTime = result.getData().getNormalMaintainOrderInfo().getOrderCreateTime();
                                // Only STATION and DOOR sites fill the time and the repair name;
                                // any other site leaves both unset.
                                if (result.getData().getHeaderInfo().getOrderSite().equals("STATION")) {
                                    sure_orderPay_time.setText(new UserMessage(EnginnerAlreadyEvaluateActivity.this).getOrderCreateTime(orderCreateTime));
                                    sure_orderPay_repairName.setText("[到店保养]" + "   ");
                                    phone = result.getData().getStationInfo().getOwnerPhone();
                                } else if (result.getData().getHeaderInfo().getOrderSite().equals("DOOR")) {
                                    // Door orders fill the time, the name and the phone only when
                                    // the repair info, serialized to JSON, passes isNull. The
                                    // mileage lines below are filled either way.
                                    if (!isNull(JsonUtils.toJson(result.getData().getRepairInfo()))) {
                                        sure_orderPay_time.setText(new UserMessage(EnginnerAlreadyEvaluateActivity.this).getOrderCreateTime(orderCreateTime));
                                        sure_orderPay_repairName.setText("[上门保养]" + "   ");
                                        phone = result.getData().getRepairInfo().getRepairPhone();
                                    }
                                    // The distance is divided by 1000.0 and shown after the
                                    // per-kilometre price; for example, a distance of 12500
                                    // displays as 12.5.
                                    priceOfKm.setText("里程(" + result.getData().getNormalMaintainOrderInfo().getPriceOfKm() + "元/公里) " + (result.getData().getNormalMaintainOrderInfo().getDistance()) / 1000.0 + "公里");
                                    distance_price.setText("¥" + result.getData().getNormalMaintainOrderInfo().getDistanceFee());
                                }
                                String orderStatus = result.getData().getNormalMaintainOrderInfo().getOrderStatus();
                                // Appending "" turns the numeric total price into the string that
                                // setText displays.
                                sure_order_price.setText(result.getData().getNormalMaintainOrderInfo().getTotalPrice() + "");
                                adapters = new EngineerMaintainAdapters(EnginnerAlreadyEvaluateActivity.this, result.getData().getNormalMaintainOrderInfo().getMaintainOrderItems());
                                sure_order_list.setAdapter(adapters);
                                adapters.notifyDataSetChanged();
                                ViewUtil.setListViewHeightBasedOnChildren(sure_order_list, false, false);
                                // Tag "1" routes later item clicks to adapters.
                                sure_order_list.setTag("1");
                            }
                            // This is a separate if rather than an else, but one order-type string
                            // cannot equal both constants, so at most one branch runs.
                            if (result.getData().getHeaderInfo().getOrderType().equals("MAINTAIN_SECOND")) {
                                orderCreateTime = result.getData().getSecondMaintainOrderInfo().getOrderCreateTime();
                                String orderStatus = result.getData().getSecondMaintainOrderInfo().getOrderStatus();
                                // Second maintenance orders show the time whatever the site, and
                                // they never set phone.
                                sure_orderPay_time.setText(new UserMessage(EnginnerAlreadyEvaluateActivity.this).getOrderCreateTime(orderCreateTime));
                                sure_order_price.setText(result.getData().getSecondMaintainOrderInfo().getTotalPrice() + "");
                                adapter = new TwosAdapter(EnginnerAlreadyEvaluateActivity.this, result.getData().getSecondMaintainOrderInfo().getMaintainOrderItems());
                                sure_order_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                ViewUtil.setListViewHeightBasedOnChildren(sure_order_list, false, false);
                                // Tag "2" routes later item clicks to adapter.
                                sure_order_list.setTag("2");
                            }

                            GradeInfo gradeInfoBean = result.getData().getGradeInfo();
                            // The stars are drawn from the grade rank for every order type, so the
                            // response must carry grade info.
                            MyRatingBar.setRating(al_rating, result.getData().getGradeInfo().getGradeRank());
                            if (!isNull(result.getData().getGradeInfo().getGradeContent())) {
                                al_content.setText("评价内容：" + result.getData().getGradeInfo().getGradeContent());
                            }
                            float count = result.getData().getGradeInfo().getGradeRank();
                            // A rank of 0 leaves the label blank. Otherwise each range is closed
                            // at its upper end: 2 maps to the first label, 3.5 maps to the third,
                            // and 4.2 maps to the fourth. A value such as 0.5 or 6 matches no
                            // range and also leaves the label empty.
                            if (count != 0) {
                                if (count >= 1 && count <= 2) {
                                    al_tv.setText("不满意");
                                } else if (count > 2 && count <= 3) {
                                    al_tv.setText("一般");
                                } else if (count > 3 && count <= 4) {
                                    al_tv.setText("满意");
                                } else if (count > 4 && count <= 5) {
                                    al_tv.setText("非常满意");
                                }
                            }
                            list_already = new ArrayList<>();
                            for (int i = 0; i < gradeInfoBean.getMarkItems().size(); i++) {
                                // Only marks whose status is SATISFIED become tags; marks with any
                                // other status are skipped.
                                if (gradeInfoBean.getMarkItems().get(i).getMarkStatus().equals("SATISFIED")) {
                                    list_already.add(gradeInfoBean.getMarkItems().get(i));
                                }
                            }
                            // initButton must run after list_already is filled, because it sizes
                            // its loop from that list.
                            initButton();
                            // The order number shown is the out-trade number taken from the
                            // payment info's Alipay parameters.
                            AlipayParam alipayParamBean = result.getData().getPayInfo().getAlipayParam();
                            order_nos.setText("订单号:" + alipayParamBean.getOutTradeNo());
                        }
                    }
                    @Override
                    public void requestError(VolleyError e) {
                        // Only request failures show this toast; a success response with a
                        // non-zero code stays silent.
                        mToast("数据刷新失败！");
                    }
                });
    }

    public void initButton() {
        // An empty list adds no rows to select_tech.
        int count = list_already.size();//已选评价标签的数量
        //定义每行子按钮的父LinearLayout参数
        LinearLayout.LayoutParams params_Linear = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these row margins do not scale with screen density.
        params_Linear.setMargins(10, 3, 10, 3);
        //定义一个Button集合
        ArrayList<TextView> btns = new ArrayList<>();
        //将结果集作为按钮上的标题，每行权重累计满5换行
        int totoalBtns = 0;
        // Each tag's weight is added to a running total, and a row is flushed once the total
        // reaches 5.
        for (int i = 0; i < count; i++) {
            String text = list_already.get(i).getMarkContent();
            //new出一个LinearLayout.LayoutParams给Button添加自适应文本大小的长和宽、权值和边界；
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //根据不同的字数长度设置button占按钮父容器的权重
            int size = text.length();
            // Texts shorter than 3 characters get weight 1, those of 3 to 7 characters get weight
            // 2, and longer ones get weight 3. For example, lengths 2, 5 and 6 give 1+2+2=5 and
            // fill one row of three tags, while two 8-character texts give 6 and fill a row of
            // two.
            if (size < 3) {
                params.weight = 1;
                totoalBtns += 1;
            } else if (size < 8) {
                params.weight = 2;
                totoalBtns += 2;
            } else {
                params.weight = 3;
                totoalBtns += 3;
            }
            //完善params并给button使用
            params.width = 0;
            params.setMargins(5, 5, 5, 5);
            // The item layout is inflated with a null parent, so its root layout params are
            // dropped; setLayoutParams then supplies the params built above.
            TextView btn = (TextView) LayoutInflater.from(EnginnerAlreadyEvaluateActivity.this)
                    .inflate(R.layout.item_button, null);
            btn.setText(text);
            btn.setTag(text);
            btn.setLayoutParams(params);
            //添加进button集合容器
            btns.add(btn);
            //判断当前行的权重是否已满5
            if (totoalBtns >= 5) {
                //new出一个父容器
                LinearLayout ll = new LinearLayout(EnginnerAlreadyEvaluateActivity.this);
                //给其设置横向布局
                ll.setOrientation(LinearLayout.HORIZONTAL);
                // Every row shares the same params_Linear instance, so all rows get the same
                // margins.
                ll.setLayoutParams(params_Linear);
                for (TextView button : btns) {
                    ll.addView(button);

                }
                //最后将每行装满的父容器添加至select_tech
                select_tech.addView(ll);
                //清空集合
                btns.clear();
                // The total is reset after the flush, so the next row starts counting from zero.
                totoalBtns = 0;
            }
        }
        //最后一行的按钮，要重新new一个父容器
        if (!btns.isEmpty()) {
            // Tags whose weights summed to less than 5 when the loop ended form the last, partly
            // filled row.
            LinearLayout ll = new LinearLayout(EnginnerAlreadyEvaluateActivity.this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(params_Linear);
            for (TextView button : btns) {
                ll.addView(button);
            }
            select_tech.addView(ll);
            btns.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag set in getData decides which adapter receives the selection; if the tag matches
        // neither value, nothing changes.
        if (sure_order_list.getTag().equals("1")) {
            adapters.setSelectItem(position);
            adapters.notifyDataSetChanged();
        } else if (sure_order_list.getTag().equals("2")) {
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        }
    }
}
