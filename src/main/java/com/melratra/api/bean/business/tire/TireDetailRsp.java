package com.melratra.api.bean.business.tire;

import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.oil.TagBean;

import java.util.List;

/**
 * Detail of a seller: its services, subsidy, the newest evaluation (rows) with the tags
 * and total count of evaluations, and its order statistics.
 */
public class TireDetailRsp {
    private List<ServiceBean> service;
    private Subsidy subsidy;
    /**
     * Holds only the newest evaluation, so total, not the size of rows, is the count of all
     * evaluations.
     */
    private List<OilDetailBean> rows;
    private List<TagBean> tag;
    /**
     * Can be larger than rows.size(); show this as the evaluation count.
     */
    private int total;
    private UserSum userSum;

    public List<ServiceBean> getService() {
        return service;
    }

    public Subsidy getSubsidy() {
        return subsidy;
    }

    public List<OilDetailBean> getRows() {
        return rows;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public int getTotal() {
        return total;
    }

    public UserSum getUserSum() {
        return userSum;
    }
}
