/*
 * Holds a headline's title and the address of the page it opens, and passes both between Android
 * components as a Parcelable. Both writeToParcel and the Parcel constructor put the title first
 * and the url second.
 */
package com.melratra.api.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news headline on the home page and the page it opens.
 */
public class HeadlineListResponse implements Parcelable {
    private String title;
    private String url;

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
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * This is the only declared constructor, so no default constructor exists, and the class
     * itself creates instances only through CREATOR.
     */
    protected HeadlineListResponse(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<HeadlineListResponse> CREATOR = new Creator<HeadlineListResponse>() {
        @Override
        public HeadlineListResponse createFromParcel(Parcel source) {
            return new HeadlineListResponse(source);
        }

        @Override
        public HeadlineListResponse[] newArray(int size) {
            return new HeadlineListResponse[size];
        }
    };
}
