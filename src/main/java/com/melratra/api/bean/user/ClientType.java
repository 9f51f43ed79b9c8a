/*
 * Integer codes for two client kinds, 1 and 2, kept as constants only.
 */
package com.melratra.api.bean.user;

public class ClientType {
	public static final int DRIVER = 1;
	public static final int REPAIR = 2;
}
