package com.melratra.ucar.bean;

/**
 * Whether a city is served.
 */
public class JudgeDataBean {

    /**
     * A new object holds false, which reads as not served.
     */
    private boolean open;

    public boolean isOpen() {
        return open;
    }
}
