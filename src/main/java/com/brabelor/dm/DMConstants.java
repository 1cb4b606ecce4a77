/*
 * Shared static values for the download views: the device size, a modified popup size that
 * DropDownWindow reads for sizing and placement, a default folder path, and default view IDs.
 */
package com.brabelor.dm;

public class DMConstants {

	public static int iDeviceHeight = 0;
	public static int iDeviceWidth = 0;
	public static int iModifiedDeviceHeight = 0;
	public static int iModifiedDeviceWidth = 0;
	public static String strDefaultFolder = "";

	//Default ID of DMWidget
	public static int CircularProgressBarID = R.id.CircularProgressBarView;
	public static int RelativeLayoutID 		= R.id.xrellayDMLayout;
	public static int TextViewID 			= R.id.xtxtvwDownloadCount;
	
}
