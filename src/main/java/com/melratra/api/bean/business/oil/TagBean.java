/*
 * Wraps one evaluation tag text so tags can be passed between components as Parcelables; the
 * single string is written and read back alone.
 */
package com.melratra.api.bean.business.oil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An evaluation tag and its text.
 */
public class TagBean implements Parcelable {
    private String tagContent;

    public String getTagContent() {
        return tagContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagContent);
    }

    /**
     * Reads the one string written by writeToParcel; a null tagContent comes back as null.
     */
    protected TagBean(Parcel in) {
        this.tagContent = in.readString();
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
