/*
 * Carries a JudgeDataBean as the data payload of a BaseResponse; its one constructor takes that
 * payload, so there is no no-argument constructor.
 */
package com.melratra.ucar.bean;

public class JudgeOrderStatusResponse extends BaseResponse {
    private JudgeDataBean data;

    public JudgeOrderStatusResponse(JudgeDataBean data) {
        this.data = data;
    }

    public JudgeDataBean getData() {
        return data;
    }

    public void setData(JudgeDataBean data) {
        this.data = data;
    }


}
