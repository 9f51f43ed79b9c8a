/*
 * Lets the user withdraw part of a balance to a chosen account. The account and the available
 * balance arrive as extras, and the fee rules are fetched once at start. Each edit of the amount
 * field recomputes the displayed fee from those rules. Pressing withdraw checks the amount against
 * the balance and the fetched limits, then passes amount, card id and fee to the password screen.
 * When that screen returns OK, this screen hands the returned amount to its caller and finishes.
 * Bank cards can be swapped through a selection screen, whose result replaces the current card and
 * redraws it. The fee rules are held in one field that both the fee label and the withdraw check
 * read; it stays null until the fetch succeeds.
 */
package com.melratra.ucar.personal.ui.wallet.smallchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.user.wallet.card.RewardFeeRsp;
import com.melratra.api.bean.user.wallet.card.RewardLimit;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.WalletModel;
import com.melratra.ucar.personal.model.interfaces.IWalletModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 小金库提现
 */
@EActivity(resName = "per_activity_smallchange_withdraw")
public class WithdrawSmallChangeActivity extends BaseActivity implements ClearEditText.TextChangedListener {

    @Extra
    CardInfo cardInfo;
    /**
     * Server fee rules and amount limits. While null, textChanged leaves the fee label as it is
     * and withdraw refuses with a toast.
     */
    private RewardFeeRsp rewardFeeRsp;
    @Extra
    BigDecimal money;
    @Extra
    String pwd;

    @ViewById
    ClearEditText et_money;
    @ViewById
    TextView tv_balance, tv_number, tv_name, tv_withdraw, tv_rate;
    @ViewById
    SimpleDraweeView iv_image;
    @ViewById
    ImageView iv_next;

    @StringRes
    String per_withdrawSmallChange_balance;
    @Bean(WalletModel.class)
    IWalletModel model;

    @AfterViews
    public void init() {
        // Withdraw starts disabled; textChanged enables it once the field holds something other
        // than empty or "0".
        MyUtils.btnClickable(tv_withdraw, false);
        tv_balance.setText(String.format(per_withdrawSmallChange_balance, MyUtils.setScale(money)));
        cardInfo();
        et_money.setListener(this);
        // 只有银行卡可以切换
        iv_next.setVisibility(cardInfo.getCardType() == 1 ? View.VISIBLE : View.GONE);
        tv_rate.setText(getString(R.string.per_exchange_rate, MyUtils.getMoney(0.0)));

        findRateData();
    }

    private void findRateData() {
        // The rules are fetched once, for the starting card's type; selectBankResult swaps the
        // card without fetching again.
        RxUtils.observable(model.rewardFee(cardInfo.getCardType()))
                .subscribe(new RxSubscriber<Rsp<RewardFeeRsp>>(this) {
                    @Override
                    protected void next(Rsp<RewardFeeRsp> rspRewardFeeRspRsp) {
                        // A null response or null data leaves rewardFeeRsp unchanged, so withdraw
                        // keeps refusing if it was never set.
                        if (rspRewardFeeRspRsp != null) {
                            if (rspRewardFeeRspRsp.getData() != null) {
                                rewardFeeRsp = rspRewardFeeRspRsp.getData();
                            }
                        }
                    }
                });
    }

    @Click(resName = {"tv_all", "tv_withdraw", "rl_card"})
    public void click(View v) {
        MyUtils.throttleFirst(v);
        int i = v.getId();
        if (i == R.id.tv_all) {
            // Fills in the full balance; setSelection then moves the cursor to the end of the
            // inserted text.
            et_money.setText(money.toString());
            et_money.setSelection(et_money.length());
        } else if (i == R.id.rl_card) {

            if (cardInfo.getCardType() == 1) {
                selectBank();
            }
        } else if (i == R.id.tv_withdraw) {
            withdraw();
        }

    }

    private void selectBank() {
        Auth auth = AuthManager.geteAuth();
        // With no stored cards, the tap does nothing.
        if (auth != null && auth.getCards() != null && auth.getCards().size() != 0) {
            Flowable.fromIterable(auth.getCards())
                    .filter(new Predicate<CardInfo>() {
                        @Override
                        public boolean test(@NonNull CardInfo cardInfo) throws Exception {
                            // Keeps only bank cards and marks the one whose id matches the current
                            // card as checked. This changes the check flag on the card objects
                            // held by AuthManager's Auth.
                            boolean is = cardInfo.getCardType() == 1;
                            if (is) {
                                cardInfo.setCheck(cardInfo.getId().equals(WithdrawSmallChangeActivity.this.cardInfo.getId()));
                            }
                            return is;
                        }
                    })
                    .toList()
                    .toFlowable()
                    .compose(MyUtils.<List<CardInfo>>applySchedulers())
                    .subscribe(new MySubscriber<List<CardInfo>>(this) {
                        @Override
                        protected void next(List<CardInfo> list) {
                            if (list != null && list.size() != 0) {
                                CardInfo cardInfo = new CardInfo();
                                // Appends an entry carrying only id "-1" after the real bank cards
                                // before they are handed to the selection screen.
                                cardInfo.setId("-1");
                                list.add(cardInfo);
                                Bundle bundle = new Bundle();
                                // Copies into an ArrayList because putParcelableArrayList takes
                                // that type, and the list from toList is not declared as one.
                                ArrayList<CardInfo> cards = new ArrayList<>();
                                cards.addAll(list);
                                bundle.putParcelableArrayList("list", cards);
                                MyUtils.openActivityForResult(mActivity, SelectBankActivity_.class, bundle, RQ_SELECTBANK);
                            }
                        }
                    });
        }
    }

