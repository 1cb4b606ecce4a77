package com.brabelor.dm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download job of the DownloadManager: fetches its URL over HTTP into its file on a thread of
 * its own and tells the manager of its progress and of how it ended.
 */
public class Downloader implements Runnable {

	public enum DownloadStatus {
		IN_QUEUE, IN_PROGRESS, PAUSED, CANCELLED, FAILED, COMPLETE
	}

	private static final int TIMEOUT = 30000;

	public final DownloadManager downloadManager;
	public final String url;
	public final String filePath;
	public final String title;
	// Changed only while the manager is locked; the job thread reads it between chunks.
	public volatile DownloadStatus status = DownloadStatus.IN_QUEUE;
	// True from the start of a thread for this job until that thread has reported its end.
	public boolean isRunning = false;
	public long downloadedSize = 0;

	public Downloader(DownloadManager downloadManager, String url, String filePath, String title) {
		this.downloadManager = downloadManager;
		this.url = url;
		this.filePath = filePath;
		this.title = title;
	}

	/**
	 * Stops a waiting or running job at its next chunk; it stays in the manager's list until
	 * resumeAllDownload.
	 */
	public void pause() {
		synchronized (downloadManager) {
			if (status == DownloadStatus.IN_QUEUE || status == DownloadStatus.IN_PROGRESS) {
				status = DownloadStatus.PAUSED;
				downloadManager.postStatus(status, url, filePath);
			}
		}
	}

	@Override
	public void run() {
		boolean isFinished = false;
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			in = connection.getInputStream();
			long totalSize = connection.getContentLength();
			File file = new File(filePath);
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read = 0;
			int progress = 0;
			// A pause or cancel changes the status, which ends the loop at the next chunk.
			while (status == DownloadStatus.IN_PROGRESS && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				downloadedSize += read;
				if (totalSize > 0) {
					int percent = (int) (downloadedSize * 100 / totalSize);
					if (percent != progress) {
						progress = percent;
						downloadManager.postProgress(url, progress);
					}
				}
			}
			// A connection closed early can end the stream before Content-Length bytes came.
			isFinished = read == -1 && (totalSize < 0 || downloadedSize == totalSize);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		downloadManager.onDownloadEnded(this, isFinished);
	}
}
