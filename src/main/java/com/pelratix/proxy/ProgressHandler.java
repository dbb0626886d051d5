package com.pelratix.proxy;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final UpdateChecker dialog;

    ProgressHandler(UpdateChecker updatedialog) {
        dialog = updatedialog;
    }

    public void handleMessage(Message message){
        switch (message.what){
            case 1:
                dialog.progressBar.setProgress(dialog.progress);
                dialog.progressText.setText(new StringBuilder(String.valueOf(dialog.progress)).append("%").toString());
                break;
            case 2://安装应用
                dialog.installApk();
                break;
        }
    }
}
