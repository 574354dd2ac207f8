/*
 * Drives an in-app APK update for a Cocos2d-x game. JavaScript calls initDownload with a URL, a
 * callback event id and the expected size. startDownload then registers a broadcast listener,
 * enqueues the file with the system DownloadManager on a worker thread and polls progress every 3
 * seconds. Each poll reads the downloaded byte count for downloadId, turns it into a percentage of
 * pkgTotalSize and posts it to JavaScript on the GL thread. installApk opens the system installer,
 * but on Android 8.0 and later it first sends the user to the unknown-sources setting when
 * installs are not allowed. State is shared through static fields and a lazily created singleton.
 */
package org.cocos2dx.javascript;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

//描述：整个更新控制类
public class UpdateWorker {
    static final int REQUEST_CODE_APP_INSTALL = 1;
    private static UpdateWorker updateWorkerInstance;
    /**
     * Written by the download thread and read by each progress poll; until enqueue returns it
     * still holds the previous value, or 0 on the first run.
     */
    public static long downloadId;//downloadmanager加入工作队列后获得的唯一标识
    private DownloadListener listener = null;//downloadmanager广播监听类
    public static String downUrl = ""; // 下载地址
    public static int updateProEvt = 0; //通知UI进度
    public static int pkgTotalSize = 0;//下载包总的大小

    public static ScheduledExecutorService scheduledExecutorService;//通知进度

    //初始化下载业务需要加入多线程中处理，否统UI会被阻塞
    Runnable downloadRun = new Runnable() {
        public void run() {
            downLoadApk(downUrl);
        }
    };
    //downloadManager
    private DownloadManager manager = null;
    private DownloadManager.Request request = null;

    private void downLoadApk(String downloadUrl) {
        // Uses the manager field, so startDownload must assign it before starting the thread that
        // runs this.
        DownloadManager.Request request = new DownloadManager.Request(Uri
                .parse(downloadUrl));
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        // 设置通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置通知的标题和描述
        request.setTitle(AppActivity.sContext.getTitle());
        request.setDescription("新版本下载中...");
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(false);
        //设置下载APK文件的保存路径，在这里保存在File/Download文件夹中
        request.setMimeType("application/vnd.android.package-archive");
        // The file is named after the app package, as <package>.apk, in the public Downloads
        // folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                AppActivity.sContext.getPackageName() + ".apk");
        //downloadmanager加入工作队列并获得下载id downloadId
        downloadId = manager.enqueue(request);
    }

    public static UpdateWorker getInstance() {
        if (updateWorkerInstance == null) {
            updateWorkerInstance = new UpdateWorker();
        }
        return updateWorkerInstance;
    }

    //js接口，http下载和通知进度
    public static void initDownload(String dUrl, int evt, int pkgSize) {
        downUrl = dUrl;
        updateProEvt = evt;
        pkgTotalSize = pkgSize;
        // The JavaScript arguments are stored in static fields first because the download thread
        // and the progress task read them from there.
        getInstance().startDownload();
    }


    /**
     * 检查是否允许安装
     *
     * @param context context
     * @return true：允许安装 false：不允许安装
     */
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        // canRequestPackageInstalls exists only from API 26, which is why installApk calls this
        // only inside its Android 8.0 branch.
        return context.getPackageManager().canRequestPackageInstalls();
    }


    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + AppActivity.sContext.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Opens the unknown-sources settings screen for this package; the result comes back to the
        // activity's onActivityResult under REQUEST_CODE_APP_INSTALL.
        AppActivity.sContext.startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }


    public int[] getBytesAndStatus(long downloadId) {
        // These defaults are returned when no row matches: -1 bytes, -1 total and status 0. A poll
        // made before the download is enqueued gets exactly these.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = manager.query(query);
            if (c != null && c.moveToFirst()) {
                //已经下载的字节数
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));//当前进度
                //总字节数
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));//总大小
                //状态所在的列索引
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed even when a column lookup throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    public void installApk(Context context) {
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "com.example.app.apk");
        // Runs chmod 644 as a separate process without waiting for it; a failure to start it is
        // only printed.
        ProcessBuilder builder = new ProcessBuilder("chmod", "644",
                apkFile.toString());
        // 修改APK文件权限
        try {
            builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
        installAPKIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        //安装APK文件
        //判断Android版本是否是7.0以上，这里需要兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = isHasInstallPermissionWithO(context);
                // Without permission the install stops here, and nothing in this method retries
                // after the user returns from settings.
                if (!hasInstallPermission) {
                    //跳转至“安装未知应用”权限界面，引导用户开启权限
                    startInstallPermissionSettingActivity();
                    return;
                }
            }

            //            注意：这里的xxx.fileprovider需要和清单文件中的保持一致，不然会报找不到文件
            apkUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".FileProvider",
                    apkFile);
            //授权
            installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installAPKIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);

        }

        installAPKIntent.setDataAndType(apkUri,
                "application/vnd.android.package-archive");
        context.startActivity(installAPKIntent);
    }

    //初始化所有下载业务
    public void startDownload() {
        // An existing listener means an earlier run, so it is unregistered and its poller stopped
        // before new ones are made.
        if (listener != null) stopDownload();//释放上一次下载的监听和线程池
        listener = new DownloadListener();//监听类
        manager = (DownloadManager) AppActivity.sContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //下载完成后的广播接收器
        AppActivity.sContext.registerReceiver(listener, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //已下载好文件的点击广播接收器
        AppActivity.sContext.registerReceiver(listener, new IntentFilter(DownloadManager.ACTION_VIEW_DOWNLOADS));

        //开启子线程，初始化下载业务
        Thread thread = new Thread(downloadRun);
        thread.start();

        //开启线程池，每3秒钟通知进度
        Runnable commandUpdate = new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        };
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // There is no initial delay, so the first poll may run before the download thread has
        // enqueued the file and set downloadId.
        scheduledExecutorService.scheduleAtFixedRate(
                commandUpdate, 0, 3, TimeUnit.SECONDS);
    }

    public void stopDownload() {
        AppActivity.sContext.unregisterReceiver(this.listener);
        // shutdownNow interrupts the poller, but the enqueued download itself keeps running in
        // DownloadManager.
        scheduledExecutorService.shutdownNow();
        this.listener = null;
    }

    public void updateProgress() {
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        int curbyte = bytesAndStatus[0];
        // The total comes from the size JavaScript passed in, not from bytesAndStatus[1].
        int totalbyte = pkgTotalSize;
        // For example, 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25, and a -1 byte count
        // truncates to 0. A total of 0 yields NaN (cast to 0) or Infinity (cast to
        // Integer.MAX_VALUE).
        int progress = (int) ((curbyte * 1.0f / totalbyte) * 100);
        //在GL线程中通知JS下载进度
        AppActivity.sContext.runOnGLThread(new Runnable() {
            public void run() {
                System.out.println("通知下载进度..." + UpdateWorker.updateProEvt + "...." + progress + "...." + curbyte + "....." + totalbyte);
                // Builds a call such as jsb.__CALLGAME(7,'25'), with the event id as a number and
                // the percentage as a string.
                Cocos2dxJavascriptJavaBridge.evalString("jsb.__CALLGAME(" + UpdateWorker.updateProEvt + ",'" + progress + "')");
            }
        });
    }
}
