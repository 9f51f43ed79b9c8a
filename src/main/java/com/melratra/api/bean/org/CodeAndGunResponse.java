/*
 * Carries two lists, one of OilerCode and one of OilGun, and makes them passable between Android
 * components through Parcelable. writeToParcel writes the oiler-code list first and the gun list
 * second, and the Parcel constructor reads them back in that same order, using each element type's
 * CREATOR. Changing one order without the other would mismatch the data.
 */
package com.melratra.api.bean.org;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CodeAndGunResponse implements Parcelable {
    private List<OilerCode> oilerCode;
    private List<OilGun> oilGun;

    public List<OilerCode> getOilerCode() {
        return oilerCode;
    }

    public void setOilerCode(List<OilerCode> oilerCode) {
        this.oilerCode = oilerCode;
    }

    public List<OilGun> getOilGun() {
        return oilGun;
    }

    public void setOilGun(List<OilGun> oilGun) {
        this.oilGun = oilGun;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList also records a null list, which createTypedArrayList reads back as null,
        // so an unset list comes back unset.
        dest.writeTypedList(this.oilerCode);
        dest.writeTypedList(this.oilGun);
    }

    public CodeAndGunResponse() {
    }

    protected CodeAndGunResponse(Parcel in) {
        this.oilerCode = in.createTypedArrayList(OilerCode.CREATOR);
        this.oilGun = in.createTypedArrayList(OilGun.CREATOR);
    }

    public static final Parcelable.Creator<CodeAndGunResponse> CREATOR = new Parcelable.Creator<CodeAndGunResponse>() {
        @Override
        public CodeAndGunResponse createFromParcel(Parcel source) {
            return new CodeAndGunResponse(source);
        }

        @Override
        public CodeAndGunResponse[] newArray(int size) {
            return new CodeAndGunResponse[size];
        }
    };
}
