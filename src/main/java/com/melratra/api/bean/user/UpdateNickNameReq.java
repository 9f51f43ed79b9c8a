package com.melratra.api.bean.user;

/**
 * Request editing the profile; only the fields set are sent.
 */
public class UpdateNickNameReq {
    private String nickname;
    private String headerImg;

    /**
     * Profile edit with neither field set; each is filled through a setter before sending.
     */
    public UpdateNickNameReq() {
    }

    /**
     * Nickname-only edit: headerImg stays null and is not sent.
     */
    public UpdateNickNameReq(String nickname) {
        this.nickname = nickname;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }
}
