/*
 * Keeps one shared helper that runs a payment. startTask runs a PayInfoTask on a new thread, and
 * resultHandler, a PayResultHandler, calls startPayment with the content of a successful result.
 * startPayment passes the order string to a new MobileSecurePayer and shows a "paying" progress
 * dialog while the pay runs, with pay results going to payHandler.
 */
package com.zy.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

/**
 * 支付宝客户端调用类
 */
public class AlipayHelper {
	private ProgressDialog progressDialog = null;
	private static AlipayHelper instance = null;
	Activity activity;
	Handler resultHandler = new PayResultHandler(this);
	
	/**
	 * The helper is created, and the pay environment checked, only on the first call; later calls
	 * just swap in the given activity.
	 */
	public static AlipayHelper getInstance(Activity activity){
		if(instance == null){
			instance = new AlipayHelper();
			instance.init(activity);
		}
		// each pay screen is a new activity, and the one of an earlier pay may be finished
		instance.activity = activity;
		return instance;
	}

	private Handler payHandler = new PayMessageHandler(this);
	
	/*
	 * 使用安全支付客户端的支付接口
	 */
	void startPayment(String orders) {
		// When the environment check fails, nothing else happens.
		boolean isOk = new ApkInstaller(activity).checkEnvironment();
		if (isOk) {
			try {
						
				Log.v("orderInfo:", orders);

				// 开始安全支付
				MobileSecurePayer msp = new MobileSecurePayer();
				boolean bRet = msp.pay(orders, payHandler,
						1, activity);
				// A new MobileSecurePayer is never already paying, so pay returns true here and
				// the dialog is shown.
				if (bRet) {
					// 显示“正在支付”进度条
					dismissProgress();
					progressDialog = AlipayUtil.showProgressDialog(activity,
							null, "正在支付", false, true);
				}
				
			} catch (Exception e) {
	            Toast.makeText(activity, 
	            		activity.getString(com.zy.android.ResourceLookup.getResourceId(activity, 
                        "string", "remote_call_failed")),
	                    Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 关闭进度框。
	 */
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Cleared so a second call does nothing.
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 在新线程中启动支付任务
	 */
	public void startTask(List list){
		new Thread(new PayInfoTask(this, list)).start();
	}
	
	public void init(Activity activity){
		this.activity = activity;
		
		// 检查支付环境
		ApkInstaller installer = new ApkInstaller(activity);
		installer.checkEnvironment();
	}
}
