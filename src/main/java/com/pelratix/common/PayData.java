/*
 * Carries one purchase order's product, amount, server and trade details as strings for
 * IThirdSdk.pay. Amounts, counts and rates are stored as text exactly as given, so any numeric
 * parsing or validation is left to whoever reads them.
 */
package com.pelratix.common;

public class PayData {

	/**
	 * Every field except zoneId starts null until its setter is called.
	 */
	private String body;
	private String productName;
	private String productId;
	private String goodsNum;
	/**
	 * Kept as given; "10.00" stays the string "10.00" with no rounding or check.
	 */
	private String moneyAmount;
	private String moneyUnit;
	private String exchangeRate;
	private String serverId;
	private String customTradeNum;
	private String appName;
	private String appNickName;
	
	/**
	 * Defaults to "1", as ExtendData.zoneId does, so an order built without setZoneId still
	 * carries a zone.
	 */
	private String zoneId = "1";
	
	private String subChannel;
	
	private String appExt1;

	/**
	 * Getters return the stored reference unchanged, so an unset field reads null and an unset
	 * zoneId reads "1".
	 */
	public String getAppExt1() {
		return appExt1;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppNickName() {
		return appNickName;
	}

	public String getBody() {
		return body;
	}

	public String getCustomTradeNum() {
		return customTradeNum;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppNickName(String appNickName) {
		this.appNickName = appNickName;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCustomTradeNum(String customTradeNum) {
		this.customTradeNum = customTradeNum;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setMoneyUnit(String moneyUnit) {
		this.moneyUnit = moneyUnit;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	
}
