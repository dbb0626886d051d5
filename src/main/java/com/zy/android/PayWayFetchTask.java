package com.zy.android;

import android.os.Message;

import com.pelratix.proxy.PxyHttpUtils;
import com.pelratix.proxy.SdkProxy;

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
            String url = ApiUrl.dynamic_payway.getUrl() +"?channel="+SdkProxy.getInstance().getSdkData().getChannel()+""+"1";
            msg.obj = PxyHttpUtils.doHttpPost(url,"","utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            msg.arg1 = 1;
            msg.obj = "";
        }
        this.activity.loadingHandler.sendMessage(msg);
    }
}
