package com.melratra.ucar.widget.wheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed: New Wheel position is set (e.g. as a result of wheel scrolling).
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current wheel position
     * @param newValue the new value of current wheel position
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
