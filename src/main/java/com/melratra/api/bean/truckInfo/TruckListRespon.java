package com.melratra.api.bean.truckInfo;

import com.melratra.api.base.PageRsp;

/**
 * A page of trucks. review is the number of trucks still being reviewed; while it is not 0 no
 * truck can be added.
 */
public class TruckListRespon<T> extends PageRsp<T> {
    /**
     * review is 0 when the answer leaves it out, which reads as no truck under review.
     */
    private int review;

    public int getReview() {
        return review;
    }
}
