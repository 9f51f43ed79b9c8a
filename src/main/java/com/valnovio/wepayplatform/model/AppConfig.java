package com.valnovio.wepayplatform.model;

/**
 * The SDK's settings and the state of the running payment (the keys of the session, the member,
 * the order). The server's address is the app's setting (AppApplication.getWepayUrl).
 */
public final class AppConfig {
	/** Sandbox mode as the caller asked for it (WepayPlugin) and as the pay screen read it. */
	public static boolean mode;
	public static boolean testMode;

	/** The session key: made at random by the pay screen, sent to the server under its public key. */
	public static String sessionKey;
	/** The key of the packed payment data, given by the server at verify.do (under the session key). */
	public static String packKey;
	/** The session's token, given by the server at verify.do. */
	public static String token;
	/** The wepay member paying, given by the server at auth/realnameinfo.do. */
	public static String memberId;
	/** The order being paid, given by the server at order/createOrder.do. */
	public static String orderNo;

	/**
	 * Like every field here these are static and outlive any screen, keeping their last values
	 * until overwritten.
	 */
	public static String cachedOrder;
	public static String cachedParams;
	public static String cachedResult;

	/**
	 * agreementContent reads this once, when the class loads; a later change here leaves the
	 * agreement text as it was.
	 */
	public static String servicePhone = "400-000-0000";
	public static boolean hideServiceButton = false;
	public static boolean hideServicePhone = false;

	public static String agreementContent = "支付服务协议\n\n"
			+ "一、本协议是您与支付服务提供方就认证支付服务所订立的协议。\n\n"
			+ "二、您同意在支付时向银行提交您的银行卡信息、身份信息和预留手机号码，用于核实身份和完成支付。\n\n"
			+ "三、开通认证支付后，您的银行卡将绑定到您的账户，以后支付时可直接选用，您可随时解除绑定。\n\n"
			+ "四、请妥善保管您的银行卡、密码和短信验证码，不要告诉他人。\n\n"
			+ "五、如有疑问，请拨打客服电话 " + servicePhone + "。";

	private AppConfig() {
	}
}
