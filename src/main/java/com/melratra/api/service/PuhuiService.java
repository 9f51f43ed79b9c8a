package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.puhui.CouponListRsp;
import com.melratra.api.bean.puhui.PuhuiRsp;
import com.melratra.api.bean.puhui.QuotaCheckParams;
import com.melratra.api.bean.puhui.QuotaProdTrialQueryParams;
import com.melratra.api.bean.puhui.QuotaProdTrialQueryRsp;
import com.melratra.api.bean.puhui.QuotaQueryRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paying by instalment loan: quota, trial, coupons, periods and whether an organisation allows it.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface PuhuiService {

    /**
     * The trial takes its inputs from the QuotaProdTrialQueryParams body and answers with a
     * QuotaProdTrialQueryRsp.
     */
    @POST("puhui/quotaProdTrialQuery")
    Flowable<Rsp<QuotaProdTrialQueryRsp>> quotaProdTrialQuery(@Body QuotaProdTrialQueryParams params);

    /**
     * The answer is wrapped twice, Rsp around PuhuiRsp around QuotaQueryRsp, so callers have to
     * unwrap both layers.
     */
    @POST("puhui/quotaCheck")
    Flowable<Rsp<PuhuiRsp<QuotaQueryRsp>>> quotaCheck(@Body QuotaCheckParams params);

    @GET("puhui/couponList")
    Flowable<Rsp<List<CouponListRsp>>> couponList();

    @GET("puhui/period")
    Flowable<Rsp<String>> period();

    /**
     * The answer holds for one organisation only, so it has to be asked again for each orgId.
     */
    @GET("puhui/loanSwitch")
    Flowable<Rsp<Boolean>> loanSwitch(@Query("orgId") String orgId);
}
