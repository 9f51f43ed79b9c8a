package com.melratra.api.service;

import com.melratra.api.base.PageRsp;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.order.PayHandleReq;
import com.melratra.api.bean.pay.HelpPay;
import com.melratra.api.bean.pay.HelpPayReq;
import com.melratra.api.bean.pay.HelpPlayListReq;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paying for someone else (help pay): asking, answering and the records.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface PayService {

    /**
     * The answer comes wrapped as a ReqResponse. The help-pay calls below answer with a string, a
     * page or a LogsBean instead.
     */
    @POST("pay/handle")
    Flowable<Rsp<ReqResponse>> handle(@Body PayHandleReq req);

    @POST("pay/helpPay")
    Flowable<Rsp<String>> helpPay(@Body HelpPayReq req);

    /**
     * Paged: the answer is a PageRsp of HelpPay, so the page to fetch is set in the
     * HelpPlayListReq body.
     */
    @POST("pay/findHelpPayList")
    Flowable<Rsp<PageRsp<HelpPay>>> findHelpPayList(@Body HelpPlayListReq req);

    /**
     * Looks up one record by its order id, with no body.
     */
    @GET("pay/findHelpPayDetail")
    Flowable<Rsp<LogsBean>> findHelpPayDetail(@Query("orderId") String orderId);
}
