/*
 * Downloads an update package on a background thread into the app's files directory. It reads the
 * request parameters, target file name and cancel flag from the shared UpdateChecker and writes
 * its progress back there. Each read sends message 1 to the checker's progress handler so the UI
 * thread can show the percentage, and end of stream sends message 2 so the UI thread installs the
 * package. Nothing is downloaded unless external storage is mounted. After the try, the checker's
 * progress dialog is dismissed whether the download finished, failed with an I/O error or was
 * cancelled.
 */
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

    final UpdateChecker checker;

    ApkDownloadThread(UpdateChecker updateChecker) {
        checker = updateChecker;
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
                checker.apkDir = checker.activity.getFilesDir().getPath();
                // The query carries the checker's gameId, channel, subChannel and versionCode,
                // e.g. base?gameId=7&channel=3&subChannel=0&versionCode=12.
                String url = new StringBuilder().append(checker.gameUpdateUrl).append("?gameId=").append(checker.gameId).append("&channel=").append(checker.channel).append("&subChannel=").append
                (checker.subChannel).append("&versionCode=").append(checker.versionCode).toString();
                URL apkUrl = new URL(url);
                conn = (HttpURLConnection)apkUrl.openConnection();
                conn.connect();
                // This is -1 when the server sends no length, and it is used only as the divisor
                // for progress.
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(checker.apkDir);
                if(!file.exists())
                    file.mkdir();
                File apkFile = new File(checker.apkDir, checker.apkFileName);
                // An older file of the same name is removed so the new package starts from an
                // empty file.
                if(apkFile.exists())
                    apkFile.delete();
                fos = new FileOutputStream(apkFile);
                // the installer reads the package as another app
                apkFile.setReadable(true, false);
                int count = 0;
                byte[] buf = new byte[1024];
                do{
                    int numRead = is.read(buf);
                    // read returns -1 at end of stream, and the max keeps that from lowering the
                    // byte count.
                    count += Math.max(numRead, 0);
                    // Without a length from the server the progress stays where it is.
                    if (length > 0) {
                        // Example: 51200 of 102400 bytes gives 0.5 * 100 = 50.
                        checker.progress = (int)(((float)count / (float)length) * 100F);
                    }
                    checker.progressHandler.sendEmptyMessage(1);
                    // A read of zero or less ends the loop and asks the UI thread to install. A
                    // cancelled download leaves through the while test instead and never sends 2.
                    if(numRead <= 0){
                        checker.progressHandler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numRead);
                }while(!checker.downloadCancelled);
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
        checker.progressDialog.dismiss();
    }
}
