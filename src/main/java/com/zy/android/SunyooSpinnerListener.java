/*
 * Spinner listener that writes each selected position into the owning SunyooActivity's bindIndex
 * field. A cleared selection leaves the last index unchanged.
 */
package com.zy.android;

import android.view.View;
import android.widget.AdapterView;

class SunyooSpinnerListener implements AdapterView.OnItemSelectedListener {

    SunyooSpinnerListener(SunyooActivity sunyooactivity) {
        super();
        activity = sunyooactivity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        activity.bindIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

    final SunyooActivity activity;
}
