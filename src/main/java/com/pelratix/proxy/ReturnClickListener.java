package com.pelratix.proxy;

import android.content.DialogInterface;

class ReturnClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker dialog;

    ReturnClickListener(UpdateChecker updatedialog) {
        dialog = updatedialog;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        //返回
        dialog.showDownloadDialog(2);
    }
}
