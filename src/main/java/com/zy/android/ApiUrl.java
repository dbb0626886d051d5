/*
 * Maps each server call to a path suffix and joins it to one base address shared by every entry.
 * Call selectServer before any getUrl, since currentBaseUrl starts null and each entry reads it at
 * call time.
 */
package com.zy.android;

/**
 * 客户服与CP通信接口地址
 * 
 */
public enum ApiUrl {
	dj_Payswitch_Url(1,"/payment/sdk/switchPayWay.do"), //渠道选择接口
	query_order_url(1,"/payment/sdk/queryResult.do"),//查询订单接口
	nonBank_Pay_Url(1, "/payment/sdk/nonBankcardPay.do"),// 无卡支付接口
	zfb_Pay_Url(1, "/payment/sdk/zhifubaoPay.do"),// 支付宝支付接口
    bang_Card_Url(1, "/payment/sdk/bindlist.do"),//绑卡列表
    quick_Pay_Url(1,"/payment/sdk/fastPay.do"),//快捷支付
//    登录相关
    sunyoo_auto_register(1, "/payment/sdk/hlQuickReg.do"),//快速注册
    sunyoo_login(1, "/payment/sdk/hlLogin.do"),//登录
    sunyoo_register(1, "/payment/sdk/hlRegister.do"),//注册
    sunyoo_reset(1, "/payment/sdk/hlUpdatePwd.do"),//重置密码
    dynamic_payway(1,  "/payment/sdk/findPayWays.do"),//动态支付方式
    game_notice(1,  "/payment/sdk/gameNotice.do");//更新通告

    static String currentBaseUrl = null;
    static String testBaseUrl = "http://203.0.113.1:9000"; //测试环境
    static String baseUrl = "https://203.0.113.2"; // 正式环境
    public static String alipayUrl = "https://msp.alipay.com/x.htm";

    private int pathType;
    private String pathSuffix;

    ApiUrl(int pathType, String pathSuffix) {
        this.pathSuffix = pathSuffix;
        this.pathType = pathType;
    }

    /**
     * Switches the base for every entry at once; true picks the test address and false the
     * production one.
     */
    public static void selectServer(boolean isTest) {
        if (isTest) {
            currentBaseUrl = testBaseUrl;
        } else {
            currentBaseUrl = baseUrl;
        }
    }

    /**
     * Every entry has pathType 1, so all of them take currentBaseUrl. The joined address is also
     * printed to standard error. With game.server unset and selectServer(false), query_order_url
     * yields the production base followed by /payment/sdk/queryResult.do.
     */
    public String getUrl() {
        String baseUrl = currentBaseUrl;
        if (pathType == 1) {
            baseUrl = currentBaseUrl;
        }
        // game.server (a JVM system property) points every address at another server.
        baseUrl = System.getProperty("game.server", baseUrl);
        System.err.println("Ip_URL[" + baseUrl + pathSuffix + "]");
        return baseUrl + pathSuffix;
    }

}
