package com.brabelor.automation.listeners;

import com.brabelor.dm.Downloader;

/**
 * Download events that the base activity passes on to the list shown in it.
 */
public interface DownloadListener {

    void onDownloadAddedToList(String url, int position);

    void onItemDownloadProgressChanged(String url, int progress);

    void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String localPath);
}
