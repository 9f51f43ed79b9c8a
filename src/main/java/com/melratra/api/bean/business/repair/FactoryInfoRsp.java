/*
 * Response wrapper that groups one DetailBean, a list of RepairListBean rows and a Subsidy, and
 * parcels them by delegating to each nested type's own parcel code. writeToParcel and the Parcel
 * constructor must handle detail, rows and subsidy in the same order.
 */
package com.melratra.api.bean.business.repair;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.business.oil.Subsidy;

import java.util.List;

public class FactoryInfoRsp implements Parcelable {

    private DetailBean detail;
    private List<RepairListBean> rows;
    private Subsidy subsidy;

    public Subsidy getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(Subsidy subsidy) {
        this.subsidy = subsidy;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public List<RepairListBean> getRows() {
        return rows;
    }

    public void setRows(List<RepairListBean> rows) {
        this.rows = rows;
    }

    public FactoryInfoRsp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the concrete class name so readParcelable can find its
        // creator; a null detail is written as a null marker and read back as null.
        dest.writeParcelable(this.detail, flags);
        // writeTypedList stores only the element contents, not their class, which is why the
        // reader must pass RepairListBean.CREATOR; a null list is read back as null.
        dest.writeTypedList(this.rows);
        dest.writeParcelable(this.subsidy, flags);
    }

    protected FactoryInfoRsp(Parcel in) {
        // The class loader is passed so readParcelable can load the class whose name was recorded
        // in the parcel.
        this.detail = in.readParcelable(DetailBean.class.getClassLoader());
        this.rows = in.createTypedArrayList(RepairListBean.CREATOR);
        this.subsidy = in.readParcelable(Subsidy.class.getClassLoader());
    }

    public static final Parcelable.Creator<FactoryInfoRsp> CREATOR = new Parcelable.Creator<FactoryInfoRsp>() {
        @Override
        public FactoryInfoRsp createFromParcel(Parcel source) {
            return new FactoryInfoRsp(source);
        }

        @Override
        public FactoryInfoRsp[] newArray(int size) {
            return new FactoryInfoRsp[size];
        }
    };
}
