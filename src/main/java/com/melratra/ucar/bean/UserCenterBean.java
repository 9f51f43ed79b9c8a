package com.melratra.ucar.bean;

/**
 * An item of the user centre: its name and picture.
 */
public class UserCenterBean {

    private String name;
    /**
     * A resource id fixed at construction; the class never changes it or the name.
     */
    private int drawable;

    public UserCenterBean(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
