/*
 * Receives the system's download-complete broadcast and passes it to UpdateWorker only when it
 * concerns the download that UpdateWorker started.
 */
package org.cocos2dx.javascript;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//描述：downloadmanager广播监听类，下载完成后停止通知进度并安装APK
public class DownloadListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A missing extra reads as -1, so completions of other apps' downloads are ignored.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) && id == UpdateWorker.downloadId) {
            UpdateWorker.getInstance().stopDownload();
            UpdateWorker.getInstance().installApk(context);
        }
    }
}
