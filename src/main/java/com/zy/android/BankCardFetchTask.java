/*
 * Fetches the user's bound bank cards on a background thread and stores them on the activity as
 * parallel arrays, then posts QUICKPAY_OPENWEB to the activity's handler. It posts uid, extension
 * and imei as form fields. A reply without "error_code" is read as a JSON card list. A reply
 * containing it becomes an error text in quickPayInfo, with bindIndex set to -1. Network and JSON
 * failures are only printed, so the handler message still goes out after them, and the card arrays
 * may keep earlier contents.
 */
package com.zy.android;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankCardFetchTask implements Runnable {
    final SunyooActivity activity;

    BankCardFetchTask(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    @Override
    public void run() {
        try {
            // A fresh map replaces activity.headers, so any later reader of headers sees these
            // fields and not an earlier set.
            this.activity.headers = new HashMap();
            this.activity.headers.put("uid", this.activity.uid);
            this.activity.headers.put("extension", this.activity.extension);
            this.activity.headers.put("other", this.activity.imei);
            this.activity.headers.put("", String.valueOf("1"));
            String banklist = HttpUtil.post(ApiUrl.bang_Card_Url.getUrl(), this.activity.headers,
                    "utf-8");
            Log.d("Aaron", "" + banklist);

            if (banklist != null) {
                try {
                    // The check is a plain substring search on the raw text, made before any
                    // parsing.
                    if (banklist.indexOf("error_code") == -1) {

                        JSONObject result = new JSONObject(banklist);
                        JSONArray cardList = result.getJSONArray("cardlist");
                        this.activity.bindCount = cardList.length();
                        Log.d("", "银行卡的数量" + this.activity.bindCount);
                        // With zero cards the three arrays are not reallocated, but the loop below
                        // then never touches them.
                        if (this.activity.bindCount != 0) {
                            this.activity.bindIds = new String[this.activity.bindCount];
                            this.activity.bankNames = new String[this.activity.bindCount];
                            this.activity.bankCodes = new String[this.activity.bindCount];
                        }
                        // quickPayBanks gets one slot more than the card count. For example, 2
                        // cards give slots 0 and 1 for card labels and slot 2 for the entry set
                        // after the loop.
                        this.activity.quickPayBanks = new String[this.activity.bindCount +
                                1];
                        for (int i = 0; i < this.activity.bindCount; i++) {
                            JSONObject quickPayJson = cardList.getJSONObject(i);
                            // bindIds, bankNames and bankCodes share index i, so entry i of each
                            // array describes the same card.
                            this.activity.bindIds[i] = quickPayJson.getString("bindid");
                            this.activity.bankNames[i] = quickPayJson.getString("card_last");
                            this.activity.bankCodes[i] = quickPayJson.getString("card_name");
                            // Each label is built from card_name, then card_last, then a closing
                            // ")".
                            this.activity.quickPayBanks[i] =
                                    new StringBuilder(String.valueOf(this.activity.bankCodes[i])).append
                                    ("").append(this.activity.bankNames[i]).append(")").
                                    toString();
                        }
                        this.activity.quickPayBanks[this.activity.bindCount] = "";
                        this.activity.quickPayInfo = "";
                    } else {
                        JSONObject errorJson = new JSONObject(banklist);
                        this.activity.bindIndex = -1;
                        this.activity.quickPayInfo =
                                "error_code:" + errorJson.getString("error_code") + " " +
                                        "error_info:" + errorJson.getString("error_msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Log.d("Aaron",  "" + banklist);
        } catch (MalformedURLException malformedURLException) {
            malformedURLException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // Sent outside every try, so PayResultHandler hides the waiting dialog and opens the
        // quick-pay view even when the fetch failed.
        Message msg = this.activity.handler.obtainMessage();
        msg.what = PayResultHandler.QUICKPAY_OPENWEB;
        this.activity.handler.sendMessage(msg);
    }
}
