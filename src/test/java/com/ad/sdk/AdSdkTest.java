/*
 * Drives AdSdk's static calls under Robolectric with the backend class named by CSJ. It checks two
 * outputs: the scripts sent to the JS engine, read from System.out lines that begin "evalString:
 * ", and the views placed on the activity's ad layer. setUp resets the manager singletons, builds
 * AppActivity, redirects stdout and initialises with user "user1". Each test then usually drains
 * earlier output with calls(), issues show or hide calls, runs the main looper with idle(), and
 * compares only the new scripts.
 */
package com.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.R;
import com.ad.sdk.csj.manager.AdBannerManager;
import com.ad.sdk.csj.manager.AdFullScreenManager;
import com.ad.sdk.csj.manager.AdInteractionManager;
import com.ad.sdk.csj.manager.AdRewardManager;
import com.ad.sdk.csj.manager.AdSplashManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

// Screen 720x1280 px at density 2; the stage is 1440x2560, so a stage unit is 0.5 px.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdSdkTest {
    /**
     * Backend class name handed to AdSdk.init.
     */
    private static final String CSJ = "com.ad.sdk.csj.CsjSDK";
    /**
     * Every base callback an ad request may name. ad() maps each one to its own name, so expected
     * scripts read as event names.
     */
    private static final String[] BASE_EVTS = {"onError", "onRenderSuccess", "onAdShow", "onAdClicked", "onHide",
            "onSplashAdLoad", "onAdSkip", "onAdTimeOver", "onRewardVideoAdLoad", "onRewardVideoCached",
            "onFullScreenVideoAdLoad", "onFullScreenVideoCached", "onVideoComplete", "onRewardVerify", "onAdClose"};
    private static final String[] DOWNLOAD_EVTS = {"onIdle", "onDownloadActive", "onDownloadPaused",
            "onDownloadFailed", "onDownloadFinished", "onInstalled"};
    /**
     * Collects everything printed after setUp redirects System.out. The PrintStream flushes on
     * each line, so calls() sees output right away.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // The managers are singletons and AdSdk keeps its AdClass: start each test as a fresh app.
        for (Class<?> c : new Class<?>[]{AdBannerManager.class, AdInteractionManager.class, AdSplashManager.class,
                AdRewardManager.class, AdFullScreenManager.class}) {
            // Each manager keeps a static "instance". Setting it to null through reflection makes
            // the next use build a new manager, so no banner or dialog carries over from an
            // earlier test.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Redirected after the activity is built, so output from activity start-up is never
        // captured.
        System.setOut(new PrintStream(out, true));
        init("user1");
        // Lets init's work posted to the main looper finish before the test body starts.
        idle();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    @Test
    public void initTellsJsOnceAndAddsTheBannerLayout() {
        // init must send exactly one script: the onSuccess event "100" with an empty param. The
        // 999 layer must then hold the banner container as its only child.
        assertEquals(Collections.singletonList(js("100", "")), calls());
        ViewGroup layer = activity.findViewById(999);
        assertEquals(1, layer.getChildCount());
        assertEquals(R.id.banner_container, layer.getChildAt(0).getId());

        // Without resetting AdClass.isInit, a second init must produce no script and no second
        // banner container.
        AdSdk.init(CSJ, initJson("user1"));
        idle();
        assertEquals(Collections.emptyList(), calls());
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void bannersShowByIdAndHideOneByOne() {
        calls();
        // Two banners share codeId "b1" but have bannerId 1 and 2. Each show must report onIdle
        // (download listener set), then onRenderSuccess with its bannerId as param, then onAdShow.
        AdSdk.showBanner(ad("b1", "{\"width\":600,\"height\":100,\"bannerId\":1}"));
        idle();
        AdSdk.showBanner(ad("b1", "{\"width\":600,\"height\":100,\"bannerId\":2}"));
        idle();
        ViewGroup box = activity.findViewById(R.id.banner_container);
        assertEquals(Arrays.asList(js("onIdle", ""), js("onRenderSuccess", "1"), js("onAdShow", ""),
                js("onIdle", ""), js("onRenderSuccess", "2"), js("onAdShow", "")), calls());
        assertEquals(2, box.getChildCount());

        // Hiding one banner removes only its view and reports onHide with its id. The container
        // stays VISIBLE while another banner remains.
        AdSdk.hideBanner(1);
        assertNull(box.findViewById(1));
        assertNotNull(box.findViewById(2));
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(Collections.singletonList(js("onHide", "1")), calls());

        // Once the last banner is removed, the container must turn GONE.
        AdSdk.hideBanner(2);
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(Collections.singletonList(js("onHide", "2")), calls());
    }

    @Test
    public void bannerIsSizedAndPlacedInStageUnits() {
        // both requested before either load answers
        AdSdk.showBanner(ad("b1", "{\"width\":600,\"height\":100,\"x\":100,\"y\":300,\"bannerId\":7}"));
        AdSdk.showBanner(ad("b1", "{\"width\":600,\"height\":100,\"y\":600,\"bannerId\":8}"));
        idle();
        // At 0.5 px per stage unit, y 600 gives 300 px.
        assertEquals(300f, activity.findViewById(8).getY(), 0.01f);
        View banner = activity.findViewById(7);
        // Width 600 and height 100 become 300x50 px; x 100 becomes 50 px and y 300 becomes 150 px.
        assertEquals(300, banner.getWidth());
        assertEquals(50, banner.getHeight());
        assertEquals(50f, banner.getX(), 0.01f);
        assertEquals(150f, banner.getY(), 0.01f);
    }

    @Test
    public void splashShowsAndSkipOrTimeOverRemovesItsLayout() {
        calls();
        // For a splash, onSplashAdLoad must come before onIdle and onAdShow.
        AdSdk.showSplash(ad("s1", "{\"width\":1440,\"height\":2560}"));
        idle();
        ViewGroup box = activity.findViewById(R.id.splash_container);
        assertEquals(1, box.getChildCount());
        assertEquals(Arrays.asList(js("onSplashAdLoad", ""), js("onIdle", ""), js("onAdShow", "")), calls());

        // the stand-in splash's Skip button
        ((ViewGroup) box.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Collections.singletonList(js("onAdSkip", "")), calls());
        // After a skip, no view with id 99 may be left.
        assertNull(activity.findViewById(99));

        AdSdk.showSplash(ad("s1", "{\"width\":1440,\"height\":2560}"));
        idle();
        calls();
        // Moves the main looper's clock 5 seconds ahead, so the splash must end on its own with
        // onAdTimeOver and without a skip.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(js("onAdTimeOver", "")), calls());
        assertNull(activity.findViewById(99));
    }

    @Test
    public void interactionShowsAsPopupAndHideDestroysIt() {
        calls();
        // A 1200x800 stage request must give a 600x400 px view in the dialog's content frame.
        AdSdk.showInteraction(ad("i1", "{\"width\":1200,\"height\":800}"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(600, ad.getWidth());
        assertEquals(400, ad.getHeight());
        assertEquals(Arrays.asList(js("onIdle", ""), js("onRenderSuccess", ""), js("onAdShow", "")), calls());

        // Only the first script is checked, because download reports may follow a click, as
        // downloadAdReportsEachDownloadState shows.
        ad.performClick();
        assertEquals(js("onAdClicked", ""), calls().get(0));

        AdSdk.hideInteraction();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoVerifiesOnlyWithUserId() {
        calls();
        // With userId "user1", onRewardVerify must carry "reward/1" and come after onVideoComplete
        // and before onAdClose.
        AdSdk.showRewardVideo(ad("r1", "{\"width\":1440,\"height\":2560}"));
        idle();
        assertEquals(Arrays.asList(js("onRewardVideoAdLoad", ""), js("onIdle", ""), js("onRewardVideoCached", ""),
                js("onAdShow", ""), js("onVideoComplete", ""), js("onRewardVerify", "reward/1"),
                js("onAdClose", "")), calls());

        // init("") clears AdClass.isInit and initialises again with an empty user id. The verify
        // param must then be the message "no user id to reward".
        init("");
        AdSdk.showRewardVideo(ad("r1", "{\"width\":1440,\"height\":2560}"));
        idle();
        assertTrue(calls().contains(js("onRewardVerify", "no user id to reward")));
    }

    @Test
    public void fullScreenVideoLoadsAndPlays() {
        calls();
        // Same order as the reward video, but with no onRewardVerify step.
        AdSdk.showFullScreenVideo(ad("f1", "{\"width\":1440,\"height\":2560}"));
        idle();
        assertEquals(Arrays.asList(js("onFullScreenVideoAdLoad", ""), js("onIdle", ""),
                js("onFullScreenVideoCached", ""), js("onAdShow", ""), js("onVideoComplete", ""),
                js("onAdClose", "")), calls());
    }

    @Test
    public void downloadAdReportsEachDownloadState() {
        AdSdk.showBanner(ad("b1", "{\"width\":600,\"height\":100,\"bannerId\":1}"));
        idle();
        assertTrue(calls().contains(js("onIdle", "")));
        // Clicking the banner must report onAdClicked and then the download sequence.
        // onDownloadPaused and onDownloadFailed are not expected.
        activity.findViewById(1).performClick();
        assertEquals(Arrays.asList(js("onAdClicked", ""), js("onDownloadActive", ""), js("onDownloadFinished", ""),
                js("onInstalled", "")), calls());
    }

    @Test
    public void callJsSkipsEmptyEventAndQuotesParam() {
        calls();
        // Calls callJS on a new AdSdk directly, without going through an ad.
        AdSdk sdk = new AdSdk();
        sdk.callJS("", "x");
        // The Java literal holds it's, a backslash and a newline. The expected param is it\'s\\\n:
        // the quote and the backslash are escaped, and the newline becomes \n. The newline escape
        // also keeps the script on one printed line, which calls() relies on because it splits
        // output by lines.
        sdk.callJS("5", "it's\\\n");
        assertEquals(Collections.singletonList(js("5", "it\\'s\\\\\\n")), calls());
    }

    @Test
    public void showWithoutExtendParamRequestsNothing() {
        calls();
        // Without adExtendParam, none of the five show calls may produce any script.
        AdSdk.showBanner(ad("b1", null));
        AdSdk.showInteraction(ad("i1", null));
        AdSdk.showSplash(ad("s1", null));
        AdSdk.showRewardVideo(ad("r1", null));
        AdSdk.showFullScreenVideo(ad("f1", null));
        idle();
        assertEquals(Collections.emptyList(), calls());
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock; timed steps need
     * idleMainLooper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears AdClass.isInit first so that init runs again instead of being skipped.
     */
    private static void init(String userId) {
        AdClass.isInit = false;
        AdSdk.init(CSJ, initJson(userId));
    }

    /**
     * The success event is "100" and the failure event is "101". The 1440x2560 stage together with
     * the screen configuration gives the 0.5 px per unit used above.
     */
    private static String initJson(String userId) {
        return "{\"appId\":\"5001\",\"appName\":\"game\",\"debug\":0,\"userId\":\"" + userId
                + "\",\"onSuccess\":\"100\",\"onFail\":\"101\",\"gameStageWidth\":1440,\"gameStageHeight\":2560}";
    }

    // Each event is named after its callback, a JS identifier.
    private static String ad(String codeId, String adExtendParam) {
        // A null adExtendParam leaves the key out entirely.
        return "{\"codeId\":\"" + codeId + "\"" + (adExtendParam == null ? "" : ",\"adExtendParam\":" + adExtendParam)
                + ",\"adBaseEvt\":" + evts(BASE_EVTS) + ",\"adDownloadEvt\":" + evts(DOWNLOAD_EVTS) + "}";
    }

    private static String evts(String[] names) {
        StringBuilder sb = new StringBuilder();
        // For DOWNLOAD_EVTS this gives
        // {"onIdle":"onIdle","onDownloadActive":"onDownloadActive",...}.
        for (String name : names) sb.append(sb.length() == 0 ? "{" : ",").append('"').append(name).append("\":\"").append(name).append('"');
        return sb.append('}').toString();
    }

    private static String js(String evt, String param) {
        // For example, js("onHide", "1") gives evalString: jsb.__CALLGAME(onHide, '1').
        return "evalString: jsb.__CALLGAME(" + evt + ", '" + param + "')";
    }

    // The scripts that reached the JS engine since the last call.
    private List<String> calls() {
        // Only lines that start with "evalString: " count; other prints are dropped.
        List<String> lines = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("evalString: ")) lines.add(line);
        }
        // Reset after reading, so each call returns only the scripts sent since the previous call.
        out.reset();
        return lines;
    }
}
