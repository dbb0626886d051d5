/*
 * Builds a payExtendImpl from the first call's context and PayInfo and reuses it, forwarding each
 * later call's own arguments to it.
 */
package com.belsanex.cn.ganga.huanliu.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayInfo;

public class PayExtendFactory implements IPayExtend {
	private payExtendImpl payExtend;
	@Override
	public void payExtend(Context context,
						  PayInfo payInfo) {
		if (payExtend == null){
			payExtend = new payExtendImpl(context, payInfo);
		}
		payExtend.payExtend(context, payInfo);
	}

}
