package com.brabelor.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabelor.dm.helper.DMDatabaseHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's download queue. Each URL is fetched by a Downloader into the folder given, at most
 * maxNumDownload at a time; the others wait IN_QUEUE. Every download is recorded in
 * DMDatabaseHelper, so a finished one keeps its status and path after a restart. Progress and
 * status changes are posted on the main thread to the DownloadActivity in front.
 */
public class DownloadManager {

	public enum Status {
		COMPLETE, INCOMPLETE, IN_PROGRESS, IN_QUEUE
	}

	// Set while a DownloadView popup is open.
	public static boolean isDialogVisible = false;

	private static DownloadManager downloadManager;

	// The screen in front, set by DownloadActivity in onResume and cleared in onPause.
	DownloadActivity downloadActivity;

	private final DMDatabaseHelper dbHelper;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Downloader> downloadList = new ArrayList<Downloader>();
	private int maxNumDownload = 1;

	/**
	 * With auto-start on, the downloads that an earlier run left unfinished are queued again.
	 */
	DownloadManager(Context context) {
		dbHelper = new DMDatabaseHelper(context);
		String[] uncompleteUrls = dbHelper.getAllUncompleteDownloadingList();
		if ("true".equalsIgnoreCase(dbHelper.getAutoStartStatus()) && uncompleteUrls != null) {
			for (String url : uncompleteUrls) {
				downloadList.add(new Downloader(this, url, dbHelper.getSdCardPath(url),
						dbHelper.getDownloadInfo(url).getFileName()));
			}
			startNext();
		}
	}

