/*
 * Holds SDK configuration: orientation, game and channel identifiers, service URLs, debug and
 * switch flags, and a JSONObject of game settings read through typed getters. Each typed getter
 * turns a JSONException for a missing or unconvertible key into an unchecked RuntimeException, so
 * bad config fails at the call instead of returning a default.
 */
package com.pelratix.common;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkData {
	/**
	 * Defaults to false, which matches HandleTag.SDK_SCENE_PORTRAIT.
	 */
	private boolean landScape;
	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	private String gameKey;
	private String gameId;
	private String channel;
	private String subChannel;
	private String loginUrl;
	private String payRequestUrl;
	private String payCallbackUrl;
	private boolean debug = false;
	private boolean supportSwitch = false;
	
	/**
	 * Must be set through setParams before any typed getter is used; while it is null those
	 * getters throw NullPointerException, which is not caught.
	 */
	private JSONObject params;//游戏配置文件数据
	
	/**
	 * org.json converts a stored "true" string to true, but a value such as "yes" throws.
	 */
	public Boolean getBoolean(String key) {
		try {
			return params.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	public String getChannel() {
		return channel;
	}
	public boolean getDebug() {
		return debug;
	}
	public String getGameId() {
		return gameId;
	}
	public String getGameKey() {
		return gameKey;
	}
	/**
	 * Numbers and numeric strings convert, so 3.9 and "3" both give 3.
	 */
	public int getInt(String key) {
		try {
			return params.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public String getLoginUrl() {
		return loginUrl;
	}
	
	public long getLong(String key) {
		try {
			return params.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the raw stored value with no conversion; a missing key still throws.
	 */
	public Object getObject(String key) {
		try {
			return params.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public JSONObject getParams() {
		return params;
	}
	public String getPayCallbackUrl() {
		return payCallbackUrl;
	}
	public String getPayRequestUrl() {
		return payRequestUrl;
	}
	public String getString(String key) {
		try {
			return params.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	public String getSubChannel() {
		return subChannel;
	}
	public boolean isSupportSwitch() {
		return supportSwitch;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}
	public void setParams(JSONObject params) {
		this.params = params;
	}
	public void setPayCallbackUrl(String payCallbackUrl) {
		this.payCallbackUrl = payCallbackUrl;
	}
	public void setPayRequestUrl(String payRequestUrl) {
		this.payRequestUrl = payRequestUrl;
	}
	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public void setSupportSwitch(boolean supportSwitch) {
		this.supportSwitch = supportSwitch;
	}
}
