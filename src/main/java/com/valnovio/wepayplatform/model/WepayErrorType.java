package com.valnovio.wepayplatform.model;

public enum WepayErrorType {
	/**
	 * Parameter errors; these line up with the negative codes in WepayResultUtil.
	 */
	INVALID_INTENT, INVALID_VALUES_ERROR, // 参数错误
	//以下为IC卡刷卡错误码
	READ_ICCARD_FAIL, // 读卡失败
	NOT_FIND_NFCDEVICE, // 未找到NFC设备
	NOT_SUPPORT_NFC, // 不支持NFC
	NOT_OPEN_NFC; // 未打开NFC开关
}
