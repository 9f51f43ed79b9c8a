/*
 * Carries three lists of tire brands, models and stripes and moves them across Android Parcels;
 * writeToParcel and the Parcel constructor must handle the lists in the same order, brand, model,
 * then stripe.
 */
package com.melratra.api.bean.business.tire;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LoadtireparameterBean implements Parcelable {


    private List<TireBrand> brand;
    private List<TireModel> model;
    private List<TireStripe> stripe;

    public List<TireBrand> getBrand() {
        return brand;
    }

    public void setBrand(List<TireBrand> brand) {
        this.brand = brand;
    }

    public List<TireModel> getModel() {
        return model;
    }

    public void setModel(List<TireModel> model) {
        this.model = model;
    }

    public List<TireStripe> getStripe() {
        return stripe;
    }

    public void setStripe(List<TireStripe> stripe) {
        this.stripe = stripe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a count followed by its elements, and the read side relies on
        // this exact sequence.
        dest.writeTypedList(this.brand);
        dest.writeTypedList(this.model);
        dest.writeTypedList(this.stripe);
    }

    public LoadtireparameterBean() {
    }

    /**
     * Rebuilds each list through its element type's CREATOR; reordering these lines relative to
     * writeToParcel would feed one type's data to another type's reader.
     */
    protected LoadtireparameterBean(Parcel in) {
        this.brand = in.createTypedArrayList(TireBrand.CREATOR);
        this.model = in.createTypedArrayList(TireModel.CREATOR);
        this.stripe = in.createTypedArrayList(TireStripe.CREATOR);
    }

    public static final Creator<LoadtireparameterBean> CREATOR = new Creator<LoadtireparameterBean>() {
        @Override
        public LoadtireparameterBean createFromParcel(Parcel source) {
            return new LoadtireparameterBean(source);
        }

        @Override
        public LoadtireparameterBean[] newArray(int size) {
            return new LoadtireparameterBean[size];
        }
    };
}
