/*
 * Dialog button handler that closes the dialog and then starts SDK init with the activity and init
 * listener held by the shared UpdateChecker.
 */
package com.pelratix.proxy;

import android.content.DialogInterface;

class InitClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker checker;

    InitClickListener(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        SdkProxy.getInstance().getSdk().init(checker.activity, checker.initListener);
    }
}
