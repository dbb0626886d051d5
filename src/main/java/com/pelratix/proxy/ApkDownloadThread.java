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
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();
            if(storageState.equals(Environment.MEDIA_MOUNTED)){
                // The package goes to the app's own files, where no other app can replace it
                // before the install.
                dialog.apkDir = dialog.activity.getFilesDir().getPath();
                String url = new StringBuilder().append(dialog.gameUpdateUrl).append("?gameId=").append(dialog.gameId).append("&channel=").append(dialog.channel).append("&subChannel=").append
                (dialog.subChannel).append("&versionCode=").append(dialog.versionCode).toString();
                URL apkUrl = new URL(url);
                conn = (HttpURLConnection)apkUrl.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(dialog.apkDir);
                if(!file.exists())
                    file.mkdir();
                File apkFile = new File(dialog.apkDir, dialog.apkFileName);
                if(apkFile.exists())
                    apkFile.delete();
                fos = new FileOutputStream(apkFile);
                // the installer reads the package as another app
                apkFile.setReadable(true, false);
                int count = 0;
                byte[] buf = new byte[1024];
                do{
                    int numRead = is.read(buf);
                    count += Math.max(numRead, 0);
                    // Without a length from the server the progress stays where it is.
                    if (length > 0) {
                        dialog.progress = (int)(((float)count / (float)length) * 100F);
                    }
                    dialog.progressHandler.sendEmptyMessage(1);
                    if(numRead <= 0){
                        dialog.progressHandler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numRead);
                }while(!dialog.downloading);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null)
                conn.disconnect();
        }
        dialog.progressDialog.dismiss();
    }
}
