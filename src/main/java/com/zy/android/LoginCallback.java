package com.zy.android;

/**
 * Unlike OnLoginProcessCallBack, this also passes a message with the status.
 */
public interface LoginCallback {
    /**
     * 登录结果回调
     *
     * @param status 登录状态
     */
    public void onFinished(final int status, final String msg);
}
