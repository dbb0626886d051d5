/*
 * Handles the pay button by looking up the code of the selected pay type and starting the matching
 * flow. Alipay starts a task for amounts of at least 1. The three phone card types submit card
 * number and password through a request thread. Quick pay opens an activity. A code matching none
 * of these does nothing.
 */
package com.zy.android;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zy.alipay.AlipayHelper;

import java.util.List;

class PayClickListener implements View.OnClickListener{
    final SunyooActivity activity;

    PayClickListener(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }
    @Override
    public void onClick(View view) {
        // payTypeCodes is filled by PayWayHandler and must be set before a click; an index past
        // the array's end throws.
        int paywayCode = this.activity.payTypeCodes[this.activity.selectedPayTypeIndex];
         if (paywayCode == this.activity.PAY_TYPE_ZHIFUBAO) {
            int amount = this.activity.amount;
            // amount is the int kept by the radio, spinner and text listeners; zero or a negative
            // value stops here with a toast.
            if (amount < 1) {
                Toast.makeText(this.activity, "充值金额最低为1元", Toast.LENGTH_SHORT).show();
                return;
            }
             List nvps = this.activity.buildParams();
            AlipayHelper client = AlipayHelper.getInstance(this.activity);
            client.startTask(nvps);
            return;
        }else if (paywayCode == this.activity.PAY_TYPE_MOBILE_CARD || paywayCode == this.activity.PAY_TYPE_TELECOM_CARD
                || paywayCode == this.activity.PAY_TYPE_UNICOM_CARD) {// 卡密提交
            this.activity.cardNo = this.activity.cardNoEdit.getText().toString();
            this.activity.cardPwd = this.activity.cardPwdEdit.getText().toString();
            // The empty checks run in order, so with both fields empty only the card-number
            // message shows.
            if(this.activity.cardNo.equals("")){
                Toast.makeText(this.activity, this.activity.getString(ResourceLookup.getResourceId(this.activity, "string", "shzy_syp_cardno_empty")), Toast.LENGTH_SHORT).show();
                return;
            }
            if(this.activity.cardPwd.equals("")){
                Toast.makeText(this.activity, this.activity.getString(ResourceLookup.getResourceId(this.activity, "string", "shzy_syp_cardpwd_empty")), Toast.LENGTH_SHORT).show();
                return;
            }
            // The waiting dialog is shown before the request; PayResultHandler hides it on each
            // QUICKPAY_* message it receives.
            this.activity.waitingDialog.showWaiting();
            // buildHeaders runs before headers is handed to startRequestThread, so the map passed
            // on is the freshly built one.
            this.activity.buildHeaders();
            this.activity.startRequestThread(this.activity.headers);
        } else if (paywayCode == this.activity.PAY_TYPE_QUICK) {
            Log.d("Aaron","准备使用快捷支付 ");
            Intent intent = this.activity.buildQuickPayIntent();
            this.activity.startActivity(intent);
        }
    }
}
