package com.brabelor.code.activities.shayari.shayaripresenter;

import com.android.volley.VolleyError;
import com.brabelor.code.MainApplication;
import com.brabelor.code.activities.shayari.shayariview.IShayariDetailsView;
import com.brabelor.mvp.network.WebController;
import com.brabelor.mvp.utilities.common.BaseUtilities;

public class ShayariDetailsPresenter implements WebController.WebResponseListener {

    public IShayariDetailsView mShayariDetailsView;
    public BaseUtilities baseUtilities;
    public String strShayariTitle, strShayariUrl;

    public ShayariDetailsPresenter(IShayariDetailsView mShayariDetailsView) {
        this.mShayariDetailsView = mShayariDetailsView;
        this.baseUtilities = new BaseUtilities(mShayariDetailsView.getAppContext());
    }

    /** This method is used for api call from online for getting shayari details */
    private void callShayariJsonApiOnline(String strUrl, int iRequestCode) {
        WebController request = new WebController<>(WebController.Method.GET,
                strUrl, ShayariDetailsPresenter.this, iRequestCode);

        MainApplication.getRequestQueue(mShayariDetailsView.getAppContext()).add(request);
    }

    /**
     * This method is used for calling api to get shayari details or Set it on View
     * @param mShayariTitle Title of shayari to set
     * @param mShayariUrl API url to fetch the shayari details
     * @param mShayariDetails Shayari String to set in details if already fetched from server
     */
    public void getShayariDetailsToShow(String mShayariTitle, String mShayariUrl, String mShayariDetails) {
        this.strShayariTitle = mShayariTitle;
        this.strShayariUrl = mShayariUrl;

        if (mShayariUrl != null && !mShayariUrl.equalsIgnoreCase("")) {
            mShayariDetailsView.showProgress();

            callShayariJsonApiOnline(mShayariUrl, 101);

        } else {
            if (mShayariDetails != null && !mShayariDetails.equalsIgnoreCase("")) {
                mShayariDetailsView.setShayariDetailsToShow(mShayariTitle, mShayariUrl, mShayariDetails, false);
            }
        }
    }

    @Override
    public void onResponse(String response) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onWebRequestError(String error, int iRequestCode) {
        if (iRequestCode == 101) {
            baseUtilities.showSnackBar("Unable to Parse Lyrics URL!");
            mShayariDetailsView.setShayariDetailsToShow(strShayariTitle, strShayariUrl, "", true);
            mShayariDetailsView.hideProgress();
        }
    }

    @Override
    public void onWebRequestResponse(String strResponse, int iRequestCode) {
        if (iRequestCode == 101) {
            mShayariDetailsView.setShayariDetailsToShow(strShayariTitle, strShayariUrl, strResponse, true);
            mShayariDetailsView.hideProgress();
        }
    }
}
