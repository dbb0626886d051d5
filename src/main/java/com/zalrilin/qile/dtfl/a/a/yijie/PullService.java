/*
 * Polls a server for a message and shows it as a status-bar notification that opens Splash.
 * checkAndStartPullService starts the service only when the running-service list lacks it.
 * onStartCommand then loads the poll address from the sdk.txt asset into m_pushURL and starts one
 * background thread. That thread fetches the address, parses the reply in parseJSON and posts it
 * through notifyPushMsg, then sleeps until ten minutes past the next hour. initPushURL runs before
 * startPullService, so the thread finds m_pushURL already set.
 */
package com.zalrilin.qile.dtfl.a.a.yijie;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullService extends Service{

	public final static String Pull_Tag = "kot_coco_java_pull";

	/**
	 * Poll address, made of pushUrl followed by UserType from sdk.txt; it is empty after a load
	 * failure, which makes the thread retry loading instead of fetching.
	 */
	private String m_pushURL;
	/** the polling thread, started once for this service */
	private Thread m_pullThread;
	public static void checkAndStartPullService(Context context)
	{
		// Skips the start request when the service already appears among the running services.
		if(!isPullServiceRunning(context))
		{
			Log.i(Pull_Tag, " ------------------ Splash :  PullService will start");
			Intent newService = new Intent(context,PullService.class);
			context.startService(newService);
		}
	}

	public static boolean isPullServiceRunning(Context context)
	{
		boolean state = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are examined, and an empty list leaves state false.
		List<RunningServiceInfo> mServiceList = am.getRunningServices(30);//查询30个服务
		int i = 0;
		if (mServiceList.size() > 0)
		{
			Log.i(Pull_Tag, "------------ kot splash com.zalrilin.qile.KingOfTower.PullService  check ");
			for (i = 0; i < mServiceList.size(); i++) {
				// Matches on the fully qualified class name of this service.
				if (mServiceList.get(i).service.getClassName().equals(PullService.class.getName()))// 如果包含--退出
				{
					System.out.println("------------ kot splash com.zalrilin.qile.KingOfTower.PullService  is running  ");
					state = true;
					break;
				}
			}
			Log.i(Pull_Tag, "------------ kot splash com.zalrilin.qile.KingOfTower.PullService  state is   " + state);
		}

		return state;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(Pull_Tag, " ------------------ PullService : onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(Pull_Tag, " ------------------ PullService : onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(Pull_Tag, " ------------------ PullService : onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(Pull_Tag, " ------------------ PullService : onStartCommand");
		// Each start command reloads the address, but startPullService keeps an existing thread,
		// so the running loop uses the reloaded m_pushURL on its next pass.
		initPushURL();
		startPullService();
		return super.onStartCommand(intent, flags, startId);
	}


	private void parseJSON(InputStream inStream) throws Exception
	{
		try {
			byte[] data = read(inStream);
			// 取得JSON字符串
			String result = new String(data);
			Log.i(Pull_Tag, " ---------- php json is : " + result);

			// The reply must be a JSON array; only its first element is used, and an empty array
			// shows nothing.
			JSONArray json_array = new JSONArray(result);
			Log.i(Pull_Tag, " ---------- php JSONArray count is : " + json_array.length());
			if(json_array.length() > 0)
			{
				JSONObject json = json_array.getJSONObject(0);
				String titleName = json.getString("title");
				String contentInfo = json.getString("content");

				Log.i(Pull_Tag, " ----- php json title : " + titleName);
				Log.i(Pull_Tag, " ----- php json content : " + contentInfo);

				String title = json.getString("title");
				String content = json.getString("content");
				Log.i(Pull_Tag, " -------------- kot pull title = " + title  + " , content = "+ content);
				Log.i(Pull_Tag, " -------------- kot title.trim() = " + title  + " ,  content.trim() = "+ content);
				Log.i(Pull_Tag, " -------------- kot title  is " + (title.trim() != "") +  " ,  content.trim() is "+ (content.trim() != "") );
				Log.i(Pull_Tag, " -------------- kot title.length = " + title.trim().length()  + " ,  content.length = "+ content.trim().length());

				// A notification is posted only when both fields are non-blank; for example, a
				// title of only spaces is dropped whatever the content.
				if(title.trim().length() > 0 && content.trim().length() > 0)
				{
					notifyPushMsg(title, content);
				}
			}

		} catch (Exception e) {
			// Read, parse and missing-key failures end here and are only logged, so the polling
			// loop keeps running.
			Log.i(Pull_Tag, " --- kot push.notifyPushMsg exception");
			e.printStackTrace();
		}
	}

	public void initPushURL()
	{
		Log.i(Pull_Tag, " ---------- kot PullService::getPlatformInfo");
		try
		{
			byte[] data;
			String result;
			// Reads the bundled sdk.txt asset, which must hold an object whose "info" object
			// carries pushUrl and UserType.
			data = read(getResources().getAssets().open("sdk.txt"));
			// 取得JSON字符串
			result = new String(data);
			Log.i(Pull_Tag, " ---------- sdk.json json is : " + result);
			JSONObject json = new JSONObject(result);


			// 解析JSON格式数据
			if(json.length() > 0)
			{
				// Reached only for a non-empty object; an empty one leaves m_pushURL as it was.
				JSONObject info_json = json.getJSONObject("info");
				String pushUrl  = info_json.getString("pushUrl");
				String UserType = info_json.getString("UserType");

				Log.i(Pull_Tag, " ----- php json pushUrl : " + pushUrl);
				Log.i(Pull_Tag, " ----- php json UserType : " + UserType);
				// The two strings are joined with no separator, so values "abc" and "7" give
				// "abc7".
				m_pushURL = pushUrl + UserType;
				Log.i(Pull_Tag, " ---- kot php Pull msg Url : " + m_pushURL);
			}

		} 
		catch (Exception e) 
		{
			Log.i(Pull_Tag, " --- kot push.initPushURL exception");
			e.printStackTrace();
			// The empty string marks failure, and the polling thread retries initPushURL on each
			// pass while it stays empty.
			m_pushURL = "";
		}
	}

	public void notifyPushMsg(String title,String contentInfo)
	{
		try {
			Log.i(Pull_Tag, " ---------- kot PullService::notifyPushMsg");
			String tickerText = title;
			NotificationManager notification_manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, tickerText,
					System.currentTimeMillis());
			// Auto-cancel removes the notification once it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent(this,Splash.class);

			// Brings an existing Splash to the front instead of stacking a new one on top of
			// itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
			// refreshes its intent.
			PendingIntent pending_intent = PendingIntent.getActivity(this,
					R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(this, title,
					contentInfo, pending_intent);
			// The fixed id makes each new message replace the previous notification instead of
			// adding another.
			notification_manager.notify(R.string.app_name, notification);

		} catch (Exception e) {
			Log.i(Pull_Tag, " --- kot push.notifyPushMsg exception");
			e.printStackTrace();
		}
	}


	/**
	 * Copies the stream in 1024-byte chunks until end of stream; a read error is logged and the
	 * bytes gathered so far are returned, and the stream is closed in every case.
	 */
	public byte[] read(InputStream inStream) throws Exception
	{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
		} catch (Exception e) {
			Log.i(Pull_Tag, " --- kot push.notifyPushMsg exception");
			e.printStackTrace();
		} finally {
			inStream.close();
		}
		return outSteam.toByteArray();
	}

	//to see how much time left to the first 10 minute of every hour
	public long splitTime()
	{
		Log.i(Pull_Tag, " ---------- kot PullService::AlarmReceiver");
		Time t=new Time();
		t.setToNow(); //get current time
		Log.i(Pull_Tag, " ------------ kot PullService time now " + t.year + "-" + (t.month+1) + "-" + t.monthDay + " :" + t.hour + ":" + t.minute + ":" + t.second);

		long splitTime = 0;		//期望等待的時間 

		// Compares seconds since midnight with ten past the next hour: at 14:25:30, now is 51930,
		// the target is 54600 and the wait is 2670 s (44:30). The wait ranges from 601 s at
		// hh:59:59 to 4200 s at hh:00:00; at 23:xx the target of 87000 means 00:10 the next day.
		long now_sec_time = t.hour*3600+t.minute*60+t.second;  //現在時刻
		splitTime = ((t.hour+1)*3600+600) - now_sec_time;

		Log.i(Pull_Tag, " ------------ kot PullService splitTime :" + splitTime/3600 + ":" + splitTime%3600/60 + ":" + splitTime%60);
		// Converted to milliseconds for SystemClock.sleep.
		return splitTime*1000; //千毫秒
	}


	public void startPullService()
	{
		Log.i(Pull_Tag, " --- kot pullService : startPullService");

		// A later start command keeps the running loop.
		if (m_pullThread != null) {
			return;
		}
		// The thread loops without end, either fetching or reloading the address once per pass and
		// then sleeping.
		m_pullThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i(Pull_Tag, " --- kot pullService : startPullService -> Runnable");
				while(true)
				{
					Log.i(Pull_Tag, " --- kot pullService : startPullService -> Runnable : m_pushURL: " + m_pushURL);
					if(m_pushURL.length() > 0)
					{
						HttpURLConnection conn = null;
						try {
							conn = (HttpURLConnection) new URL(m_pushURL).openConnection();
							// Gives up connecting after 5 seconds; any status other than 200 is
							// skipped until the next pass.
							conn.setConnectTimeout(5*1000);
							conn.setRequestMethod("GET");
							if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
							{	
								InputStream inStream = conn.getInputStream();
								parseJSON(inStream);
							}
						} catch (Exception e) {
							System.out.println(" kot exception --- get push msg error : ");
							e.printStackTrace();
						} finally {
							if (conn != null) {
								// Releases the connection whether parsing succeeded or threw.
								conn.disconnect();
							}
						}
					}
					else
					{
						// With no address, retries loading sdk.txt and then waits the same
						// interval before the next attempt.
						initPushURL();
					}
					// Sleeping for splitTime makes each later pass land near ten minutes past an
					// hour.
					SystemClock.sleep(splitTime());
				}
			}
		});
		m_pullThread.start();
	}

}
