/*
 * Tests AbstractNotification through a subclass that counts handleStatus calls and posts a
 * notification titled "title status". The tests require that a repeated status is handled once,
 * that setStatus and setProgress still reach handleStatus, and that nothing is posted under id 0.
 * applyDownloadInfo must change the id and title used afterwards.
 */
package com.ss.android.socialbase.downloader.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.task.DownloadTaskHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AbstractNotificationTest {

    /**
     * handled counts calls, so the tests can see when a status update is skipped. Channel
     * "download" suits the channel-taking Notification.Builder constructor.
     */
    static class DownloadNotification extends AbstractNotification {
        int handled;

        DownloadNotification(int id, String title) {
            super(id, title);
        }

        @Override
        public void handleStatus(DownloadTaskHandler downloadTaskHandler, boolean isUpdate) {
            handled++;
            show(new Notification.Builder(RuntimeEnvironment.getApplication(), "download")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(getTitle() + " " + getStatus()).build());
        }
    }

    private ShadowNotificationManager nm;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // NotificationHelper needs the application before show can post anything.
        NotificationHelper.getInstance().init(app);
        nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String shownTitle(int id) {
        return nm.getNotification(id).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void statusChangesCallHandleStatusOnceAndShow() {
        DownloadNotification n = new DownloadNotification(5, "game");
        n.updateStatus(2, new DownloadTaskHandler(), true);
        // The same status 2 a second time must not call handleStatus again, so handled stays 1.
        n.updateStatus(2, null, true);
        assertEquals(1, n.handled);
        assertEquals("game 2", shownTitle(5));
        // setStatus with the repeated status must still call handleStatus.
        n.setStatus(2, null, true, true);
        assertEquals(2, n.handled);

        // setProgress(30, 100) must store both byte counts, switch the status to 4 and post "game
        // 4".
        n.setProgress(30, 100);
        assertEquals(4, n.getStatus());
        assertEquals(30, n.getCurrentBytes());
        assertEquals(100, n.getTotalBytes());
        assertEquals(3, n.handled);
        assertEquals("game 4", shownTitle(5));
    }

    @Test
    public void downloadInfoAndShowUnderItsId() {
        DownloadNotification n = new DownloadNotification(0, "none");
        // With id 0, updating the status must post nothing.
        n.updateStatus(1, null, false);
        assertEquals(0, nm.size());

        n.applyDownloadInfo(new DownloadInfo(7, "apk"));
        // A null DownloadInfo must leave the id 7 and title "apk" unchanged.
        n.applyDownloadInfo(null);
        assertEquals(7, n.getNotificationId());
        assertEquals("apk", n.getTitle());
        // show(null) must post nothing.
        n.show(null);
        assertEquals(0, nm.size());
        n.updateStatus(3, null, false);
        assertEquals("apk 3", shownTitle(7));
        assertEquals(1, nm.size());
        assertNull(nm.getNotification(0));
    }
}
