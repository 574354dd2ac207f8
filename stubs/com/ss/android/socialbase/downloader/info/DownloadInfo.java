/*
 * Stand-in for the downloader library's DownloadInfo: a download's id and title, as
 * AbstractNotification.applyDownloadInfo reads them.
 */
package com.ss.android.socialbase.downloader.info;

public class DownloadInfo {
    private final int id;
    private final String title;

    public DownloadInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
