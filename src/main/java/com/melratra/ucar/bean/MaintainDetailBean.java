/*
 * Groups the maintenance description texts and the oil items for one maintenance detail; both
 * lists are stored and returned by reference, with no copying or null checks.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

public class MaintainDetailBean implements Serializable {

    private List<MaintainTextBean> maintainText;
    private List<OilItemBean> oilItems;

    public List<MaintainTextBean> getMaintainText() {
        return maintainText;
    }

    public void setMaintainText(List<MaintainTextBean> maintainText) {
        this.maintainText = maintainText;
    }

    public List<OilItemBean> getOilItems() {
        return oilItems;
    }

    public void setOilItems(List<OilItemBean> oilItems) {
        this.oilItems = oilItems;
    }
}
