/*
 * Shows a full-screen dialog that cannot be cancelled. It loads a policy page in a WebView with
 * JavaScript enabled and calls the OnAcceptClick callback when the accept button is pressed. Each
 * call to showPrivacyPolicyDialog hides any dialog already shown and restarts the link list
 * alSearched with the given URL. Links followed inside the WebView are added to that list. The
 * back key walks the list backward on SDK levels above M, and uses the WebView's own history on
 * older ones. Hiding and showing both send an analytics event under the "Splash Activity"
 * category.
 */
package com.brabelor.code.privacypolicy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.R;
import com.brabelor.mvp.analytics.AnalyticsHelper;

import java.util.ArrayList;

public class PrivacyPolicyDialog {

    public OnAcceptClick onAcceptClick;
    public static String PRIVACY_URL="";
    public Context mContext;
    public Dialog privacyPolicyDialog;
    public Activity activity;

    public PrivacyPolicyDialog(Context context, Activity act, OnAcceptClick onclick) {
        mContext = context;
        activity = act;
        onAcceptClick = onclick;
    }

    /**
     * Method to set Analytics code
     *
     * @param action
     */
    private void setAnalyticsData(String action) {
        // The same text is passed as both the action and the label of the event, with no value.
        AnalyticsHelper.getInstance(activity).TrackEvent("Splash Activity", action, action, null);
    }

    /**
     * Method to hide Privacy Policy Dialog
     */
    public void hidePrivacyPolicyDialog() {
        if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.dismiss();
        }
        // The hide event is sent even when no dialog was open, so each call to
        // showPrivacyPolicyDialog logs a hide before its show.
        setAnalyticsData("Privacy Policy Dialogue Hide");
    }

    //create a list to store all shown links
    public ArrayList<String> alSearched = new ArrayList<>();

    /**
     * Method to display Privacy Policy Dialog
     *
     * @param policyUrl
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void showPrivacyPolicyDialog(String policyUrl) {
        // Dismissing the previous dialog first keeps repeated calls from stacking dialogs on top
        // of each other.
        hidePrivacyPolicyDialog();
        // Index 0 always holds the starting URL. The back handler only pops while the size is
        // above 1, so the first page is never removed.
        alSearched.clear();
        alSearched.add(policyUrl);
        final View privacyPolicyDialogView = View.inflate(mContext, R.layout.dialog_privacy_policy_google, null);
        privacyPolicyDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        privacyPolicyDialog.setContentView(privacyPolicyDialogView);
        // Because the dialog cannot be cancelled, the back key does not close it. The key listener
        // below handles back instead, and the accept button is the only way out.
        privacyPolicyDialog.setCancelable(false);
        privacyPolicyDialog.setCanceledOnTouchOutside(false);
        final ProgressBar progressBar = privacyPolicyDialogView.findViewById(R.id.dialog_pb_wait);
        progressBar.setVisibility(View.VISIBLE);
        final WebView wvPolicy = privacyPolicyDialogView.findViewById(R.id.dialog_wv_privacy);
        Button btnAccept = privacyPolicyDialogView.findViewById(R.id.dialog_btn_accept);
        wvPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {

            }

            public void onPageFinished(WebView view, String url) {
                // The back handler treats a hidden progress bar as "not loading", so this is what
                // re-enables back navigation after each load.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing "intro" are still loaded but never recorded, so back navigation
                // skips over them.
                if(!url.contains("intro"))
                    alSearched.add(url);
                progressBar.setVisibility(View.GONE);
                // Returning true after loading the URL ourselves keeps navigation inside this
                // WebView. Hiding the bar just above allows back again before the new page
                // finishes.
                view.loadUrl(url);
                return true;
            }
        });

        wvPolicy.setWebChromeClient(new WebChromeClient());
        wvPolicy.loadUrl(policyUrl);


        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePrivacyPolicyDialog();
                onAcceptClick.onAcceptClicked();
            }
        });
        WebSettings webSettings = wvPolicy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        privacyPolicyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){

                        // Back presses are ignored while a load started here is still in progress,
                        // so fast repeated presses cannot pop several entries at once. For
                        // example, [A, B, C] becomes a load of B, then [A, B].
                        if(progressBar.getVisibility() != View.VISIBLE){
                            // go to previous link stored in alSearched list
                            if(alSearched.size()>1)
                            {

                                progressBar.setVisibility(View.VISIBLE);
                                wvPolicy.loadUrl(alSearched.get(alSearched.size()-2));
                                alSearched.remove(alSearched.size() -1);
                            }
                        }
                    }else {
                        // On SDK levels M and below, the list is not used and the WebView's own
                        // history decides where back goes.
                        if(wvPolicy.canGoBack()) {
                            wvPolicy.goBack();

                        }
                    }

                    // The back key is always consumed, even when there is nowhere to go back to.
                    // Other keys pass through.
                    return true;
                }
                return false;
            }
        });

        privacyPolicyDialog.show();
        // The show event is sent with an empty action string.
        setAnalyticsData("");
    }

}
