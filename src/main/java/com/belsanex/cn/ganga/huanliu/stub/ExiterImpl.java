/*
 * Delegates exit to SdkProxy and, when it reports completion, tells the caller's listener the SDK
 * exited by passing true.
 */
package com.belsanex.cn.ganga.huanliu.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.pelratix.common.OmnExitListener;
import com.pelratix.proxy.SdkProxy;

public class ExiterImpl implements IExiter {

	@Override
	public void exit(Activity activity, final SFOnlineExitListener exitListener) {
		SdkProxy.getInstance().onExit(activity, new OmnExitListener() {

			@Override
			public void onFinished() {
				exitListener.onSDKExit(true);

			}

		});
	}

}
