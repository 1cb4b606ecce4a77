package com.brabelor.aescodec.utility;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CodecFileUtils {
	public String TAG = "CodecFileUtils";

	/**
	 * Checks if given file is exist on provided file path
	 * 
	 * @param path
	 * @return
	 */
	public boolean isFileExistOnPath(String path) {
		return new File(path).exists();
	}

	/**
	 * Logs heap statistics and returns the total heap size in bytes
	 * 
	 * @return long
	 */
	public long logHeapSize() {
		// The returned value is in bytes. Only the log lines are converted to MB, for example
		// 16777216 bytes logs as 16.0.
		long totalMemory = Runtime.getRuntime().totalMemory();
		Log.d("CodecFileUtils", "totalMemory: " + totalMemory / 1048576d);
		Log.d("CodecFileUtils", "maxMemory: "
				+ Runtime.getRuntime().maxMemory() / 1048576d);
		Log.d("CodecFileUtils", "freeMemory: "
				+ Runtime.getRuntime().freeMemory() / 1048576d);
		return totalMemory;
	}

	public int getHeapSizeInBytes() {
		// The int cast is only exact while the heap total is below 2 GB.
		return (int) Runtime.getRuntime().totalMemory();
	}

	/**
	 * current fil size
	 * 
	 * @param path
	 * @return
	 */
	public long getFileSize(String path) {
		return new File(path).length();
	}

	public byte[] readFile(String path) {
		File file = new File(path);
		// A file of 2 GB or more overflows this int cast.
		int size = (int) file.length();
		// Files smaller than the current heap total are read in one buffer of exactly the file
		// size. Larger files go through a chunked copy instead.
		if (getHeapSizeInBytes() > size) {

			byte[] bytes = new byte[size];
			BufferedInputStream buf = null;
			try {
				buf = new BufferedInputStream(new FileInputStream(
						new File(path)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}

			try {
				// Reads until the array is full, even when a single read returns fewer bytes.
				new DataInputStream(buf).readFully(bytes);
				Log.d(TAG, "readFile: " + size);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					buf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return bytes;
		} else {
			try {
				return readAndClose(new BufferedInputStream(
						new FileInputStream(new File(path))));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private byte[] readAndClose(final InputStream in) throws IOException {
		// The chunk buffer is a quarter of the heap total. For example, a 64 MB heap gives a 16 MB
		// buffer.
		final byte[] b = new byte[getHeapSizeInBytes() / 4];
		ByteArrayOutputStream out;

		try {
			out = new ByteArrayOutputStream(b.length);

			// The loop ends only when read returns -1 at end of stream. A read of zero writes
			// nothing and the loop continues.
			for (int read = 0; read != -1;) {

				read = in.read(b);
				if (read > 0) {
					out.write(b, 0, read);
				}
			}

		} finally {
			// The stream is closed even when a read throws. The exception still propagates to
			// readFile, which then returns null.
			in.close();
		}

		return out.toByteArray();
	}

	private double getFileSizeInMB(File file) {
		return (double) file.length() / 1048576;
	}

	/**
	 * Save multimedia file to provided path.
	 * 
	 * @param multimediaFileByte
	 * @param multimediaFilePath
	 */
	public void saveFile(byte[] multimediaFileByte, String multimediaFilePath) {
		try {
			File f = new File(multimediaFilePath);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(f));
			bos.write(multimediaFileByte);
			bos.flush();
			bos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the bytes to a temp file and returns either its file descriptor
	 * or its absolute path.
	 * 
	 * @param decodedByte
	 * @return
	 */
	public <T>T getDecodeFile(Context context, boolean isDecodeForFileDescriptor,
			byte[] decodedByte, String fileName) throws IOException {
		File file = createTempFile(context, decodedByte, fileName);
		if (file == null) {
			return null;
		}

		if (isDecodeForFileDescriptor) {
			// The returned descriptor belongs to an input stream that is never closed here. It
			// stays valid only while that stream is open.
			return (T) new FileInputStream(file).getFD();
		} else
			return (T) file.getAbsolutePath();
	}

	/**
	 * Writes the bytes to a file in the temp folder if there is enough free
	 * space.
	 * 
	 * @param source
	 * @return
	 */
	private File createTempFile(Context context, byte[] source, String fileName)
			throws IOException {
		File tempDir = new File(context.getFilesDir().getPath()
				+ File.separator + "temp");
		if (!tempDir.exists()) {
			boolean isCreated = tempDir.mkdir();
			Log.d(TAG, "createTempFile: " + isCreated);
		}
		// The temp name is "temp" plus the given name, inside files/temp. Any old file with that
		// name is deleted first.
		File tempFile = new File(tempDir + File.separator + "temp" + fileName);

		if (tempFile.exists()) {
			boolean isDeleted = tempFile.delete();
			Log.d(TAG, "createTempFile: " + isDeleted);
		}

		// The output file is created before the space check. With too little space, a toast is
		// shown, the empty file is deleted and null is returned.
		FileOutputStream outputStream = new FileOutputStream(tempFile);
		double freeSpace = (double) context.getFilesDir().getFreeSpace()
				/ (1024 * 1024);
		// Both sides are in MB. For example, a 3145728-byte array needs 3.0 MB free.
		if (freeSpace >= getFileSizeInMB(source)) {
			outputStream.write(source);
			outputStream.close();
		} else {
			Toast.makeText(
					context,
					"Free space not available required more"
							+ getFileSizeInMB(source) + "MB", Toast.LENGTH_SHORT)
					.show();
			outputStream.close();
			tempFile.delete();
			return null;
		}
		return tempFile;
	}

	private double getFileSizeInMB(byte[] source) {
		return (double) source.length / 1048576;
	}

	/**
	 * convert source file to temp file
	 * 
	 * @param context
	 * @param sourcePath
	 * @return
	 */
	public String createTempFile(Context context, String sourcePath,
			String fileName) {
		File tempDir = new File(context.getFilesDir().getPath()
				+ File.separator + "temp");
		if (!tempDir.exists()) {
			boolean isCreated = tempDir.mkdir();
			Log.d(TAG, "createTempFile: " + isCreated);
		}
		File tempFile = new File(tempDir + File.separator + "temp" + fileName);

		if (tempFile.exists()) {
			boolean isDeleted = tempFile.delete();
			Log.d(TAG, "createTempFile: " + isDeleted);
		}

		// Only the free space is checked and no copy is made. A null return means there was not
		// enough room; otherwise the returned path may not exist yet.
		double freeSpace = (double) context.getFilesDir().getFreeSpace()
				/ (1024 * 1024);
		if (freeSpace >= getFileSizeInMB(new File(sourcePath))) {

		} else {
			Toast.makeText(
					context,
					"Free space not available required more"
							+ getFileSizeInMB(new File(sourcePath)) + "MB",
					Toast.LENGTH_SHORT).show();
			return null;
		}
		return tempFile.getAbsolutePath();
	}

	/**
	 * @param context
	 * @return get free size in mb
	 */
	private double getFreeSizeInMB(Context context) {
		return (double) context.getFilesDir().getFreeSpace() / (1024 * 1024);
	}

	/**
	 * @param context
	 * @return get free size in bytes
	 */
	private long getFreeSizeInBytes(Context context) {
		return context.getFilesDir().getFreeSpace();
	}

	/**
	 * delete folder including all files
	 * 
	 * @param destinationFolderPath
	 */
	public void deleteFolderWithFiles(File destinationFolderPath) {

		if (destinationFolderPath.isDirectory()) {
			File[] files = destinationFolderPath.listFiles();
			// listFiles returns null if the directory cannot be read, so this loop would throw.
			// Nested folders are emptied and deleted the same way.
			for (File file : files) {
				deleteFolderWithFiles(file);
			}

		}

		// This delete succeeds only if the folder is now empty or is a plain file.
		boolean isDelete = destinationFolderPath.delete();
		Log.d(TAG, "deleteFolderWithFiles: " + isDelete);
	}

	/**
	 * delete all files in the temp folder
	 * 
	 * @param context
	 */
	public void deleteTempFolder(Context context) {
		File tempDirPath = new File(context.getFilesDir().getPath()
				+ File.separator + "temp");
		if (tempDirPath.exists()) {
			File[] files = tempDirPath.listFiles();
			// Only files directly inside temp are deleted. The folder itself is kept.
			for (File file : files) {
				boolean isDelete = file.delete();
				Log.d(TAG, "deleteTempFolder: " + isDelete);
			}

		}
	}

}
