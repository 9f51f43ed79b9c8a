/*
 * Bundles an organization, its list of Repair workers, a Subsidy, a list of OilDetailBean rows
 * with a total count, a mile fee, a distance and a marketing text, and makes the whole bundle
 * Parcelable. writeToParcel and the Parcel constructor walk the eight fields in the same order.
 * Nested objects go through their own Parcelable support, and the fee goes through Java
 * serialization. Parcel data carries no field names, so any field added must be written and read
 * at the same position.
 */
package com.melratra.api.bean.org;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.order.Org;
import com.melratra.api.bean.order.Repair;

import java.math.BigDecimal;
import java.util.List;

public class RepairOrgRsp implements Parcelable {


    private Org org;
    private List<Repair> worker;
    private Subsidy subsidy;

    /**
     * Stored separately from rows and never derived from it, so nothing in this class keeps it
     * equal to rows.size().
     */
    private int total;
    private List<OilDetailBean> rows;
    /**
     * Starts at zero rather than null, so a bean created with the no-argument constructor and
     * never given a fee still returns a usable amount from getMileFee.
     */
    private BigDecimal mileFee = BigDecimal.ZERO;
    private double distance;
    private String marketingWord;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OilDetailBean> getRows() {
        return rows;
    }

    public void setRows(List<OilDetailBean> rows) {
        this.rows = rows;
    }

    public BigDecimal getMileFee() {
        return mileFee;
    }

    public void setMileFee(BigDecimal mileFee) {
        this.mileFee = mileFee;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getMarketingWord() {
        return marketingWord;
    }

    public void setMarketingWord(String marketingWord) {
        this.marketingWord = marketingWord;
    }

    public Subsidy getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(Subsidy subsidy) {
        this.subsidy = subsidy;
    }

    public Org getOrg() {
        return org;
    }

    public void setOrg(Org org) {
        this.org = org;
    }

    public List<Repair> getWorker() {
        return worker;
    }

    public void setWorker(List<Repair> worker) {
        this.worker = worker;
    }


    public RepairOrgRsp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, which is why the reader passes a
        // class loader that can find Org and Subsidy.
        dest.writeParcelable(this.org, flags);
        dest.writeTypedList(this.worker);
        dest.writeParcelable(this.subsidy, flags);
        dest.writeInt(this.total);
        dest.writeTypedList(this.rows);
        // BigDecimal is not Parcelable, so it is sent as a Serializable and cast back to
        // BigDecimal on read.
        dest.writeSerializable(this.mileFee);
        dest.writeDouble(this.distance);
        dest.writeString(this.marketingWord);
    }

    protected RepairOrgRsp(Parcel in) {
        this.org = in.readParcelable(Org.class.getClassLoader());
        this.worker = in.createTypedArrayList(Repair.CREATOR);
        this.subsidy = in.readParcelable(Subsidy.class.getClassLoader());
        this.total = in.readInt();
        this.rows = in.createTypedArrayList(OilDetailBean.CREATOR);
        this.mileFee = (BigDecimal) in.readSerializable();
        this.distance = in.readDouble();
        this.marketingWord = in.readString();
    }

    public static final Parcelable.Creator<RepairOrgRsp> CREATOR = new Parcelable.Creator<RepairOrgRsp>() {
        @Override
        public RepairOrgRsp createFromParcel(Parcel source) {
            return new RepairOrgRsp(source);
        }

        @Override
        public RepairOrgRsp[] newArray(int size) {
            return new RepairOrgRsp[size];
        }
    };
}
