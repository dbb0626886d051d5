package com.pelratix.proxy;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker dialog;
    private final int choice;

    ChoiceClickListener(UpdateChecker updatedialog, int i) {
        dialog = updatedialog;
        choice = i;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        dialog.downloading = true;
        if(choice == 1){//选择退出
            System.exit(-1);
        }else{//选择继续进入
            SdkProxy.getInstance().getSdk().init(dialog.activity, dialog.initListener);
        }
    }
}
