package com.zy.android;

/**
 * WebActivity calls this with HLTag.SDK_PAY_QUICK and "快捷支付" when the user backs out.
 */
public interface SIDispatcherCallback {
    /**
     * 结果回调
     *
     * @param action 结果码
     * @param extension 附加信息
     */
    public void onFinished(final int action, final String extension);
}
