package com.valnovio.wepayplatform.model;

/** The kinds of identity document, by the name the screens show and the code the server takes. */
public enum IdType {
	ID_CARD("身份证", "01"), OFFICER("军官证", "02"), PASSPORT("护照", "03"), HOME_RETURN("回乡证", "04"),
	TAIWAN("台胞证", "05"), POLICE("警官证", "06"), SOLDIER("士兵证", "07"), OTHER("其他证件", "99");

	private final String name;
	private final String code;

	IdType(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/** The kind shown under the name; an unknown name is OTHER. */
	public static IdType fromName(String name) {
		for (IdType type : values()) {
			if (type.name.equals(name)) {
				return type;
			}
		}
		return OTHER;
	}
}
