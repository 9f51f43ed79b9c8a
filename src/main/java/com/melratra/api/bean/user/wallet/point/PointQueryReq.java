package com.melratra.api.bean.user.wallet.point;

import com.melratra.api.base.PageReq;

/**
 * One page of points records; search 1 lists all records, 0 the points still to be claimed.
 */
public class PointQueryReq extends PageReq {
    /**
     * This is a plain int, so if it is left unset it is 0, which lists the points still to be
     * claimed.
     */
    private int search;

    public void setSearch(int search) {
        this.search = search;
    }
}
