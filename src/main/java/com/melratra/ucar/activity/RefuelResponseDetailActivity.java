/*
 * Shows one refuel order fetched from the server by the id passed in the launching intent.
 * onCreate binds the views and then calls getOrderDetail. The request's success callback stores
 * the returned bean in data and fills the labels, rating bar and phone number. The phone number it
 * stores is the one Click later dials, so a tap before the response arrives uses the unset field.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.OilRefuelBean;
import com.melratra.ucar.bean.OilRefuelReponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.MyRatingBar;

import java.math.BigDecimal;

public class RefuelResponseDetailActivity extends BaseActivity {
    @Bind(R.id.de_refuel_sureOrder_phone)
    ImageView de_refuel_sureOrder_phone;
    @Bind(R.id.de_refuel_getOrder_rating)
    ImageView de_refuel_getOrder_rating;
    @Bind(R.id.de_refuel_FuelType)
    TextView de_refuel_FuelType;
    @Bind(R.id.de_refuel_getOrder_Type)
    TextView de_refuel_getOrder_Type;
    @Bind(R.id.de_refuel_realFuelCharge)
    TextView de_refuel_realFuelCharge;
    @Bind(R.id.de_refuel_totalFee)
    TextView de_refuel_totalFee;
    @Bind(R.id.de_refuel_fuelMessage)
    TextView de_refuel_fuelMessage;
    @Bind(R.id.de_refuel_no)
    TextView de_refuel_no;
    @Bind(R.id.de_refuel_starLevel)
    TextView de_refuel_starLevel;

    /**
     * Set only once a response with an accepted status has been shown, so it stays null until
     * then.
     */
    String phoneNumber;

    /**
     * Stored whenever the response code is 0, even when the status check below leaves the screen
     * unfilled.
     */
    OilRefuelBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuel_response_detail);
        ButterKnife.bind(this);
        // If the intent has no "orderId" extra, 0 is passed on and requested as the order id.
        getOrderDetail(getIntent().getLongExtra("orderId", 0));
    }
    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("订单详情");
    }
    /**
     * Every id this handler is bound to is the phone icon, so the switch has one case; it dials
     * phoneNumber with ACTION_CALL.
     */
    @OnClick(R.id.de_refuel_sureOrder_phone)
    void Click(View v){
        switch (v.getId()){
            case R.id.de_refuel_sureOrder_phone:
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
                startActivity(intent);
                break;
        }
    }

    /**
     * The token from UserMessage is sent as a header, and the result is parsed into an
     * OilRefuelReponse.
     */
    public void getOrderDetail(long orderId){
        String url="http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId="+orderId;
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(RefuelResponseDetailActivity.this).getToken())
                .get(RefuelResponseDetailActivity.this, OilRefuelReponse.class, new RequestListener<OilRefuelReponse>() {
                    @Override
                    public void requestSuccess(OilRefuelReponse result) {
                        // Any non-zero code leaves the views as they were and shows no message.
                        if(result.getCode()==0){
                            data=result.getData();
                            String orderStatus=result.getData().getHeaderInfo().getOrderStatus();
                            // Only these three status values fill the screen. Any other status,
                            // such as a finished one, leaves every label at its layout default.
                            if(orderStatus.equals("INIT_ASSIGN")||orderStatus.equals("ACCEPT_ASSIGN")||orderStatus.equals("CONFIRM")){
                                phoneNumber=data.getRepairInfo().getRepairPhone();
                                de_refuel_getOrder_Type.setText(data.getRepairInfo().getRepairNickname()+"-上门加油");
                                MyRatingBar.setRating(de_refuel_getOrder_rating, data.getRepairInfo().getGradeStar());
                                de_refuel_starLevel.setText("星级:"+data.getRepairInfo().getGradeStar()+"  "+data.getRepairInfo().getTotalOrder()+"单");
                                de_refuel_no.setText("订单号:"+data.getOilOrderInfo().getOrderNumber());
                                de_refuel_FuelType.setText(data.getOilOrderInfo().getOilRule().getOilTypeName());
                                de_refuel_fuelMessage.setText(new UserMessage(RefuelResponseDetailActivity.this).getOrderCreateTime(data.getOilOrderInfo().getFinishedTime())+
                                        " 已完成订单");
                                de_refuel_realFuelCharge.setText("实际加油量"+data.getOilOrderInfo().getActOilVolume()+"L");
                                // Both amounts are rounded to two places, half up: for example
                                // 123.456 becomes 123.46, and 0.125 becomes 0.13.
                                de_refuel_totalFee.setText("合计费用 "+ data.getOilOrderInfo().getActTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP)+"元 (朕又省了"+data.getOilOrderInfo().getSaveMoney().setScale(2, BigDecimal.ROUND_HALF_UP)+"元)");
                            }
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {

                    }
                });
    }
    /**
     * Fills the same views from a given bean as the success branch above does. The one difference
     * is the total fee, which here shows only the rounded price, without the savings text.
     */
    private void getDetail(OilRefuelBean data){
        phoneNumber=data.getRepairInfo().getRepairPhone();
        de_refuel_getOrder_Type.setText(data.getRepairInfo().getRepairNickname()+"-上门加油");
        MyRatingBar.setRating(de_refuel_getOrder_rating, data.getRepairInfo().getGradeStar());
        de_refuel_starLevel.setText("星级:"+data.getRepairInfo().getGradeStar()+"  "+data.getRepairInfo().getTotalOrder()+"单");
        de_refuel_no.setText("订单号:"+data.getOilOrderInfo().getOrderNumber());
        de_refuel_FuelType.setText(data.getOilOrderInfo().getOilRule().getOilTypeName());
        de_refuel_fuelMessage.setText(new UserMessage(RefuelResponseDetailActivity.this).getOrderCreateTime(data.getOilOrderInfo().getFinishedTime())+
                " 已完成订单");
        de_refuel_realFuelCharge.setText("实际加油量"+data.getOilOrderInfo().getActOilVolume()+"L");
        de_refuel_totalFee.setText(""+ data.getOilOrderInfo().getActTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
    }

}
