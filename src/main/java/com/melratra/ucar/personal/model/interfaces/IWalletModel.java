/*
 * Declares the wallet calls: a paged query of small-change details, and a withdrawal that takes
 * amount, password and card number as strings. It also covers a fee lookup for an integer amount
 * and a query of withdrawal counts, each returned as a Flowable of Rsp.
 */
package com.melratra.ucar.personal.model.interfaces;

import com.melratra.api.base.PageReq;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.SmallchangeDetail;
import com.melratra.api.bean.user.wallet.card.RewardFeeRsp;
import com.melratra.api.bean.user.wallet.card.RewardTimesRsp;

import io.reactivex.Flowable;

public interface IWalletModel {

    /**
     * 查询钱包信息
     */
    Flowable<Rsp<PageRsp<SmallchangeDetail>>> query(PageReq page);

    /**
     * 零钱提现
     */
    Flowable<Rsp<String>> reward(String amount, String password, String cardNum);

    /**
     * 提现手续费
     */
    Flowable<Rsp<RewardFeeRsp>> rewardFee(int amount);

    /**
     * 提现次数
     */
    Flowable<Rsp<RewardTimesRsp>> rewardTimes();
}
