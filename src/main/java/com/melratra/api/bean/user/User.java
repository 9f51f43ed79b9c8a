package com.melratra.api.bean.user;

import com.melratra.api.bean.auth.Position;

/**
 * A user found by phone: names, and where a repair worker is.
 */
public class User {
    /**
     * There are only getters, so these fields are filled when the response is parsed, never by
     * callers.
     */
    private String id;
    private String realname;
    private String nickname;
    private Position userWorkerPosition;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getNickname() {
        return nickname;
    }

    public Position getUserWorkerPosition() {
        return userWorkerPosition;
    }
}
