package com.melratra.ucar.share;

/**
 * What a share is about: the activity and the place it was shared from, and its title.
 */
public class ShareModel {
    /**
     * Plain values set by the caller; nothing here checks them.
     */
    private int activityId;
    private int position;
    private String title;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