	/**
	 * The one manager of the app process, made with the application context on first use.
	 */
	static synchronized DownloadManager getInstance(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(context.getApplicationContext());
		}
		return downloadManager;
	}

	/**
	 * Queues the URL to be saved in folderPath under the last part of the URL; title is the name
	 * the download list shows. A paused download of the URL is queued again.
	 */
	public synchronized void addToDownloadList(String url, String folderPath, String title) {
		Downloader downloader = getDownloader(url);
		if (downloader == null) {
			String filePath = new File(folderPath, url.substring(url.lastIndexOf("/") + 1)).getPath();
			downloader = new Downloader(this, url, filePath, title);
			downloadList.add(downloader);
			dbHelper.insertUpdateSongDownloadInfo(title, url, "0", "0", "0", "1", filePath);
		} else if (downloader.status == Downloader.DownloadStatus.PAUSED) {
			downloader.status = Downloader.DownloadStatus.IN_QUEUE;
		} else {
			return;
		}
		postStatus(Status.IN_QUEUE, url, downloader.filePath);
		startNext();
	}

	/**
	 * Stops a waiting, running or paused download, deletes its partial file and forgets it. A
	 * finished download is left as it is.
	 */
	public synchronized void cancelDownload(String url) {
		Downloader downloader = getDownloader(url);
		if (downloader != null) {
			downloadList.remove(downloader);
			downloader.status = Downloader.DownloadStatus.CANCELLED;
			new File(downloader.filePath).delete();
			dbHelper.DeleteDownloadEntry(url);
			postStatus(downloader.status, url, downloader.filePath);
			startNext();
		}
	}

	/**
	 * A copy of the jobs waiting, running or paused, so callers can walk it while jobs end.
	 */
	public synchronized List<Downloader> getDownloadList() {
		return new ArrayList<Downloader>(downloadList);
	}

	/**
	 * A URL that is neither queued nor recorded as finished is INCOMPLETE, the same as a paused one.
	 */
	public synchronized Status getStatus(String url) {
		Downloader downloader = getDownloader(url);
		if (downloader != null) {
			if (downloader.status == Downloader.DownloadStatus.IN_QUEUE) {
				return Status.IN_QUEUE;
			} else if (downloader.status == Downloader.DownloadStatus.IN_PROGRESS) {
				return Status.IN_PROGRESS;
			}
			return Status.INCOMPLETE;
		}
		return "1".equals(dbHelper.getStatus(url)) ? Status.COMPLETE : Status.INCOMPLETE;
	}

	/**
	 * Where the URL's file is or will be; null for a URL never queued.
	 */
	public synchronized String getFilePath(String url) {
		Downloader downloader = getDownloader(url);
		if (downloader != null) {
			return downloader.filePath;
		}
		return dbHelper.getSdCardPath(url);
	}

	public synchronized void setMaxNumDownload(int maxNumDownload) {
		this.maxNumDownload = maxNumDownload;
		startNext();
	}

	public synchronized void setDownloadAutoStart(boolean isAutoStart) {
		dbHelper.updateAutoStartStatus(String.valueOf(isAutoStart));
	}

	public synchronized void setDownloadCellular(boolean isDownloadCellular) {
		dbHelper.UpdateDownloadCellularStatus(String.valueOf(isDownloadCellular));
	}

	public synchronized void setDownloadBackground(boolean isDownloadBackground) {
		dbHelper.UpdateBackgroundDownloadStatus(String.valueOf(isDownloadBackground));
	}

	/**
	 * Queues every paused download again.
	 */
	public static void resumeAllDownload() {
		DownloadManager manager = downloadManager;
		if (manager != null) {
			synchronized (manager) {
				for (Downloader downloader : manager.downloadList) {
					if (downloader.status == Downloader.DownloadStatus.PAUSED) {
						downloader.status = Downloader.DownloadStatus.IN_QUEUE;
					}
				}
				manager.startNext();
			}
		}
	}

	/**
	 * Nothing in the app shows the download widget, so there is no main view to bring back when
	 * the popup closes.
	 */
	public static void showMainView() {
	}

	/**
	 * A byte count as B, KB or MB, e.g. 1536 gives "1.5 KB".
	 */
	public static String showFileSize(int iFileSize) {
		if (iFileSize < 1024) {
			return iFileSize + " B";
		} else if (iFileSize < 1024 * 1024) {
			return String.format(Locale.US, "%.1f KB", iFileSize / 1024f);
		}
		return String.format(Locale.US, "%.1f MB", iFileSize / (1024f * 1024f));
	}

	private Downloader getDownloader(String url) {
		for (Downloader downloader : downloadList) {
			if (downloader.url.equals(url)) {
				return downloader;
			}
		}
		return null;
	}

	/**
	 * Starts waiting jobs, in the order they were queued, while fewer than maxNumDownload run.
	 */
	private synchronized void startNext() {
		int iRunning = 0;
		for (Downloader downloader : downloadList) {
			if (downloader.status == Downloader.DownloadStatus.IN_PROGRESS) {
				iRunning++;
			}
		}
		for (Downloader downloader : downloadList) {
			if (iRunning >= maxNumDownload) {
				break;
			}
			// A job paused and queued again waits until the thread of its last run has ended.
			if (downloader.status == Downloader.DownloadStatus.IN_QUEUE && !downloader.isRunning) {
				downloader.status = Downloader.DownloadStatus.IN_PROGRESS;
				downloader.isRunning = true;
				downloader.downloadedSize = 0;
				new Thread(downloader, "Downloader " + downloader.title).start();
				iRunning++;
				postStatus(downloader.status, downloader.url, downloader.filePath);
				postProgress(downloader.url, 0);
			}
		}
	}

	/**
	 * Called by a job when its thread ends. A job still IN_PROGRESS has either read its whole file
	 * or failed; a paused one stays in the list.
	 */
	synchronized void onDownloadEnded(Downloader downloader, boolean isFinished) {
		downloader.isRunning = false;
		if (downloader.status == Downloader.DownloadStatus.IN_PROGRESS) {
			downloadList.remove(downloader);
			if (isFinished) {
				downloader.status = Downloader.DownloadStatus.COMPLETE;
				String size = String.valueOf(downloader.downloadedSize);
				dbHelper.insertUpdateSongDownloadInfo(downloader.title, downloader.url, size, size, "1", "1",
						downloader.filePath);
				dbHelper.updateDownloadingStatus(dbHelper._DateTime,
						DateFormat.getDateTimeInstance().format(new Date()), downloader.url);
			} else {
				downloader.status = Downloader.DownloadStatus.FAILED;
				new File(downloader.filePath).delete();
				dbHelper.DeleteDownloadEntry(downloader.url);
			}
			postStatus(downloader.status, downloader.url, downloader.filePath);
		} else if (downloader.status == Downloader.DownloadStatus.CANCELLED && getDownloader(downloader.url) == null) {
			// The thread may have created the file after cancelDownload deleted it; a new job for
			// the same URL owns the file, so it is left alone then.
			new File(downloader.filePath).delete();
		}
		startNext();
	}

	private void postStatus(final Status status, final String url, final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (downloadActivity != null) {
					downloadActivity.onDownloadStatusChanged(status, url, path);
				}
			}
		});
	}

	void postStatus(final Downloader.DownloadStatus status, final String url, final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (downloadActivity != null) {
					downloadActivity.onDownloadStatusChanged(status, url, path);
				}
			}
		});
	}

	void postProgress(final String url, final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (downloadActivity != null) {
					downloadActivity.onItemDownloadProgressChanged(url, progress);
				}
			}
		});
	}
}
