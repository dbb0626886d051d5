/*
 * Integer and boolean status codes passed through the SDK's login, account-switch and payment
 * callbacks. The groups reuse the same numbers, such as 1 for login, switch and payment success. A
 * code therefore means something only next to the callback that delivered it.
 */
package com.zy.android;

public class HLTag {
    public static final boolean SDK_SCENE_PORTRAIT = false;// SDK支付场景 竖屏
    public static final boolean SDK_SCENE_LANDSCAPE = true;// SDK支付场景 横屏

    public static final int SDK_LOGIN_FAILE = 0;// 登陆失败
    public static final int SDK_LOGIN_SUCCESS = 1;// 登陆成功
    public static final int SDK_LOGIN_CANCLE = 2;// 登陆界面关闭

    /**
     * Negative, so they stay apart from the 0-2 login results above.
     */
    public static final int SDK_LOGIN_NET_ERROR = -2;//网络错误
    public static final int SDK_LOGIN_OTHER_ERROR = -1;//其他

    public static final int SDK_CHANGE_SUCCESS = 1;// 帐号切换成功
    public static final int SDK_CHANGE_FAILE = 2;// 帐号切换失败
    public static final int SDK_CHANGE_CANCEL = 3;// 帐号切换界面关闭

    public static final int SDK_PAY_FAILE = 0;// 支付失败
    public static final int SDK_PAY_SUCCESS = 1;// 支付成功
    public static final int SDK_PAY_CANCLE = 2;// 支付界面关闭
    public static final int SDK_PAY_QUICK = 3;// 快捷支付
    public static final int SDK_PAY_EXIT = 4;// 退出支付界面
    public static final int SDK_PAY_ERROR = 5;// 支付错误

    public static final int SDK_PAY_PAYING = 6;// 正在支付中

}
