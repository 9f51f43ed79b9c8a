package com.melratra.ucar.eventbean;

/**
 * Event: the user's name and head picture, as the personal screen hands them back.
 */
public class UserInfoEventBus {
    private String nickname;
    private String headImg;

    /**
     * Both values are set only here and have no setters; neither is checked for null.
     */
    public UserInfoEventBus(String nickname, String headImg) {
        this.nickname = nickname;
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }
}
