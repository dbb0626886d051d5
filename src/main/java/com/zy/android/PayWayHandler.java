/*
 * Receives the pay-way reply from PayWayFetchTask. With arg1 1 it shows the obj text in a dialog.
 * With 0 it parses a JSON array of payWay/payWayAlias objects into parallel code and name arrays
 * and builds one TextView label per entry. It then sets up the activity's resources and view,
 * takes the registered callback and stores the activity as the static instance. A parse error is
 * printed and skips the rest of that setup.
 */
package com.zy.android;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

class PayWayHandler extends Handler {
    final SunyooActivity activity;

    PayWayHandler(SunyooActivity sunyooActivity) {
        this.activity = sunyooActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int errorCode = message.arg1;
        String result = (String)message.obj;
        // A failure from PayWayFetchTask carries obj "", so this dialog then shows empty text.
        if (errorCode == 1) {
            CookieUtil.showDialog(this.activity, "", result, ResourceLookup.getResourceId(this.activity, "drawable", "shzy_infoicon"));
        } else if (errorCode == 0) {
            try {
                JSONArray paywayArray = new JSONArray(result);
                int count = paywayArray.length();
                this.activity.payTypeNames = new String[count];
                this.activity.payTypeCodes = new int[count];
                for (int i = 0; i < count; i++) {
                    JSONObject object = paywayArray.getJSONObject(i);
                    String code = object.getString("payWay");
                    String name = object.getString("payWayAlias");
                    this.activity.payTypeNames[i] = name;
                    // payWay must be a decimal integer string: "3" gives code 3, while a
                    // non-number throws, is caught below, and leaves the arrays partly filled.
                    this.activity.payTypeCodes[i] = Integer.parseInt(code);
                }
                int tl = this.activity.payTypeCodes.length;
                this.activity.payTypeLabels = new TextView[tl];
                for (int ti = 0; ti < tl; ti++) {
                    this.activity.payTypeLabels[ti] = new TextView(this.activity);
                    this.activity.payTypeLabels[ti].setTextColor(-6401536);
                    this.activity.payTypeLabels[ti].setText(this.activity.payTypeNames[ti]);
                    // Label ids are 100 plus the index, so the third entry gets id 102 and each id
                    // maps back to its position in payTypeCodes.
                    this.activity.payTypeLabels[ti].setId(100 + ti);
                }
                this.activity.initRecourse();
                this.activity.initView();
                // The callback is looked up by callbackId only after the view is built; the value
                // returned becomes the dispatcherCallback used by the click and result handlers.
                this.activity.dispatcherCallback = CallbackRegistry.unregister(this.activity.callbackId);
                // Set last, so instance stays as it was if any earlier step threw.
                SunyooActivity.instance = this.activity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
