/*
 * Registers a chosen username and password off the main thread. run posts them with PayInfo
 * channel and device fields to the register endpoint and sends one Message to the Handler. The
 * Bundle carries the server's code and msg, and on code 1 also the returned username, pwd and the
 * rememberPwd flag. A null or empty reply becomes code -2 with a connection-error message.
 * Exceptions, including malformed JSON, go to LoginManager.sendConnectError.
 */
package com.zy.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.hl.BaseSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterThread extends Thread {
    Handler handler;
    String username;
    String password;
    PayInfo payInfo;
    NetworkConfig config;
    boolean rememberPwd;
    String extra;

    public RegisterThread() {

    }

    /**
     * handler and payInfo must be set, since run dereferences both; the no-argument constructor
     * leaves them null.
     */
    public RegisterThread(Handler handler, String username, String password, String extra, PayInfo payInfo, NetworkConfig config, boolean rememberPwd) {
        this.handler = handler;
        this.username = username;
        this.password = password;
        this.payInfo = payInfo;
        this.config = config;
        this.rememberPwd = rememberPwd;
        this.extra = extra;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channel", payInfo.getChannel());
        map.put("username", username);// 用户名
        map.put("pwd", password);// 密码
        map.put("gameId", payInfo.getGameId());
        map.put("subChannel", payInfo.getAppSubChannel());
        map.put("serverId", payInfo.getAppServerId());
        map.put("mobile", payInfo.getMobile());// 手机号
        map.put("imei", payInfo.getImei());// 手机串号
        map.put("model", payInfo.getModel());// 手机型号
        map.put("brand", payInfo.getBrand());// 手机品牌供应商
        map.put("ver", String.valueOf("1"));
        try {
            String response = HttpUtil.post(ApiUrl.sunyoo_register.getUrl(), map, "utf-8");
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            if (response != null && !"".equals(response)) {
                // Only the length is logged, because the body contains the password.
                BaseSdk.SDK_LOG("ThreadRegister[length=" + response.length() + "]");
                JSONObject jObj = new JSONObject(response);
                int code = jObj.getInt("code");
                bundle.putInt("code", code);
                bundle.putString("msg", jObj.getString("msg"));
                if (code == 1) {
                    bundle.putString("username", jObj.getString("username"));
                    bundle.putString("pwd", jObj.getString("pwd"));
                    // This key is added only on success, so a receiver must not rely on it when
                    // code is not 1; Bundle.getBoolean then returns false.
                    bundle.putBoolean("isRemeberPwd", rememberPwd);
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
