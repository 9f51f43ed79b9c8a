package com.melratra.api.bean.user;

/**
 * CLOSE is 0, the same as an unset int field.
 */
public class SkipStatus {
	/**
	 * 返厂单行驶他人车辆 0关闭 1 打开
	 */
	public final static int CLOSE=0;
	public final static int OPEN=1;
}
