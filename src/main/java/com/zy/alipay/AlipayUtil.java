/*
 * Static helpers shared by the pay classes, covering dialogs, stream reading, file mode changes
 * and parameter parsing; they keep no state.
 */
package com.zy.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import com.zy.android.ResourceLookup;

/**
 * 辅助方法
 * 
 */
public class AlipayUtil {

	static public ProgressDialog showProgressDialog(Context activity,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(indeterminate);
		// The dialog is never cancelable, whatever cancelable says. The cast below needs a Context
		// that is an Activity, and the listener runs only if cancel is called on the dialog.
		progressDialog.setCancelable(false);
		progressDialog.setOnCancelListener(new KeyBackCancelListener((Activity)activity));
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Line breaks are dropped, e.g. lines "a" and "b" give "ab", and bytes are decoded with the
	 * default charset. A read error returns what was read so far, and the stream is closed in
	 * every case.
	 */
	static public String readAll(InputStream in){
        BufferedReader rnew=new BufferedReader(new InputStreamReader(in));  
        StringBuilder total = new StringBuilder();
        String line="";   
        try {
			try {
				while((line=rnew.readLine())!=null){
					total.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total.toString();
	}

	/**
	 * The button text comes from the string resource named Ensure, and pressing the button calls
	 * SunyooActivity.backActivity through BackClickListener.
	 */
	public static void showAlertDialog(Context context, String title,String msg,int image){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(image);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(context.getString(ResourceLookup.getResourceId(context, 
                        "string", "Ensure")),new BackClickListener());
        builder.show();
	}
	
    /**
     * The body is empty, so every call, including the one in PayTask, does nothing.
     */
    public static void log(String tag, String msg) {
    	
    }

	/**
	 * 改变文件的权限
	 * 
	 * @param permission
	 *            例如："777"
	 * @param path
	 */
	public static void chmod(String permission, String path) {
		try {
			// Runtime.exec starts the command without waiting for it, so the mode may change after
			// this returns. A failure to start is only printed.
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * split is a regular expression. With "&", "a=1&b=x=y" gives a:"1" and b:"x=y", since a value
     * is everything after the first '='. A repeated key keeps its last value, and a null string is
     * caught and gives an empty object.
     */
    public static JSONObject parseUrlParams(String strUrlParam, String split) {
        JSONObject jsonRet = new JSONObject();
        try {
        	String[] arrSplit = null;
            arrSplit = strUrlParam.split(split);
            String[] arrSplitEqual = null;
            for (int i = 0; i < arrSplit.length; i++) {
                arrSplitEqual = arrSplit[i].split("=");

                // a piece without "=" has an empty value
                jsonRet.put(arrSplitEqual[0], arrSplit[i].substring(Math.min(arrSplitEqual[0].length()+1, arrSplit[i].length())));
               
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonRet;
    }
}
