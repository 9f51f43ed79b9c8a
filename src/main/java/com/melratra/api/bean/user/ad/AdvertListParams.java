/*
 * Carries the user, client and advert-type values for a request for a list of adverts, and can be
 * passed through an Android Parcel. The overloaded constructors set only client, or client and
 * userId, so advertType keeps its default unless a setter changes it. writeToParcel and the Parcel
 * constructor handle the fields in the same order, client, userId, advertType, which is what lets
 * CREATOR rebuild an equal object.
 */
package com.melratra.api.bean.user.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertListParams implements Parcelable {

    private String userId;
    /**
     * Starts at 1, the same value as AdvertType.DIALOG, so any constructor here leaves that type
     * selected until setAdvertType is called.
     */
    private int advertType = 1;
    private int client;

    public AdvertListParams() {
    }

    public AdvertListParams(int client) {
        this.client = client;
    }

    public AdvertListParams(int client, String userId) {

        this.client = client;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; if one side swaps the two
        // ints, client and advertType come back exchanged without any error.
        dest.writeInt(this.client);
        dest.writeString(this.userId);
        dest.writeInt(this.advertType);
    }

    protected AdvertListParams(Parcel in) {
        this.client = in.readInt();
        this.userId = in.readString();
        this.advertType = in.readInt();
    }

    public static final Creator<AdvertListParams> CREATOR = new Creator<AdvertListParams>() {
        @Override
        public AdvertListParams createFromParcel(Parcel source) {
            return new AdvertListParams(source);
        }

        @Override
        public AdvertListParams[] newArray(int size) {
            return new AdvertListParams[size];
        }
    };
}
