/*
 * Stand-in for the downloader library's DownloadTaskHandler: only the type that
 * AbstractNotification.handleStatus takes; nothing is called on it here.
 */
package com.ss.android.socialbase.downloader.task;

public class DownloadTaskHandler {
}
