package com.melratra.ucar.eventbus;

/**
 * Tells the screens that show the user's name that it changed.
 */
public class NickNameEvent {

    /**
     * Final and set only in the constructor, so the event cannot change once made.
     */
    private final String nickname;

    public NickNameEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
