/*
 * Builds the paged evaluation query for one seller; the caller sets pageSize and userId, and the
 * page number comes from PageReq.
 */
package com.melratra.api.bean.business.oil;

import com.melratra.api.base.PageReq;

/**
 * Query for the evaluations of one seller.
 */
public class OilDetailReq extends PageReq {
    private int pageSize;
    private String userId;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
