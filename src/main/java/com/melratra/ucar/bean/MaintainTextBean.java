/*
 * Groups maintenance descriptions under a group name, where each description is a
 * title-and-content pair held by the nested MaintainDescEntity. MaintainDetailBean keeps a list of
 * these groups.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

public class MaintainTextBean implements Serializable {

    /**
     * maintainTitle : 仪表盘:
     * maintainContent : 显示当前公里数
     */
    private String maintainGroup;
    /**
     * The keys in the sample above belong to the nested entries, not to this class, whose own
     * fields are maintainGroup and this list.
     */
    private List<MaintainDescEntity> maintainDesc;

    public void setMaintainGroup(String maintainGroup) {
        this.maintainGroup = maintainGroup;
    }

    public void setMaintainDesc(List<MaintainDescEntity> maintainDesc) {
        this.maintainDesc = maintainDesc;
    }

    public String getMaintainGroup() {
        return maintainGroup;
    }

    public List<MaintainDescEntity> getMaintainDesc() {
        return maintainDesc;
    }

    /**
     * This class is static and Serializable, so its entries can be built on their own and
     * serialized inside the outer list.
     */
    public static class MaintainDescEntity implements Serializable {
        private String maintainTitle;
        private String maintainContent;

        public void setMaintainTitle(String maintainTitle) {
            this.maintainTitle = maintainTitle;
        }

        public void setMaintainContent(String maintainContent) {
            this.maintainContent = maintainContent;
        }

        public String getMaintainTitle() {
            return maintainTitle;
        }

        public String getMaintainContent() {
            return maintainContent;
        }
    }
}
