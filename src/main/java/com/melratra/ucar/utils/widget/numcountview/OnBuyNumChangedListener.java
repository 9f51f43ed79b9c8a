package com.melratra.ucar.utils.widget.numcountview;

/**
 * Told each time GoodsCounter's number changes.
 */
public interface OnBuyNumChangedListener {
    /**
     * @param virtualGoodNum the number now ordered
     * @param realGoodNum    the part of it that is in stock
     * @param actionFlag     true when it went up, false when it went down
     */
    void onBuyNumChanged(int virtualGoodNum, int realGoodNum, boolean actionFlag);
}
