/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.util.CommonUtils;

public class ISFOnlineUserHoloder {

	/**
	 * The product code and channel id come from the manifest meta-data.
	 */
	public static SFOnlineUser createUser(Activity activity, String id, String username, String token) {
		return new SFOnlineUser(CommonUtils.getAppId(activity), CommonUtils.getChannelId(activity), id, token);
	}
}
