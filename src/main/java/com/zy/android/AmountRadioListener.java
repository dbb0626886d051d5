/*
 * Reacts to a choice in a group of nine preset-amount radio buttons. It clears the checks through
 * the activity, rechecks the chosen button, and writes both the activity's amount field and the
 * amount text box. The activity's checkedRadioIndex remembers the button picked last, numbered 1
 * to 9. Each branch needs that index to differ from its own number, so a checkedId matching the
 * remembered button falls through every branch and only the reset runs. All state lives on the
 * shared activity; the listener holds only its reference.
 */
package com.zy.android;

import android.util.Log;
import android.widget.RadioGroup;

class AmountRadioListener implements RadioGroup.OnCheckedChangeListener {
    final SunyooActivity activity;

    AmountRadioListener(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.i("aaron", "clickIndex " + this.activity.checkedRadioIndex);
        // The reset comes first so that the setChecked in the matching branch is the last change
        // made to the buttons.
        this.activity.resetCheck();
        // Each branch compares checkedId with a button's view id. For example, with index 3
        // remembered and radioButton1 picked, this branch sets amount to 10, the text to "10" and
        // the index to 1.
        if (this.activity.checkedRadioIndex != 1 && this.activity.radioButton1.getId() == checkedId) {
            this.activity.radioButton1.setChecked(true);
            this.activity.checkedRadioIndex = 1;
            // The int amount and the text box are written separately, so each branch sets both
            // itself.
            this.activity.amount = 10;
            this.activity.amountEdit.setText("10");
        } else if (this.activity.checkedRadioIndex != 2 && this.activity.radioButton2.getId() == checkedId) {
            this.activity.radioButton2.setChecked(true);
            this.activity.amount = 20;
            this.activity.amountEdit.setText("20");
            this.activity.checkedRadioIndex = 2;
        } else if (this.activity.checkedRadioIndex != 3 && this.activity.radioButton3.getId() == checkedId) {
            this.activity.radioButton3.setChecked(true);
            this.activity.amount = 50;
            this.activity.amountEdit.setText("50");
            this.activity.checkedRadioIndex = 3;
        } else if (this.activity.checkedRadioIndex != 4 && this.activity.radioButton4.getId() == checkedId) {
            this.activity.radioButton4.setChecked(true);
            this.activity.amount = 100;
            this.activity.amountEdit.setText("100");
            this.activity.checkedRadioIndex = 4;
        } else if (this.activity.checkedRadioIndex != 5 && this.activity.radioButton5.getId() == checkedId) {
            this.activity.radioButton5.setChecked(true);
            this.activity.amount = 20;
            this.activity.amountEdit.setText("200");
            this.activity.checkedRadioIndex = 5;
        } else if (this.activity.checkedRadioIndex != 6 && this.activity.radioButton6.getId() == checkedId) {
            this.activity.radioButton6.setChecked(true);
            this.activity.amount = 500;
            this.activity.amountEdit.setText("500");
            this.activity.checkedRadioIndex = 6;
        } else if (this.activity.checkedRadioIndex != 7 && this.activity.radioButton7.getId() == checkedId) {
            this.activity.radioButton7.setChecked(true);
            this.activity.amount = 1000;
            this.activity.amountEdit.setText("1000");
            this.activity.checkedRadioIndex = 7;
        } else if (this.activity.checkedRadioIndex != 8 && this.activity.radioButton8.getId() == checkedId) {
            this.activity.radioButton8.setChecked(true);
            this.activity.amount = 2000;
            this.activity.amountEdit.setText("2000");
            this.activity.checkedRadioIndex = 8;
        } else if (this.activity.checkedRadioIndex != 9 && this.activity.radioButton9.getId() == checkedId) {
            this.activity.radioButton9.setChecked(true);
            this.activity.amount = 3000;
            this.activity.amountEdit.setText("3000");
            this.activity.checkedRadioIndex = 9;
        }
    }
}
