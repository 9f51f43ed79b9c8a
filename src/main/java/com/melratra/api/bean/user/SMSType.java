/*
 * Integer codes 0, 1 and 2 for kinds of SMS request, kept as constants only.
 */
package com.melratra.api.bean.user;

public class SMSType {
	public static final int LOGIN=0;
	public static final int SETPWD=1;
	public static final int FORGETPWD=2;
}
