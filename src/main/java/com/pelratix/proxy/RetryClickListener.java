package com.pelratix.proxy;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker dialog;

    RetryClickListener(UpdateChecker updatedialog) {
        dialog = updatedialog;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        //重试
        dialog.showDownloadDialog(1);
    }
}
