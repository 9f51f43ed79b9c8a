/*
 * Carries the log-in answer: beyond what BaseResponse holds, data nests the token, the user and
 * the user's trucks inside LoginData. TokenBean and UserBean are static nested types, so they can
 * be built and passed on without a LoginResponse. Every member has only a getter, so values come
 * from outside, and any missing ones stay null, 0 or false.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * The answer to log-in and registration: the user, their access token and their trucks.
 */
public class LoginResponse extends BaseResponse {

    /**
     * Null when the answer carries no data, so check it before calling getToken or getUser.
     */
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public static class LoginData {
        private TokenBean token;
        private UserBean user;
        private List<Truck> userTrucks;

        public TokenBean getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public List<Truck> getUserTrucks() {
            return userTrucks;
        }
    }

    public static class TokenBean {
        private String accessToken;
        /**
         * The expiry time is text and is not compared or parsed here.
         */
        private String tokenExpireTime;

        public String getAccessToken() {
            return accessToken;
        }

        public String getTokenExpireTime() {
            return tokenExpireTime;
        }
    }

    public static class UserBean {
        private long userId;
        private String phone;
        private String avatar;
        private String nickname;
        private String sex;
        /**
         * The getter is isTeamDriver(), matching the field name, so the boolean keeps the is
         * prefix in both places.
         */
        private boolean isTeamDriver;
        private String teamName;
        private String recommendCode;
        /** UNLOAD (no driving licence yet), APPLY (under review) or AGREE. */
        private String status;
        private String inviteQrcodeUrl;

        public long getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public boolean isTeamDriver() {
            return isTeamDriver;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public String getStatus() {
            return status;
        }

        public String getInviteQrcodeUrl() {
            return inviteQrcodeUrl;
        }
    }
}
