package com.brabelor.code.activities.shayari.shayariview;

import android.content.Context;

/**
 * View of the shayari details screen: shows the text, loaded from its URL or passed in, and the
 * progress dialog while it loads.
 */
public interface IShayariDetailsView
{
	void finishActivity();

	Context getAppContext();

	void hideProgress();

	void showProgress();

	void setShayariDetailsToShow(String shayariTitle, String shayariUrl, String shayariData, boolean isNetworkAvailable);
}
