/*
 * Stand-in for the downloader library's NotificationHelper: posts a download's notification under
 * its id to the system NotificationManager. Its owner hands it the app's Context at start with init.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {
    private static final NotificationHelper INSTANCE = new NotificationHelper();
    private Context context;

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showNotification(int notificationId, int status, Notification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, notification);
    }
}
