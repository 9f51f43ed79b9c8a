package com.melratra.ucar.utils.widget.LoopView;

/**
 * Told the index of the item LoopView stops on, when it differs from the one before.
 */
public interface OnItemSelectedListener {
    /**
     * index counts from 0 into the list given to setItems, already wrapped.
     */
    void onItemSelected(int index);
}
