package com.melratra.api.service;

import com.melratra.api.base.PageReq;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.RewardReq;
import com.melratra.api.bean.user.wallet.SmallchangeDetail;
import com.melratra.api.bean.user.wallet.card.RewardFeeRsp;
import com.melratra.api.bean.user.wallet.card.RewardTimesRsp;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Small change: withdrawing, the record, fees and withdrawals left.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface WalletService {

    /**
     * The withdrawal goes in the RewardReq body. The answer is a plain string.
     */
    @POST("wallet/reward")
    Flowable<Rsp<String>> reward(@Body RewardReq req);

    /**
     * Paged by the PageReq body. The answer is a PageRsp of SmallchangeDetail.
     */
    @POST("wallet/query")
    Flowable<Rsp<PageRsp<SmallchangeDetail>>> query(@Body PageReq req);

    /**
     * channel and userType are plain ints, so both are always sent.
     */
    @GET("wallet/rewardFee")
    Flowable<Rsp<RewardFeeRsp>> rewardFee(@Query("channel") int channel, @Query("userType") int userType);

    /**
     * Sends only userType. The answer is a RewardTimesRsp.
     */
    @GET("wallet/rewardTimes")
    Flowable<Rsp<RewardTimesRsp>> rewardTimes(@Query("userType") int userType);
}
