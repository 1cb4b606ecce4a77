/*
 * Downloads a URL, or copies a caller-supplied stream, into the app's external files folder, and
 * checks whether a URL's file is already saved there. The URL methods share one naming rule, so
 * isFileExists looks for exactly the file CopyXmlFileFromServer(String) writes. Each writer
 * creates the folder when missing, streams through copyFile and returns a boolean instead of
 * throwing.
 */
package com.brabelor.automation.helpers.network;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.brabelor.automation.utils.MyLog;
import com.brabelor.mvp.constants.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper
{
	public Context		context;
	public final String TAG = "DownloadHelper";
	public String strDefaultFolder = "";


	public DownloadHelper(Context context)
	{
		this.context = context;
		// Yields a path like /storage/.../Android/data/<package>/files/, under which the file
		// methods write and look up.
		strDefaultFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/files/";
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
		// Copies in 1 KB chunks until read returns -1, writing only the count read so a short last
		// chunk carries no stale bytes; neither stream is closed here.
		byte[] buffer = new byte[1024];
		int read;

		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	public boolean CopyXmlFileFromServer(String strUrlXML)
	{
		try
		{
			String strXmlFilename = strUrlXML.substring(strUrlXML.lastIndexOf("/") + 1, strUrlXML.lastIndexOf("."));
			MyLog.w("DownloadHelper", "writing file " + strUrlXML + ":" + strXmlFilename);

			URL url = new URL(strUrlXML);
			URLConnection ucon = url.openConnection();
			// A process-wide system property, not a setting of this connection alone.
			System.setProperty("http.keepAlive", "false");
			ucon.connect();

			InputStream is = ucon.getInputStream();

			File destFold = new File(strDefaultFolder);

			if (!destFold.exists())
			{
				destFold.mkdirs();
			}

			File destFile = new File(destFold + "/" + strXmlFilename);
			MyLog.d("DOWNOAD HELPER", "to " + destFile.getPath());
			if (destFile.exists())
			{
				destFile.delete();
			}
			FileOutputStream out = new FileOutputStream(destFile);

			copyFile(is, out);
			is.close();

			out.flush();
			out.close();

			return true;

		}
		catch (FileNotFoundException e)
		{
			// Raised when the destination file can't be opened for writing, among other cases; a
			// centered toast is shown before false is returned.
			e.printStackTrace();
			Toast toast = Toast.makeText(context, AppConstants.SDCardNotAvailable, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public String convertStreamToString(InputStream is)
	{
		StringBuilder sb = new StringBuilder();
		String line;
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(is));
			// readLine drops line terminators and none are re-added, so a\nb becomes ab; after an
			// IOException the text read so far is still returned.
			while ((line = reader.readLine()) != null)
			{
				sb.append(line);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
		}
		return sb.toString();
	}

	public String getStrDefaultFolder()
	{
		return strDefaultFolder;
	}

	public boolean isFileExists(String strUrlXML)
	{
		boolean isFileExist = false;
		try
		{
			File destFile;
			// As a side effect the folder is created when absent.
			String strXmlFilename = strUrlXML.substring(strUrlXML.lastIndexOf("/") + 1, strUrlXML.lastIndexOf("."));
			File destFold = new File(strDefaultFolder);

			if (!destFold.exists())
			{
				destFold.mkdirs();
			}

			destFile = new File(destFold + "/" + strXmlFilename);
			if (destFile.exists())
			{
				isFileExist = true;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isFileExist;
	}

	public boolean CopyXmlFileFromServer(String file_name,
			InputStream inputStream)
	{
		MyLog.w("writing file", file_name + ":" + file_name);

		try
		{
			File destFile;
			File destFold = new File(strDefaultFolder);

			if (!destFold.exists())
			{
				destFold.mkdirs();
			}

			// Unlike the URL overload, file_name is used as given, extension included, and an
			// existing file is overwritten; the caller's stream is closed here on success.
			destFile = new File(destFold + "/" + file_name);
			MyLog.d("DOWNOAD HELPER", "to " + destFile.getPath());
			destFile.exists();
			FileOutputStream out = new FileOutputStream(destFile);

			copyFile(inputStream, out);
			inputStream.close();

			out.flush();
			out.close();

			return true;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

}
