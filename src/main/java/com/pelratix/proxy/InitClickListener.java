package com.pelratix.proxy;

import android.content.DialogInterface;

class InitClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker dialog;

    InitClickListener(UpdateChecker updatedialog) {
        dialog = updatedialog;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        SdkProxy.getInstance().getSdk().init(dialog.activity, dialog.initListener);
    }
}