    @Override
    public void textChanged(CharSequence s) {
        // Input such as "0.0" or "00" still enables the button; withdraw then rejects it, because
        // its zero check uses compareTo.
        MyUtils.btnClickable(tv_withdraw, !TextUtils.isEmpty(s.toString()) && !s.toString().equals("0"));

        if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0")) {
            tv_rate.setText(getString(R.string.per_exchange_rate, MyUtils.getMoney(0.0)));
        } else {
            // Until the rules arrive, the label keeps its previous text instead of showing a fee.
            if (rewardFeeRsp != null) {
                // new BigDecimal throws NumberFormatException on input such as "." that is not a
                // number; the rate label then shows zero.
                try {
                    BigDecimal m = TextUtils.isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s.toString());
                    tv_rate.setText(getString(R.string.per_exchange_rate, MyUtils.getMoney(computeFee(m))));
                } catch (NumberFormatException e) {
                    tv_rate.setText(getString(R.string.per_exchange_rate, MyUtils.getMoney(0.0)));
                }
            }
        }

    }

    /**
     * 计算得出需要扣除的费用
     *
     * @param m 用户输入的金额
     * @return 扣除的费用
     */
    private BigDecimal computeFee(BigDecimal m) {
        // The rate is a percentage: for 200 at rate 0.6 this gives 1.2. Dividing by 100 always
        // terminates, so divide without a scale cannot throw here.
        BigDecimal result = m.multiply(rewardFeeRsp.getRewardFee().getRate()).divide(new BigDecimal(100));
        // A result at or below the minimum becomes the minimum: 1.2 against a minimum of 2 yields
        // 2.
        if (result.compareTo(rewardFeeRsp.getRewardFee().getFeeMin()) <= 0) {
            result = rewardFeeRsp.getRewardFee().getFeeMin();
        } else if (result.compareTo(rewardFeeRsp.getRewardFee().getFeeMax()) > 0) {
            // The maximum caps the fee only when its status is nonzero. With status 0, a 7.5 fee
            // stays 7.5 even if the maximum is 5.
            if (rewardFeeRsp.getRewardFee().getFeeMaxStatus() != 0) {
                result = rewardFeeRsp.getRewardFee().getFeeMax();
            }
        }
        return result;
    }

    private void withdraw() {
        if (rewardFeeRsp == null) {
            toast("获取提现数据错误");
        } else {
            //验证
            String ss = et_money.getText().toString().trim();
            if (TextUtils.isEmpty(ss)) {
                toast("请输入需要提现的金额");
                return;
            }

            BigDecimal m;
            try {
                // Text that does not parse, such as ".", gets the same toast as an empty field.
                m = new BigDecimal(ss);
            } catch (NumberFormatException e) {
                toast("请输入需要提现的金额");
                return;
            }
            // compareTo rather than equals, so "0.00" also counts as zero.
            if (m.compareTo(BigDecimal.ZERO) == 0) {
                toast("金额不能等于0");
                return;
            }

            // compareTo returns 1 only when m is larger, so withdrawing exactly the balance is
            // allowed.
            if (m.compareTo(money) == 1) {
                toast("提现金额不能大于当前余额");
                return;
            }
            RewardLimit rewardLimit = rewardFeeRsp.getRewardLimit();
            // Each limit applies only when its status is 1. With a minimum of 10 and status 1,
            // entering 5 is refused.
            if (rewardLimit.getAmountMinStatus() == 1) {
                if (m.compareTo(rewardLimit.getAmountMin()) < 0) {
                    toast("金额不能小于" + MyUtils.setScale(rewardLimit.getAmountMin()));
                    return;
                }
            }

            if (rewardLimit.getAmountMaxStatus() == 1) {
                if (m.compareTo(rewardLimit.getAmountMax()) > 0) {
                    toast("金额不能大于" + MyUtils.setScale(rewardLimit.getAmountMax()));
                    return;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("money", m);
            bundle.putString("cardId", cardInfo.getId());
            // The fee is computed from the same validated m that is sent as the amount.
            bundle.putSerializable("fee", computeFee(m));
            Intent intent = new Intent(this, CashPasswordActivity_.class);
            intent.putExtras(bundle);
            // Request code 1 routes the password screen's result to activityResult.
            startActivityForResult(intent, 1);

        }
    }

    private void cardInfo() {
        // Types 2 and 3 use bundled icons and fixed names, and type 1 uses the card's bank icon
        // with a default. Any other type leaves icon and name as they were, but the card number is
        // still set.
        int type = cardInfo.getCardType();
        if (type == 2) {
            ImageUtil.showImage(iv_image, R.drawable.per_account_zhifubao);
            tv_name.setText("支付宝");
        } else if (type == 3) {
            ImageUtil.showImage(iv_image, R.drawable.per_account_wechat);
            tv_name.setText("微信");
        } else if (type == 1) {
            ImageUtil.showImage(iv_image, cardInfo.getBankIcon(), R.drawable.utils_bankicon_def);
            tv_name.setText(cardInfo.getBankName());
        }
        tv_number.setText(cardInfo.getCardNumber());
    }

    /**
     * Request code for the bank selection screen, kept distinct from the password screen's code 1.
     */
    private final int RQ_SELECTBANK = 5;

    @OnActivityResult(1)
    public void activityResult(int resultCode, @OnActivityResult.Extra BigDecimal money) {
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("money", money);
            setResult(RESULT_OK, intent);
            MyUtils.finish(this);
        }
    }

    @OnActivityResult(RQ_SELECTBANK)
    public void selectBankResult(int resultCode, @OnActivityResult.Extra("c") CardInfo cardInfo) {
        if (resultCode == RESULT_OK) {
            // Replaces the card and redraws its row. The fee rules and the fee label are not
            // refreshed.
            this.cardInfo = cardInfo;
            cardInfo();
        }
    }

}
