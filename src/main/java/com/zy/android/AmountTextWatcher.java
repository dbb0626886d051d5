/*
 * Keeps the activity's amount in step with the amount text box, reparsing the whole text on each
 * change and refreshing the order info with the new value.
 */
package com.zy.android;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final SunyooActivity activity;

    AmountTextWatcher(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from the activity's field rather than from s, so the parse always sees
        // the full current contents.
        String newText = this.activity.amountEdit.getText().toString();
        try {
            // Empty text and values past int range, such as "99999999999", also throw, which skips
            // updateOrderInfo.
            this.activity.amount = Integer.parseInt(newText);
            this.activity.updateOrderInfo(this.activity.amount);
        } catch (Exception ex) {
            // non-numeric input keeps the previous amount
        }
    }
}
