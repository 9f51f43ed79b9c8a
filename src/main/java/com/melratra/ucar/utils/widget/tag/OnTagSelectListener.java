package com.melratra.ucar.utils.widget.tag;

/**
 * Told when a tap selects or unselects a tag of a FlowTagLayout in a checked mode.
 */
public interface OnTagSelectListener {
    /**
     * Not called when mode 1 unselects the previously selected tag.
     */
    void onItemSelect(FlowTagLayout parent, int position, boolean selected);
}
