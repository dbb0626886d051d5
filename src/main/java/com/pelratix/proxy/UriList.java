/*
 * Builds full server addresses from the path constants below; getURL prefixes a path with a server
 * base chosen by the static debug flag.
 */
package com.pelratix.proxy;

public class UriList {
	/**
	 * Read on every getURL call, so setDebug only affects addresses built afterwards.
	 * UpdateChecker builds its two addresses in field initializers, so they use the flag as it
	 * stands when the checker is constructed.
	 */
	private static boolean debug = false;
	
	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}
	
	/**
	 * The path is appended with no separator, which is why every constant here starts with a
	 * slash; e.g. with no property set and debug false, getURL(DPAY_REQUEST) gives the production
	 * base followed by /payment/sdk/dpay.do.
	 */
	public static String getURL(String urlString) {
		String base;
		if (debug) {
			base = "http://192.168.1.66:7888";
		} else {
			base = "http://203.0.113.10";
		}
		// game.server (a JVM system property) points every address at another server.
		return System.getProperty("game.server", base) + urlString;
	}


	/**
	 * Each channel has a login path, a pay-request path and a pay-callback path; none is a full
	 * address until passed through getURL.
	 */
	public static final String BAIDU_LOGIN = "/payment/sdk/baiduLogin.do";

	public static final String BAIDU_PAY_REQUEST = "/payment/sdk/baiduPay.do";

	public static final String BAIDU_PAY_CALLBACK = "/payment/sdk/baiduPayCallback.do";

	public static final String QIHOO_LOGIN = "/payment/sdk/qihooLogin.do";

	public static final String QIHOO_PAY_CALLBACK = "/payment/sdk/qihooPayCallback.do";

	public static final String QIHOO_PAY_REQUEST = "/payment/sdk/qihooPay.do";

	public static final String UC_LOGIN = "/payment/sdk/UCLogin.do";

	public static final String UC_PAY_REQUEST = "/payment/sdk/UCRequest.do";

	public static final String UC_PAY_CALLBACK = "/payment/sdk/UCPayCallback.do";
	
	public static final String OPPO_LOGIN = "/payment/sdk/oppoLogin.do";

	public static final String OPPO_PAY_REQUEST = "/payment/sdk/oppoPay.do";
	
	public static final String OPPO_PAY_CALLBACK = "/payment/sdk/oppoPayCallback.do";
	

	/**
	 * Path case differs between groups, as in DKLogin.do and ndLogin.do; getURL appends them
	 * unchanged, so the case is kept as written.
	 */
	public static final String DK_LOGIN = "/payment/sdk/DKLogin.do";

	public static final String DK_PAY_REQUEST = "/payment/sdk/DKRequest.do";

	public static final String DK_PAY_CALLBACK = "/payment/sdk/DKPayCallback.do";

	/**
	 * 摩铂登录
	 */
	public static final String MOPO_LOGIN = "/payment/sdk/mopoLogin.do";

	/**
	 * 摩铂支付请求
	 */
	public static final String MOPO_PAY_REQUEST = "/payment/sdk/mopoRequest.do";

	public static final String MOPO_PAY_CALLBACK = "/payment/sdk/mopoPayCallback.do";
	
	/**
	 * 豌豆荚登录地址
	 */
	public static final String WDJ_LOGIN = "/payment/sdk/wdjLogin.do";
	
	/**
	 * 豌豆荚支付请求地址
	 */
	public static final String WDJ_PAY_REQUEST = "/payment/sdk/wdjRequest.do";

	
	public static final String WDJ_PAY_CALLBACK = "/payment/sdk/wdjPayCallback.do";
	
	/**
	 * A pay-request path with no matching login or callback path in this list.
	 */
	public static final String DPAY_REQUEST = "/payment/sdk/dpay.do";
	
	/**
	 * G-fan支付请求地址
	 */
	public static final String GFAN_PAY_REQUEST = "/payment/sdk/gfanPayRequest.do";
	
	/**
	 * G-fan登录地址
	 */
	public static final String GFAN_LOGIN = "/payment/sdk/gfanLogin.do";
	
	/**
	 * G-fan支付回调地址
	 */
	public static final String GFAN_PAY_CALLBACK = "/payment/sdk/gfanPayCallback.do";
	
	/**
	 * 联想登录地址
	 */
	public static final String LENOVO_LOGIN = "/payment/sdk/lenovoLogin.do";
	
	/**
	 * 联想支付地址
	 */
	public static final String LENOVO_PAY_REQUEST = "/payment/sdk/lenovoPay.do"; 
	
	/**
	 * 联想支付回调地址
	 */
	public static final String LENOVO_PAY_CALLBACK = "/payment/sdk/lenovoPayCallback.do";
	
	public static final String ND_LOGIN = "/payment/sdk/ndLogin.do";
	
	public static final String ND_PAY_REQUEST = "/payment/sdk/ndpay.do";
	
	public static final String ND_PAY_CALLBACK = "/payment/sdk/ndpayCallback.do";
	
	public static final String HUAWEI_LOGIN = "/payment/sdk/huaweiLogin.do";
	
	public static final String HUAWEI_PAY_REQUEST = "/payment/sdk/huaweiPay.do";
	
	public static final String HUAWEI_PAY_CALLBACK = "/payment/sdk/huaweiPayCallback.do";
}
