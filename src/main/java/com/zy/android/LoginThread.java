/*
 * Logs a user in off the main thread by posting the credentials, together with PayInfo channel and
 * device fields, to the login endpoint. It then reports the result to the Handler as one Message.
 * The Bundle maps the reply's isLogin flag to code 1 or 0, keeps msg and the raw reply under
 * SDK_Info, echoes the rememberPwd choice, and adds uid, username and pwd only on success. A null
 * or empty reply gives code -2, and a thrown exception goes to LoginManager.sendConnectError.
 */
package com.zy.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.hl.BaseSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginThread extends Thread {
    Handler handler;
    String username;
    String password;

    PayInfo payInfo;
    NetworkConfig config;
    boolean rememberPwd;


    public LoginThread() {

    }

    public LoginThread(Handler handler, String username, String password, PayInfo payInfo, NetworkConfig config, boolean rememberPwd) {
        this.handler = handler;
        this.username = username;
        this.password = password;
        this.payInfo = payInfo;
        this.config = config;
        this.rememberPwd = rememberPwd;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channel", payInfo.getChannel());
        map.put("username", username);// 用户名
        map.put("pwd", password);// 密码
        // uid is sent empty on every password login.
        map.put("uid", "");
        map.put("gameId", payInfo.getGameId());
        map.put("subChannel", payInfo.getAppSubChannel());
        map.put("serverId", payInfo.getAppServerId());
        map.put("mobile", payInfo.getMobile());// 手机号
        map.put("imei", payInfo.getImei());// 手机串号
        map.put("model", payInfo.getModel());// 手机型号
        map.put("brand", payInfo.getBrand());// 手机品牌供应商
        map.put("ver", String.valueOf("1"));
        try {
            String response = HttpUtil.post(ApiUrl.sunyoo_login.getUrl(), map, "utf-8");
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            if (response != null && !"".equals(response)) {
                // Only the reply length is logged, which keeps the returned password out of the
                // log.
                BaseSdk.SDK_LOG("ThreadLogin[length=" + response.length() + "]");
                JSONObject jObj = new JSONObject(response);
                boolean flag = jObj.getBoolean("isLogin");
                bundle.putInt("code", flag ? 1 : 0);// SDK 登陆返回码
                bundle.putString("msg", jObj.getString("msg"));// SDK 登陆返回信息
                bundle.putString("SDK_Info", response);
                // This is sent whatever the outcome, unlike RegisterThread, which adds it only on
                // success.
                bundle.putBoolean("isRemeberPwd", rememberPwd);
                // On success uid is read as an int. A missing or non-numeric uid throws
                // JSONException, and the catch then hands off to LoginManager.sendConnectError.
                if (flag) {
                    bundle.putInt("uid", jObj.getInt("uid"));
                    bundle.putString("username", jObj.getString("username"));
                    bundle.putString("pwd", jObj.getString("pwd"));
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                bundle.putInt("code", -2);// 响应失败
                bundle.putString("msg", "连接服务器错误");// SDK登陆返回信息
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginManager.sendConnectError(handler);
        }
    }
}
