package com.brabelor.dm;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that use downloads. It hands out the app's one DownloadManager and, while
 * the screen is in front, receives that manager's events on the main thread.
 */
public abstract class DownloadActivity extends AppCompatActivity {

	public DownloadManager getDownloadManager() {
		return DownloadManager.getInstance(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDownloadManager().downloadActivity = this;
	}

	/**
	 * Stops the events unless another screen has taken them since.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		DownloadManager downloadManager = getDownloadManager();
		if (downloadManager.downloadActivity == this) {
			downloadManager.downloadActivity = null;
		}
	}

	public abstract void onDownloadStatusChanged(DownloadManager.Status status, String url, String path);

	public abstract void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String path);

	public abstract void onItemDownloadProgressChanged(String url, int percent);
}
