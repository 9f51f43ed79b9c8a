/*
 * Extends PuhuiBaseRsp with the result of a quota query: frozen state and quota status as code
 * strings, a status description, and three BigDecimal amounts for total, usable and used quota.
 * The class stores the three amounts as given and does not check that usable plus used equals
 * total.
 */
package com.melratra.api.bean.puhui;

import java.math.BigDecimal;

public class QuotaQueryRsp extends PuhuiBaseRsp {
    //冻结状态，取值见 PuhuiStatus.QUOTAFROZEN_*
    private String quotaFrozen;
    //额度状态，取值见 PuhuiStatus.QUOTASTATUS_*
    private String quotaStatus;
    private String statusDesc;
    private BigDecimal totalQuota;
    private BigDecimal usableQuota;
    private BigDecimal usedQuota;

    public String getQuotaFrozen() {
        return quotaFrozen;
    }

    public void setQuotaFrozen(String quotaFrozen) {
        this.quotaFrozen = quotaFrozen;
    }

    public String getQuotaStatus() {
        return quotaStatus;
    }

    public void setQuotaStatus(String quotaStatus) {
        this.quotaStatus = quotaStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public BigDecimal getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(BigDecimal totalQuota) {
        this.totalQuota = totalQuota;
    }

    public BigDecimal getUsableQuota() {
        return usableQuota;
    }

    public void setUsableQuota(BigDecimal usableQuota) {
        this.usableQuota = usableQuota;
    }

    public BigDecimal getUsedQuota() {
        return usedQuota;
    }

    public void setUsedQuota(BigDecimal usedQuota) {
        this.usedQuota = usedQuota;
    }
}
