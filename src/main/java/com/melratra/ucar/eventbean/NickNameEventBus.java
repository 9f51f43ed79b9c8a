package com.melratra.ucar.eventbean;

/**
 * Event: the user's name was changed.
 */
public class NickNameEventBus {
    private String nickname;

    /**
     * The name is set only here; the class has no setter.
     */
    public NickNameEventBus(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
