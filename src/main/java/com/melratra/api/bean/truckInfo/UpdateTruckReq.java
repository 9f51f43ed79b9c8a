package com.melratra.api.bean.truckInfo;

/**
 * Request changing one truck; deleted 1 removes it.
 */
public class UpdateTruckReq {
    private String id;
    /**
     * Left unset, deleted is 0, which does not remove the truck.
     */
    private int deleted;

    public void setId(String id) {
        this.id = id;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
