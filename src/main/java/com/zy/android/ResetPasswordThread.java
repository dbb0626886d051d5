/*
 * Changes a password off the main thread. run posts username, current pwd and newPwd to the reset
 * endpoint, then reports to the Handler with one Message holding code and msg, plus the returned
 * username and pwd when code is 1. Unlike the other account threads, it sends no PayInfo fields. A
 * null or empty reply yields code -2 with a connection-error message, and exceptions go to
 * LoginManager.sendConnectError.
 */
package com.zy.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.hl.BaseSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordThread extends Thread {
    Handler handler;
    String username;
    String password;
    NetworkConfig config;
    String newPassword;


    public ResetPasswordThread() {

    }

    /**
     * handler must be non-null, since run obtains the result Message from it; the no-argument
     * constructor leaves every field null.
     */
    public ResetPasswordThread(Handler handler, String username, String password, String newPassword, NetworkConfig config) {
        this.handler = handler;
        this.username = username;
        this.password = password;
        this.config = config;
        this.newPassword=newPassword;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);// 用户名
        map.put("pwd", password);// 密码
        map.put("newPwd", newPassword);// 新密码
        map.put("ver", String.valueOf("1"));
        try {
            // Network failures inside HttpUtil.post come back as null, which takes the code -2
            // branch rather than the catch.
            String response = HttpUtil.post(ApiUrl.sunyoo_reset.getUrl(), map, "utf-8");
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            if (response != null && !"".equals(response)) {
                BaseSdk.SDK_LOG("ThreadReSet[length=" + response.length() + "]");
                JSONObject jObj = new JSONObject(response);
                int code = jObj.getInt("code");
                bundle.putInt("code", code);
                bundle.putString("msg", jObj.getString("msg"));
                // A success reply lacking username or pwd throws, and the catch sends code -2.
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
