/*
 * Connects the game's platform interface to the SFOnlineHelper channel SDK. Lifecycle calls are
 * passed on to it, and login and logout callbacks turn SDK user data into sdkOpen_id, sdkToken and
 * sdkTimeStamp, which go to JniHelper on the GL thread. Purchases go through SFOnlineHelper.pay.
 * One shared instance holds the role, server and payment fields plus several boolean flags, and
 * many steps branch on the running package name so that single channels get their own handling.
 * SDKinit must run before any login, since results arrive only through the listener it registers;
 * SDKLoginServer fills the role fields that the setData, setRoleData and level calls later read.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.zalrilin.qile.BaseKot;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.PlatfomSDKInterface;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK extends PlatfomSDKInterface
{
	public static final String	platform_Tag		= "kot_coco_java_platform";
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PlatformSDK	m_PlatformSDK		= null;

	private String				m_roleId;
	private String				m_roleName;
	private String				m_roleLV;
	private String				m_serverID;
	private String				m_serverName;
	private String				m_storeName;										// 商品名称
	private String				m_channel;
	private int					m_money;											// 商品价格(单位 分)
	private int					m_count				= 1;							// 商品数量
	/**
	 * Notify address passed with every SFOnlineHelper.pay call.
	 */
	private String				notity				= "http://pay.example:8090/service/confirm/yijie";

	/**
	 * Set by SDKLoginServer and cleared by the default logout branch; while false, the wdj
	 * package's logout only logs.
	 */
	boolean						serverSign;
	/**
	 * Set once SDKLoginServer completes; while false, showExitGameAlert for the package checked
	 * there also shows the game's own confirm dialog.
	 */
	boolean						paojiaoExit;
	/**
	 * Stored by SDKShowLogin and passed with every saveLoginInfo call.
	 */
	boolean						m_autoLogin;
	/**
	 * Cleared by SDKShowLogin and set by SDKLoginServer; if it is true when a login succeeds, the
	 * game goes back to its login screen before the new credentials are saved.
	 */
	boolean						loginOrChangeCount;
	/**
	 * True after a login succeeds and false after a logout; while it is true, SDKShowLogin for one
	 * package returns without logging in.
	 */
	boolean						loginOrNot;
	/**
	 * Set by a successful login and cleared by changeAccount and clearPlatformLoginInfo; while it
	 * is true, SDKShowLogin for the wdj package switches account first.
	 */
	boolean						wandoujiaAccoutSign;
	/**
	 * Set by SDKLoginServer and cleared by clearPlatformLoginInfo; while it is false, that
	 * package's logout clears credentials without returning to the login screen.
	 */
	boolean						haimaAccoutSign;

	/**
	 * Credentials start as empty strings, so saveLoginInfo gets empty values rather than null
	 * until a login succeeds.
	 */
	private PlatformSDK()
	{
		sdkToken = "";
		sdkTimeStamp = "";
		sdkOpen_id = "";
	}

	public static PlatformSDK getInstance()
	{
		if (m_PlatformSDK == null)
		{
			m_PlatformSDK = new PlatformSDK();
		}

		return m_PlatformSDK;
	}

	/**
	 * Registers one listener for the session; every call into native code from its callbacks is
	 * posted through runOnGLThread.
	 */
	private void setLoginListener()
	{

		SFOnlineHelper.setLoginListener(BaseKot.static_BaseKot, new SFOnlineLoginListener()
		{

			@Override
			public void onLoginFailed(String reason, Object customParams)
			{
				Log.i(platform_Tag, "登录失败,请重新登录,reason = " + reason + ", customParams = " + customParams);
				// Only this package reacts to a failed login, by sending the game back to its
				// login screen; the others just log.
				if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.kupai"))// 酷派特殊处理
				{
					Log.i(platform_Tag, "酷派特殊,取消账号切换");
					JniHelper.returnLogin();
				}
			}

			@Override
			public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object customParams)
			{
				Log.i(platform_Tag, "登录成功,customParams = " + customParams);
				Log.i(platform_Tag, "appId = " + sfOnlineUser.getProductCode());
				Log.i(platform_Tag, "channelId = " + sfOnlineUser.getChannelId());
				Log.i(platform_Tag, "userId = " + sfOnlineUser.getChannelUserId());
				Log.i(platform_Tag, "token received = " + (sfOnlineUser.getToken() != null));
				sdkToken = sfOnlineUser.getToken();

				// For these two packages the channel user id is used as the token instead of
				// getToken.
				if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.haima"))// 如果是海马 token获取参数与其他平台不同
				{
					sdkToken = sfOnlineUser.getChannelUserId();
					Log.i(platform_Tag, "海马token = " + sdkToken);
				}else if(BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.qtplay")){
					sdkToken = sfOnlineUser.getChannelUserId();
					Log.i(platform_Tag, "海马token = " + sdkToken);
				}
				else
				// 其他游戏走以下代码
				{
					sdkToken = sfOnlineUser.getToken();
				}

				// 睿悦的token为空时重新登录一次
				if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.ruiyue"))
				{
					// The literal string "null" counts as empty too; login is then started again
					// and the method returns before anything is saved or any flag changes.
					if (sdkToken == null || sdkToken.equals("null") || sdkToken.equals(""))
					{
						Log.i(platform_Tag, "登陆成功 睿悦sdkToken为空,return");
						SFOnlineHelper.login(BaseKot.static_BaseKot, "Login");
						return;
					}
				}

				// sdkTimeStamp holds the channel id here, and it fills that slot in saveLoginInfo.
				sdkTimeStamp = sfOnlineUser.getChannelId();
				sdkOpen_id = sfOnlineUser.getChannelUserId();
				Log.i("platform", "sdkOpen_id===" + sdkOpen_id + " ,sdkTimeStamp====" + sdkTimeStamp);

				// If the player switched account after entering a server, the game first returns
				// to its login screen and then saves the new credentials, all on the GL thread.
				BaseKot.static_BaseKot.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (loginOrChangeCount)
						{
							loginOrChangeCount = false;
							Log.i(platform_Tag, "在进入服务器后调用了切换账号,loginOrChangeCount设置为false,返回游戏首页");
							JniHelper.returnLogin();
						}
						JniHelper.saveLoginInfo(sdkOpen_id, sdkToken, sdkTimeStamp, m_autoLogin);
					}
				});

				loginOrNot = true;
				wandoujiaAccoutSign = true;

				if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.gfan"))
				{
					Toast.makeText(BaseKot.static_BaseKot, "在游戏设置中可切换账号", Toast.LENGTH_LONG).show();
				}
				else if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.ruiyue"))
				{
					Toast.makeText(BaseKot.static_BaseKot, "在游戏设置中可切换账号", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onLogout(Object customParams)
			{
				// The branches are tested in order and only one runs; loginOrNot is cleared after
				// any of them.
				Log.i(platform_Tag, "账号已等出,请重新登录,customParams = " + customParams);
				// These two packages start a new login straight away instead of clearing
				// credentials.
				if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.baidu"))// 百度特殊处理
				{
					Log.i(platform_Tag, "百度特殊,在onLogout中调用login方法");
					SFOnlineHelper.login(BaseKot.static_BaseKot, "Login");
				}
				else if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.kupai"))// 酷派特殊处理
				{
					Log.i(platform_Tag, "酷派特殊,在onLogout中调用login方法");
					SFOnlineHelper.login(BaseKot.static_BaseKot, "Login");
				}
				else if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.wdj") && !serverSign)
				{
					Log.i(platform_Tag,"豌豆莢特殊,在登录页面里切换账号onLogout中调用");
				}
				else if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.haima") && !haimaAccoutSign)
				{
					sdkToken = "";
					sdkTimeStamp = "";
					sdkOpen_id = "";
					BaseKot.static_BaseKot.runOnGLThread(new Runnable()
					{
						@Override
						public void run()
						{
							JniHelper.saveLoginInfo(sdkOpen_id, sdkToken, sdkTimeStamp, m_autoLogin);
						}
					});
					Log.i(platform_Tag,"海马特殊,在登录页面里切换账号onLogout中调用");
				}
				else// 其他游戏走以下代码
				{
					// Default path: clear credentials, end any video while KingOfTower.videoSign
					// is set, then return to login and save the empty values on the GL thread.
					sdkToken = "";
					sdkTimeStamp = "";
					sdkOpen_id = "";
					if (KingOfTower.videoSign)
					{
						BaseKot.static_BaseKot.onVideoFinish();
					}
					BaseKot.static_BaseKot.runOnGLThread(new Runnable()
					{
						@Override
						public void run()
						{
							JniHelper.returnLogin();
							JniHelper.saveLoginInfo(sdkOpen_id, sdkToken, sdkTimeStamp, m_autoLogin);
						}
					});

					serverSign = false;

					Toast.makeText(BaseKot.static_BaseKot, "账号已等出,请重新登录", Toast.LENGTH_LONG).show();
				}
				loginOrNot = false;
			}
		});
	}
	
	private static native void saveLoginInfo(String sdkOpen_id, String mSign, String ptOrderId,boolean autoLogin);

	/**
	 * Always reports that a platform SDK is in use.
	 */
	public static boolean userSDK()
	{
		return true;
	}

	@Override
	public void SDKSplashInit(Activity splash)
	{
		super.SDKSplashInit(splash);
		this.splash = splash;
		SFOnlineHelper.onCreate(splash);
		Log.i(platform_Tag, "欢流执行了SDKSplashInit初始化");
	}

	@Override
	public void SDKinit()
	{
		// Order matters: the SDK is created on the main activity before the login listener is
		// attached.
		SFOnlineHelper.onCreate(BaseKot.static_BaseKot);
		setLoginListener();

	}

	/**
	 * Each lifecycle hook calls the parent first and then passes the event on to SFOnlineHelper
	 * with the main activity.
	 */
	@Override
	public void SDKonResume()
	{
		super.SDKonResume();
		SFOnlineHelper.onResume(BaseKot.static_BaseKot);
		Log.i(platform_Tag, "执行了SDKonResume");
	}

	@Override
	public void SDKonPause()
	{
		super.SDKonPause();
		SFOnlineHelper.onPause(BaseKot.static_BaseKot);
		Log.i(platform_Tag, "执行了SDKonPause");
	}

	@Override
	public void SDKonStop()
	{
		super.SDKonStop();
		SFOnlineHelper.onStop(BaseKot.static_BaseKot);
		Log.i(platform_Tag, "执行了SDKonStop");
	}

	@Override
	public void SDKonDestroy()
	{
		super.SDKonDestroy();
		SFOnlineHelper.onDestroy(BaseKot.static_BaseKot);
		Log.i(platform_Tag, "执行了SDKonDestroy");
	}

	@Override
	public void SDKShowLogin(boolean autoLogin)
	{
		// Clearing loginOrChangeCount means a plain login does not send the game back to its login
		// screen.
		m_autoLogin = autoLogin;
		loginOrChangeCount = false;
		// After a login, pressing again logs this package out through changeAccount and then still
		// calls login below.
		if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.wdj") && wandoujiaAccoutSign)// 如果是豌豆莢点按账号登录进行触发切换账号
		{
			Log.i(platform_Tag,"豌豆莢按账号登录弹出切换账号");
			this.changeAccount();
		}

		// Another package stops here while logged in and shows a hint instead of logging in a
		// second time.
		if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.haima") && loginOrNot)
		{
			Log.i(platform_Tag,"海马账号已登陆,return处理,防止多次登陆");
			Toast.makeText(BaseKot.static_BaseKot, "亲,可在悬浮窗切换账号", Toast.LENGTH_SHORT).show();
			return;
		}
		SFOnlineHelper.login(BaseKot.static_BaseKot, "Login");
	}

	@Override
	public void SDKLoginServer(final String params)
	{
		try
		{
			// The params string is parsed by the parent's getAllParamsFormStr, and every key is
			// logged before use.
			final JSONObject jsonALL = getAllParamsFormStr(params);
			Iterator<String> keyList = jsonALL.keys();
			while (keyList.hasNext())
			{
				String key = keyList.next();
				String val = jsonALL.getString(key);
				Log.i(platform_Tag, "SDKLoginServer -> params -> " + key + " : " + val);
			}

			loginOrChangeCount = true;// 判断是否点击切换 ，在得到serverid后返回游戏首页选服

			serverSign = true;

			haimaAccoutSign = true;

			// A missing key makes getString throw a JSONException, which is caught below; the
			// three flags above stay set, and so do any fields read before the missing key.
			m_serverID = jsonALL.getString("SERVER_ID");
			m_serverName = jsonALL.getString("SERVER_NAME");
			m_roleName = jsonALL.getString("ROLE_NAME");
			m_roleId = jsonALL.getString("PLAYER_ID");
			m_roleLV = jsonALL.getString("PLAYER_LV");

			Log.i(platform_Tag, "获取角色参数m_serverID===" + m_serverID + " ,m_serverName====" + m_serverName + " ,m_roleName====" + m_roleName + " ,m_roleId====" + m_roleId + " ,m_roleLV====" + m_roleLV);

			// One package reports role data as gameinfo JSON through SDKSetData; the rest use
			// setRoleData.
			if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.kuwo"))// 如果是酷我走这个方法
			{
				SDKSetData();
				Log.i(platform_Tag, "SDKLoginServer方法中酷我执行SDKSetData()");
			}
			else// 不是酷我的走下面方法
			{
				SDKSetRoleDate();
			}
			// Reached only when every step above succeeded.
			paojiaoExit = true;

		} catch (Exception e)
		{
			Toast.makeText(BaseKot.static_BaseKot, "充值接口解析数据异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void rechargeFixedGem(final String params)
	{

		try
		{
			final JSONObject jsonALL = getAllParamsFormStr(params);
			Iterator<String> keyList = jsonALL.keys();
			while (keyList.hasNext())
			{
				String key = keyList.next();
				String val = jsonALL.getString(key);
				Log.i(platform_Tag, "rechargeFixedGem -> params -> " + key + " : " + val);
			}

			// STORE_PRICE is in whole units and scaled to cents, as m_money is in cents: a price
			// of 6 becomes 600 and 6.5 becomes 650. A non-numeric value makes getDouble throw, and
			// the catch below reports it without paying.
			m_money = (int) Math.round(jsonALL.getDouble("STORE_PRICE") * 100);
			m_storeName = jsonALL.getString("STORE_NAME");
			m_channel = jsonALL.getString("CHANNEL");
			m_serverID = jsonALL.getString("SERVER_ID");

			Log.i(platform_Tag, "支付参数m_money(单位分)===" + m_money + " ,m_storeName====" + m_storeName + " ,m_count====" + m_count);

			if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.ruiyue"))
			{
				Toast.makeText(BaseKot.static_BaseKot, "正在 加载中,请稍后...", Toast.LENGTH_LONG).show();
			}

			// This package always sends a fixed item name in place of STORE_NAME.
			if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.muzhi"))
			{
				m_storeName = "元宝";
			}

			// Server id and channel joined by an underscore: server 12 with channel abc gives
			// 12_abc. m_count stays 1.
			String extraStr = m_serverID + "_" + m_channel;

			// The pay callbacks only log or show a toast; no result is passed back to the game
			// from here.
			SFOnlineHelper.pay(BaseKot.static_BaseKot, m_money, m_storeName, m_count, extraStr, notity, new SFOnlinePayResultListener()
			{

				@Override
				public void onSuccess(String result)
				{
					Log.i(platform_Tag, "支付成功");
					Toast.makeText(BaseKot.static_BaseKot, "支付成功", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onOderNo(String orderNo)
				{
					Log.i(platform_Tag, "支付订单号 = " + orderNo);
				}

				@Override
				public void onFailed(String message)
				{
					Log.i(platform_Tag, "支付失败");
				}
			});

		} catch (Exception e)
		{
			Toast.makeText(BaseKot.static_BaseKot, "充值接口解析数据异常", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Sends the role fields from the last SDKLoginServer call as one JSON string; org.json leaves
	 * out any key whose value is null.
	 */
	public void SDKSetData()
	{
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("roleId", m_roleId);
			jsonObj.put("roleName", m_roleName);
			jsonObj.put("roleLevel", m_roleLV);
			jsonObj.put("zoneId", m_serverID);
			jsonObj.put("zoneName", m_serverName);

			SFOnlineHelper.setData(BaseKot.static_BaseKot, "gameinfo", jsonObj.toString());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void SDKSetRoleDate()
	{
		SFOnlineHelper.setRoleData(BaseKot.static_BaseKot, m_roleId, m_roleName, m_roleLV, m_serverID, m_serverName);
	}

	/**
	 * The role name is the key and lv the value; m_roleLV is not updated, so a later
	 * SDKSetRoleDate still sends the old level.
	 */
	@Override
	public void SDKUpdateLevel(int lv)
	{
		super.SDKUpdateLevel(lv);
		SFOnlineHelper.setData(BaseKot.static_BaseKot, m_roleName, lv);
	}

	/**
	 * Clearing both flags stops the next SDKShowLogin from switching account and makes a later
	 * logout for the other package only clear credentials; only that package logs out of the SDK
	 * here.
	 */
	@Override
	public void clearPlatformLoginInfo()// 退出账号
	{
		super.clearPlatformLoginInfo();

		wandoujiaAccoutSign = false;

		haimaAccoutSign = false;
		
		Log.i(platform_Tag, "执行了clearPlatformLoginInfo");
		if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.haima"))
		{
			SFOnlineHelper.logout(BaseKot.static_BaseKot, "LoginOut");
			Log.i(platform_Tag, "海马执行了clearPlatformLoginInfo");
		}
	}

	/**
	 * Clearing wandoujiaAccoutSign stops the next SDKShowLogin from calling this again.
	 */
	@Override
	public void changeAccount()// 切换账号
	{
	    super.changeAccount();
	    SFOnlineHelper.logout(BaseKot.static_BaseKot, "LoginOut");
	    wandoujiaAccoutSign = false;
	    Log.i(platform_Tag, "执行了changeAccount");

	}
	
	/**
	 * The no-argument Handler runs on the Looper of the thread that builds the instance. Message 1
	 * destroys the SDK, finishes both activities except for one package, and exits; message 2 only
	 * exits.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				SFOnlineHelper.onDestroy(BaseKot.static_BaseKot);
				Log.i(platform_Tag, "showExitGameAlert执行了SFOnlineHelper.onDestroy");
				if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.qihoo360"))
				{
				}
				else
				{
					// Needs SDKSplashInit to have run, since splash is set only there.
					splash.finish();
					BaseKot.static_BaseKot.finish();
				}
				System.exit(0);
				break;

			case 2:
				System.exit(0);
				break;
			default:
				break;
			}
		}
	};
	Activity splash;

	/**
	 * The work is posted to the UI thread and true is returned at once, before the player answers.
	 */
	@Override
	public boolean showExitGameAlert()// 退出游戏并且销毁sdk
	{
		BaseKot.static_BaseKot.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				SFOnlineHelper.exit(BaseKot.static_BaseKot, new SFOnlineExitListener()
				{

					@Override
					public void onSDKExit(boolean exitOrNot)
					{
						Log.i(platform_Tag, "showExitGameAlert执行了onSDKExit :　exitOrNot　＝　" + exitOrNot);
						// For this package a confirmed exit finishes both activities here, then
						// falls through to the generic branch, which sends message 1; message 1
						// skips finishing them again for this package.
						if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.qihoo360") && exitOrNot)
						{
							splash.finish();
							BaseKot.static_BaseKot.finish();
						}
						// This package destroys the SDK and finishes itself here, so message 2
						// only ends the process.
						if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.lenovo") && exitOrNot)// 联想特殊处理
						{
							Log.i(platform_Tag, "联想执行了退出游戏");
							SFOnlineHelper.onDestroy(BaseKot.static_BaseKot);
							Log.i(platform_Tag, "showExitGameAlert执行了SFOnlineHelper.onDestroy");
							BaseKot.static_BaseKot.finish();
							mHandler.sendEmptyMessage(2);
						}
						else if (exitOrNot)
						{
							Log.i(platform_Tag, "exitOrNot为true执行了退出游戏");
							mHandler.sendEmptyMessage(1);
						}
						else
						{
							Log.i(platform_Tag, "false执行了继续游戏");
						}

					}

					// When the SDK has no exit dialog of its own, the game exits at once through
					// message 1.
					@Override
					public void onNoExiterProvide()
					{
						Log.i(platform_Tag, "showExitGameAlert执行了onNoExiterProvide");
						mHandler.sendEmptyMessage(1);
					}
				});
				// Until SDKLoginServer sets paojiaoExit, this package also shows the game's own
				// dialog right after the SDK exit call; OK ends the process and Cancel does
				// nothing.
				if (BaseKot.static_BaseKot.getPackageName().equals("com.zalrilin.qile.dtfl.a.a.paojiao"))
				{
					if (paojiaoExit)
					{
					}
					else
					{
						new AlertDialog.Builder(BaseKot.static_BaseKot).setTitle("是否退出游戏").setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								System.exit(0);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
							}
						}).show();
					}
				}
			}
		});

		return true;
	}

}
