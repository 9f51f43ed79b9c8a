/*
 * Wallet screen that reloads its data from the wallet info endpoint every time it resumes. The
 * response fills the bank card count, the reward balance and the total, available and locked
 * scores. It also caches the card list as JSON in the "card" preferences. The click handler passes
 * the values cached in fields as strings to detail screens. The title bar's right button opens
 * password setup through doNext.
 */
package com.melratra.ucar.ui.persion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BankResponse;
import com.melratra.ucar.bean.CarInfo;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PurseActivity extends BaseActivity {

    @Bind(R.id.tv_bank_number)
    TextView tv_bank_number;

    List<CarInfo> cards;
    @Bind(R.id.tv_total_rewardAmount)
    TextView tv_total_rewardAmount;
    @Bind(R.id.tv_all_score)
    TextView tv_all_score;
    @Bind(R.id.tv_purse_available_score)
    TextView tv_purse_available_score;
    @Bind(R.id.tv_purse_unavailable_score)
    TextView tv_purse_unavailable_score;


    /**
     * Null until the first successful response, so tapping balance rows before then passes the
     * string "null".
     */
    BigDecimal rewardAmount;
    int totalScore;
    private int availableScore;
    /**
     * Stored as a string built from the locked score. It stays null until the first response, so
     * an early tap also passes "null".
     */
    String unscore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("我的钱包");
        setRightVisable(true);
        setRightName("密码设置");
    }

    /**
     * This is the handler behind the right title button named "密码设置" in initView.
     */
    @Override
    public void doNext() {
        super.doNext();
        openActivity(NewPassWordActivity.class);
    }

    @OnClick(
            {R.id.ll_select_bank,R.id.ll_purse_balance_withdrawal,R.id.ll_purse_details_view,
                    R.id.ll_purse_unavailable_points,R.id.ll_purse_available_points}
    )
    void Click(View view){
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_purse_available_points:
                //可用积分
                bundle.putString("availableScore", String.valueOf(availableScore));
                openActivity(AvailablePointActivity.class, bundle);
                break;
            case R.id.ll_purse_unavailable_points:
                //不可用积分
                bundle.putString("unscore", String.valueOf(unscore));
                openActivity(UnavailablePointActivity.class, bundle);
                break;
            case R.id.ll_purse_details_view:
                //余额明细
                bundle.putString("rewardAmount", String.valueOf(rewardAmount));
                // bDetail and tag are fixed integer flags that the target screens read.
                bundle.putInt("bDetail",2);
                openActivity(BalanceDetailActivity.class, bundle);
                break;
            case R.id.ll_purse_balance_withdrawal:
                //余额提现
                bundle.putString("rewardAmount", String.valueOf(rewardAmount));
                openActivity(WithdrawalActivity.class, bundle);
                break;
            case R.id.ll_select_bank:
                //银行卡
                bundle.putInt("tag", 1);
                openActivity(BankSelectActvity.class, bundle);
                break;
        }
    }
    public void getPurse() {
        NetRequest.newRequest(HttpUtil.USER_WALLET_INFO).addHeader("token", new UserMessage(this).getToken()).get(this, BankResponse.class, new RequestListener<BankResponse>() {
            @Override
            public void Success(BankResponse result) {

                cards = result.getData().getCards();
                // With no card list, the count shows "0" and any card list cached earlier in
                // preferences is left as it was.
                if (cards == null) {
                    tv_bank_number.setText("0");
                } else {
                    tv_bank_number.setText(cards.size() + "");
                    SharedPreferences sp = getSharedPreferences("card", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The card list is written synchronously with commit, so it is cached before
                    // any other screen opens.
                    editor.putString("cardlist", JsonUtils.toJson(result.getData().getCards()));
                    editor.commit();
                }
                rewardAmount = result.getData().getRewardAmount();
                totalScore = result.getData().getTotalScore();
                availableScore = result.getData().getAvailableScore();
                // Concatenating with an empty string turns the locked score into text, such as
                // "30".
                unscore = result.getData().getLockedScore()+"";
                if (rewardAmount != null) {
                    // The balance is rounded half up to two decimals: 12.345 gives "12.35" and 5
                    // gives "5.00". When the amount is null, the previous text stays.
                    tv_total_rewardAmount.setText(result.getData().getRewardAmount().setScale(2, RoundingMode.HALF_UP) + "");
                }
                tv_purse_available_score.setText(result.getData().getAvailableScore()+"");
                tv_purse_unavailable_score.setText(result.getData().getLockedScore()+"");
                tv_all_score.setText(result.getData().getTotalScore()+"");
            }

            @Override
            public void Error(BankResponse result) {
                // On a server error the toast shows the response's message, and the fields keep
                // their earlier values.
                mToast(result.getMsg());
            }

            @Override
            public void requestError(String msg) {
                mToast("网络连接异常！");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the figures are fetched again each time the user comes
        // back from a screen this activity opened.
        getPurse();
    }

}
