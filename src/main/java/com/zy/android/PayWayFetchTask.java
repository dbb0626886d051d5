/*
 * Fetches the pay-way list for the SDK's channel on a background thread and posts the raw reply to
 * loadingHandler with what 1. arg1 is 0 on success, or 1 with an empty obj after any exception.
 */
package com.zy.android;

import android.os.Message;

import com.pelratix.proxy.SdkProxy;

import java.util.HashMap;

class PayWayFetchTask implements Runnable {
    final SunyooActivity activity;

    PayWayFetchTask(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 0;
        try {
            // The channel and ver=1 travel in the query string, while the posted form map is
            // empty.
            String url = ApiUrl.dynamic_payway.getUrl() +"?channel="+SdkProxy.getInstance().getSdkData().getChannel()+"&ver="+"1";
            msg.obj = HttpUtil.post(url, new HashMap<String, String>(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            msg.arg1 = 1;
            msg.obj = "";
        }
        this.activity.loadingHandler.sendMessage(msg);
    }
}
