package com.melratra.api.bean;

/**
 * A selectable key, such as one loan period; check marks the chosen entry.
 */
public class Kv {
    private String key;
    /**
     * Sets only this entry. Unchecking the others when one is chosen is up to the caller.
     */
    private boolean check;

    public Kv(String key, boolean check) {
        this.key = key;
        this.check = check;
    }

    public String getKey() {
        return key;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
