package com.melratra.api.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry icon of the home page. ename is the fixed key that names the entry; cname, text
 * and img replace its default label, second line and image. Setters are there for fastjson, which
 * fills the default icon list from JSON.
 */
public class TypesettingIcons implements Parcelable {
    private String id;
    private String ename;
    private String cname;
    private String text;
    private String img;

    /**
     * fastjson needs this no-argument constructor to create the object before calling the setters.
     */
    public TypesettingIcons() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in the order TypesettingIcons(Parcel) reads them. All five are strings, so a
     * mismatch does not fail but puts, for example, the label into the image field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ename);
        dest.writeString(this.cname);
        dest.writeString(this.text);
        dest.writeString(this.img);
    }

    protected TypesettingIcons(Parcel in) {
        this.id = in.readString();
        this.ename = in.readString();
        this.cname = in.readString();
        this.text = in.readString();
        this.img = in.readString();
    }

    public static final Creator<TypesettingIcons> CREATOR = new Creator<TypesettingIcons>() {
        @Override
        public TypesettingIcons createFromParcel(Parcel source) {
            return new TypesettingIcons(source);
        }

        @Override
        public TypesettingIcons[] newArray(int size) {
            return new TypesettingIcons[size];
        }
    };
}
