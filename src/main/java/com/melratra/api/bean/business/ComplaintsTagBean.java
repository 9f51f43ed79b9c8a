/*
 * Holds one tag for the complaint or evaluation picker; a tag built from text alone keeps tag_id
 * at 0, and current stays false until the screen sets it.
 */
package com.melratra.api.bean.business;

/**
 * One complaint or evaluation tag; current marks it as selected.
 */
public class ComplaintsTagBean {
    private int tag_id;
    private String tag_content;
    private boolean current;

    public ComplaintsTagBean(String tag_content) {
        this.tag_content = tag_content;
    }

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_content() {
        return tag_content;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
