/*
 * Wraps the wallet service: a reward request, a paged small-change query, and fee and times
 * lookups. Each method creates the service through createAPISrv if it is still null and reuses it
 * afterwards. rewardFee and rewardTimes add a fixed argument of 1 that callers cannot change.
 */
package com.melratra.ucar.personal.model;

import com.melratra.api.base.PageReq;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.RewardReq;
import com.melratra.api.bean.user.wallet.SmallchangeDetail;
import com.melratra.api.bean.user.wallet.card.RewardFeeRsp;
import com.melratra.api.bean.user.wallet.card.RewardTimesRsp;
import com.melratra.api.service.WalletService;
import com.melratra.ucar.personal.model.interfaces.IWalletModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class WalletModel extends BaseModel implements IWalletModel{
    /**
     * Shared by all four methods; null until the first call.
     */
    private WalletService service;


    @Override
    public Flowable<Rsp<String>> reward(String amount, String userCardId, String cashPassword) {
        if (service == null) {
            service = createAPISrv(WalletService.class);
        }
        // Amount, card id and cash password are wrapped into one RewardReq in that order; all
        // three are strings, so a mix-up would not fail to compile.
        return service.reward(new RewardReq(amount,userCardId,cashPassword));
    }

    @Override
    public Flowable<Rsp<PageRsp<SmallchangeDetail>>> query(PageReq pageReq) {
        if (service == null) {
            service = createAPISrv(WalletService.class);
        }
        return service.query(pageReq);
    }


    @Override
    public Flowable<Rsp<RewardFeeRsp>> rewardFee(int channel) {
        if (service == null) {
            service = createAPISrv(WalletService.class);
        }
        // Only the channel comes from the caller; the second argument is always 1.
        return service.rewardFee(channel,1);
    }

    @Override
    public Flowable<Rsp<RewardTimesRsp>> rewardTimes() {
        if (service == null) {
            service = createAPISrv(WalletService.class);
        }
        // Always sends 1; callers pass nothing.
        return service.rewardTimes(1);
    }

}
