/*
 * Wraps a login and payment flow behind one shared instance built in the static block. init must
 * run first: it creates the shared PayInfo once from the proxy's channel data, the app credentials
 * and device identifiers, then initialises LoginManager. login stores the callback and shows the
 * login UI, whose results come back as messages through the handler; on success uid and ticket are
 * written into payInfo. pay copies order fields into that same payInfo and starts SunyooActivity
 * with them as intent extras.
 */
package com.zy.hl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelratix.proxy.SdkProxy;
import com.zy.android.ApiUrl;
import com.zy.android.CallbackRegistry;
import com.zy.android.LoginCallback;
import com.zy.android.LoginManager;
import com.zy.android.PayInfo;
import com.zy.android.SIDispatcherCallback;
import com.zy.android.SunyooActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSdk {
    private static BaseSdk instance;
    private static String alipayName;
    private Activity activity;
    private LoginCallback loginCallback;
    private SIDispatcherCallback payCallback;
    private PayInfo payInfo;
    private LoginManager sdkManager;

    /**
     * Given to LoginManager.show so login results arrive as messages to SdkMessageHandler, which
     * then calls finishLogin or parseLoginInfo on this object.
     */
    final Handler handler;

    static {
        instance = new BaseSdk();
        alipayName = "alipay_plugin.apk";
    }

    public BaseSdk() {
        this.sdkManager = null;
        this.payInfo = null;
        this.loginCallback = null;
        this.activity = null;
        this.handler = new SdkMessageHandler(this);
    }

    public static void SDK_LOG(String msg) {
        Log.i("HL", msg);
    }

    /**
     * Receives every non-success code from the handler and passes it on unchanged; it uses the
     * callback stored by login.
     */
    final void finishLogin(int code, String info) {
        this.loginCallback.onFinished(code, info);
    }

    /**
     * Only called from init right after payInfo is created, so payInfo is non-null here; any
     * identifier TelephonyManager returns as null is stored as null.
     */
    private void collectDeviceInfo(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        String imsi = tm.getSubscriberId();
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String mobile = tm.getLine1Number();
        this.payInfo.setImei(imei);
        this.payInfo.setImsi(imsi);
        this.payInfo.setModel(model);
        this.payInfo.setBrand(brand);
        this.payInfo.setMobile(mobile);
    }

    /**
     * Handles the success message; uid and ticket are stored in payInfo so a later pay call can
     * use them. Malformed JSON or a missing key ends the login as failed (code 0).
     */
    void parseLoginInfo(String params) {
        if (this.loginCallback != null) {
            try {
                JSONObject json = new JSONObject(params);
                this.payInfo.setPlatUid(json.getString("uid"));
                this.payInfo.setTicket(json.getString("ticket"));
                this.loginCallback.onFinished(1, "登陆成功");
            } catch (JSONException e) {
                e.printStackTrace();
                this.loginCallback.onFinished(0, "登陆失败");
            }
        }
    }

    /**
     * A fixed value, separate from the channel that init reads from the proxy into payInfo.
     */
    public String getChannel() {
        return "100";
    }

    public static void setAlipayName(String name) {
        alipayName = name;
    }

    public static String getAlipayName() {
        return alipayName;
    }

    public static BaseSdk getInstance() {
        return instance;
    }

    public SIDispatcherCallback getPayCallBack() {
        return this.payCallback;
    }

    public PayInfo getPayInfo() {
        return this.payInfo;
    }

    public void init(Activity activity, String appId, String appKey, String appInfo) {
        this.activity = activity;
        // A repeated init keeps the existing payInfo, including any uid and ticket from an earlier
        // login, and only replaces the activity and re-initialises the manager.
        if (this.payInfo == null) {
            this.payInfo = new PayInfo(SdkProxy.getInstance().getSdkData().getChannel(), SdkProxy.getInstance().getSdkData().getSubChannel(), appId, appKey, appInfo, true);
            collectDeviceInfo(activity);
        }
        ApiUrl.selectServer(false);
        this.sdkManager = LoginManager.getInstance();
        this.sdkManager.init(activity);
    }

    /**
     * Relies on init having set activity, payInfo and sdkManager.
     */
    public void login(LoginCallback lcallback) {
        this.loginCallback = lcallback;
        this.sdkManager.show(this.activity, this.payInfo, this.handler);
    }

    public void pay(PayInfo orderInfo, SIDispatcherCallback callback) {
        pay(orderInfo, false, callback);
    }

    /**
     * With isAuth true, uid and ticket come from orderInfo, so payment can proceed without a login
     * through this class; otherwise the uid stored by parseLoginInfo is required.
     */
    public void pay(PayInfo orderInfo, boolean isAuth, SIDispatcherCallback callback) {
        this.payCallback = callback;
        if (this.payInfo == null) {
            Log.i("Sdk_ERR", "payInfo = null");
        } else {
            if (isAuth) {
                this.payInfo.setPlatUid(orderInfo.getPlatUid());
                this.payInfo.setTicket(orderInfo.getTicket());
            }
            // Without a uid the method returns after logging; the callback is stored but not
            // called.
            if (this.payInfo.getPlatUid() == null) {
                Log.i("Sdk_ERR", "PlatUid = null");
                return;
            }
            Log.i("Sdk_ERR", "HL Pay is OK~");
            // Order fields overwrite those of any previous order on the shared payInfo, so values
            // stay there until the next pay.
            this.payInfo.setAppUserId(orderInfo.getAppUserId());
            this.payInfo.setAppNickName(orderInfo.getAppNickName());
            this.payInfo.setCustomTradeNum(orderInfo.getCustomTradeNum());
            this.payInfo.setProductId(orderInfo.getProductId());
            this.payInfo.setProductName(orderInfo.getProductName());
            this.payInfo.setBody(orderInfo.getBody());
            this.payInfo.setMoneyAmount(orderInfo.getMoneyAmount());
            this.payInfo.setGoodsNum(orderInfo.getGoodsNum());
            this.payInfo.setExchangeRate(orderInfo.getExchangeRate());
            this.payInfo.setAppMoneyUnit(orderInfo.getAppMoneyUnit());
            this.payInfo.setAppSubChannel(orderInfo.getAppSubChannel());
            this.payInfo.setAppServerId(orderInfo.getAppServerId());
            this.payInfo.setAppExt1(orderInfo.getAppExt1());
            this.payInfo.setAppExt2(orderInfo.getAppExt2());
            SDKPay();
        }
    }

    /**
     * Reads whatever payInfo currently holds, so it should follow pay. The callback cannot travel
     * in an Intent, so only the id from CallbackRegistry is passed. Body, appUserId, appExt2,
     * server id and money unit are set by pay but not sent here.
     */
    public void SDKPay() {
        Intent intent = new Intent(this.activity, SunyooActivity.class);
        intent.putExtra("callback_id", CallbackRegistry.register(this.payCallback));
        intent.putExtra("userName", this.payInfo.getAppNickName());
        intent.putExtra("uid", this.payInfo.getPlatUid());
        intent.putExtra("channel", this.payInfo.getChannel());
        intent.putExtra("gameId", this.payInfo.getGameId());
        intent.putExtra("customTradeNum", this.payInfo.getCustomTradeNum());
        intent.putExtra("price", this.payInfo.getMoneyAmount());
        intent.putExtra("goodsId", this.payInfo.getProductId());
        intent.putExtra("goodsName", this.payInfo.getProductName());
        intent.putExtra("goodsNum", this.payInfo.getGoodsNum());
        intent.putExtra("extension", this.payInfo.getAppExt1());
        intent.putExtra("exchangeRate", this.payInfo.getExchangeRate());
        this.activity.startActivity(intent);
    }
}
