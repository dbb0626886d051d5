/*
 * Static helpers for a private "cookie" SharedPreferences store, plus short wrappers for alert
 * dialogs and toasts. getCookie and saveCookie share the static prefs field. It is opened from
 * whichever Context reaches it first and reused on every later call.
 */
package com.zy.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class CookieUtil {
    static SharedPreferences prefs;

    public static String getCookie(Context mContext, String name) {
        String result = null;
        try {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
            }
            // A missing key yields the default "", and any exception also ends with "".
            result = prefs.getString(name, "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static void showDialog(Activity mContext, final String title,
            String content, int icon) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(content);
        // The positive button shows the "Ensure" string resource and has no listener, so pressing
        // it just dismisses the dialog.
        dialog.setPositiveButton(ResourceLookup.getResourceId(mContext, "string", "Ensure"),
                null);
        dialog.show();
    }

    public static void showToast(Context mContext, String content, int duration) {
        // 1 means a short toast and 2 a long one; any other value shows nothing.
        switch (duration) {
        case 1:
            Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
            break;
        case 2:
            Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }

    public static void saveCookie(Context mContext, String name, String vaule) {
        try {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString(name, vaule);
            // commit writes synchronously on the calling thread; exceptions are only printed.
            ed.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
