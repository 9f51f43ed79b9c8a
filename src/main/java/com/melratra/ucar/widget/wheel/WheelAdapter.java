/*
 * Read-only source of wheel item strings, their count and their maximum length.
 */
package com.melratra.ucar.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    String getItem(int index);    
    int getItemsCount();
    int getMaximumLength();
}
