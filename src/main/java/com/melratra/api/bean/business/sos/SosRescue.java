package com.melratra.api.bean.business.sos;

/**
 * A rescue service offered on the SOS screen. businessL1 is Business.REPAIR or Business.TIRE,
 * businessL2 the kind of service within it; checked marks it as chosen.
 */
public class SosRescue {
    private String id;
    private String title;
    private int businessL1;
    /**
     * Its meaning depends on businessL1, so compare both.
     */
    private int businessL2;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getBusinessL1() {
        return businessL1;
    }

    public int getBusinessL2() {
        return businessL2;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Marks only this item. Keeping one choice is up to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
