/*
 * Shows a tire purchase's order items and prices from the BuyTireData passed in under buy_data,
 * and sends the purchase. onCreate binds the views and calls showListView, which fills the list
 * and the split and total price texts. The send button calls buyTire, which builds a
 * BuyTireRequest from the driver's id, location, city and truck plus price and item JSON kept in
 * the user SharedPreferences. It posts the request with the token, and on code 0 opens
 * BuyNewTireMapActivity with tag buy and closes this screen. The items shown come from the intent,
 * while the items sent come from the preferences.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.OrderPayAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BuyTireOrderItems;
import com.melratra.ucar.bean.BuyTireRequest;
import com.melratra.ucar.bean.BuyTireSearchPriceResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TirePurchaseActivity2 extends BaseActivity {

    /**
     * Set once in onCreate from the intent and read only by showListView.
     */
    private BuyTireSearchPriceResponse.BuyTireData data;
    private LoadingFragment wait_dialog;
    /**
     * The items shown in the list. They are not the items sent, which getBuyTireRequest rebuilds
     * from preferences.
     */
    private List<BuyTireOrderItems> list_buyItems;
    private OrderPayAdapter opAdapter;
    /**
     * Assigned on each getBuyTireRequest call from the user preferences file.
     */
    private SharedPreferences sp;

    @Bind(R.id.lv_tirePurchase2)
    ListView lv_tirePurchase2;
    @Bind(R.id.tv_tp2_price)
    TextView tv_tp2_price;
    @Bind(R.id.tv_tp2_all_price)
    TextView tv_tp2_all_price;

    @Bind(R.id.btn_tireOurchase2_sendOrder)
    Button btn_tireOurchase2_sendOrder;
    @OnClick(R.id.btn_tireOurchase2_sendOrder)
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_tireOurchase2_sendOrder:
                buyTire();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_purchase2);
        ButterKnife.bind(this);

        // Created once and reused by every buyTire call, which shows it and dismisses it in both
        // callbacks.
        wait_dialog = new LoadingFragment();

        // The caller must supply buy_data as a Serializable extra, because showListView reads it
        // right away.
        data = (BuyTireSearchPriceResponse.BuyTireData) getIntent().getExtras().getSerializable("buy_data");
        showListView();
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("购买新胎");
        isShowBtn(false);
    }

    private void showListView() {
        list_buyItems = data.getBuyTireOrderInfo().getBuyTireOrderItems();
        opAdapter = new OrderPayAdapter(this, list_buyItems,"grey");
        lv_tirePurchase2.setAdapter(opAdapter);
        // The 0.00 pattern always prints two decimals, so a split price of 35.5 shows as 35.50.
        tv_tp2_price.setText(""+(new DecimalFormat("0.00")).format(data.getBuyTirePriceInfo().getTireSplitPrice()));
        data.getBuyTirePriceInfo().getPriceOfKm();
        // Rounds half up to two places: 123.455 becomes 123.46 and 123.454 becomes 123.45.
        BigDecimal totalPrice = data.getBuyTirePriceInfo().getTotalPrice().setScale(2,BigDecimal.ROUND_HALF_UP);
        tv_tp2_all_price.setText(""+totalPrice);
    }

    private void buyTire(){
        // The dialog appears before the request is built, so it covers the preference parsing done
        // in getBuyTireRequest as well.
        wait_dialog.show(getSupportFragmentManager(), "loading");
        //发送请求
        String url = "http://203.0.113.10:8180/ucar-driver/order/tire/v1_0_0/buy";
        BuyTireRequest buyTireRequest = getBuyTireRequest();
        String token = new UserMessage(this).getToken();
        // The request bean is turned into a JSON string and parsed back into a JSONObject for the
        // body. A JSONException skips the post.
        String json = JsonUtils.toJson(buyTireRequest);
        try {
            JSONObject params = new JSONObject(json);
            NetRequest.newRequest(url)
                    .addHeader("token", token)
                    .json(params)
                    .post(this, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return result) {
                            wait_dialog.dismiss();
                            // A non-zero code keeps the screen open, and the toast shows the
                            // server message followed by the code.
                            if (result.getCode() == 0){
                                Intent intent = new Intent(TirePurchaseActivity2.this, BuyNewTireMapActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("tag","buy");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }else{
                                mToast("购买接口提交不成功"+result.getMsg()+result.getCode());
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            wait_dialog.dismiss();
                            mToast("请求失败");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private BuyTireRequest getBuyTireRequest() {
        BuyTireRequest buyTRequest = new BuyTireRequest();
        //司机id
        long userId = new UserMessage(this).getUserId();
        buyTRequest.setDriverId(userId);
        //司机纬度
        buyTRequest.setDriverLat(AppApplication.getLatitude());
        //司机经度
        buyTRequest.setDriverLng(AppApplication.getLongitude());
        //订单地址
        buyTRequest.setDriverLocation(AppApplication.getAddress());
        //城市编码
        buyTRequest.setLocationCode(Integer.valueOf(AppApplication.getCityCode()));
        //城市名称
        buyTRequest.setLocationName(AppApplication.getCity());
        //车辆id
        buyTRequest.setTruckId(new UserMessage(this).getTruckId());

        //购买轮胎条目列表
        List<BuyTireOrderItems> list = new ArrayList<BuyTireOrderItems>();
        // The empty list is handed to the request first and filled by the loop below.
        buyTRequest.setBuyTireOrderItems(list);

        // If a key is missing, its empty default fails to parse and the JSONException is caught at
        // the end. The request then goes out without the fields that would have been read after
        // that point.
        sp = getSharedPreferences("user", MODE_PRIVATE);
        String result_priceInfo = sp.getString("result_priceInfo","");
        String result_tireorderItems = sp.getString("result_tireorderItems","");
        try {
            JSONObject J_priceInfo = new JSONObject(result_priceInfo);
            //每公里价格
            double priceOfKm = J_priceInfo.getDouble("priceOfKm");
            //换胎费用
            double tireSplitPrice = J_priceInfo.getDouble("tireSplitPrice");
            //订单总额
            double totalPrice = J_priceInfo.getDouble("totalPrice");
            buyTRequest.setPriceOfKm(priceOfKm);
            buyTRequest.setTireSplitPrice(tireSplitPrice);
            buyTRequest.setTotalPrice(totalPrice);
            //解析tireorderItems
            JSONArray J_tireOrderItems = new JSONArray(result_tireorderItems);
            // Each array element becomes one BuyTireOrderItems carrying its tire, stripe and part
            // data.
            for (int i = 0; i < J_tireOrderItems.length(); i++) {
                //轮胎ID
                long tireId = J_tireOrderItems.getJSONObject(i).getLong("tireId");
                //轮胎型号
                String tireModel = J_tireOrderItems.getJSONObject(i).getString("tireModel");
                //品牌
                String tireBrand = J_tireOrderItems.getJSONObject(i).getString("tireBrand");

                //花纹
                long stripeId = J_tireOrderItems.getJSONObject(i).getLong("stripeId");
                String stripeName = J_tireOrderItems.getJSONObject(i).getString("stripeName");
                String stripeCode = J_tireOrderItems.getJSONObject(i).getString("stripeCode");
                String stripeText = J_tireOrderItems.getJSONObject(i).getString("stripeText");
                String stripeUrl = J_tireOrderItems.getJSONObject(i).getString("stripeUrl");

                BuyTireOrderItems buyTireOrderItems = new BuyTireOrderItems();
                buyTireOrderItems.setTireId(tireId);
                buyTireOrderItems.setTireModel(tireModel);
                buyTireOrderItems.setTireBrand(tireBrand);
                buyTireOrderItems.setStripeId(stripeId);
                buyTireOrderItems.setStripeName(stripeName);
                buyTireOrderItems.setStripeCode(stripeCode);
                buyTireOrderItems.setStripeText(stripeText);
                buyTireOrderItems.setStripeUrl(stripeUrl);
                //解析元件
                String tireParts = J_tireOrderItems.getJSONObject(i).getString("tireParts");
                JSONArray jsonArray_tireParts = new JSONArray(tireParts);

                List<TireParts> list_parts = new ArrayList<TireParts>();

                // Each part object becomes one TireParts. A missing key throws and ends all
                // parsing.
                for (int j = 0; j < jsonArray_tireParts.length(); j++) {
                    //元件id
                    long partId = jsonArray_tireParts.getJSONObject(j).getLong("partId");
                    //元件名称
                    String partName = jsonArray_tireParts.getJSONObject(j).getString("partName");
                    //元件单位
                    String partUnit = jsonArray_tireParts.getJSONObject(j).getString("partUnit");
                    //元件数量
                    int partNumber = jsonArray_tireParts.getJSONObject(j).getInt("partNumber");
                    //轮胎元件价格partPrice
                    double partPrice = jsonArray_tireParts.getJSONObject(j).getDouble("partPrice");
                    long xtsId = jsonArray_tireParts.getJSONObject(j).getLong("xtsId");

                    TireParts tirePartsBean = new TireParts();
                    tirePartsBean.setPartId(partId);
                    tirePartsBean.setPartName(partName);
                    tirePartsBean.setPartUnit(partUnit);
                    tirePartsBean.setPartNumber(partNumber);
                    tirePartsBean.setPartPrice(partPrice);
                    tirePartsBean.setXtsId(xtsId);
                    list_parts.add(tirePartsBean);
                }
                //元件的添加
                buyTireOrderItems.setTireParts(list_parts);
                //添加订单条目
                list.add(buyTireOrderItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is returned even after a parse failure, carrying whatever fields were set
        // before it.
        return buyTRequest;
    }
}
