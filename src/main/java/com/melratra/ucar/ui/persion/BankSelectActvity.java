/*
 * Shows the user's cards fetched from the wallet endpoint and lets a tap make one of them the
 * current card. getPurse runs from initView and again from onResume, so on first start both
 * requests fire. Each successful load replaces list, caches the cards as JSON under cardlist in
 * the card preferences, and rebuilds the adapter. Tapping a row sends that card's id to the
 * set-current endpoint. When the screen was opened with extra tag 2, the new current card is
 * posted on the event bus and the screen closes.
 */
package com.melratra.ucar.ui.persion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BankResponse;
import com.melratra.ucar.bean.CarInfo;
import com.melratra.ucar.bean.CardResponse;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.eventbean.CardEventBus;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.BankAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BankSelectActvity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_select_bank)
    ListView lv_select_bank;/*银行卡列表*/
    /**
     * Cards from the latest successful load. The adapter is built from this same list, so a row
     * position indexes it directly in onItemClick.
     */
    List<CarInfo> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_select);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("我的银行卡");
        setRightVisable(true);
        setRightName("添加银行卡");
        lv_select_bank.setOnItemClickListener(this);
        getPurse();
    }

    @Override
    public void doNext() {
        super.doNext();
        // Opens the add-account screen; when this screen resumes, onResume reloads the list.
        openActivity(BankAddActivity.class);
    }

    public void getPurse() {
        NetRequest.newRequest(HttpUtil.USER_WALLET_INFO)
                .addHeader("token", new UserMessage(BankSelectActvity.this).getToken())
                .get(this, BankResponse.class, new RequestListener<BankResponse>() {
                    @Override
                    public void Success(BankResponse response) {
                        list = response.getData().getCards();
                        SharedPreferences preferences=getSharedPreferences("card", MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("cardlist",JsonUtils.toJson(response.getData().getCards()));
                        edit.commit();
                        // A fresh adapter over the new list is set on every load, so the rows
                        // shown match list.
                        BankAdapter adapter=new BankAdapter(BankSelectActvity.this, list);
                        lv_select_bank.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    // Failures leave the current rows and the cache untouched.
                    @Override
                    public void Error(BankResponse response) {

                    }

                    @Override
                    public void requestError(String error) {

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()){
            case R.id.lv_select_bank:
                setDefaut(list.get(i).getId());
                break;
        }
    }
    public  void setDefaut(int id){
        // The card id is appended to the endpoint path and sent as a GET with the user's token.
        NetRequest.newRequest(HttpUtil.CARD_CURRENT_SET+id)
                .addHeader("token", new UserMessage(BankSelectActvity.this).getToken())
                .get(this, CardResponse.class, new RequestListener<CardResponse>() {
                    @Override
                    public void Success(CardResponse response) {
                        mToast("修改成功！");
                        // The cache update below sits inside this check, so without intent extras
                        // the response list is not stored.
                        if(getIntent()!=null&&getIntent().getExtras()!=null){
                            int tag = getIntent().getExtras().getInt("tag", 0);
                            if(tag==2){
                                // Every card flagged current is posted as a CardEventBus carrying
                                // its id, name, number and type. finish does not end the loop, and
                                // the cache is still written afterwards.
                                for (CarInfo bean:response.getData()) {
                                    if(bean.getIsCurrent()){
                                        EventBus.getDefault().post(new CardEventBus(bean.getId(),bean.getName(),bean.getCardNumber(),bean.getCardType()));
                                        finish();
                                    }
                                }
                            }
                            SharedPreferences preferences=getSharedPreferences("card", MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString("cardlist",JsonUtils.toJson(response.getData()));
                            edit.commit();
                        }
                    }

                    @Override
                    public void Error(CardResponse response) {

                    }

                    @Override
                    public void requestError(String error) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPurse();
    }
}
