/*
 * Integer codes for organization types 1 to 10, plus two helpers keyed on those codes.
 */
package com.melratra.api.bean.user;

/**
 * type 机构类型，1-平台，2-加盟商，3-车队，4-维修厂，5-轮胎店，6-加油站
 */

public class OrgType {
	public final static int ORG_TYPE_PLATFORM = 1;
	public final static int ORG_TYPE_AGENT = 2;
	public final static int ORG_TYPE_TEAM = 3;
	public final static int ORG_TYPE_REPAIR = 4;
	public final static int ORG_TYPE_TIRE = 5;
	public final static int ORG_TYPE_OIL = 6;
	public final static int ORG_TYPE_INSURANCE = 7;
	public final static int ORG_TYPE_OILGROUP = 8;
	public final static int ORG_TYPE_OILSTATION = 9;
	public final static int ORG_TYPE_OILOUTSIDE = 10;

	/**
	 * Only the oil-related types map to a code: 6 gives 13, 9 gives 14 and 10 gives 15. Any other
	 * value, for example ORG_TYPE_REPAIR (4), falls through to 0.
	 */
	public static int orgTypeToOrderType(int orgType) {
		switch (orgType) {
			case OrgType.ORG_TYPE_OIL:
				return 13;
			case OrgType.ORG_TYPE_OILSTATION:
				return 14;
			case OrgType.ORG_TYPE_OILOUTSIDE:
				return 15;
		}
		return 0;
	}

	/**
	 * Returns false only for ORG_TYPE_OILSTATION (9); every other value, including unknown ones,
	 * gives true.
	 */
	public static boolean isCome(int orgType) {
		return !(orgType == ORG_TYPE_OILSTATION);
	}
}
