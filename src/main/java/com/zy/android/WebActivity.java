/*
 * Shows a payment page in a WebView by posting a form to the given url. The form is built from
 * Intent extras, the device id and the shared PayInfo. The activity passes itself as listener to a
 * CustomWebViewClient and hands a WaitingDialog to a ProgressWebChromeClient. Backing out past the
 * page history reports HLTag.SDK_PAY_QUICK to the SIDispatcherCallback registered under
 * callbackId.
 */
package com.zy.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.zy.hl.BaseSdk;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends Activity implements WebViewListener {
    CustomWebViewClient webViewClient;
    ProgressWebChromeClient chromeClient;
    private String goodsNum;
    private String extension;
    private String identityType;
    private String serverId;
    private String subChannel;
    private String goodsId;
    private String identityId;
    private String mobile;
    private String bindId;
    private String amount;
    private String gameId;
    private String imei;
    private String brand;
    private String model;
    private String uid;
    private String goodsName;
    private String url;
    private String nickName;
    private String channel;
    private String customTradeNum;
    /**
     * onCreate fills this map and HttpUtil.encodeParams turns it into the POST body; nothing here
     * sends it as HTTP headers.
     */
    public Map headers;

    /**
     * Content type and charset for the inline error page written by onReceivedErrorListener.
     */
    final String contentType = "text/html";
    final String charset = "utf-8";
    /**
     * Key of the caller's SIDispatcherCallback in CallbackRegistry; it defaults to 1 when the
     * extra is missing.
     */
    long callbackId;
    /** set when a pause stopped the page before it had loaded */
    boolean loadStopped;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("yang", "requestCode  =" + requestCode + "  resultCode  =" + resultCode);
        // A child activity started with request code 100 that returns result code 10 closes this
        // page as well.
        if (requestCode == 100 && resultCode == 10) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        WebView webView = (WebView) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_webview"));
        // Back first walks the WebView's own history; the payment ends only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();// 返回WebView的上一页面
            return;
        } else {
            // 将callback带回
            SIDispatcherCallback callback = CallbackRegistry
                    .unregister(callbackId);
            // Reports the quick-pay code (3) with a fixed message, then closes.
            callback.onFinished(HLTag.SDK_PAY_QUICK, "快捷支付");
            finish();
        }
        // Reached only from the else branch, since the if branch returns first.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window features are requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        // 设置程序内容显示的xml
        setContentView(ResourceLookup.getResourceId(this, "layout", "shzy_sunyoo_web_pay"));
        Log.d("Aaron", "create WebActivity");
        headers = new HashMap();
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        channel = intent.getStringExtra("channel");
        url = intent.getStringExtra("url");
        customTradeNum = intent.getStringExtra("customTradeNum");
        nickName = intent.getStringExtra("nickName");
        goodsId = intent.getStringExtra("goodsId");
        goodsName = intent.getStringExtra("goodsName");
        goodsNum = intent.getStringExtra("goodsNum");
        extension = intent.getStringExtra("extension");
        amount = intent.getStringExtra("amount");
        gameId = intent.getStringExtra("gameId");
        bindId = intent.getStringExtra("bindid");
        identityType = intent.getStringExtra("identitytype");
        identityId = intent.getStringExtra("identityid");
        callbackId = intent.getLongExtra("callback_id", 1);

        mobile = intent.getStringExtra("mobile");
        imei = intent.getStringExtra("imei");
        brand = intent.getStringExtra("brand");
        model = intent.getStringExtra("model");
        serverId = intent.getStringExtra("serverId");
        subChannel = intent.getStringExtra("subChannel");

        PayInfo payInfo = BaseSdk.getInstance().getPayInfo();
        // The rate is truncated before multiplying, then the product is truncated again. Rate 10.5
        // and amount "6" give 10 * 6.0 = 60, so goodsName becomes "60" plus appMoneyUnit,
        // replacing the goodsName extra. A null or non-numeric rate or amount throws.
        float rate = Float.parseFloat(payInfo.getExchangeRate());
        // 汇率先取整再乘以金额
        goodsName = (int) ((int) rate * Float.parseFloat(amount))
                + payInfo.getAppMoneyUnit();
        // The device id replaces the imei extra and is sent under both "imei" and "other"; reading
        // it needs the phone-state permission.
        imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .getDeviceId();
        headers.put("gameId", gameId);
        headers.put("uid", uid);
        headers.put("customTradeNum", customTradeNum);
        headers.put("nickName", nickName);
        headers.put("channel", channel);
        headers.put("goodsId", goodsId);
        headers.put("goodsName", goodsName);
        headers.put("goodsNum", goodsNum);
        headers.put("extension", extension);
        headers.put("amount", amount);
        headers.put("bindid", bindId);
        headers.put("identitytype", identityType);
        headers.put("identityid", identityId);
        headers.put("other", imei);

        headers.put("mobile", mobile);
        headers.put("imei", imei);
        headers.put("model", model);
        headers.put("brand", brand);
        headers.put("subChannel", subChannel);
        headers.put("serverId", serverId);
        headers.put("ver", String.valueOf("1"));

        // The web client gets this activity as context and listener. The chrome client gets the
        // activity plus the waiting dialog, which is shown before any page loads.
        webViewClient = new CustomWebViewClient();
        webViewClient.setContext(this);
        chromeClient = new ProgressWebChromeClient();
        webViewClient.setListener(this);
        chromeClient.setActivity(this);
        WaitingDialog dialog = new WaitingDialog(this);
        dialog.showWaiting();
        chromeClient.setListener(dialog);
        WebView webView = (WebView) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        Button btnPayBack = ((Button) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_sunyoo_pay_sdk_back_btn")));
        // The back button receives the WebView as well as the activity; the back-to-game button
        // receives only the activity.
        btnPayBack.setOnClickListener(new WebBackClickListener(this, webView));
        Button btnPayBackGame = ((Button) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_sunyoo_pay_sdk_backgame_btn")));
        btnPayBackGame.setOnClickListener(new WebCloseClickListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        webView.setInitialScale(100);
        byte[] postData = HttpUtil.encodeParams(headers);
        // postUrl sends postData as the request body, so the page receives every entry of headers
        // as form fields.
        webView.postUrl(url, postData);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading only when the activity is really closing, not when it is recreated for a
        // configuration change.
        if (isFinishing()) {
            WebView webView = (WebView) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_webview"));
            if (webView.isShown()) {
                webView.stopLoading();
            }

        }
        System.gc();
    }

    /**
     * No action on these page events; they exist to satisfy WebViewListener.
     */
    @Override
    public void onLoadResourceListener(String url) {
    }

    @Override
    public void onPageFinishedListener(String url) {
    }

    @Override
    public void onPageStartedListener(String url, Bitmap favicon) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebView webView = (WebView) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_webview"));
        // A page below 100 percent progress counts as interrupted, and onResume reads this flag.
        loadStopped = webView.getProgress() < 100;
        webView.stopLoading();
    }

    @Override
    public void onReceivedErrorListener(int errorCode, String description,
            String failingUrl) {
        WebView webView = (WebView) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_webview"));
        // Replaces the failed page with a short busy message, with about:blank as base URL and an
        // empty history URL.
        webView.loadDataWithBaseURL("about:blank", "网络忙碌，请稍后重试!", contentType, charset,
                "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a page that the pause stopped loads again; a reload would post the order again.
        if (loadStopped) {
            ((WebView) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_webview"))).reload();
        }
    }

    @Override
    public void shouldOverrideUrlLoadingListener(String url) {
        // Any URL without the exact, case-sensitive text "?pd_FrpId=ALIPAY" loads in this same
        // WebView; a URL containing it is not loaded here.
        if (url.indexOf("?pd_FrpId=ALIPAY") == -1) {
            ((WebView) findViewById(ResourceLookup.getResourceId(this, "id", "shzy_webview"))).loadUrl(url);
        }
    }

}
