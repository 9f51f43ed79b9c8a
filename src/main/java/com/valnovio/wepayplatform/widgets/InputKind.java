package com.valnovio.wepayplatform.widgets;

/** What an EableClearEditText takes, which sets its keys and its length. */
public enum InputKind {
	NULL, USERNAME, PHONE, BANKNO, IDCARD, IDCARDOTHER, PASSWORD, SMSCODE, VALIDITY, CVN2
}
