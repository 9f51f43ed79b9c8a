/*
 * Integer codes for user roles 4 to 16, plus two checks that group some of them.
 */
package com.melratra.api.bean.user;

public class UserType {
	public static final int REPAIR_MANAGER = 4;  //维修厂主
	public static final int REPAIR = 5; //维修工
	public static final int DRIVER = 6;//司机
	public static final int OIL_WORKER = 7;//加油站工
	public static final int TYRE_WORKER = 8;//轮胎工
	public static final int OIL_MANAGER = 9;//加油站主
	public static final int TYRE_MANAGER = 10;//轮胎店主
	public static final int GROUPOIL_DRIVER = 11;//集团加油司机
	public static final int GROUPOIL_MANAGER = 12;//集团加油主
	public static final int MECHANIC_OILSTATIONS_MANAGER = 13;//机修地跑加油站留着加的管理员

	public static final int MECHANIC_OILGASOLINE_MANAGER = 14;//机修地跑加油行，留着加的管理员
	public static final int USER_TYPE_OILSTATION_OILER = 15;//加油站司机
	public static final int USER_TYPE_OILOUTSIDE_OILER = 16;//外部加油司机

	/**
	 * True for 7, 15 and 16 only, so for example TYRE_WORKER (8) and GROUPOIL_DRIVER (11) give
	 * false.
	 */
	public static boolean isOilUser(int usertype) {
		return usertype == OIL_WORKER || usertype == USER_TYPE_OILSTATION_OILER || usertype == USER_TYPE_OILOUTSIDE_OILER;
	}

	/**
	 * True for 9, 12, 13 and 14 only. TYRE_MANAGER (10) gives false, and no code passes both this
	 * check and isOilUser.
	 */
	public static boolean isOilManager(int usertype) {
		return usertype == OIL_MANAGER || usertype == GROUPOIL_MANAGER || usertype == MECHANIC_OILSTATIONS_MANAGER || usertype == MECHANIC_OILGASOLINE_MANAGER;
	}
}
