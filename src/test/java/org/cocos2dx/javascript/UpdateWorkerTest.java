/*
 * Follows an APK update from start to install. initDownload enqueues a DownloadManager request and
 * reports progress to JS. The completion broadcast reaches DownloadListener, which stops the
 * executor and tries to install. Without the install permission the app opens the settings screen
 * for result, and AppActivity.onActivityResult installs once the user returns with RESULT_OK.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemDownloadManager.class)
public class UpdateWorkerTest {
    @Test
    public void downloadReportsProgressAndInstallsOnCompletion() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Without this, the Download directory destination could not be resolved.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Progress scripts are read from stdout, so it is captured here and restored in finally.
        System.setOut(new PrintStream(out, true));
        try {
            UpdateWorker.initDownload("http://localhost/game.apk", 7, 2000);
            ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
            // The request is enqueued asynchronously; the loop waits up to 100 x 20 ms for it.
            for (int i = 0; i < 100 && dm.getRequestCount() == 0; i++) Thread.sleep(20);
            ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(UpdateWorker.downloadId));
            assertEquals("application/vnd.android.package-archive", request.getMimeType());
            assertTrue(request.getDestination().getPath().endsWith("/Download/com.example.app.apk"));

            // The test expects 500 downloaded bytes to be reported to JS as event 7 with param
            // '25'. It waits up to 100 x 50 ms for that report.
            request.setBytesSoFar(500);
            String report = "jsb.__CALLGAME(7,'25')";
            for (int i = 0; i < 100 && !out.toString().contains(report); i++) Thread.sleep(50);
            assertTrue(out.toString(), out.toString().contains(report));

            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, UpdateWorker.downloadId));
            // The broadcast is delivered only when the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(UpdateWorker.scheduledExecutorService.isShutdown());
            // Install permission is not yet granted, so the first install attempt must open the
            // unknown-app-sources settings screen for result.
            Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

            // 用户允许安装后返回，继续安装
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            // Hands the result back under the request code of that intent, which makes AppActivity
            // call installApk again now that installs are allowed.
            shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install intent must use a content URI, not a file path.
            assertEquals("content", install.getData().getScheme());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Stops the executor even if an assertion fails, so its thread does not outlive the
            // test.
            UpdateWorker.scheduledExecutorService.shutdownNow();
            System.setOut(stdout);
        }
    }
}
