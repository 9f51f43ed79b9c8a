package com.melratra.api.bean.user;

/**
 * Heartbeat frame sent over the web socket to keep the session of this token alive.
 */
public class HeartbeatReq {
    private String token;

    /**
     * The token is fixed at construction, so a new token needs a new frame.
     */
    public HeartbeatReq(String token) {
        this.token = token;
    }
}
