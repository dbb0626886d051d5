package com.pelratix.proxy;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker dialog;

    ExitClickListener(UpdateChecker updatedialog) {
        dialog = updatedialog;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        System.exit(-1);
    }
}
