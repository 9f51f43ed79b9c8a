/*
 * Response wrapper whose data is a list of UnwrapBankBean items on top of BaseResponse.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class UnwrapBankResponse extends BaseResponse {

    private List<UnwrapBankBean> data;

    public List<UnwrapBankBean> getData() {
        return data;
    }

    public void setData(List<UnwrapBankBean> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * UnwrapBankResponse.
     */
    public class UnwrapBankBean {
    }
}
