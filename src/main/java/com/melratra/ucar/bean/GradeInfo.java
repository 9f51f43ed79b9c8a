/*
 * Holds an order's rating: an overall float score, a free-text review and a list of EvaluateBean
 * per-item ratings. HomeOrderBean carries one as gradeInfo.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

public class GradeInfo implements Serializable {
    // 订单的综合评价分数
    private float gradeRank;
    // 对服务的评价
    private String gradeContent;
    // 各项评价
    private List<EvaluateBean> markItems;

    /**
     * This is the only constructor and it needs all three values. It stores the list reference as
     * given, so later changes to the caller's list show through getMarkItems.
     */
    public GradeInfo(float gradeRank, String gradeContent, List<EvaluateBean> markItems) {
        this.gradeRank = gradeRank;
        this.gradeContent = gradeContent;
        this.markItems = markItems;
    }

    public float getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(float gradeRank) {
        this.gradeRank = gradeRank;
    }

    public String getGradeContent() {
        return gradeContent;
    }

    public void setGradeContent(String gradeContent) {
        this.gradeContent = gradeContent;
    }

    public List<EvaluateBean> getMarkItems() {
        return markItems;
    }

    public void setMarkItems(List<EvaluateBean> markItems) {
        this.markItems = markItems;
    }
}
