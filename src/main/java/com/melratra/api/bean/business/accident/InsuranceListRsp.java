/*
 * Holds one row of the repairer list for accident repairs; the class has only getters and nothing
 * in it writes the fields, so their values come from the decoded answer.
 */
package com.melratra.api.bean.business.accident;

/**
 * A repairer that takes accident repairs. trailer > 0 means it has a tow truck; businessScale
 * and repairQualified are the codes EmployeeNumber and RepairType name.
 */
public class InsuranceListRsp {
    private String id;
    private String repairId;
    private String name;
    private String address;
    private float distance;
    private String billboard;
    private String factoryImg;
    private String carImg;
    /**
     * gradeScore and gradeTotal are kept as separate ints, so a caller that forms an average from
     * them must guard against a gradeTotal of 0.
     */
    private int gradeScore;
    private int gradeTotal;
    private int orderTotal;
    /**
     * trailer is an int rather than a boolean, so it should be tested with > 0: a value of 2 also
     * means a tow truck, and a check for == 1 would miss it.
     */
    private int trailer;
    private int businessScale;
    private int repairQualified;

    public String getId() {
        return id;
    }

    public String getRepairId() {
        return repairId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public float getDistance() {
        return distance;
    }

    public String getBillboard() {
        return billboard;
    }

    public String getFactoryImg() {
        return factoryImg;
    }

    public String getCarImg() {
        return carImg;
    }

    public int getGradeScore() {
        return gradeScore;
    }

    public int getGradeTotal() {
        return gradeTotal;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public int getTrailer() {
        return trailer;
    }

    public int getBusinessScale() {
        return businessScale;
    }

    public int getRepairQualified() {
        return repairQualified;
    }
}
