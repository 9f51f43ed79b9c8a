package com.melratra.ucar.utils.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The average score the shop screens show.
 */
public class MyRatingBarTest {

    @Test
    public void averagesToOneDecimal() {
        assertEquals(4.7f, MyRatingBar.getScore(14, 3), 0f);
        assertEquals(4.6f, MyRatingBar.getScore(23, 5), 0f);
        assertEquals(0f, MyRatingBar.getScore(0, 0), 0f);
    }
}
