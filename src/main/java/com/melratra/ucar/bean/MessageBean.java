/*
 * Holds one user-activity binding record as plain fields, with paired setters and getters and no
 * validation or defaults beyond Java's zero and null. The field names follow the keys in the
 * sample above.
 */
package com.melratra.ucar.bean;

public class MessageBean {
    /**
     * xuaId : 40
     * activityId : 1
     * activityName : 优惠活动
     * activityCode : 2017646
     * activityImage : http://upload.images.example/upload/abc.jpg
     * activityInfoUrl : http://www.activity-site.example/ucar/activity/
     * activityStatus : success
     * activityPoint : 20
     */

    // 用户活动绑定表的ID
    private long xuaId;
    // 活动的ID
    private long activityId;
    // 活动的名称
    private String activityName;
    // 活动的编码
    private String activityCode;
    // 活动的首图
    private String activityImage;
    // 活动的详情链接
    private String activityInfoUrl;
    // 活动的状态（success成功/fail失败）
    private String activityStatus;
    // 活动的积分
    private long activityPoint;

    public void setXuaId(long xuaId) {
        this.xuaId = xuaId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public void setActivityInfoUrl(String activityInfoUrl) {
        this.activityInfoUrl = activityInfoUrl;
    }

    /**
     * The status is kept as plain text and is not checked against the two values in its field
     * comment, so any other string is stored as given, and an unset status is null.
     */
    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    /**
     * Points are a long, so the sample's 20 is stored as 20, while an unset value reads back as 0,
     * the same as a real zero.
     */
    public void setActivityPoint(long activityPoint) {
        this.activityPoint = activityPoint;
    }

    /**
     * xuaId and activityId are separate fields, so two beans may share an activityId while their
     * xuaId values differ.
     */
    public long getXuaId() {
        return xuaId;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public String getActivityInfoUrl() {
        return activityInfoUrl;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public long getActivityPoint() {
        return activityPoint;
    }
}
