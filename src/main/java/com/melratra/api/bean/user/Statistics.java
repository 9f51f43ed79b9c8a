/*
 * Per-category spending statistics: each category has a double amount, most also have an int count
 * suffixed _times, and there is one finish_time string. As a Parcelable, writeToParcel and the
 * protected Parcel constructor must stay in step, because a Parcel keeps no field names. The
 * constructor rebuilds each field purely by reading values in the same order, and with the same
 * types, as they were written. CREATOR gives Android access to that constructor.
 */
package com.melratra.api.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Statistics implements Parcelable {

	/**
	 * Amounts are doubles. Every one except oil_group has a matching _times int count declared
	 * further down the class.
	 */
	private double oil_group;
	private double change_tire;
	private double fix_inner_tire;
	private double fix_outer_tire;
	private double buy_tire;
	private double oid;
	private double maintain;

	public double getMaintain() {
		return maintain;
	}

	public void setMaintain(double maintain) {
		this.maintain = maintain;
	}

	public int getMaintain_times() {
		return maintain_times;
	}

	public void setMaintain_times(int maintain_times) {
		this.maintain_times = maintain_times;
	}

	private int maintain_times;

	public double getOil_group() {
		return oil_group;
	}

	public void setOil_group(double oil_group) {
		this.oil_group = oil_group;
	}

	/**
	 * Kept as a raw string; nothing in this class parses it.
	 */
	private String finish_time;

	public double getFix_inner_tire() {
		return fix_inner_tire;
	}

	public void setFix_inner_tire(double fix_inner_tire) {
		this.fix_inner_tire = fix_inner_tire;
	}



	public double getChange_tire() {
		return change_tire;
	}

	public void setChange_tire(double change_tire) {
		this.change_tire = change_tire;
	}

	public double getFix_outer_tire() {
		return fix_outer_tire;
	}

	public void setFix_outer_tire(double fix_outer_tire) {
		this.fix_outer_tire = fix_outer_tire;
	}

	public double getBuy_tire() {
		return buy_tire;
	}

	public void setBuy_tire(double buy_tire) {
		this.buy_tire = buy_tire;
	}

	public double getOid() {
		return oid;
	}

	public void setOid(double oid) {
		this.oid = oid;
	}

	public String getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	public int getFix_inner_tire_times() {
		return fix_inner_tire_times;
	}

	public void setFix_inner_tire_times(int fix_inner_tire_times) {
		this.fix_inner_tire_times = fix_inner_tire_times;
	}

	public int getFix_outer_tire_times() {
		return fix_outer_tire_times;
	}

	public void setFix_outer_tire_times(int fix_outer_tire_times) {
		this.fix_outer_tire_times = fix_outer_tire_times;
	}

	public int getOid_times() {
		return oid_times;
	}

	public void setOid_times(int oid_times) {
		this.oid_times = oid_times;
	}

	public int getBuy_tire_times() {
		return buy_tire_times;
	}

	public void setBuy_tire_times(int buy_tire_times) {
		this.buy_tire_times = buy_tire_times;
	}

	public int getChange_tire_times() {
		return change_tire_times;
	}

	public void setChange_tire_times(int change_tire_times) {
		this.change_tire_times = change_tire_times;
	}

	private int change_tire_times;

	private int fix_inner_tire_times;
	private int fix_outer_tire_times;
	private int buy_tire_times;
	private int oid_times;

	public double getRepair() {
		return repair;
	}

	public int getRepair_times() {
		return repair_times;
	}

	public void setRepair_times(int repair_times) {
		this.repair_times = repair_times;
	}

	public void setRepair(double repair) {
		this.repair = repair;
	}

	private double repair;
	private int repair_times;
	public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
		@Override
		public Statistics createFromParcel(Parcel source) {
			return new Statistics(source);
		}

		@Override
		public Statistics[] newArray(int size) {
			return new Statistics[size];
		}
	};

	public Statistics() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order does not follow declaration order: first five amounts, then finish_time,
		// then five counts, then the remaining fields. The constructor must read the same
		// sequence.
		dest.writeDouble(this.fix_inner_tire);
		dest.writeDouble(this.change_tire);
		dest.writeDouble(this.fix_outer_tire);
		dest.writeDouble(this.buy_tire);
		dest.writeDouble(this.oid);
		dest.writeString(this.finish_time);
		dest.writeInt(this.fix_inner_tire_times);
		dest.writeInt(this.fix_outer_tire_times);
		dest.writeInt(this.oid_times);
		dest.writeInt(this.buy_tire_times);
		dest.writeInt(this.change_tire_times);
		// oil_group, repair, repair_times, maintain and maintain_times come last here, so they
		// must also come last in the constructor.
		dest.writeDouble(this.oil_group);
		dest.writeDouble(this.repair);
		dest.writeInt(this.repair_times);
		dest.writeDouble(this.maintain);
		dest.writeInt(this.maintain_times);
	}

	/**
	 * Each read mirrors writeToParcel one for one. If the two drift apart, for example a readInt
	 * where a writeDouble stood, the int takes only part of the double's bytes and every later
	 * field is read from the wrong position.
	 */
	protected Statistics(Parcel in) {
		this.fix_inner_tire = in.readDouble();
		this.change_tire = in.readDouble();
		this.fix_outer_tire = in.readDouble();
		this.buy_tire = in.readDouble();
		this.oid = in.readDouble();
		this.finish_time = in.readString();
		this.fix_inner_tire_times = in.readInt();
		this.fix_outer_tire_times = in.readInt();
		this.oid_times = in.readInt();
		this.buy_tire_times = in.readInt();
		this.change_tire_times = in.readInt();
		this.oil_group = in.readDouble();
		this.repair = in.readDouble();
		this.repair_times = in.readInt();
		this.maintain = in.readDouble();
		this.maintain_times = in.readInt();
	}
}
