/*
 * Saves the logged-in user's profile from a login response into the private preferences file
 * "user" and reads it back. setMessage writes its values in a single commit. The getters after the
 * fields read those keys through the preferences opened in the constructor and return "" for any
 * key not yet written. The plain setters only change in-memory fields and save nothing.
 */
package com.melratra.ucar.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melratra.ucar.tools.JsonUtils;

public class UserMessage {

    SharedPreferences sp;
    private Context context;

    public UserMessage(Context context) {
        this.context = context;
        sp = this.context.getSharedPreferences("user", this.context.MODE_PRIVATE);
    }

    public void setMessage(LoginRespose.LoginData message) {
        sp = context.getSharedPreferences("user", context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("headerImg", message.getHeaderImg());
        e.putString("nickname", message.getNickname());
        e.putString("token", message.getToken());
        e.putString("phone", message.getPhone());
        e.putString("realname", message.getRealname());
        e.putString("id", message.getId());
        // Cards and the current truck are stored as JSON text, so getCarInfo and getCurrentTruck
        // hand back that text and callers must parse it themselves.
        e.putString("carInfo", JsonUtils.toJson(message.getCards()));
        // Only whether the passwords are set is kept on the phone; the server checks them.
        e.putString("password", TextUtils.isEmpty(message.getPassword()) ? "" : "set");
        e.putString("currentTruck", JsonUtils.toJson(message.getCurrentTruck()));
        e.putString("cashPassword", TextUtils.isEmpty(message.getCashPassword()) ? "" : "set");
        // commit writes to disk on the calling thread before returning.
        e.commit();
    }

    String headerImg;
    String nickname;


    /**
     * These setters only update fields of this object; nothing reaches the preferences file.
     */
    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    /**
     * Returns the in-memory field set by setNickname, not the stored value that getNickName reads.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    String token;
    String phone;
    String realname;


    public String getHeaderImg() {
        return sp.getString("headerImg", "");
    }


    public String getNickName() {
        return sp.getString("nickname", "");
    }



    public String getToken() {
        return sp.getString("token", "");
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public String getRealname() {
        return sp.getString("realname", "");
    }

    public String getId() {
        return sp.getString("id", "");
    }

    public String getCarInfo() {
        return sp.getString("carInfo", "");
    }

    /**
     * Yields "set" or "", never the password itself.
     */
    public String getcashPassword() {
        return sp.getString("cashPassword", "");
    }

    public String getCurrentTruck(){
        return  sp.getString("currentTruck","");
    }
}
