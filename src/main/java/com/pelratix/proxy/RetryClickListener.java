/*
 * Closes the dialog and calls showDownloadDialog with argument 1 on the shared checker to try the
 * download again.
 */
package com.pelratix.proxy;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker checker;

    RetryClickListener(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        //重试
        checker.showDownloadDialog(1);
    }
}
