/*
 * Holds an oil detail response made of OilDetailBean rows, TagBean tags, OilBrand entries, a
 * Subsidy, an Org and a total count. All six are parceled through one fixed sequence that
 * writeToParcel and the Parcel constructor share. The two lists of beans go through typed-list
 * calls, while the brand list goes through the generic list calls.
 */
package com.melratra.api.bean.business.oil;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.order.Org;

import java.util.List;

public class OilDetailRsp implements Parcelable{
    private List<OilDetailBean> rows;
    private List<TagBean> tag;

    public List<OilBrand> getOils() {
        return oils;
    }

    public void setOils(List<OilBrand> oils) {
        this.oils = oils;
    }

    private List<OilBrand> oils;

    public Subsidy getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(Subsidy subsidy) {
        this.subsidy = subsidy;
    }

    private Subsidy subsidy;
    private Org org;

    public Org getOrg() {
        return org;
    }

    public void setOrg(Org org) {
        this.org = org;
    }

    public List<OilDetailBean> getRows() {
        return rows;
    }

    public void setRows(List<OilDetailBean> rows) {
        this.rows = rows;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * total is stored beside rows as its own value, not computed from the list size.
     */
    private int total;


    public OilDetailRsp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a length and then each element's fields without class names, so
        // the reader must pass the matching CREATOR; a null list is written as length -1 and reads
        // back as null.
        dest.writeTypedList(this.rows);
        dest.writeTypedList(this.tag);
        dest.writeParcelable(this.org, flags);
        dest.writeInt(this.total);
        // subsidy and oils are written last even though they are declared earlier. Reads must keep
        // rows, tag, org, total, subsidy, oils in this order.
        dest.writeParcelable(this.subsidy, flags);
        // writeList tags each element with its type, unlike the typed lists above, so the reader
        // needs a class loader instead of a CREATOR.
        dest.writeList(this.oils);
    }

    protected OilDetailRsp(Parcel in) {
        this.rows = in.createTypedArrayList(OilDetailBean.CREATOR);
        this.tag = in.createTypedArrayList(TagBean.CREATOR);
        this.org = in.readParcelable(Org.class.getClassLoader());
        this.total = in.readInt();
        this.subsidy = in.readParcelable(Subsidy.class.getClassLoader());
        // readArrayList returns an untyped ArrayList that is assigned to the List<OilBrand> field;
        // the OilBrand class loader lets its elements be rebuilt.
        this.oils = in.readArrayList(OilBrand.class.getClassLoader());
    }

    public static final Creator<OilDetailRsp> CREATOR = new Creator<OilDetailRsp>() {
        @Override
        public OilDetailRsp createFromParcel(Parcel source) {
            return new OilDetailRsp(source);
        }

        @Override
        public OilDetailRsp[] newArray(int size) {
            return new OilDetailRsp[size];
        }
    };
}
