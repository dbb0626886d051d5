/*
 * Submits a card payment order on a background thread, then polls its status and sends one result
 * message to the activity's handler. The request posts the headers already stored on the activity,
 * so those must be built first, as the pay click does. For an accepted order it queries up to nine
 * times, three seconds apart. Code "1" ends in success and code "0" in failure; otherwise
 * QUICKPAY_TIMEOUT is sent after the last try. Card number and password are cleared both after a
 * readable reply and in the failure branch.
 */
package com.zy.android;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitTask implements Runnable {
    final SunyooActivity activity;

    OrderSubmitTask(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    @Override
    public void run() {
        // stays true until a result has been handed to the handler
        boolean failed = true;
        try {

            String order = HttpUtil.post(ApiUrl.nonBank_Pay_Url.getUrl(), this.activity.headers, "utf-8");
            Log.d("Aaron", "获得提交订单的情况" + order);
            if (order != null) {
                try {
                    JSONObject result = new JSONObject(order);
                    // All three keys are read before result is checked, so a reply missing "info"
                    // or "tradeNum" throws JSONException even when result is false, and the
                    // failure branch at the end takes over.
                    boolean isSuccess = result.getBoolean("result");
                    String errorMsg = result.getString("info");
                    String tradeNum = result.getString("tradeNum");
                    Log.d("Aaron", "提交订单已成功");
                    if (isSuccess) {
                        // quickPayNote is overwritten by every poll, so after the loop it holds
                        // the last status reply.
                        this.activity.quickPayNote = "";
                        boolean isTimeout = true;
                        // i runs from 1 to 9, giving at most nine polls and about 27 seconds of
                        // sleep before a timeout.
                        for (int i = 1; i < 10; i++) {
                            try {
                                // The sleep comes before each query, so the first status check is
                                // made three seconds after submission; an interrupt is only
                                // printed and the query goes ahead at once.
                                Thread.sleep(3000);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                            this.activity.quickPayNote = HttpUtil.get(new StringBuilder(String.valueOf(ApiUrl.query_order_url.getUrl())).append("?tradeNum=").append(tradeNum).toString(), "utf-8");
                            System.err.println("order_info[" + this.activity.quickPayNote + "]");
                            // A null or empty status reply counts as undecided and uses up one of
                            // the tries.
                            if (this.activity.quickPayNote == null || (this.activity.quickPayNote.equals("")))
                                continue;
                            JSONObject resultJson = new JSONObject(this.activity.quickPayNote);
                            String resultCode = resultJson.getString("code");
                            String infoData = resultJson.getString("msg");
                            Message resultMsg = this.activity.handler.obtainMessage();
                            // Codes are compared as strings, so only exactly "1" or "0" ends the
                            // loop; any other code moves on to the next poll.
                            if (String.valueOf(1).equals(resultCode)) {
                                resultMsg.what = PayResultHandler.QUICKPAY_SUCCESS;
                                resultMsg.obj = infoData;
                                this.activity.quickPayInfo = infoData;
                                this.activity.handler.sendMessage(resultMsg);
                                isTimeout = false;
                                break;
                            }
                            if (String.valueOf(0).equals(resultCode)) {
                                resultMsg.what = PayResultHandler.QUICKPAY_FAIL;
                                resultMsg.obj = infoData;
                                this.activity.quickPayInfo = infoData;
                                this.activity.handler.sendMessage(resultMsg);
                                isTimeout = false;
                                break;
                            }
                        }
                        // Still true only when all nine tries ended without code "1" or "0".
                        if (isTimeout) {
                            Message msg = this.activity.handler.obtainMessage();
                            msg.what = PayResultHandler.QUICKPAY_TIMEOUT;
                            msg.obj = "";
                            this.activity.handler.sendMessage(msg);
                        }
                        Log.d("Aaron", "已成功请求订单" + this.activity.quickPayNote);
                    } else {
                        // A refused order sends QUICKPAY_FAIL with no obj; the handler takes the
                        // text from quickPayInfo instead.
                        this.activity.quickPayInfo = errorMsg;
                        Message msg = this.activity.handler.obtainMessage();
                        msg.what = PayResultHandler.QUICKPAY_FAIL;
                        this.activity.handler.sendMessage(msg);
                    }
                    this.activity.cardNo = "";
                    this.activity.cardPwd = "";
                    // Set only after a reply was parsed and a message sent, so a JSON error here
                    // or during polling leaves failed true.
                    failed = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.d("Aaron", "" + order);
        } catch (MalformedURLException malformedURLException) {
            malformedURLException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // No answer, or one that could not be read: the pay ends as failed.
        if (failed) {
            this.activity.cardNo = "";
            this.activity.cardPwd = "";
            this.activity.quickPayInfo = "连接服务器错误";
            Message msg = this.activity.handler.obtainMessage();
            msg.what = PayResultHandler.QUICKPAY_FAIL;
            this.activity.handler.sendMessage(msg);
        }
    }
}
