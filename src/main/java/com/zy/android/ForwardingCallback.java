package com.zy.android;

class ForwardingCallback implements SIDispatcherCallback {
    final SunyooActivity activity;

    ForwardingCallback(SunyooActivity dalvik) {
        this.activity = dalvik;
    }

    @Override
    public void onFinished(int resultCode, String payload) {
        if (this.activity.dispatcherCallback != null) {
            this.activity.dispatcherCallback.onFinished(resultCode, payload);
        }
        SunyooActivity.backActivity();
    }
}
