package com.melratra.api.bean.business.accident;

/**
 * Answer to an accident rescue request: the id of the order created.
 */
public class CreateInsuranceRsp {
    /**
     * Id of the order just created.
     */
    private String id;

    public String getId() {
        return id;
    }
}
