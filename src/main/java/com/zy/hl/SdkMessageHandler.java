/*
 * Converts login result messages into BaseSdk calls: code 1 means success and the SDK_Info JSON is
 * parsed for uid and ticket; any other code, including a missing one read as 0, ends the login
 * with the msg text.
 */
package com.zy.hl;

import android.os.Handler;
import android.os.Message;

class SdkMessageHandler extends Handler {
    final BaseSdk baseSdk;

    SdkMessageHandler(BaseSdk baseSdk) {
        this.baseSdk = baseSdk;
    }

    @Override
    public void handleMessage(Message msg) {
        int code = msg.getData().getInt("code");
        String message = msg.getData().getString("msg");
        String info = msg.getData().getString("SDK_Info");
        BaseSdk.SDK_LOG("[" + code + "]" + message);
        BaseSdk.SDK_LOG(info);
        if (code != 1) {
            this.baseSdk.finishLogin(code, message);
        } else {
            this.baseSdk.parseLoginInfo(msg.getData().getString("SDK_Info"));
        }
    }
}
