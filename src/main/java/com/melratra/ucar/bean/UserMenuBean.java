/*
 * Holds a menu entry's picture resource, label and numeric id; name and id can change later, but
 * drawable is set only through the three-argument constructor.
 */
package com.melratra.ucar.bean;

/**
 * One entry of the user centre's menu.
 */
public class UserMenuBean {
    private int drawable;
    private String name;
    private int id;

    /**
     * Leaves drawable and id at 0 and name null.
     */
    public UserMenuBean() {
    }

    public UserMenuBean(int drawable, String name, int id) {
        this.drawable = drawable;
        this.name = name;
        this.id = id;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
