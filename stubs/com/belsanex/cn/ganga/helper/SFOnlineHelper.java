/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.huanliu.stub.AdapterFactory;
import com.belsanex.cn.ganga.huanliu.stub.PayExtendFactory;
import com.belsanex.cn.ganga.util.CommonUtils;

/**
 * Hands every call to the channel adapter this app holds (the huanliu factories).
 */
public class SFOnlineHelper {
	private static IAdapterFactory factory;
	private static IPayExtend payExtend;

	private static IAdapterFactory factory() {
		if (factory == null) {
			factory = new AdapterFactory();
		}
		return factory;
	}

	public static void onCreate(Activity activity) {
		CommonUtils.setContext(activity);
		factory().activityStub().onCreate(activity);
	}

	public static void onRestart(Activity activity) {
		factory().activityStub().onRestart(activity);
	}

	public static void onResume(Activity activity) {
		factory().activityStub().onResume(activity);
	}

	public static void onPause(Activity activity) {
		factory().activityStub().onPause(activity);
	}

	public static void onStop(Activity activity) {
		factory().activityStub().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		factory().activityStub().onDestroy(activity);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		factory().userManager().setUserListener(activity, listener);
	}

	public static void login(Activity activity, Object customParams) {
		factory().userManager().login(activity, customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		factory().userManager().logout(activity, customParams);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		factory().exiter().exit(activity, listener);
	}

	public static void setData(Context context, String key, Object value) {
		factory().extend().setData(context, key, value);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		factory().extend().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	/**
	 * unitPrice is in fen. The order goes through the adapter's pay extension.
	 */
	public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
			String callBackUrl, SFOnlinePayResultListener listener) {
		PayExtendInfo info = new PayExtendInfo();
		info.unitPrice = unitPrice;
		info.itemName = itemName;
		info.itemCode = itemName;
		info.defaultCount = count;
		info.payCallback = listener;
		if (payExtend == null) {
			payExtend = new PayExtendFactory();
		}
		payExtend.payExtend(context, info);
	}
}
