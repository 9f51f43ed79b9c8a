/*
 * Forwards the IPuhuiModel calls to a PuhuiService proxy that is created on first use and then
 * reused, returning each Flowable unchanged. quotaProdTrialQuery and quotaCheck wrap their string
 * arguments in request objects. couponList and period take no input, and loanSwitch forwards orgId
 * as is.
 */
package com.melratra.ucar.business.models;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.puhui.CouponListRsp;
import com.melratra.api.bean.puhui.PuhuiRsp;
import com.melratra.api.bean.puhui.QuotaCheckParams;
import com.melratra.api.bean.puhui.QuotaProdTrialQueryParams;
import com.melratra.api.bean.puhui.QuotaProdTrialQueryRsp;
import com.melratra.api.bean.puhui.QuotaQueryRsp;
import com.melratra.api.service.PuhuiService;
import com.melratra.ucar.business.models.interfaces.IPuhuiModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class PuhuiModel extends BaseModel implements IPuhuiModel {

    /**
     * Null until the first call; each method fills it with createAPISrv when needed.
     */
    private PuhuiService service;

    @Override
    public Flowable<Rsp<QuotaProdTrialQueryRsp>> quotaProdTrialQuery(String payAmt, String period, String couponVal) {

        if (service == null) {
            service = createAPISrv(PuhuiService.class);
        }

        // The three strings go into QuotaProdTrialQueryParams in the order payAmt, period,
        // couponVal, so swapping the arguments at a call site changes the request.
        return service.quotaProdTrialQuery(new QuotaProdTrialQueryParams(payAmt,period,couponVal));
    }

    @Override
    public Flowable<Rsp<PuhuiRsp<QuotaQueryRsp>>> quotaCheck(String payAmt) {
        if (service == null) {
            service = createAPISrv(PuhuiService.class);
        }
        // payAmt is wrapped alone in QuotaCheckParams, and the result arrives nested as
        // PuhuiRsp<QuotaQueryRsp> inside Rsp.
        return service.quotaCheck(new QuotaCheckParams(payAmt));
    }

    @Override
    public Flowable<Rsp<List<CouponListRsp>>> couponList() {
        if (service == null) {
            service = createAPISrv(PuhuiService.class);
        }
        return service.couponList();
    }

    @Override
    public Flowable<Rsp<String>> period() {
        if (service == null) {
            service = createAPISrv(PuhuiService.class);
        }
        return service.period();
    }

    @Override
    public Flowable<Rsp<Boolean>> loanSwitch(String orgId) {
        if (service == null) {
            service = createAPISrv(PuhuiService.class);
        }
        return service.loanSwitch(orgId);
    }
}
