package com.melratra.api.bean.user.ad;

/**
 * Records that a user was shown an advert.
 */
public class AdvertLogParams {
    private String userId;
    private String advertId;

    /**
     * Both ids are sent as given; nothing is checked here.
     */
    public AdvertLogParams(String userId, String advertId) {
        this.userId = userId;
        this.advertId = advertId;
    }
}
