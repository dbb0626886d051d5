/*
 * Dialog button handler that closes the dialog and then ends the whole process with status -1, so
 * nothing after it runs.
 */
package com.pelratix.proxy;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker checker;

    ExitClickListener(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    public void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        System.exit(-1);
    }
}
