/*
 * Closes the dialog and calls the checker's showDownloadDialog with argument 2, where the retry
 * button passes 1.
 */
package com.pelratix.proxy;

import android.content.DialogInterface;

class ReturnClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker checker;

    ReturnClickListener(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        //返回
        checker.showDownloadDialog(2);
    }
}
