/*
 * Runs one whole session against the CSJ backend: init, two banners with one hidden, a splash, an
 * interaction popup that is then hidden, a reward video, a full-screen video, and finally an APK
 * update download. It asserts nothing; the printed scripts are the output. Each step is followed
 * by runLooper so that timed work, such as the splash countdown, finishes before the next call.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ad.sdk.AdSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app under Robolectric as Android does and makes the calls that the game's scripts
 * make; every script that reaches the JS engine is printed. Run: mvn test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemDownloadManager.class)
public class AppExample {
    /**
     * Download callbacks use events 30 to 33. onDownloadPaused and onDownloadFailed are left out,
     * so those states send no script.
     */
    private static final String EVT = "\"adDownloadEvt\":{\"onIdle\":\"30\",\"onDownloadActive\":\"31\","
            + "\"onDownloadFinished\":\"32\",\"onInstalled\":\"33\"}";

    private static void runLooper() {
        // Advances the main looper's clock 10 seconds and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static String ad(String extend, String events) {
        // Every ad uses codeId 900 and reports errors as event 1, plus the download events in EVT.
        return "{\"codeId\":\"900\",\"adExtendParam\":{" + extend + "},\"adBaseEvt\":{\"onError\":\"1\"," + events + "}," + EVT + "}";
    }

    @Test
    public void run() throws Exception {
        // The host's part: Android starts the activity; Downloads lies under external storage.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Points the public Downloads directory at the emulated external storage, so the APK
        // destination can be resolved.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());

        AdSdk.init("com.ad.sdk.csj.CsjSDK", "{\"appId\":\"5001\",\"appName\":\"Game\",\"debug\":0,\"userId\":\"player1\","
                + "\"onSuccess\":\"100\",\"onFail\":\"101\",\"gameStageWidth\":720,\"gameStageHeight\":1280}");
        runLooper();
        String banner = "\"onRenderSuccess\":\"2\",\"onAdShow\":\"3\",\"onAdClicked\":\"4\",\"onHide\":\"5\"";
        AdSdk.showBanner(ad("\"width\":600,\"height\":100,\"x\":60,\"y\":0,\"bannerId\":1", banner));
        runLooper();
        AdSdk.showBanner(ad("\"width\":600,\"height\":100,\"x\":60,\"y\":1100,\"bannerId\":2", banner));
        runLooper();
        // Only banner 1 is hidden; banner 2, at y 1100, stays on screen.
        AdSdk.hideBanner(1);
        runLooper();
        AdSdk.showSplash(ad("\"width\":720,\"height\":1280", "\"onSplashAdLoad\":\"10\",\"onAdShow\":\"11\","
                + "\"onAdClicked\":\"12\",\"onAdSkip\":\"13\",\"onAdTimeOver\":\"14\",\"onTimeout\":\"15\""));
        runLooper();
        AdSdk.showInteraction(ad("\"width\":600,\"height\":400", "\"onRenderSuccess\":\"16\",\"onAdShow\":\"17\","
                + "\"onAdClicked\":\"18\""));
        runLooper();
        AdSdk.hideInteraction();
        runLooper();
        AdSdk.showRewardVideo(ad("\"width\":720,\"height\":1280", "\"onRewardVideoAdLoad\":\"19\","
                + "\"onRewardVideoCached\":\"20\",\"onAdShow\":\"21\",\"onVideoComplete\":\"22\",\"onRewardVerify\":\"23\",\"onAdClose\":\"24\""));
        runLooper();
        AdSdk.showFullScreenVideo(ad("\"width\":720,\"height\":1280", "\"onFullScreenVideoAdLoad\":\"25\","
                + "\"onFullScreenVideoCached\":\"26\",\"onAdShow\":\"27\",\"onVideoComplete\":\"28\",\"onAdClose\":\"29\""));
        runLooper();

        // UpdateWorkerTest shows the second argument becoming the event of the progress script, so
        // progress here is reported under event 200.
        UpdateWorker.initDownload("http://localhost/game.apk", 200, 4096);
        // The system's DownloadManager: some bytes arrive, then the download completes.
        ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        while (dm.getRequestCount() == 0) Thread.sleep(10);
        shadowOf(dm.getRequest(UpdateWorker.downloadId)).setBytesSoFar(1024);
        // Gives UpdateWorker's scheduled executor time to report the 1024 bytes before the
        // completion broadcast stops it.
        Thread.sleep(3500);
        // Through DownloadListener, this stops progress reporting and starts the install.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, UpdateWorker.downloadId));
        runLooper();
        // Install permission is never granted here, so, as UpdateWorkerTest asserts, the started
        // activity is the unknown-app-sources settings screen.
        System.out.println("started: " + shadowOf(activity).getNextStartedActivityForResult().intent);
    }
}
