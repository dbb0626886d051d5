package com.pelratix.proxy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {

    final UpdateChecker dialog;

    ResponseHandler(UpdateChecker updatedialog) {
        dialog = updatedialog;
    }

    public void handleMessage(Message message){
        Bundle bundle = message.getData();
        int msgId = bundle.getInt("code");
        String response = bundle.getString("response");
        if(msgId == 0){
            dialog.initListener.onFinished(3);
        }else if(msgId == 1){
            //判断开关，是否更新
            dialog.statusCode = Integer.parseInt(response);
            if(dialog.statusCode == 1){
                dialog.showUpdateDialog();
            }else if(dialog.statusCode == 2){
                dialog.showForceUpdateDialog();
            }else{
                SdkProxy.getInstance().getSdk().init(dialog.activity, dialog.initListener);
            }
        }else{
            dialog.initListener.onFinished(3);
        }
    }
}
