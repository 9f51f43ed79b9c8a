/*
 * Shows one bound account with its fee terms and runs a two-step unbind. init chooses the icon and
 * name by card type (3 WeChat, 2 Alipay, 1 bank card) and requests the fee data for that type. The
 * "管理" (manage) title button opens the unbind dialog under REQ_UNBIND. On OK, the cash password
 * dialog opens with the card id under "id_2" and REQ_DELETE. On OK there, this screen sets
 * RESULT_OK and finishes.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.user.wallet.card.RewardFeeRsp;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.WalletModel;
import com.melratra.ucar.personal.model.interfaces.IWalletModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_cardinfo")
public class CardInfoActivity extends BaseActivity {
    @ViewById
    SimpleDraweeView iv_image;
    @ViewById
    TextView tv_name, tv_number, tv_rate, tv_min, tv_max;
    @Extra
    CardInfo cardInfo;
    @Bean(WalletModel.class)
    IWalletModel model;
    @ViewById
    MyTitle mt_title;
    /**
     * Two request codes chain the flow: an OK under REQ_UNBIND starts the REQ_DELETE step.
     */
    private final int REQ_UNBIND = 1;
    private final int REQ_DELETE = 2;

    @AfterViews
    public void init() {
        mt_title.setRightText("管理");
        // The cardInfo extra must not be null. Any type other than 1, 2 or 3 leaves the icon and
        // name as they are.
        if (cardInfo.getCardType() == 3) {
            ImageUtil.showImage(iv_image, R.drawable.per_account_wechat);
            tv_name.setText("微信");
        } else if (cardInfo.getCardType() == 2) {
            ImageUtil.showImage(iv_image, R.drawable.per_account_zhifubao);
            tv_name.setText("支付宝");
        } else if (cardInfo.getCardType() == 1) {
            // Bank cards show the card's own bank icon, with utils_bankicon_def passed as the
            // default, and the bank's name.
            ImageUtil.showImage(iv_image, cardInfo.getBankIcon(), R.drawable.utils_bankicon_def);
            tv_name.setText(cardInfo.getBankName());
        }
        findData();
        tv_number.setText(cardInfo.getCardNumber());
    }

    /**
     * 获取费率信息
     */
    private void findData() {
        // The fee query is keyed by card type alone, not by the card's id.
        RxUtils.observable(model.rewardFee(cardInfo.getCardType()))
                .subscribe(new RxSubscriber<Rsp<RewardFeeRsp>>(this) {
                    @Override
                    protected void next(Rsp<RewardFeeRsp> rewardFeeRsp) {
                        if (rewardFeeRsp != null && rewardFeeRsp.getData() != null) {
                            RewardFeeRsp data = rewardFeeRsp.getData();
                            // The rate gets a "%" appended, e.g. a rate of 0.6 shows as "0.6%".
                            tv_rate.setText(data.getRewardFee().getRate().toString() + "%");
                            tv_min.setText(MyUtils.getMoney(data.getRewardFee().getFeeMin()));
                            // A FeeMaxStatus of 0 shows "无限制" (no limit). Any other value shows
                            // the formatted maximum fee.
                            tv_max.setText((data.getRewardFee().getFeeMaxStatus() == 0 ? "无限制" : MyUtils.getMoney(data.getRewardFee().getFeeMax())));
                        }
                    }
                });
    }

    @OnActivityResult(REQ_UNBIND)
    public void onActivityResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putString("id_2", cardInfo.getId());
            // Opened without animation. Only reached after the unbind dialog returned RESULT_OK.
            MyUtils.openActivityNoAnimForResult(mActivity, DialogCashPasswordActivity_.class, bundle, REQ_DELETE);
        }
    }

    @OnActivityResult(REQ_DELETE)
    public void unBind(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // Passes success on to the caller only after the password step succeeded.
            setResult(Activity.RESULT_OK);
            MyUtils.finish(mActivity);
        }
    }

    @Click(resName = "tv_right")
    public void click(View view) {
        MyUtils.throttleFirst(view);// 管理
        MyUtils.openActivityNoAnimForResult(mActivity, DialogUnBindActivity_.class, null, REQ_UNBIND);
    }
}
