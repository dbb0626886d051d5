/*
 * Starts a payment through the SdkProxy pay SDK for an item described by a PayExtendInfo.
 * payExtend stores the context and pay info in shared fields, clears isCharge and requests an
 * order with this object as the DoAfter handler. On success, afterSuccess routes through doPay or
 * doCharge; both call HuanLiuPay, which fills a PayData from the item, the order id and
 * HuanLiuData values and reports the SDK result to the pay callback. On failure, afterFailed
 * passes only the order id on to the callback.
 */
package com.belsanex.cn.ganga.huanliu.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.huanliu.resource.HuanLiuData;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.PayData;
import com.pelratix.proxy.SdkProxy;

import java.math.BigDecimal;

public class payExtendImpl extends PayExtend implements DoAfter {
	private Context context;
	private PayExtendInfo payInfo;
	protected static final String TAG = "huanliu";

	/**
	 * The cast means any PayInfo that is not a PayExtendInfo throws ClassCastException here.
	 */
	public payExtendImpl(Context context, PayInfo payInfo) {
		super();
		this.context = context;
		this.payInfo = (PayExtendInfo) payInfo;

	}

	@Override
	public void payExtend(Context context, PayInfo payInfo) {
		this.context = context;
		// Clearing isCharge before the order is created sends requests started here down the doPay
		// branch in afterSuccess.
		payInfo.isCharge = false;
		this.payInfo = (PayExtendInfo) payInfo;
		// Passing this as the DoAfter handler lets afterSuccess and afterFailed read the context
		// and payInfo fields set just above.
		this.createOrder(context, payInfo, this, null);
	}

	@Override
	public void afterFailed(String orderId, Exception e) {
		// With no callback set, the failure is dropped; the exception itself is never forwarded.
		if (this.payInfo.payCallback != null) {
			this.payInfo.payCallback.onFailed(orderId);
		}
	}

	@Override
	public void afterSuccess(SFOrder order) {
		// Both branches end in HuanLiuPay, so the flag does not change what the SDK receives.
		if (this.payInfo.isCharge) {
			this.doCharge(order);
		} else {
			this.doPay(order);
		}
	}

	private void doPay(SFOrder order) {
		HuanLiuPay(order);
	}

	private void doCharge(SFOrder order) {
		HuanLiuPay(order);
	}

	public void HuanLiuPay(SFOrder order) {
		// this order's own pay info, which a later payExtend does not replace
		final PayExtendInfo payInfo = this.payInfo;
		PayData payData = new PayData();
		HuanLiuData.HuanLiuPayPoint huanliuPoint = new HuanLiuData.HuanLiuPayPoint();
		// The total is the unit price in fen times the default count, so a unit price of 600 fen
		// and a count of 2 give 1200 fen.
		SFMoney finalMoney = SFMoney.createFromRMBFen(new BigDecimal(payInfo.unitPrice)).multiply(new BigDecimal(payInfo.defaultCount));
		String goodsId = payInfo.itemCode;
		// The amount is passed to the SDK as a whole number of fen, written out as a decimal
		// string below.
		int money = finalMoney.valueOfRMBFen().intValue();

		String appName = HuanLiuData.instance().appName;// 游戏名称
		String roleName = HuanLiuData.instance().getRoleName();// 角色名称

		payData.setAppName(appName);// 游戏名称
		payData.setAppNickName(roleName);// 角色昵称
		payData.setCustomTradeNum(order.orderId);// 用户自定义单号
		payData.setProductId(goodsId);// 物品ID
		payData.setProductName(payInfo.itemName);// 物品名称
		payData.setMoneyAmount(String.valueOf(money));// 货币金额(单位为分)
		payData.setMoneyUnit(String.valueOf(huanliuPoint.moneyUnit));// 货币单位
		payData.setExchangeRate(String.valueOf(huanliuPoint.exchangeRate));// 兑换比例
		// context must be an Activity or this cast throws.
		SdkProxy.getInstance().pay((Activity) context, payData, new OmnPayListener() {

			@Override
			public void onFinished(int returnCode, String result) {
				// Return codes other than SUCCESS, FAIL, CANCEL and EXIT reach neither onSuccess
				// nor onFailed.
				if (returnCode == OmnPayListener.SUCCESS) {
					// 支付成功提示
					payInfo.payCallback.onSuccess("SUCCESS");
				} else if (returnCode == OmnPayListener.FAIL || returnCode == OmnPayListener.CANCEL || returnCode == OmnPayListener.EXIT) {
					// 购买失败提示
					payInfo.payCallback.onFailed("FAIL");
				}
			}
		});
	}
}
