package com.brabelor.automation.listeners;

import android.view.View;

/**
 * Clicks on a list row and its icons, passed from the list adapters to their fragment.
 */
public interface IFragmentController {

    void onItemClick(int position);

    void onDownloadClicked(int position);

    void onDownloadCancelClicked(int position);

    void onFavouriteClicked(int position, View view);

    void onRingtoneClicked(int position, View view);

    void onCallertuneClicked(int position);
}
