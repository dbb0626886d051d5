/*
 * Holds all shared state for the SDK layer in one eagerly created instance and routes game calls
 * to a third-party SDK chosen at init. init reads shzy_config.properties from assets, gathers
 * device data, looks up the channel's plugin class and creates it, fills sdkData, then starts the
 * update check. Most later calls forward to the sdk field and require init to have created it.
 * login stores the game's listener and lets ProxyLoginResultListener finish the flow. pay stores
 * activity, payData and listener in fields that PayHandler, PayRequestThread and ThirdPayHandler
 * read back while the order request runs.
 */
package com.pelratix.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelratix.common.ExtendData;
import com.pelratix.common.IThirdSdk;
import com.pelratix.common.LoginResultListener;
import com.pelratix.common.OmnExitListener;
import com.pelratix.common.OmnInitListener;
import com.pelratix.common.OmnLoginListener;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.OmnResumeListener;
import com.pelratix.common.OmnSwitchAccountListener;
import com.pelratix.common.PayData;
import com.pelratix.common.PhoneData;
import com.pelratix.common.PluginUtils;
import com.pelratix.common.SdkData;
import com.pelratix.common.UserData;
import com.pelratix.proxy.payWay.Channel;
import com.pelratix.proxy.payWay.OrderRequestThread;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 此类封装中间件代理SDK，采用单例模式
 *
 */
public class SdkProxy {

	private final String tag = "SdkProxy";

	public static final String version = "1";

	/**
	 * Created during class initialization, which also constructs payHandler with Handler's
	 * no-Looper constructor, so the first use of SdkProxy must happen on a thread with a Looper,
	 * such as the main thread.
	 */
	private static SdkProxy instance = new SdkProxy();

	private SdkProxy() {}

	Activity activity;

	/**
	 * 第三方SDK实例
	 */
	IThirdSdk sdk = null;

	/**
	 * 包含游戏基本参数，如GameId，渠道ID等
	 */
	SdkData sdkData = new SdkData();

	/**
	 * 充值数据，商品信息等
	 */
	PayData payData = null;

	/**
	 * 用户登录数据，如用户昵称，账号等
	 */
	UserData userData = new UserData();

	/**
	 * 扩展数据，如服务器，角色相信信息
	 */
	private ExtendData extendData = new ExtendData();

	/**
	 * 手机唯一标识信息
	 */
	PhoneData phoneData = new PhoneData();

	/**
	 * Set by login and read by ProxyLoginResultListener and LoginHandler to report the final
	 * result.
	 */
	OmnLoginListener loginListener;


	private LoginResultListener loginResultListener = new ProxyLoginResultListener(this);

