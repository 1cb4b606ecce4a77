package com.brabelor.dm;

import java.io.File;

/**
 * One DMMaster row as DMDatabaseHelper reads it; all values are kept as the strings stored.
 */
public class DownloadInfo {

	public String fileName;
	public String url;
	public String totalSize;
	public String downloadedSize;
	public String status;
	public String showInDownloadedList;
	public String downloadDateTime;
	public String sdcardPath;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(String downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setShowInDownloadedList(String showInDownloadedList) {
		this.showInDownloadedList = showInDownloadedList;
	}

	public String getDownloadDateTime() {
		return downloadDateTime;
	}

	public void setDownloadDateTime(String downloadDateTime) {
		this.downloadDateTime = downloadDateTime;
	}

	public void setSDcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}

	/**
	 * Whether the downloaded file is still on the SD card; false when no path was stored.
	 */
	public boolean isFileExist() {
		return sdcardPath != null && new File(sdcardPath).exists();
	}
}
