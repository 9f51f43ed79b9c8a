/*
 * Lets a driver place a fuel order. When the view is created it copies the stored coordinates from
 * AppApplication, requests the price rule, fills the address, phone and current truck from stored
 * data, and registers on EventBus. The per-litre price from the rule reply is kept in price, and a
 * TextWatcher on the volume field multiplies by it to show the total. A map pick arrives as an
 * AddressEventBus event that replaces the coordinates, the address text and locationCode. Sending
 * posts these fields with the displayed total, and onDestroyView undoes the EventBus registration.
 */
package com.melratra.ucar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.MapViewActivity;
import com.melratra.ucar.activity.RefuelActivity;
import com.melratra.ucar.base.BaseFragment;
import com.melratra.ucar.bean.OilOrderResponse;
import com.melratra.ucar.bean.RefuelResponse;
import com.melratra.ucar.eventbus.AddressEventBus;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefuelFragment extends BaseFragment {

    Context context;
    @Bind(R.id.refuel_user_address)
    TextView refuel_user_address;
    @Bind(R.id.refuel_old_oilprice)
    TextView refuel_old_oilprice;
    @Bind(R.id.add_oil)
    LinearLayout add_oil;
    @Bind(R.id.refuel_user_no)
    EditText refuel_user_no;
    @Bind(R.id.refuel_new_oilprice)
    TextView refuel_new_oilprice;
    @Bind(R.id.refuel_all_price)
    TextView refuel_all_price;
    @Bind(R.id.refuel_send_order)
    Button refuel_send_order;
    @Bind(R.id.refuel_car_no)
    TextView refuel_car_no;
    @Bind(R.id.refuel_user_no_clear)
    ImageView refuel_user_no_clear;
    @Bind(R.id.refuel_type)
    Button refuel_type;
    @Bind(R.id.refuel_oil_number)
    EditText refuel_oil_number;
    @Bind(R.id.refuel_car_type)
    TextView refuel_car_type;
    @Bind(R.id.fragment_1)
    LinearLayout fragment_1;
    @Bind(R.id.fragment_2)
    LinearLayout fragment_2;
    @Bind(R.id.refuel_priceiff)
    TextView refuel_pricediff;

    /**
     * Per-litre price, zero until the rule request succeeds with code 0; while it is zero the
     * watcher computes no total.
     */
    double price;
    /**
     * Start as AppApplication's coordinates when the view is created and are replaced by a map
     * pick; a longitude of zero is read as no location in sendBuyOil.
     */
    private double driverLat,driverLng;
    // The city code of an address picked on the map; until then the last fix's.
    private String locationCode;

    /**
     * Each request shows a new dialog here, and its callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    LoadingFragment dialog;

    /**
     * Kept across calls so the layout is inflated and bound once, but the steps after the null
     * check run on every call.
     */
    View parentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_refuel, null);
            ButterKnife.bind(this, parentView);
        }
        context = getActivity();
        driverLat = AppApplication.Latitude;
        driverLng = AppApplication.Longitude;
        // getRules is asynchronous, so the watcher added in getFault may fire before price is set;
        // typing before the reply shows no total.
        getRules();
        getFault();
        EventBus.getDefault().register(this);
        return parentView;
    }
    @OnClick({R.id.add_oil, R.id.refuel_user_no_clear,R.id.refuel_user_address_linear,R.id.refuel_send_order})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.add_oil:
                fragment_1.setVisibility(View.GONE);
                fragment_2.setVisibility(View.VISIBLE);
                break;
            case R.id.refuel_user_no_clear:
                // Only clears when isNull does not hold for the field's text.
                if (!isNull(getStr(refuel_user_no))) {
                    refuel_user_no.setText("");
                }
                break;
            case R.id.refuel_user_address_linear:
                // The map screen reports its pick back through the AddressEventBus event handled
                // below.
                toNext(MapViewActivity.class);
                break;
            case R.id.refuel_send_order:
                sendBuyOil();
                break;
        }
    }

    private void getFault() {
        if (!isNull(AppApplication.address)){
            // Drops the first two characters of the stored address, so "ABMain St" is shown as
            // "Main St".
            refuel_user_address.setText(AppApplication.address.substring(2,AppApplication.address.length()));
        }
        if (!isNull(new UserMessage(context).getPhone())){
            refuel_user_no.setText(new UserMessage(context).getPhone());
            refuel_user_no.setSelection(new UserMessage(context).getPhone().length());
        }
        try {
            // Stored trucks are parsed as a JSON array. Every entry with currentTruck true
            // overwrites the model and number, so if several are true the last one wins. A parse
            // error is only printed and leaves both fields as they were.
            JSONArray jsonArray = new JSONArray(new UserMessage(context).getUserTrucks());
            for (int i = 0 ; i < jsonArray.length(); i++){
                if (jsonArray.getJSONObject(i).getBoolean("currentTruck")){
                    refuel_car_type.setText(jsonArray.getJSONObject(i).getString("carModel"));
                    refuel_car_no.setText(jsonArray.getJSONObject(i).getString("truckNumber"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refuel_oil_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, volume "20" at price 6.5 gives 20 × 6.5 = 130, shown as "130.00".
                // Text such as "." throws NumberFormatException, which is caught, so the previous
                // total stays. Text for which isNull holds also leaves the previous total.
                String count = refuel_oil_number.getText().toString();
                if (!isNull(count) && price>0){
                    try {
                        double resultPrice = Double.valueOf(count)*price;
                        refuel_all_price.setText(new DecimalFormat("0.00").format(resultPrice));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getRules() {
        dialog = new LoadingFragment();
        dialog.show(getActivity().getSupportFragmentManager(),"Loading");
        dialog.setMsg("数据加载中");
        NetRequest.newRequest("http://203.0.113.20:8180/ucar-driver/order/oil/v1_1_0/price/rule")
                .addHeader("token", new UserMessage(context).getToken())
                .get(context, RefuelResponse.class, new RequestListener<RefuelResponse>() {
                    @Override
                    public void requestSuccess(RefuelResponse result) {
                        dialog.dismiss();
                        // Only code 0 sets price and the three labels; any other code just closes
                        // the dialog.
                        if (result.getCode()==0){
                            // The stored price and the price label both come from getDadaPrice, so
                            // the total matches the shown rate.
                            price = result.getData().getDadaPrice();
                            refuel_pricediff.setText("每升省"+result.getData().getPriceDiff()+"元");
                            refuel_old_oilprice.setText("截止今日0时 国家油价"+result.getData().getUniformPrice()+"元/L,");
                            refuel_new_oilprice.setText("咑咑加油价格"+result.getData().getDadaPrice()+"元/L");
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        dialog.dismiss();
                    }
                });
    }

    public void sendBuyOil(){
        dialog = new LoadingFragment();
        dialog.show(getActivity().getSupportFragmentManager(),"Loading");
        dialog.setMsg("发送中");
        // The dialog is shown before this check, so the else branch has to dismiss it before
        // toasting.
        if (driverLng!=0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("driverId",new UserMessage(context).getUserId());
                jsonObject.put("driverLat",driverLat);
                jsonObject.put("driverLng",driverLng);
                jsonObject.put("driverLocation",refuel_user_address.getText().toString());
                // A map pick's code is used when present; otherwise the city code from
                // AppApplication is sent.
                jsonObject.put("locationCode",locationCode == null ? AppApplication.cityCode : locationCode);
                // The city name always comes from AppApplication, even after a map pick.
                jsonObject.put("locationName",AppApplication.city);
                // Total and volume are sent as the displayed strings, so the total is whatever the
                // watcher last wrote.
                jsonObject.put("totalPrice",refuel_all_price.getText().toString());
                jsonObject.put("truckId",new UserMessage(context).getTruckId());
                jsonObject.put("volume",refuel_oil_number.getText().toString());
                NetRequest.newRequest("http://203.0.113.20:8180/ucar-driver/order/oil/v1_1_0/buy")
                        .addHeader("token", new UserMessage(context).getToken())
                        .json(jsonObject)
                        .post(context, OilOrderResponse.class, new RequestListener<OilOrderResponse>() {
                            @Override
                            public void requestSuccess(OilOrderResponse result) {
                                dialog.dismiss();
                                // Code 0 toasts and opens RefuelActivity; any other code toasts
                                // the server's message.
                                if (result.getCode() == 0) {
                                    mToast("订单发送成功！");
                                    toNext(RefuelActivity.class);
                                } else {
                                    mToast(result.getMsg());
                                }
                            }

                            @Override
                            public void requestError(VolleyError e) {
                                dialog.dismiss();
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
           dialog.dismiss();
           mToast("定位失败,请稍后...");
        }

    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(AddressEventBus event){
        String msg = event.getAddress();
        refuel_user_address.setText(msg);
        driverLat = event.getDriverLat();
        driverLng = event.getDriverLng();
        // Stored as its string form, which replaces the AppApplication.cityCode fallback used when
        // sending.
        locationCode = String.valueOf(event.getLocationCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Without it the bus keeps delivering events
        // to a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }
}
