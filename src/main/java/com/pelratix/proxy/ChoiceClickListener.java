/*
 * Handles a button of the update prompt. Both choices set the shared cancel flag to stop a running
 * download; choice 1 then ends the process, and any other value starts SDK init with the checker's
 * activity and listener.
 */
package com.pelratix.proxy;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker checker;
    private final int choice;

    ChoiceClickListener(UpdateChecker updateChecker, int choice) {
        checker = updateChecker;
        this.choice = choice;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        checker.downloadCancelled = true;
        if(choice == 1){//选择退出
            System.exit(-1);
        }else{//选择继续进入
            SdkProxy.getInstance().getSdk().init(checker.activity, checker.initListener);
        }
    }
}
