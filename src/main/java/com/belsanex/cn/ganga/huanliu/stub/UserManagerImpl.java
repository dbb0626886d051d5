/*
 * Bridges SdkProxy login and logout to one SFOnlineLoginListener that setUserListener stores in a
 * static field. Its own listener methods forward to that field and do nothing while it is null, so
 * events before registration are lost. On a successful login it builds an online user from the
 * SDK's user data and then calls showbar(activity, true).
 */
package com.belsanex.cn.ganga.huanliu.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.pelratix.common.OmnLoginListener;
import com.pelratix.common.UserData;
import com.pelratix.proxy.SdkProxy;

public class UserManagerImpl implements IUserManager, SFOnlineLoginListener {
	protected static final String TAG = "huanliu";
	/**
	 * Static, so every instance and ActivityStubImpl's account-switch handler share the last
	 * listener set.
	 */
	private static SFOnlineLoginListener loginListener;

	public UserManagerImpl() {

	}

	public static SFOnlineLoginListener getLoginListener() {
		return loginListener;
	}

	@Override
	public void login(final Activity activity, final Object customObject) {
		SdkProxy.getInstance().login(activity, null,
				new OmnLoginListener() {

					@Override
					public void onFinished(int status, String errMsg) {
						// Status 1 is a login; any other status reaches onLoginFailed.
						if (status == OmnLoginListener.SUCCESS) {
							UserData user = SdkProxy.getInstance()
									.getUserData();
							String id = user.getId();
							// The user id doubles as the username, and the ticket is passed as the
							// token.
							String username = id;
							String token = user.getTicket();
							SFOnlineUser onlineUser = ISFOnlineUserHoloder
									.createUser(activity, id, username, token);
							onLoginSuccess(onlineUser, customObject);
							SdkProxy.getInstance().showbar(activity, true);
						} else {
							onLoginFailed(errMsg, customObject);
						}
					}
				});

	}

	@Override
	public void logout(Activity activity, Object customObject) {
		SdkProxy.getInstance().logout(activity);
		// The logout is reported to the listener right after the SDK call, without waiting for any
		// SDK result.
		onLogout(customObject);
	}

	@Override
	public void onLoginFailed(String reason, Object customObject) {
		if (loginListener != null) {
			loginListener.onLoginFailed(reason, customObject);
		}

	}

	@Override
	public void onLoginSuccess(SFOnlineUser user, Object customObject) {
		if (loginListener != null) {
			loginListener.onLoginSuccess(user, customObject);
		}

	}

	@Override
	public void onLogout(Object customObject) {
		if (loginListener != null) {
			loginListener.onLogout(customObject);
		}
	}

	@Override
	public void setUserListener(Activity activity,
			SFOnlineLoginListener loginListener) {
		UserManagerImpl.loginListener = loginListener;

	}

}
