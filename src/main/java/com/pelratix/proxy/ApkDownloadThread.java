package com.pelratix.proxy;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread {

    final UpdateChecker dialog;

    ApkDownloadThread(UpdateChecker updatedialog) {
        dialog = updatedialog;
    }

    public void run(){
        try {
            //判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();
            if(storageState.equals(Environment.MEDIA_MOUNTED)){
                String storagePath = Environment.getExternalStorageDirectory()+"/";
                dialog.apkDir = storagePath + "download";
                String url = new StringBuilder().append(dialog.gameUpdateUrl).append("?gameId=").append(dialog.gameId).append("&channel=").append(dialog.channel).append("&subChannel=").append
                (dialog.subChannel).append("&versionCode=").append(dialog.versionCode).toString();
                URL apkUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection)apkUrl.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(dialog.apkDir);
                if(!file.exists())
                    file.mkdir();
                File apkFile = new File(dialog.apkDir, dialog.apkFileName);
                if(apkFile.exists())
                    apkFile.delete();
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                do{
                    int numRead = is.read(buf);
                    count += Math.max(numRead, 0);
                    dialog.progress = (int)(((float)count / (float)length) * 100F);
                    dialog.progressHandler.sendEmptyMessage(1);
                    if(numRead <= 0){
                        dialog.progressHandler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numRead);
                }while(!dialog.downloading);
                fos.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.progressDialog.dismiss();
    }
}
