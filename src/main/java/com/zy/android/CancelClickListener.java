/*
 * On a click, reports SDK_PAY_EXIT with an empty payload to the stored dispatcher callback if one
 * is set, then calls SunyooActivity.backActivity in either case.
 */
package com.zy.android;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SunyooActivity activity;

    CancelClickListener(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.dispatcherCallback != null) {
            this.activity.dispatcherCallback.onFinished(HLTag.SDK_PAY_EXIT, "");
        }
        SunyooActivity.backActivity();
    }
}
