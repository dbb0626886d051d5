/*
 * Runs one automatic account registration off the main thread. run builds a form from the PayInfo
 * channel and device fields, posts it through HttpUtil.post, and reports the outcome to the
 * Handler as a Message. That Message's Bundle carries code and msg, plus username and pwd when
 * code is 1. A null or empty reply becomes code -2 with a connection-error message, and any
 * exception goes to LoginManager.sendConnectError instead.
 */
package com.zy.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.hl.BaseSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AutoRegisterThread extends Thread {
    Handler handler;
    PayInfo payInfo;
    NetworkConfig config;
    String extra;

    public AutoRegisterThread() {

    }

    /**
     * handler and payInfo are both dereferenced in run, so neither may be null when the thread
     * starts; the no-argument constructor leaves them null.
     */
    public AutoRegisterThread(Handler handler, String extra, PayInfo payInfo, NetworkConfig config) {
        this.handler = handler;
        this.payInfo = payInfo;
        this.config = config;
        this.extra = extra;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channel", payInfo.getChannel());
        map.put("gameId", payInfo.getGameId());
        map.put("subChannel", payInfo.getAppSubChannel());
        map.put("serverId", payInfo.getAppServerId());
        map.put("mobile", payInfo.getMobile());// 手机号
        map.put("imei", payInfo.getImei());// 手机串号
        map.put("model", payInfo.getModel());// 手机型号
        map.put("brand", payInfo.getBrand());// 手机品牌供应商
        map.put("ver", String.valueOf("1"));
        try {
            // HttpUtil.post catches its own network errors and returns null, so a failed request
            // usually takes the else branch below rather than the catch.
            String response = HttpUtil.post(ApiUrl.sunyoo_auto_register.getUrl(), map, "utf-8");
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            if (response != null && !"".equals(response)) {
                // Only the length is logged, which keeps the returned credentials out of the log.
                BaseSdk.SDK_LOG("ThreadAutoRegister[length=" + response.length() + "]");
                JSONObject jObj = new JSONObject(response);
                int code = jObj.getInt("code");
                bundle.putInt("code", code);
                bundle.putString("msg", jObj.getString("msg"));
                // Credentials are read only when code is 1; a missing key then throws, and the
                // catch sends code -2.
                if (code == 1) {
                    bundle.putString("username", jObj.getString("username"));
                    bundle.putString("pwd", jObj.getString("pwd"));
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                bundle.putInt("code", -2);// 响应失败
                bundle.putString("msg", "连接服务器错误");
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginManager.sendConnectError(handler);
        }

    }
}
