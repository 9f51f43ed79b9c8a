/*
 * Plain request holder that adds four string parameters to the paging fields inherited from
 * PageReq. It has no initial values and no Parcel support, so each field stays null until its
 * setter is called.
 */
package com.melratra.api.bean.business.repair;

import com.melratra.api.base.PageReq;

public class RepairDetailReq extends PageReq {

    private String blockId;
    private String modelType;
    private String blockType;
    private String userId;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
