/*
 * Shows the tire parts a driver picked, with a per-kilometre price and a rounded total, and posts
 * them as a repair order. onCreate hands the JSON string from the intent extra "data" to ShowList,
 * which fills the shared list, priceOfKm and total fields. postOrder later reads those same fields
 * through getData to build the request body. A reply with code 0 opens BuyNewTireMapActivity
 * tagged "update" and closes this screen; any other code shows the server's message as a toast.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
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
import com.melratra.ucar.adapter.UpdateTireAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.bean.UpdateTire;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTireActivity extends BaseActivity {

    @Bind(R.id.update_tire_list)
    ListView update_tire_list;
    @Bind(R.id.btn_update_sendOrder)
    Button btn_update_sendOrder;
    @Bind(R.id.priceOfKm)
    TextView priceOfKms;
    @Bind(R.id.all_price)
    TextView all_price;
    /**
     * This is the running sum of partPrice times partNumber over the kept parts. ShowList adds to
     * it, and both the all_price label and getData round it to two places.
     */
    double total;
    /**
     * A whole-number price per kilometre, shown with a unit suffix and copied unchanged into the
     * order.
     */
    long priceOfKm;
    /**
     * Holds only parts whose partNumber is nonzero, flattened from the top level and from the
     * service group's children. It is shown by the adapter and sent as the order's tireParts.
     */
    List<TireParts> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tire);
        ButterKnife.bind(this);
        // ShowList must follow ButterKnife.bind because it writes into the bound list view and
        // labels.
        String data = getIntent().getStringExtra("data");
        ShowList(data);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("更换轮胎");
    }

    @OnClick({R.id.btn_update_sendOrder})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_update_sendOrder:
                postOrder();
                break;
            default:
                break;
        }

    }

    private void postOrder() {
        try {
            // The UpdateTire bean is serialised by JsonUtils and re-parsed into a JSONObject for
            // the body. A JSONException here is printed and no request is sent.
            JSONObject object = new JSONObject(JsonUtils.toJson(getData()));
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/order/tire/v1_0_0/fix").
                    addHeader("token", new UserMessage(this).getToken())
                    .json(object).post(this, Return.class, new RequestListener<Return>() {
                @Override
                public void requestSuccess(Return aReturn) {
                    // Code 0 means the order was accepted. The "tag" extra tells the map screen it
                    // came from an update, and finish() removes this screen from the back stack so
                    // Back does not return to the submitted order.
                    if (aReturn.getCode() == 0) {
                        Intent upDateintent = new Intent(UpdateTireActivity.this, BuyNewTireMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "update");
                        upDateintent.putExtras(bundle);
                        startActivity(upDateintent);
                        finish();
                    } else {
                        mToast(aReturn.getMsg());
                    }
                }

                @Override
                public void requestError(VolleyError volleyError) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a long priceOfKm and a tireParts array from the JSON. Any missing key or wrong type
     * throws JSONException, which is printed and aborts before the adapter and the two labels are
     * set.
     */
    private void ShowList(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = object.getJSONArray("tireParts");
            priceOfKm = object.getLong("priceOfKm");
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                TireParts updateTire = new TireParts();
                JSONObject object2 = array.getJSONObject(i);
                // the service group lists its parts under childrenParts
                if (object2.getString("partName").equals("需要配套服务")) {
                    JSONArray array2 = object2.getJSONArray("childrenParts");
                    for (int j = 0; j < array2.length(); j++) {
                        TireParts updateTire2 = new TireParts();
                        JSONObject object1 = array2.getJSONObject(j);
                        // Children with zero quantity are left out of both the list and the total.
                        if (object1.getLong("partNumber") == 0) {
                            continue;
                        }
                        updateTire2.setPartId(object1.getLong("partId"));
                        updateTire2.setPartName(object1.getString("partName"));
                        updateTire2.setPartUnit(object1.getString("partUnit"));
                        updateTire2.setPartNumber(object1.getLong("partNumber"));
                        updateTire2.setPartPrice(object1.getDouble("partPrice"));
                        updateTire2.setXtsId(object1.getLong("xtsId"));
                        list.add(updateTire2);
                        // For example, a child priced 120.5 with partNumber 2 adds 241.0 to total.
                        total = total + (object1.getDouble("partPrice") * object1.getLong("partNumber"));
                    }
                } else {
                    if (object2.getLong("partNumber") == 0) {
                        continue;
                    }
                    updateTire.setPartId(object2.getLong("partId"));
                    updateTire.setPartName(object2.getString("partName"));
                    updateTire.setPartUnit(object2.getString("partUnit"));
                    updateTire.setPartNumber(object2.getLong("partNumber"));
                    updateTire.setPartPrice(object2.getDouble("partPrice"));
                    updateTire.setXtsId(object2.getLong("xtsId"));
                    list.add(updateTire);
                    total = total + (object2.getDouble("partPrice") * object2.getLong("partNumber"));
                }
            }
            UpdateTireAdapter adapter = new UpdateTireAdapter(list, this);
            update_tire_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // This runs after setAdapter, since sizing based on children needs the adapter's rows
            // in place.
            ViewUtil.setListViewHeightBasedOnChildren(update_tire_list, false, false);
            priceOfKms.setText(priceOfKm + "元/公里");
            // new BigDecimal(double) takes the exact binary value of total and then rounds half-up
            // to two places. For example, a sum of 241.0 + 60.0 displays as 301.00.
            BigDecimal bigDecimal = new BigDecimal(total);
            BigDecimal bigDecimal1 = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP);
            all_price.setText(bigDecimal1 + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order from the session user and truck ids, the application's location and city
     * fields, and this screen's parsed parts. totalPrice uses the same two-place half-up rounding
     * as all_price, so a total of 301.0 is sent as 301.0.
     */
    private UpdateTire getData() {
        UpdateTire bean = new UpdateTire();
        bean.setDriverId(new UserMessage(this).getUserId());
        bean.setDriverLat(AppApplication.Latitude);
        bean.setDriverLng(AppApplication.Longitude);
        bean.setDriverLocation(AppApplication.address);
        bean.setTruckId(new UserMessage(this).getTruckId());
        bean.setLocationName(AppApplication.city);
        bean.setLocationCode(AppApplication.cityCode);
        BigDecimal bigDecimal = new BigDecimal(total);
        double f1 = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP).doubleValue();
        bean.setTotalPrice(f1);
        bean.setPriceOfKm(priceOfKm);
        bean.setTireParts(list);
        return bean;
    }

}
