package com.brabelor.code.activities.shayari.shayariview;

import android.content.Context;
import android.view.View;

import com.brabelor.automation.entities.network.Lyrics;

import java.util.ArrayList;

/**
 * View of the shayari list: shows the list and opens the tapped item.
 */
public interface IShayariView
{
	void finishActivity();

	Context getAppContext();

	void onShayariItemClick(View v, int position);

	void showListOfShayari(ArrayList<Lyrics> alShayari);
}
