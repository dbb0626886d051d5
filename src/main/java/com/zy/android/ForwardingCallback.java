/*
 * Passes each result code and payload on to the activity's dispatcher callback when one is set,
 * then calls SunyooActivity.backActivity whether or not it was.
 */
package com.zy.android;

class ForwardingCallback implements SIDispatcherCallback {
    final SunyooActivity activity;

    ForwardingCallback(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    @Override
    public void onFinished(int resultCode, String payload) {
        if (this.activity.dispatcherCallback != null) {
            this.activity.dispatcherCallback.onFinished(resultCode, payload);
        }
        SunyooActivity.backActivity();
    }
}