	/**
	 * 按类名反射创建第三方SDK实例，失败时返回null
	 */
	private IThirdSdk createSdk(String className) {
		// Each of the three caught failures only prints a trace, so the result is null; a class
		// that is not an IThirdSdk instead throws ClassCastException out of this method.
		IThirdSdk sdk = null;
		try {
			sdk = (IThirdSdk) (Class.forName(className).newInstance());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return sdk;
	}
	
	final String urlEncode(String text) {
		try {
			// Encodes as UTF-8 form data, so a space becomes +; null and an encoding failure both
			// give an empty string.
			return text == null ? "" : URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	void startPay(Activity activity) {
		String platUid = getUserData().getPlatUid();
		
		String className = PluginUtils.getPluginClassName();
		// Builds a new plugin instance on each call instead of using the sdk field, and inits it
		// with a null listener before paying; the user's platUid goes where doPay passes an order
		// id.
		IThirdSdk sdk = createSdk(className);
		sdk.init(activity, null);
		sdk.pay(activity, payData, platUid, payListener);
	}
	
	final void doPay(Activity activity, String orderId) {
		sdk.pay(activity, payData, orderId, payListener);
	}
	
	/**
	 * True for the Channel.HuanLiu channel whatever the reply; otherwise true only when the reply
	 * text is "true" in any case, e.g. "TRUE" passes and "yes" does not.
	 */
	final boolean isSwitchOn(String status) {
		return sdkData.getChannel().equals(String.valueOf(Channel.HuanLiu)) || status.equalsIgnoreCase("true");
	}

	/**
	 * 处理支付逻辑的Handler
	 */
	private final Handler payHandler = new PayHandler(this);


	private OmnPayListener payListener;

	/**
	 * Same steps as pay: the fields are stored before the thread starts because PayHandler and the
	 * steps after it read them back.
	 */
	public void fixedPay(Activity activity, PayData payData, OmnPayListener listener) {
		this.activity = activity;
		this.payData = payData;
		this.payListener = listener;
		
		String plantUid = getUserData().getPlatUid();
		new OrderRequestThread(payHandler, plantUid, sdkData.getChannel(), 
				sdkData.getGameId()).start();
	}

	private void collectMacAddress(Activity activity) {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);	 
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		phoneData.setMacAddr(macAddress);
	}

	private boolean parseBoolean(String flag) {
		return  flag != null && "true".equalsIgnoreCase(flag);
	}
	
	private void collectPhoneInfo(Activity activity) {

		TelephonyManager tm = 
				(TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String model = Build.MODEL;
		String brand = Build.BRAND;
		String mobile = tm.getLine1Number();
		
		phoneData.setImei(imei);
		phoneData.setImsi(imsi);
		phoneData.setModel(model);
		phoneData.setBrand(brand);
		phoneData.setMobile(mobile);
	}

	public static SdkProxy getInstance() {
		return instance;
	}

	public ExtendData getExtendData() {
		return extendData;
	}

	public PhoneData getPhoneData() {
		return phoneData;
	}

	public IThirdSdk getSdk() {
		return sdk;
	}

	public SdkData getSdkData() {
		return sdkData;
	}

	public UserData getUserData() {
		return userData;
	}


	public void init(Activity activity, OmnInitListener initListener) {
		String gameId, subChannel, gameKey, paramString, channel;
		boolean isSupportSwitch, isLandScape, isDebug;
		JSONObject params;

		try {
			AssetManager am = activity.getAssets();
			// The file must be in the app's assets; a missing file throws IOException, which is
			// caught below with a toast, and init stops.
			InputStream is = am.open("shzy_config.properties");
			Properties props = new Properties();
			try {
				props.load(is);
			} finally {
				is.close();
			}

			gameId = props.getProperty("GAMEID");
			gameKey = props.getProperty("GAMEKEY");
			channel = props.getProperty("CHANNEL");
			subChannel = props.getProperty("SUB_CHANNEL");

			String supportSwitch = props.getProperty("SUPPORT_SWITCH");
			// An absent or empty SUPPORT_SWITCH means true; any other value is true only if it
			// reads "true", ignoring case.
			isSupportSwitch = TextUtils.isEmpty(supportSwitch) ? true : parseBoolean(supportSwitch);

			isLandScape = parseBoolean(props.getProperty("LANDSCAPE"));
			isDebug = parseBoolean(props.getProperty("DEBUG"));
			paramString = props.getProperty("PARAM");

			// A missing GAMEID or GAMEKEY stops init after a toast, leaving sdk null and never
			// calling initListener.
			if (TextUtils.isEmpty(gameId)) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(gameKey)) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(channel)) {
				channel = "";
			}
			if (TextUtils.isEmpty(subChannel)) {
				subChannel = "100";
			}

			if (TextUtils.isEmpty(paramString)) {
				params = new JSONObject();
			} else {
				params = new JSONObject(paramString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			return;
		}

		// 收集手机和系统信息
		collectPhoneInfo(activity);
		// 收集手机MAC
		collectMacAddress(activity);

		//加载插件配置信息
		PluginUtils.loadPluginData(activity);
		String sdkClassName = PluginUtils.getPluginValue(channel);
		if (TextUtils.isEmpty(sdkClassName)) {
			Toast.makeText(activity, "暂不支持该渠道", Toast.LENGTH_SHORT).show();
		} else {
			sdk = createSdk(sdkClassName);
			if (sdk == null) {
				Toast.makeText(activity, ""+ channel + "", Toast.LENGTH_SHORT).show();
			} else {
				//将必要参数交sdkData进行保存
				sdkData.setGameId(gameId);
				// sdkData is filled only when a plugin instance exists, and before initSDK and the
				// update check run.
				sdkData.setChannel(channel);
				sdkData.setSubChannel(subChannel);
				sdkData.setLandScape(isLandScape);
				sdkData.setDebug(isDebug);
				sdkData.setParams(params);
				sdkData.setGameKey(gameKey);					
				sdkData.setSupportSwitch(isSupportSwitch);

				sdk.initSDK();
				//检测更新
				UpdateChecker checker = new UpdateChecker(activity, initListener);
				// initListener is handed only to the UpdateChecker, so the game hears about init
				// from there.
				checker.checkUpdate(channel, subChannel, gameId);
			}
		}
	}

	/**
	 * Requires a successful init; the result reaches loginListener through
	 * ProxyLoginResultListener and, for channels other than Channel.HuanLiu, through LoginHandler.
	 */
	public void login(Activity activity, String serverId, OmnLoginListener loginListener) {
		this.loginListener = loginListener;

		userData.setServerId(serverId);
		String loginParam = "";
		sdk.login(activity, serverId, loginParam, loginResultListener);
	}

	public void logout(Activity activity) {
		sdk.logout(activity);
	}

	public void onDestroy(Activity activity) {
		sdk.onDestroy(activity);
	}

	public void onExit(Activity activity, OmnExitListener exitListener) {
		sdk.onExit(activity, exitListener);
	}

	public void onPause(Activity activity) {
		sdk.onPause(activity);
	}

	public void onResume(Activity activity, OmnResumeListener resumeListener) {
		sdk.onResume(activity, resumeListener);
	}

	public void onStop(Activity activity) {
		sdk.onStop(activity);
	}

	public void pay(Activity activity, PayData payData, OmnPayListener payListener) {	
		this.activity = activity;
		this.payData = payData;
		this.payListener = payListener;
		
		String plantUid = getUserData().getPlatUid();
		new OrderRequestThread(payHandler, plantUid, sdkData.getChannel(), 
				sdkData.getGameId()).start();
	}
	
	public void showbar(Activity activity, boolean out) {
		sdk.showbar(activity, out);
	}

	public void submitExtendData(Activity activity, ExtendData data) {
		// A null argument only shows a toast; extendData and the SDK are left as they were.
		if (data == null) {
			Toast.makeText(activity, "扩展数据为空", Toast.LENGTH_SHORT).show();
		} else {
			this.extendData = data.copy();
			sdk.submitExtendData(activity, data);
		}
	}

	public void switchAccount(Activity activity) {
		sdk.switchAccount(activity);
	}

	public void switchAccount(Activity activity,
			OmnSwitchAccountListener switchListener) {
		sdk.switchAccount(activity, switchListener);
	}

	public void testThirdPay(Activity activity) {
		// Uses ThirdPayHandler mode 1, so the returned order id goes to the SDK's testThirdPay
		// instead of pay; payData must already be set.
		new PayRequestThread(this, new ThirdPayHandler(this, 1)).start();		
	}
}
