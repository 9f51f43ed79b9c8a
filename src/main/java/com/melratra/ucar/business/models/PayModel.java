/*
 * Forwards the IPayModel calls to a PayService proxy that is created on first use and then reused.
 * Only handle builds its own request, a PayHandleReq filled from orderId and status. The other
 * three methods pass their argument straight to the service and return its Flowable unchanged.
 */
package com.melratra.ucar.business.models;

import com.melratra.api.base.PageRsp;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.order.PayHandleReq;
import com.melratra.api.bean.pay.HelpPay;
import com.melratra.api.bean.pay.HelpPayReq;
import com.melratra.api.bean.pay.HelpPlayListReq;
import com.melratra.api.service.PayService;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

import retrofit2.http.Body;

@EBean
public class PayModel extends BaseModel implements IPayModel {


    /**
     * Null until the first call on this instance; each method creates it with createAPISrv when it
     * is still null.
     */
    private PayService service;

    @Override
    public Flowable<Rsp<ReqResponse>> handle(String orderId, int status) {

        if (service == null) {
            service = createAPISrv(PayService.class);
        }

        // A fresh request is built on each call, and both fields are set from the arguments before
        // it is sent.
        PayHandleReq payHandleReq = new PayHandleReq();

        payHandleReq.setOrderId(orderId);
        payHandleReq.setStatus(status);

        return service.handle(payHandleReq);
    }

    @Override
    public Flowable<Rsp<String>> helpPay(@Body HelpPayReq helpPayReq) {
        if (service == null) {
            service = createAPISrv(PayService.class);
        }

        return service.helpPay(helpPayReq);
    }

    @Override
    public Flowable<Rsp<PageRsp<HelpPay>>> findHelpPayList(HelpPlayListReq req) {
        if (service == null) {
            service = createAPISrv(PayService.class);
        }

        return service.findHelpPayList(req);
    }

    @Override
    public Flowable<Rsp<LogsBean>> findHelpPayDetail(String orderId) {
        if (service == null) {
            service = createAPISrv(PayService.class);
        }

        return service.findHelpPayDetail(orderId);
    }
}
