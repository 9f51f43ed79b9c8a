/*
 * Names one maintenance item and lists its MaintainContentList entries, forming a two-level
 * item-to-content structure; unlike the Entity classes here, it is not Serializable.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class MaintainOrderItems {
    private String maintainItem;
    private List<MaintainContentList> maintainContentList;
    public void setMaintainItem(String maintainItem) {
        this.maintainItem = maintainItem;
    }
    public String getMaintainItem() {
        return maintainItem;
    }

    public void setMaintainContentList(List<MaintainContentList> maintainContentList) {
        this.maintainContentList = maintainContentList;
    }
    public List<MaintainContentList> getMaintainContentList() {
        return maintainContentList;
    }

}
