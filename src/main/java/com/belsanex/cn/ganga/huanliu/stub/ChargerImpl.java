/*
 * Runs a payment in two steps. First, charge or pay records the context and PayInfo, marks whether
 * it is a charge, and asks the inherited createOrder to make an order with this object as the
 * callback. On success, afterSuccess sends both kinds down the same path: it builds PayData from
 * the order, the loaded configuration and a matched pay point, and hands it to SdkProxy.pay, whose
 * result reaches the PayInfo callback. The context and PayInfo are single fields, so each new
 * request replaces the previous one's.
 */
package com.belsanex.cn.ganga.huanliu.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.huanliu.resource.HuanLiuData;
import com.belsanex.cn.ganga.huanliu.resource.HuanLiuData.HuanLiuPayPoint;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.PayData;
import com.pelratix.proxy.SdkProxy;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChargerImpl extends Charger implements DoAfter {
	private Context context;
	private PayInfo payInfo;
	protected static final String TAG = "huanliu";
	
	/**
	 * Tries three passes in priority order: productId equal to itemName ignoring case, then
	 * productName ignoring case, then moneyAmount equal to money; the first hit in list order
	 * wins. For example, itemName "gem" with no id or name match and money 600 picks the first
	 * point whose moneyAmount is 600. Returns null when no pass matches.
	 */
	private HuanLiuPayPoint getChargePoint(int money, String itemName) {
		HuanLiuPayPoint cp = null;
		ArrayList<HuanLiuPayPoint> list = HuanLiuData.instance().pointList;
		int length = list.size();
		for (int i = 0;i < length;i++)
		{
			HuanLiuPayPoint tmp = list.get(i);
			if (tmp.productId.equalsIgnoreCase(itemName))
			{
				cp = tmp;
				break;
			}
		}
		
		if (cp == null)
		{
			for (int i = 0;i < length;i++)
			{
				HuanLiuPayPoint tmp = list.get(i);
				if (tmp.productName.equalsIgnoreCase(itemName))
				{
					cp = tmp;
					break;
				}
			}
		}		
		if (cp == null) {
			for (int i = 0; i < length; i++) {
				HuanLiuPayPoint tmp = list.get(i);
				if (tmp.moneyAmount == money) {
					cp = tmp;
					break;
				}
			}
		}

		if (cp == null) {
			// 计费点没有找到
			Log.e(TAG, "计费点没有找到");
		}
		return cp;
	}
	public void HuanLiuPay(SFOrder order){
		PayData payData = new PayData();
		// Unit price is in fen, multiplied by count; for example, 600 fen times 2 gives amount = 1200.
		// intValue truncates amounts beyond int range.
		SFMoney money = SFMoney.createFromRMBFen(new BigDecimal(payInfo.unitPrice));
		money = money.multiply(new BigDecimal(payInfo.defaultCount));
		int amount = money.valueOfRMBFen().intValue();
		// 先加载配置, 以便读取到配置中的appName
		HuanLiuData.instance();
		String appName = HuanLiuData.appName;
		String appNickName = HuanLiuData.instance().getRoleName();
		String customTradeNum = order.orderId;
		HuanLiuPayPoint cp = getChargePoint(amount, payInfo.itemName);
		payData.setAppName(appName);
		payData.setAppNickName(appNickName);
		payData.setCustomTradeNum(customTradeNum);
		payData.setProductId(cp.productId);
		payData.setProductName(cp.productName);
		// The amount sent is the computed total from PayInfo, not the matched point's moneyAmount.
		payData.setMoneyAmount(String.valueOf(amount));
		payData.setMoneyUnit(String.valueOf(cp.moneyUnit));
		payData.setExchangeRate(String.valueOf(cp.exchangeRate));	
		
		// The cast throws ClassCastException if charge or pay was given a context that is not an
		// Activity.
		SdkProxy.getInstance().pay((Activity) context, payData,
				new OmnPayListener() {

					@Override
					public void onFinished(int status, String info) {
						if (status == OmnPayListener.SUCCESS) {	
							payInfo.payCallback.onSuccess("SUCCESS");
						}else if(status == OmnPayListener.FAIL || status == OmnPayListener.CANCEL || status == OmnPayListener.EXIT){
							payInfo.payCallback.onFailed("FAIL");
						}
					}
				});
	}

	@Override
	public void afterFailed(String orderId, Exception e) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(orderId);
		}

	}

	@Override
	public void afterSuccess(SFOrder order) {
		// isCharge was set by charge or pay; both branches end in HuanLiuPay.
		if (payInfo.isCharge) {
			doCharge(order);
		} else {
			doPay(order);
		}
	}

	@Override
	public void charge(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		this.createOrder(context, payInfo, this, null);

	}

	public void doCharge(SFOrder order) {

		this.doPay(order);

	}

	public void doPay(SFOrder order ) {
		HuanLiuPay(order);

	}

	@Override
	public void pay(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		this.createOrder(context, payInfo, this, null);
	}

}
