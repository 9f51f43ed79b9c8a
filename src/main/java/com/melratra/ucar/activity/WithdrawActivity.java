/*
 * Shows the driver's wallet. Each time the screen resumes, it requests the balance and the
 * balance-record list from the wallet service and fills the text view and the list with the
 * results. A tap on purse_income opens a dialog with three payout choices: the first starts
 * PurseSelectActivity with the balance last loaded into money, and the other two only show a toast
 * and close the dialog. Views are bound by ButterKnife in onCreate, so the callbacks and click
 * handlers depend on that having run first.
 */
package com.melratra.ucar.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.WithdrawAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Moneys;
import com.melratra.ucar.bean.WithdrawResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

public class WithdrawActivity extends BaseActivity
{
    @Bind(R.id.d_purse_money)
    TextView d_purse_money;
    @Bind(R.id.purse_income_list)
    ListView purse_income_list;
    /**
     * A new dialog replaces this one on each tap of purse_income, and the choice listener
     * dismisses whichever dialog was created last.
     */
    private Dialog dialog;
    private Button purse_apily, purse_weixin, purse_bank;
    /**
     * Shown only around the list request, not the balance request.
     */
    LoadingDialog dialogs;
    /**
     * Holds the last balance that came back with code 0. It starts at 0.0 and keeps its older
     * value when a later request fails or returns another code.
     */
    double money;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Must run after setContentView, so the bound ids exist in the inflated layout; otherwise
        // the required-view lookups fail.
        ButterKnife.bind(this);
        dialogs = new LoadingDialog(this);
    }

    @OnClick(R.id.purse_income)
    void Click(View v)
    {
        // Only purse_income is wired to this method, so the switch has a single case.
        switch (v.getId())
        {
            case R.id.purse_income:
                showPayDialogs();
                break;
        }
    }

    @Override
    public void initView()
    {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("");
        setTitleBg(1);
    }

    /**
     * Builds a fresh adapter over the returned data on code 0 and shows the server message for any
     * other code. Both the success and error paths dismiss the loading dialog, so it is not left
     * on screen.
     */
    public void getMoneyList()
    {
        dialogs.show();
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wallet/v1_1_0/balance/list")
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, WithdrawResponse.class, new RequestListener<WithdrawResponse>() {
                    @Override
                    public void requestSuccess(WithdrawResponse result)
                    {
                        dialogs.dismiss();
                        if (result.getCode() == 0) {
                            WithdrawAdapter listAdapter = new WithdrawAdapter(WithdrawActivity.this, result.getData());
                            purse_income_list.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e)
                    {
                        dialogs.dismiss();
                    }
                });
    }


    private void getBalance()
    {
        // The token comes from the "user" preferences file under "accessToken", not from
        // UserMessage as in getMoneyList.
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wallet/v1_1_0/amount?type=balance")
                .addHeader("token", getSharedPreferences("user", Context.MODE_PRIVATE).getString("accessToken", ""))
                .get(this, Moneys.class, new RequestListener<Moneys>()
                {
                    @Override
                    public void requestSuccess(Moneys result)
                    {
                        if (result.getCode() == 0)
                        {
                            // Kept so that a later payout choice can pass it to
                            // PurseSelectActivity.
                            money = result.getData();
                            // Concatenating with "" turns the returned number into text; if it is
                            // 12.5, the view shows "12.5".
                            d_purse_money.setText("" + result.getData());
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e)
                    {

                    }
                });
    }

    private void showPayDialogs()
    {
        // Inflated without a parent, so the layout params are supplied in setContentView below.
        View view = getLayoutInflater().inflate(R.layout.popupwindow_pays, null);
        purse_apily = (Button) view.findViewById(R.id.orderpay_apilys);
        purse_weixin = (Button) view.findViewById(R.id.orderpay_weixins);
        purse_bank = (Button) view.findViewById(R.id.orderpay_banks);

        // All three buttons share one listener, which branches on the button id.
        purse_apily.setOnClickListener(click);
        purse_weixin.setOnClickListener(click);
        purse_bank.setOnClickListener(click);

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The attributes are edited and then pushed back through onWindowAttributesChanged, so the
        // full width, wrap-content height and y offset take effect.
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touching outside the dialog closes it without making any choice.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Both requests run on every resume, not only on first start, so returning from
        // PurseSelectActivity reloads the balance and the list. The two requests are independent,
        // and their callbacks may arrive in either order.
        getMoneyList();
        getBalance();
    }

    View.OnClickListener click = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.orderpay_apilys:
                    Intent intent = new Intent(WithdrawActivity.this, PurseSelectActivity.class);
                    // Passed as a double extra; it is still 0.0 if no balance request has
                    // succeeded yet.
                    intent.putExtra("money", money);
                    startActivity(intent);
                    // 关闭popbox
                    dialog.dismiss();
                    break;
                case R.id.orderpay_weixins:
                    mToast("该功能正在开发中，敬请期待！");
                    dialog.dismiss();
                    break;
                case R.id.orderpay_banks:
                    mToast("该功能正在开发中，敬请期待！");
                    dialog.dismiss();
                    break;
            }

        }
    };
}
