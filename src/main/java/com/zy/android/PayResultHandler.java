/*
 * Turns the QUICKPAY_* messages posted by the background tasks into UI steps on the handler's
 * thread. Each known message first hides the waiting dialog. Then it either opens the quick-pay
 * view or reports a result code to the dispatcher callback, followed by a dialog showing
 * quickPayNote.
 */
package com.zy.android;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PayResultHandler extends Handler {
    final SunyooActivity activity;

    PayResultHandler(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    /**
     * Message codes carried in msg.what, shared with BankCardFetchTask and OrderSubmitTask.
     */
    static final int QUICKPAY_OPENWEB = 1;
    static final int QUICKPAY_SUCCESS = 2;
    static final int QUICKPAY_TIMEOUT = 3;
    static final int QUICKPAY_FAIL = 4;

    @Override
    public void handleMessage(Message msg) {
        Log.d("Aaron", "in the handleMessage");
        switch (msg.what) {
            case QUICKPAY_OPENWEB:
                this.activity.waitingDialog.hideWaiting();
                this.activity.init_pay_quick();
                // Returns early, so opening the quick-pay view shows no dialog; every other case,
                // unknown codes included, reaches the dialog at the end.
                return;
            case QUICKPAY_TIMEOUT:
                this.activity.waitingDialog.hideWaiting();
                this.activity.quickPayNote = "";
                // A timeout reports an empty note, and the closing dialog then shows that empty
                // text.
                this.activity.dispatcherCallback.onFinished(HLTag.SDK_PAY_PAYING, this.activity.quickPayNote);
                break;
            case QUICKPAY_SUCCESS:
                this.activity.waitingDialog.hideWaiting();
                this.activity.dispatcherCallback.onFinished(HLTag.SDK_PAY_SUCCESS, this.activity.quickPayNote);
                break;
            case QUICKPAY_FAIL:
                this.activity.waitingDialog.hideWaiting();
                // Copying quickPayInfo into quickPayNote makes the closing dialog show the failure
                // text, such as the server's info message or the connection error set by
                // OrderSubmitTask.
                this.activity.quickPayNote = this.activity.quickPayInfo;
                this.activity.dispatcherCallback.onFinished(HLTag.SDK_PAY_FAILE, this.activity.quickPayInfo);
                break;
            default:
                break;
        }
        // After a success, quickPayNote holds the last status reply stored by OrderSubmitTask.
        CookieUtil.showDialog(this.activity, "", this.activity.quickPayNote, ResourceLookup.getResourceId(this.activity, "drawable", "shzy_infoicon"));
    }
}
