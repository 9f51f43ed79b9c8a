package com.melratra.ucar.utils.widget;

import static org.junit.Assert.assertEquals;

import com.melratra.ucar.utils.widget.numcountview.GoodsCounter;
import com.melratra.ucar.utils.widget.numcountview.OnBuyNumChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tire count of BuyTireActivity: it stays within its bounds and reports only real steps.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsCounterTest {

    @Test
    public void countsWithinBounds() {
        GoodsCounter counter = new GoodsCounter(RuntimeEnvironment.getApplication(), null);
        final List<String> steps = new ArrayList<>();
        counter.inItState(new OnBuyNumChangedListener() {
            @Override
            public void onBuyNumChanged(int virtualGoodNum, int realGoodNum, boolean actionFlag) {
                steps.add(virtualGoodNum + "/" + realGoodNum + (actionFlag ? "+" : "-"));
            }
        }, 1, 3, 2, 1);
        counter.getChildAt(0).performClick();
        for (int i = 0; i < 3; i++) {
            counter.getChildAt(2).performClick();
        }
        counter.getChildAt(0).performClick();
        // Below 1 and above 3 nothing happens; at 3 only 2 are in stock.
        assertEquals("[2/2+, 3/2+, 2/2-]", steps.toString());
    }
}
