/*
 * Adapts a list of DownloadInfo records to list rows. Each row shows the file name, the formatted
 * size and the date, plus a marker shown only when the file is missing. Rows alternate between
 * grey and white backgrounds. The constructor copies the given entries into a new list, so later
 * adds or removes on the caller's list do not reach the adapter.
 */
package com.brabelor.dm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DownloadCompleteListAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Context context = null;
	public ArrayList<DownloadInfo> arrDownloadInfo;

	public DownloadCompleteListAdapter(Context context, ArrayList<DownloadInfo> arrDownloadInfo) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.arrDownloadInfo = new ArrayList<DownloadInfo>();
		this.arrDownloadInfo.addAll(arrDownloadInfo);
	}
	
	@Override
	public int getCount() {
		return arrDownloadInfo.size();
	}

	@Override
	public DownloadInfo getItem (int position) {
		return arrDownloadInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable if entries are reordered.
		return position;
	}
	
	public View getView(int position, View view, ViewGroup parent) {

		// A recycled row is reused as is. Every field and the marker visibility are set below on
		// each call, so nothing carries over from the row's previous item.
		if(view == null) {
			view = inflater.inflate(R.layout.download_complete_row, null);
		}
		
		ImageView imgIsFileExist = view.findViewById(R.id.ximgFileStaus);
		TextView txtFileName = view.findViewById(R.id.xtxtFileName);
		TextView txtFileSize = view.findViewById(R.id.xtxtFileSize);
		TextView txtDateTime = view.findViewById(R.id.xtxtDateTime);
		
		txtFileName.setText(getItem(position).getFileName());
		// The downloaded size is stored as text and parsed here. A non-numeric value, or one
		// outside the int range, throws NumberFormatException.
		txtFileSize.setText(DownloadManager.showFileSize(Integer.parseInt(getItem(position).getDownloadedSize())));
		txtDateTime.setText(getItem(position).getDownloadDateTime());

		//Checking file exist or not
		if (getItem(position).isFileExist()) {
			imgIsFileExist.setVisibility(View.INVISIBLE);
		} else {
			imgIsFileExist.setVisibility(View.VISIBLE);
		}

		// Even positions (0, 2, 4, and so on) get grey and odd positions get white, producing
		// stripes.
		if(position % 2 ==0) {
			view.setBackgroundColor(context.getResources().getColor(R.color.setting_grey));
		} else {
			view.setBackgroundColor(context.getResources().getColor(R.color.setting_white));
		}
		return view;
	}
	
	public String roundUpSize(float fFileSize) {
		return "";
	}
}
