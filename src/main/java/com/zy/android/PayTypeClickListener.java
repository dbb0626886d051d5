/*
 * Click listener that logs each click and passes the clicked view's id to the owning
 * SunyooActivity's resetPayTypelable.
 */
package com.zy.android;

import android.util.Log;
import android.view.View;

class PayTypeClickListener implements View.OnClickListener {

    PayTypeClickListener(SunyooActivity sunyooactivity) {
        super();
        activity = sunyooactivity;
    }

    @Override
    public void onClick(final View view) {
        Log.d("Aaron", "payTypeLabelclickListern");
        activity.resetPayTypelable(view.getId());
    }

    final SunyooActivity activity;
}
