/*
 * Application that runs the base SDK setup first, then installs CrashHandler with the application
 * context and calls autoPostBugReport.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;
import com.zalrilin.qile.CrashHandler;

public class CrashApplication extends SFOnlineApplication {
		@Override
		public void onCreate() {
			super.onCreate();
			// 初始化崩溃处理
			CrashHandler.getInstance().init(this.getApplicationContext());
			CrashHandler.autoPostBugReport(this.getApplicationContext());
		}

	
}
