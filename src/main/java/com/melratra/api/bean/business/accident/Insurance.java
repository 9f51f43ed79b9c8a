package com.melratra.api.bean.business.accident;

/**
 * An insurance company that accident repairs can be booked under.
 */
public class Insurance {
    /**
     * Only the name is read. It is both shown and the only key kept.
     */
    private String name;

    public String getName() {
        return name;
    }
}
