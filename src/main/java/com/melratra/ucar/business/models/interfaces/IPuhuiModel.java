/*
 * Declares the quota check, period, loan switch, trial query and coupon list calls. quotaCheck
 * nests a QuotaQueryRsp inside a PuhuiRsp inside the usual Rsp.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.puhui.CouponListRsp;
import com.melratra.api.bean.puhui.PuhuiRsp;
import com.melratra.api.bean.puhui.QuotaProdTrialQueryRsp;
import com.melratra.api.bean.puhui.QuotaQueryRsp;

import io.reactivex.Flowable;

import java.util.List;

public interface IPuhuiModel {
    Flowable<Rsp<PuhuiRsp<QuotaQueryRsp>>> quotaCheck(String orgId);

    Flowable<Rsp<String>> period();

    Flowable<Rsp<Boolean>> loanSwitch(String orgId);

    /**
     * The amount and price type are passed as strings, not numbers, so their format is not checked
     * here.
     */
    Flowable<Rsp<QuotaProdTrialQueryRsp>> quotaProdTrialQuery(String bankId, String amount, String priceType);

    Flowable<Rsp<List<CouponListRsp>>> couponList();
}
