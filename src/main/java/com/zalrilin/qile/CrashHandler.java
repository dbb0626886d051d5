/*
 * Catches uncaught exceptions for the whole process, stores the stack trace and a time stamp in
 * the "bug" SharedPreferences, and posts them as a form to a report server. init installs the
 * singleton as the default handler and sets the static package info and preferences editor that
 * the save and send paths read, so it must run before anything else here. On a crash,
 * uncaughtException calls handleException, which shows a toast, commits the report and starts the
 * post on a background thread; the process is then killed after three seconds. A report still
 * stored at the next start is sent by autoPostBugReport and blanked once the server answers 200.
 */
package com.zalrilin.qile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** Debug Log tag*/
	public static final String TAG = "CrashHandler";

	/**
	 * Created lazily by getInstance; the constructor is private, so that is the only way to get an
	 * instance.
	 */
	private static CrashHandler INSTANCE;

	private Context mContext;
	
    /**
     * Static so that the static postBugReport can read versionName and versionCode; stays null if
     * init's package lookup fails.
     */
    private static PackageInfo pi;
	
	/** previous default uncaught exception handler */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
		
	/**
	 * Default endpoint; postBugReport uses another one when the game.server property is set.
	 */
	private static String crashUrl = "https://reports.example/" + "qile/" + "server/downLog.php";

	/**
	 * Key/value pairs filled by collectDeviceInfo and written ahead of the stack trace by
	 * saveCrashInfo2File; postBugReport does not send them.
	 */
	private Map<String, String> infos = new HashMap<String, String>();

	/** bug text*/
	private static String bugExistStr = "";
	
	/** bug time */
	private static String bugTime = "";
	
	/** use to save bug */
	private static SharedPreferences bugPreferences;
	/**
	 * Both preference fields are set only by init, yet saveCrashInfo and the send thread use them.
	 */
	private static SharedPreferences.Editor bugEditor;

	/**
	 * Shared by the stored crash time and the log file name; the pattern has no spaces or colons,
	 * so the stamp can go into a file name.
	 */
	private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static void autoPostBugReport(Context context) {

		System.out.println(" --- kot crashHandler.autoPostBugReport ");

		// The preferences are read here by name, but sendCrashInfo still uses the static
		// preferences and the package info that init sets, so init must have run first.
		bugExistStr = context.getSharedPreferences("bug", Context.MODE_PRIVATE).getString("bugText", "");
		bugTime = context.getSharedPreferences("bug", Context.MODE_PRIVATE).getString("time", "");

		// An empty string means nothing is pending; sendCrashInfo writes it after a successful
		// post.
		if (bugExistStr != null && !bugExistStr.equals("")) {
			sendCrashInfo(context);
		}
	}

	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}

	/**
	 * 异常处理
	 * 
	 * @param ex
	 * @return true:处理了该异常信息; false:没有处理该异常信息
	 */
	private boolean handleException(Throwable ex) {

		if (ex == null) {
			return false;
		}
		// A Toast needs a Looper on the thread that shows it, so this helper thread prepares its
		// own and loops to keep the toast alive while the crashing thread carries on.
		new Thread() {
			public void run() {
				Looper.prepare();
				Toast.makeText(mContext, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();

		// Saving comes first because it commits the report and reloads bugExistStr, which
		// sendCrashInfo then captures as the text to send.
		saveCrashInfo(ex);

		System.out.println(" --- kot crash had saveCrashInfo and going to sendCrashInfo");

		sendCrashInfo(mContext);

		// Always true for a non-null throwable, so uncaughtException never passes one on to the
		// previous handler.
		return true;
	}
		
    /**
     * Tells whether the server took the report. Requires pi to be set by init. If getPackageInfo
     * failed there, pi is null and the versionName read throws NullPointerException. That
     * exception is not caught here or in sendCrashInfo.
     */
    private static boolean postBugReport(Context context) throws PackageManager.NameNotFoundException {

		System.out.println(" --- kot crashHandler:postBugReport");

		String versionName = pi.versionName == null ? "null" : pi.versionName;
        String versionCode = pi.versionCode + "";
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		// Form fields, URL-encoded as UTF-8; bugInfo and bugTime carry the static values last
		// loaded by saveCrashInfo or autoPostBugReport.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("key", "YOUR_REPORT_KEY"));
		pairs.add(new BasicNameValuePair("device", Build.DEVICE));
		pairs.add(new BasicNameValuePair("model", Build.MODEL));
		pairs.add(new BasicNameValuePair("versionName", versionName));
		pairs.add(new BasicNameValuePair("versionCode", versionCode));
		pairs.add(new BasicNameValuePair("sdkVersion", Build.VERSION.SDK));
		pairs.add(new BasicNameValuePair("bugInfo", bugExistStr));
		pairs.add(new BasicNameValuePair("bugTime", bugTime));
		pairs.add(new BasicNameValuePair("deviceId", deviceId));
		pairs.add(new BasicNameValuePair("channel", context.getPackageName()));

		try {

			System.out.println(" ------------------ start post bug ------------------ ");

			// game.server (a JVM system property) points the report at another server.
			String server = System.getProperty("game.server");
			HttpPost post = new HttpPost(server == null ? crashUrl : server + "/qile/server/downLog.php");
			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			// Connecting and each read wait at most 5000 ms; after that, execute or readLine
			// throws and the method returns false.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);

			HttpResponse response = httpClient.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				// The response body is only echoed to stdout; the status tells whether the post
				// succeeded.
				BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
				try {
					while (true) {
						String line = reader.readLine();
						if (line == null) {
							break;
						}
						System.out.println(line);
					}
				} finally {
					reader.close();
				}
			}

			System.out.println(" ------------------ end post bug ------------------ ");
			// Only status 200 counts as accepted; any other status returns false, so sendCrashInfo
			// keeps the report stored.
			return response.getStatusLine().getStatusCode() == 200;

		} catch (Exception e) {
			// Network, encoding and response errors all end here and yield false.
			Log.e(TAG, "postBugReport error", e);
			e.printStackTrace();
		}
		return false;
	}

	private void saveCrashInfo(Throwable ex) {

		System.out.println(" ------------------ start save bug ------------------ ");

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// A Throwable's printStackTrace also prints its "Caused by" chain.
		ex.printStackTrace(pw);
		pw.close();

		bugEditor.putString("bugText", sw.toString());
        bugEditor.putString("time", formatter.format(System.currentTimeMillis()));
		// commit writes synchronously, so the report is stored before the send thread starts and
		// before the process is killed.
		bugEditor.commit();

	    // Reloading the statics makes the later post send exactly the text just stored.
	    bugExistStr = bugPreferences.getString("bugText", "");
		bugTime = bugPreferences.getString("time", "");

		System.out.println(" ------------------ end save bug ------------------ ");
	}

	/**
	 * Writes the infos lines, then the stack trace, to a log file and returns its name, or null if
	 * writing failed. The name is "crash-", the formatter stamp, "-", the epoch milliseconds and
	 * ".log". With external storage mounted the file goes under /sdcard/crash/; otherwise it goes
	 * to app-private storage through openFileOutput.
	 */
	private String saveCrashInfo2File(Throwable ex) {

		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		printWriter.close();
		sb.append(writer.toString());
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			fileName = "crash-" + formatter.format(new Date()) + "-" + timestamp + ".log";

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = "/sdcard/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					// The result of mkdirs is ignored; if the directory can't be made,
					// FileOutputStream throws and the catch returns null.
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			} else {
				FileOutputStream fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "写入异常...", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * Posts on a new thread, which also keeps network I/O off the main thread. It then blanks the
	 * stored report if the server took it and no newer crash has been stored since; otherwise the
	 * report stays for autoPostBugReport at the next start.
	 */
	private static void sendCrashInfo(final Context context) {
		// Captured on the calling thread before the post starts, so the later comparison sees a
		// newer crash stored in the meantime.
		final String sent = bugExistStr;

        new Thread(new Runnable() {

                public void run() {
			
        			boolean posted = false;
        			try { 
                    	posted = postBugReport(context); 
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, "sendCrashInfo error", e);
                        e.printStackTrace();
                    }
        			
        			if (posted && sent.equals(bugPreferences.getString("bugText", ""))) {

        				bugEditor.putString("bugText", "");
        				bugEditor.putString("time", "");
        				bugEditor.commit();
        			}
                }
         }).start();
	}

	/**
	 * Fills infos with the app version from pi, when init obtained it, and with each declared
	 * field of android.os.Build, read by reflection and keyed by field name. A field whose read or
	 * toString fails is logged and skipped, so the remaining fields are still collected.
	 */
	public void collectDeviceInfo(Context ctx) {

		if (pi != null) {
			String versionName = pi.versionName == null ? "null" : pi.versionName;
			String versionCode = pi.versionCode + "";

			infos.put("versionName", versionName);
			infos.put("versionCode", versionCode);
		}

		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "发送收集包异常", e);
			}
		}
	}

	/**
	 * Installs this instance as the process-wide handler and keeps the previous one in
	 * mDefaultHandler, then loads the package info and the "bug" preferences.
	 */
	public void init(Context ctx) {

		mContext = ctx;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		try {
			pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		System.out.println(" --- kot crashHandler.init begin");

		bugPreferences = ctx.getSharedPreferences("bug", Context.MODE_PRIVATE);
		bugEditor = bugPreferences.edit();

		System.out.println(" --- kot crashHandler.init end");
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The previous handler is used only for a null throwable when one exists. Otherwise the
		// thread waits 3000 ms so the toast and the report threads can run, then kills the
		// process. A post not finished by then leaves the stored report for autoPostBugReport.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
