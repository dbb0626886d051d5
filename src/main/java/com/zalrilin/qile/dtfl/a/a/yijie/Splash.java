/*
 * Entry screen that, on creation, initializes the platform SDK, makes sure PullService is running
 * and registers the alarm. When the splash ends, it hands off to VersionController. Tapping a
 * PullService notification also opens this activity.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class Splash extends SFOnlineSplashActivity
{

	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);
		PlatformSDK.getInstance().SDKSplashInit(Splash.this);
		// Runs on every creation, and the running-service check keeps it from issuing a second
		// start.
		PullService.checkAndStartPullService(this);
		AlarmReceiver.registAlarmService(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	// 背景色

	@Override
	public int getBackgroundColor()
	{
		return Color.BLACK;
	}



	@Override
	public void onSplashStop()
	{
		Intent mainIntent = new Intent(this,VersionController.class);
		startActivity(mainIntent);
		// Finishing removes the splash from the back stack, so Back from VersionController does
		// not return here.
		this.finish();
	}


	/**
	 * Fades the layout with id linearlayout from transparent to opaque over 2 seconds. The end
	 * callback then pauses one more second before opening VersionController and finishing.
	 */
	private void animation(){
		RelativeLayout linearlayout = (RelativeLayout) findViewById(R.id.linearlayout);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);

		animation.setDuration(2000);// 设置动画显示时间
		linearlayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 动画结束后，自动跳转源Activity
				Intent intent = new Intent(Splash.this, VersionController.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
