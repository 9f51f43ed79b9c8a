/*
 * Declares help-pay calls: submitting a HelpPayReq, paging the list with HelpPlayListReq, fetching
 * one order's LogsBean detail, and acting on that order.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.PageRsp;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.pay.HelpPay;
import com.melratra.api.bean.pay.HelpPayReq;
import com.melratra.api.bean.pay.HelpPlayListReq;

import io.reactivex.Flowable;

public interface IPayModel {
    Flowable<Rsp<String>> helpPay(HelpPayReq params);

    Flowable<Rsp<PageRsp<HelpPay>>> findHelpPayList(HelpPlayListReq params);

    Flowable<Rsp<LogsBean>> findHelpPayDetail(String orderId);

    /**
     * action is a raw int, so the compiler does not check which codes are accepted.
     */
    Flowable<Rsp<ReqResponse>> handle(String orderId,int action);
}
