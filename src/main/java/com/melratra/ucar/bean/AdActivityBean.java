/*
 * Plain holder for an advertised activity's code, numeric id and title, with a getter and a setter
 * for each.
 */
package com.melratra.ucar.bean;

/**
 * An advertised activity: its code, id and title.
 */
public class AdActivityBean {

    private String code;
    private int id;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
