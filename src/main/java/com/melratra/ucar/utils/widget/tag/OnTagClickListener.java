package com.melratra.ucar.utils.widget.tag;

import android.view.View;

/**
 * Told each tap on a tag of a FlowTagLayout.
 */
public interface OnTagClickListener {
    /**
     * Called after any select listener, in every checked mode, including 0.
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
