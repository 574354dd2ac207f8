/*
 * Holds the state of one download notification (id, title, status, byte counts and a start time
 * set on first use) and leaves drawing to subclasses through handleStatus. setStatus calls
 * handleStatus only when the status changes or is forced, while setProgress always calls it. show
 * hands a built Notification, with the current id and status, to NotificationHelper.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.task.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

public abstract class AbstractNotification {

    protected Notification notification;
    private String title;
    private int status = 0;
    private long currentBytes;
    private long totalBytes;
    private int notificationId;
    private boolean shown;
    private long startTimeMillis;// 时间戳：毫秒
    private int updateCount;

    public AbstractNotification(int notificationId, String title) {

        this.notificationId = notificationId;
        this.title = title;
    }

    public int getNotificationId() {

        return notificationId;
    }

    public void updateStatus(int status, DownloadTaskHandler downloadTaskHandler, boolean isUpdate) {
        setStatus(status, downloadTaskHandler, isUpdate, false);
    }

    public void setStatus(int status, DownloadTaskHandler downloadTaskHandler, boolean isUpdate, boolean forceUpdateStatus) {
        // Repeating the current status is ignored unless forceUpdateStatus is set, so
        // updateStatus, which passes false, redraws only on a real change.
        if (!forceUpdateStatus && this.status == status) {
            return;
        }
        this.status = status;

        handleStatus(downloadTaskHandler, isUpdate);
    }

    public abstract void handleStatus(DownloadTaskHandler downloadTaskHandler, boolean isUpdate);

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    protected void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }

    public void applyDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // A non-null DownloadInfo replaces both id and title; a null one leaves them unchanged.
        notificationId = downloadInfo.getId();
        title = downloadInfo.getTitle();
    }

    public long getStartTimeMillis() {

        // Zero means unset: the first call fixes the start time and every later call returns that
        // same value.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }

        return startTimeMillis;
    }

    public void show(Notification notification) {

        // An id of 0 counts as unassigned, so nothing is posted until a real id is set.
        if (notificationId != 0 && notification != null) {
            NotificationHelper.getInstance().showNotification(notificationId, status, notification);
        }
    }

    public synchronized void incrementUpdateCount() {

        updateCount++;
    }

    public int getUpdateCount() {

        return updateCount;
    }

    public void setProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        // Sets status directly instead of going through setStatus, so handleStatus runs on every
        // progress update, even when status is already 4, and gets no task handler.
        status = 4;
        handleStatus(null, false);
    }
}
