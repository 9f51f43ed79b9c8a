package com.melratra.ucar.eventbean;

/**
 * Event: the user's head picture was changed.
 */
public class HeadEventBus {
    private String headImg;

    /**
     * The picture value is set only here; the class has no setter.
     */
    public HeadEventBus(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }
}
