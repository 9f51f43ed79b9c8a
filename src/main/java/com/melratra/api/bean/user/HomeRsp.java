/*
 * Response for a home screen that bundles two strings, a layout object and three lists, and
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * protected Parcel constructor work as a pair: the constructor must read the values in exactly the
 * order they were written, because the parcel stores no field names. CREATOR is what Android uses
 * to rebuild instances through that constructor.
 */
package com.melratra.api.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.AdvertisementBean;
import com.melratra.api.bean.order.RepairOrg;

import java.util.ArrayList;
import java.util.List;

public class HomeRsp implements Parcelable {

	String rescue;
	String rescueMD5;
	TypesettingResponse typesetting;//排版
	List<AdvertisementBean> activitys;
	List<HeadlineListResponse> headlines;
	List<RepairOrg> repairFactoryNearby;

	public String getRescueMD5() {
		return rescueMD5;
	}

	public void setRescueMD5(String rescueMD5) {
		this.rescueMD5 = rescueMD5;
	}

	public String getRescue() {
		return rescue;
	}

	public void setRescue(String rescue) {
		this.rescue = rescue;
	}

	public TypesettingResponse getTypesetting() {
		return typesetting;
	}

	public void setTypesetting(TypesettingResponse typesetting) {
		this.typesetting = typesetting;
	}

	public List<AdvertisementBean> getActivitys() {
		return activitys;
	}

	public void setActivitys(List<AdvertisementBean> activitys) {
		this.activitys = activitys;
	}

	public List<HeadlineListResponse> getHeadlines() {
		return headlines;
	}

	public void setHeadlines(List<HeadlineListResponse> headlines) {
		this.headlines = headlines;
	}

	public List<RepairOrg> getRepairFactoryNearby() {
		return repairFactoryNearby;
	}

	public void setRepairFactoryNearby(List<RepairOrg> repairFactoryNearby) {
		this.repairFactoryNearby = repairFactoryNearby;
	}

	public HomeRsp() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order (the three lists, then typesetting, then the two strings) is the
		// sequence the Parcel constructor reads back, so a new field must go into both methods at
		// the same position.
		dest.writeList(this.activitys);
		dest.writeTypedList(this.headlines);
		dest.writeTypedList(this.repairFactoryNearby);
		dest.writeParcelable(this.typesetting, flags);
		dest.writeString(this.rescue);
		dest.writeString(this.rescueMD5);
	}

	protected HomeRsp(Parcel in) {
		// readList fills a list that the caller supplies, so activitys has to be created first.
		// The other two lists are built directly by createTypedArrayList.
		this.activitys = new ArrayList<AdvertisementBean>();
		in.readList(this.activitys, AdvertisementBean.class.getClassLoader());
		this.headlines = in.createTypedArrayList(HeadlineListResponse.CREATOR);
		this.repairFactoryNearby = in.createTypedArrayList(RepairOrg.CREATOR);
		this.typesetting = in.readParcelable(TypesettingResponse.class.getClassLoader());
		this.rescue = in.readString();
		this.rescueMD5 = in.readString();
	}

	public static final Creator<HomeRsp> CREATOR = new Creator<HomeRsp>() {
		@Override
		public HomeRsp createFromParcel(Parcel source) {
			return new HomeRsp(source);
		}

		@Override
		public HomeRsp[] newArray(int size) {
			return new HomeRsp[size];
		}
	};
}
