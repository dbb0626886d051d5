/*
 * Static accessor that forwards the Alipay app name lookup to BaseSdk.
 */
package com.zy.alipay;

import com.zy.hl.BaseSdk;

/**
 * 支付宝公共参数
 */
public class AlipayInfo {
    /**
     * 支付宝前台App名称
     */
    public static String getAlipayName() {
        return BaseSdk.getAlipayName();
    }

}
