package com.melratra.ucar.bean;

/**
 * The answer to a profile change: the user.
 */
public class ModifyNicknameResponse extends BaseResponse {

    /**
     * NicknameResponse answers a name change with no data; this one carries the User.
     */
    private User data;

    public User getData() {
        return data;
    }
}
