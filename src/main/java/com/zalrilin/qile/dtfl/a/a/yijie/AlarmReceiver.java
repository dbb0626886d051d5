/*
 * Schedules a repeating wake-up alarm aimed at 12:00 local time and turns each firing into a
 * notification that reopens Splash. registAlarmService builds a broadcast intent for this receiver
 * that has no action, so when the alarm fires onReceive takes the no-action branch and calls
 * notifyOne. The same receiver also handles boot-completed, where it starts the pull service, and
 * time ticks, which are only logged.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.Time;

public class AlarmReceiver extends BroadcastReceiver {

	public static void notifyOne(Context con_main){
		System.out.println(" ---------- kot AlarmReceiver::notifyOne");
		NotificationManager notificationManager = (NotificationManager) con_main.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification对象
		// 定义Notification的各种属性
		Notification notification = new Notification(R.drawable.icon, con_main.getResources().getString(R.string.app_name)+con_main.getResources().getText(R.string.alarmreceiver_title), System.currentTimeMillis()); 
		//FLAG_AUTO_CANCEL   点击后自动清除该通知
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// 设置通知的事件消息
		CharSequence contentTitle = con_main.getResources().getString(R.string.app_name)+con_main.getResources().getText(R.string.alarmreceiver_title); // 通知栏标题
		CharSequence contentText = con_main.getResources().getText(R.string.alarmreceiver_content);      // 通知栏内容

		Intent notificationIntent = new Intent(con_main, Splash.class); // 点击该通知后要跳转的Activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);	
		// Both the request code here and the notify id use R.string.app_name, so each new alert
		// replaces the previous notification, and FLAG_UPDATE_CURRENT reuses the same pending
		// intent.
		PendingIntent contentIntent = PendingIntent.getActivity(con_main, R.string.app_name, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT); 
		
		notification.setLatestEventInfo(con_main, contentTitle, contentText,contentIntent); 
		
		// 把Notification传递给NotificationManager
		notificationManager.notify(R.string.app_name, notification);
	}
	
	public static void registAlarmService(Context con_main){
		System.out.println(" ---------- kot AlarmReceiver::AlarmReceiver");
		Intent intent = new Intent(con_main, AlarmReceiver.class);
		// Request code 0 and flags 0 yield the same PendingIntent on every call, so calling this
		// again replaces the earlier alarm instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(con_main, 0, intent, 0);
		long firstTime = SystemClock.elapsedRealtime();
		
		// Schedule the alarm!
		AlarmManager am = (AlarmManager)con_main.getSystemService(Context.ALARM_SERVICE);
		long    controlTime = 0;
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		int second = t.second;
			//print time
			System.out.println(" ------------ kot AlarmReceiver time now "+year+"-"+(month+1)+"-"+date+" :"+hour+":"+minute+":"+second);
			//get how many seconds since day starts 
			int timenowseconds = hour*3600+minute*60+second;
			// This holds the seconds until the next noon. At 09:30:00, now is 34200, giving
			// 43200-34200=9000 (2:30:00). At 15:00:00, now is 54000, giving 129600-54000=75600 (21
			// hours, the next day's noon). Exactly 12:00:00 falls to the else branch and waits a
			// full day.
			int remainseconds =0;
			//if now is before 12:00 noon
			if(12*3600 > timenowseconds)
			{
				remainseconds = 12*3600-timenowseconds;
			}
			//else sleep till next day
			else{
				//secondsOfDay + one day-night
				remainseconds = 36*3600-timenowseconds;
			}
			//print time to sleep
			System.out.println(" ------------ kot AlarmReceiver:need to sleep :"+remainseconds/3600+":"+(remainseconds%3600)/60+":"+(remainseconds%60));
			//translate to milliseconds
			controlTime = remainseconds * 1000;

		// The alarm uses elapsed realtime, so the first trigger is the time since boot plus the
		// delay. The largest delay, 86400000 ms, still fits in an int. INTERVAL_DAY then repeats
		// the alarm every 24 hours.
		am.setRepeating(
				           AlarmManager.ELAPSED_REALTIME_WAKEUP,
				           firstTime + controlTime, //sleep till 12:00 noon
				           AlarmManager.INTERVAL_DAY, //repeat for 1 day
				           sender);
		
		System.out.println("AlarmManager come here");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println(" ---------- kot AlarmReceiver::onReceive");
		// Alarm broadcasts from registAlarmService carry no action, so this is the branch that
		// shows the notification.
		if( null == intent || null == intent.getAction() ) {  
			notifyOne(context);
            return;  
        } 
		//on boot completed, start the pull service
		if( intent.getAction().equals( Intent.ACTION_BOOT_COMPLETED) ) {  
        	PullService.checkAndStartPullService(context);
        	System.out.println(" ---------- kot AlarmReceiver::Intent.ACTION_BOOT_COMPLETED");
        }
		else if( intent.getAction().equals(Intent.ACTION_TIME_TICK) ) {  
        	System.out.println(" ---------- kot AlarmReceiver::Intent.ACTION_TIME_TICK");
        }
	}
}
