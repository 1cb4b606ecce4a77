package com.brabelor.code.activities.shayari.shayaripresenter;

import com.brabelor.automation.entities.network.Lyrics;
import com.brabelor.code.activities.shayari.adapter.ShayariListAdapter;
import com.brabelor.code.activities.shayari.shayariview.IShayariView;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class ShayariPresenter {

    public IShayariView mShayariView;
    public BaseUtilities baseUtilities;
    public ArrayList<Lyrics> alShayariList;

    public ShayariPresenter(IShayariView mShayariView) {
        this.mShayariView = mShayariView;
        this.baseUtilities = new BaseUtilities(mShayariView.getAppContext());
    }

    /**
     * Method used to return shayari list
     *
     * @return shayari list
     */
    public ArrayList<Lyrics> getListOfShayari() {
        return alShayariList;
    }

    /**
     * Method used to get shayari list for a selected Category
     *
     * @param selectedShayariCategory Shayari category selected
     */
    public void getListOfShayariFromCategory(String selectedShayariCategory, ArrayList<Lyrics> shayariList) {
        int iCategoryCount = shayariList.size();

        alShayariList = new ArrayList<>();

        for (int ind = 0; ind < iCategoryCount; ind++) {
            if (shayariList.get(ind).getStrCategory().equalsIgnoreCase(selectedShayariCategory)) {
                alShayariList.add(shayariList.get(ind));
            }
        }

        if (alShayariList.size() > 0)
            mShayariView.showListOfShayari(alShayariList);
        else {
            baseUtilities.showSnackBar("Shayari list not available");
            mShayariView.finishActivity();
        }
    }

    /**
     * This method is used to set listview row details
     */
    public void onBindShayariRowViewAtPosition(final int ind, ShayariListAdapter.ViewHolder holder) {
        final Lyrics listviewLyrics = alShayariList.get(ind);
        // Set shayari title
        holder.setShayariTitle(listviewLyrics.getTitle());

        // Set Shayari Artist Name
        holder.setShayariArtist(listviewLyrics.getStrArtist());
    }
}
