/*
 * Single-method callback the caller implements to hear that exit has finished.
 */
package com.zy.android;

public interface OnExitCompletListener {
    /**
     * 退出完成回调
     *
     */
    public void onComplete();
}
