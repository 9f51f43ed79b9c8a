/*
 * Holds one advert and lets it pass between Android components as a Parcelable. The public setters
 * and no-argument constructor let a JSON reader fill it. writeToParcel flattens it field by field,
 * the protected Parcel constructor rebuilds it, and CREATOR is the hook Android calls to run that
 * constructor. The two Parcel methods share no framing, so their field order is the only contract
 * between them.
 */
package com.melratra.api.bean.user.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An advert. type 0 is the splash screen and 1 a dialog (AdvertType); it is shown while
 * status is 0 and the time lies between startTime and endTime (epoch milliseconds). imgMd5 checks
 * the cached image, skipTime is the splash length in seconds, and a tap opens skipUrl or else the
 * screen named by the nativeFlag JSON, when skipStatus is 1. The list is cached as JSON and read
 * back with fastjson, hence the setters.
 */
public class AdvertListResponse implements Parcelable {
    private String id;
    private int type;
    private int status;
    private long startTime;
    private long endTime;
    private String img;
    private String imgMd5;
    private int skipTime;
    private int skipStatus;
    private String skipUrl;
    private String nativeFlag;

    /**
     * Must stay, because declaring the Parcel constructor removes the implicit default one, and a
     * reader that builds the object before calling setters needs it.
     */
    public AdvertListResponse() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSkipStatus() {
        return skipStatus;
    }

    public void setSkipStatus(int skipStatus) {
        this.skipStatus = skipStatus;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getNativeFlag() {
        return nativeFlag;
    }

    public void setNativeFlag(String nativeFlag) {
        this.nativeFlag = nativeFlag;
    }

    @Override
    public int describeContents() {
        // 0 reports that no field is a file descriptor, so no special marshalling is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order. The Parcel constructor reads them back in exactly
        // this order and with the same types, so a field added, removed or moved must change in
        // both places, or later values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.img);
        dest.writeString(this.imgMd5);
        dest.writeInt(this.skipTime);
        dest.writeInt(this.skipStatus);
        dest.writeString(this.skipUrl);
        dest.writeString(this.nativeFlag);
    }

    /**
     * Reads with no header or version check, so it only makes sense on a Parcel written by
     * writeToParcel above.
     */
    protected AdvertListResponse(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.img = in.readString();
        this.imgMd5 = in.readString();
        this.skipTime = in.readInt();
        this.skipStatus = in.readInt();
        this.skipUrl = in.readString();
        this.nativeFlag = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * be called CREATOR.
     */
    public static final Creator<AdvertListResponse> CREATOR = new Creator<AdvertListResponse>() {
        @Override
        public AdvertListResponse createFromParcel(Parcel source) {
            return new AdvertListResponse(source);
        }

        @Override
        public AdvertListResponse[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new AdvertListResponse[size];
        }
    };
}
