/*
 * Holds one banner entry and lets it travel between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.melratra.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Activity banner entry: the image shown, its title and the page a tap opens.
 */
public class AdvertisementBean implements Parcelable {
    private String image;
    private String title;
    private String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is image, title, url, and the Parcel constructor reads in exactly this
        // order, so a new field has to be added at the same place in both.
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    protected AdvertisementBean(Parcel in) {
        this.image = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<AdvertisementBean> CREATOR = new Creator<AdvertisementBean>() {
        @Override
        public AdvertisementBean createFromParcel(Parcel source) {
            return new AdvertisementBean(source);
        }

        @Override
        public AdvertisementBean[] newArray(int size) {
            return new AdvertisementBean[size];
        }
    };
}
