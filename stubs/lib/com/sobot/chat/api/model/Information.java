/*
 * Keeps the chat opener's details in plain fields, and toString joins them all for SobotApi's log
 * line.
 */
package com.sobot.chat.api.model;

/**
 * Plain stand-in for the Sobot customer-service chat (a service, not rebuilt): who opens the chat.
 */
public class Information {

    private String appkey, uid, uname, realname, tel, face;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setFace(String face) {
        this.face = face;
    }

    @Override
    public String toString() {
        return "appkey=" + appkey + ", uid=" + uid + ", uname=" + uname + ", realname=" + realname
                + ", tel=" + tel + ", face=" + face;
    }
}
