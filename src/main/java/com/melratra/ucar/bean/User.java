package com.melratra.ucar.bean;

/**
 * The user, as the profile changes give it back.
 */
public class User {

    /**
     * Getters only; sex is kept as text.
     */
    private String avatar;
    private String nickname;
    private String sex;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }
}
