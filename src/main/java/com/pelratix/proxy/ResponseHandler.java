/*
 * Receives the update check result as a Bundle with an int "code" and a String "response". A
 * network error or any unknown code reports FAIL to the init listener, and a success parses the
 * response as a decimal status number.
 */
package com.pelratix.proxy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelratix.common.HandleTag;
import com.pelratix.common.OmnInitListener;

class ResponseHandler extends Handler {

    final UpdateChecker checker;

    ResponseHandler(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    public void handleMessage(Message message){
        Bundle bundle = message.getData();
        int code = bundle.getInt("code");
        String response = bundle.getString("response");
        if(code == HandleTag.SDK_NET_ERROR){
            checker.initListener.onFinished(OmnInitListener.FAIL);
        }else if(code == HandleTag.SDK_NET_OK){
            //判断开关，是否更新
            checker.statusCode = Integer.parseInt(response);
            // Status 1 offers an optional update and 2 a forced one. Any other number, e.g. 0,
            // skips updating and goes straight to SDK init.
            if(checker.statusCode == 1){
                checker.showUpdateDialog();
            }else if(checker.statusCode == 2){
                checker.showForceUpdateDialog();
            }else{
                SdkProxy.getInstance().getSdk().init(checker.activity, checker.initListener);
            }
        }else{
            checker.initListener.onFinished(OmnInitListener.FAIL);
        }
    }
}
