/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.helper;

import android.app.Application;

public class SFOnlineApplication extends Application {
}
