/*
 * Copies the spinner's chosen entry from amountOptions into cardAmount and then refreshes the
 * order info with the activity's amount.
 */
package com.zy.android;

import android.view.View;
import android.widget.AdapterView;

class AmountSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SunyooActivity activity;

    AmountSpinnerListener(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        this.activity.cardAmount = this.activity.amountOptions[position];
        // isRechargeCard works as a one-shot skip: the first selection after it is set clears it
        // and keeps the current amount, while later selections overwrite amount with the card
        // value.
        if (this.activity.isRechargeCard) {
            this.activity.isRechargeCard = false;
        } else {
            this.activity.amount = this.activity.cardAmount;
        }
        this.activity.updateOrderInfo(this.activity.amount);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
