package com.melratra.api.bean.pay;

import com.melratra.api.base.PageReq;

/**
 * One page of pay-on-behalf requests; search 1 lists those the user was asked to pay, 2 those the
 * user asked for.
 */
public class HelpPlayListReq extends PageReq {
    /**
     * Left unset, search stays 0, which is neither of the two listed values.
     */
    private int search;

    public void setSearch(int search) {
        this.search = search;
    }
}
