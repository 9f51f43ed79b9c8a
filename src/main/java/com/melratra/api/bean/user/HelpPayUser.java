/*
 * Plain mutable bean for the user chosen to pay. Each getter and setter reads or writes one of the
 * id, realname and nickname fields, with no checks or conversion.
 */
package com.melratra.api.bean.user;

/**
 * The user asked to pay an order on the driver's behalf.
 */
public class HelpPayUser {
    private String id;
    private String realname;
    private String nickname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
