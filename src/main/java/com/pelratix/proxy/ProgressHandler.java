/*
 * Runs on the looper of the thread that created it and turns the download thread's messages into
 * UI work. Message 1 copies checker.progress into the bar and into a text such as "42%", message 2
 * starts the install, and other codes are ignored.
 */
package com.pelratix.proxy;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final UpdateChecker checker;

    ProgressHandler(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    public void handleMessage(Message message){
        switch (message.what){
            case 1:
                checker.progressBar.setProgress(checker.progress);
                checker.progressText.setText(new StringBuilder(String.valueOf(checker.progress)).append("%").toString());
                break;
            case 2://安装应用
                checker.installApk();
                break;
        }
    }
}
