package com.zy.android;

/**
 * Carries only the status code with no message, unlike LoginCallback.
 */
public interface OnLoginProcessCallBack {
    /**
     * 登陆状态回调
     *
     * @param status 登陆状态
     */
    void onFinished(int status);
}
