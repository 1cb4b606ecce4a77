/*
 * Runs the splash screen: it creates the presenter, checks storage permission and then hands
 * control to the presenter's checkTokenRegistrationTime, which calls back into this activity
 * through the SplashView methods. The activity supplies the presenter with resource URLs and asset
 * names and shows or hides a shared progress dialog. It also launches the next screen, builds the
 * push-token registration URL for the presenter to send, and binds the billing service to record a
 * purchase. The notification flag read at creation is passed on to whichever screen comes next.
 */
package com.brabelor.code.activities.splash.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;

import com.R;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gcm.GCMRegistrar;
import com.brabelor.aescodec.utility.StickyServiceCheckAppKill;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.code.activities.category.activity.CategoryActivity;
import com.brabelor.code.activities.categorysearch.activity.CategorySearchActivity;
import com.brabelor.code.activities.splash.splashpresenter.SplashPresenter;
import com.brabelor.code.activities.splash.splashview.SplashView;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.AppPreferenceManager;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class SplashActivity extends Activity implements SplashView{

    /**
     * Created in onCreate before checkAppPermission, which calls into it on every path.
     */
    public SplashPresenter splashPresenter;
    public BaseUtilities baseUtilities;
    public Context mContext;
    /**
     * Only one dialog is tracked at a time; showProgress dismisses the previous one before
     * replacing this reference.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Set when the billing service connects and cleared on disconnect, so it is null until
     * callIAPService has bound it.
     */
    public IInAppBillingService mService;
    /**
     * Identifies this activity's permission request so onRequestPermissionsResult reacts only to
     * its own result.
     */
    public final int iRequestCode = 101;

    /**
     * Stays false unless the launching intent carried a NOTIFICATION_CLICK extra set to true.
     */
    public boolean isNotificationClick = false;

    /** This is called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;
        baseUtilities = new BaseUtilities(mContext);

        // Runs before the presenter is built, so the flag is already set if the presenter launches
        // a screen straight away.
        checkOpenedFromNotification();

        splashPresenter = new SplashPresenter(this);

        // Initialize all classes
        splashPresenter.initializeClasses();

        // Starts the presenter's flow, either directly or after the permission dialog returns.
        checkAppPermission();

        try {
            // A failure to start the service is logged and does not stop the splash flow.
            startServiceForAppKill();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkAppPermission() {

        // Runtime permissions exist only from Android M; on older versions they are granted at
        // install, so the flow continues at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasExternalStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Only storage permission is checked, but the request below asks for phone state as
            // well.
            if (hasExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                    ) {
                splashPresenter.checkTokenRegistrationTime();
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE
                }, iRequestCode);
                setAnalyticsData("Request for permission called");
            }
        } else {
            splashPresenter.checkTokenRegistrationTime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == iRequestCode) {
            // Continues whether or not the user granted the permissions, because grantResults is
            // not inspected.
            splashPresenter.checkTokenRegistrationTime();
        }

    }

    @Override
    public Context getAppContext() {
        return mContext;
    }

    @Override
    public String getContentApiUrl() {
        return getResources().getString(R.string.str_json_url);
    }

    @Override
    public String getContentNameInAsset() {
        return getResources().getString(R.string.Json_name_in_assets);
    }

    @Override
    public String getLanguageApiUrl() {
        return getResources().getString(R.string.language_json_url);
    }

    @Override
    public String getLanguageNameInAsset() {
        return getResources().getString(R.string.language_json_name_in_assets);
    }

    @Override
    public String getVersionApiUrl() {
        return getResources().getString(R.string.strVerXMLURL);
    }

    @Override
    public String getVersionNameInAsset() {
        return getResources().getString(R.string.strVersionNameInAsset);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showProgress() {
        hideProgress();

        // Cancelable with the back button but not by touching outside, so a stray tap cannot
        // dismiss it.
        mProgressDialog = ProgressDialog.show(this, "", "Please wait...", true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void launchBaseActivity() {
        startBaseActivity();
    }

    @Override
    public void launchCategoryActivity(boolean isCategorySearch) {
        Intent categoryIntent;

        // The presenter's flag picks between the category screen with search and the one without.
        if (isCategorySearch)// if true then start Category activity that has search
            categoryIntent = new Intent(this, CategorySearchActivity.class);
        else // else start Category activity
            categoryIntent = new Intent(this, CategoryActivity.class);

        // The extras check means the flag is forwarded only when the launching intent still has
        // extras.
        if (isNotificationClick && getIntent().getExtras() != null) {// Forwards the notification flag
            categoryIntent.putExtra("NOTIFICATION_CLICK", isNotificationClick);
        }

        startActivity(categoryIntent);
        // Finishing the splash keeps it out of the back stack, so Back from the category screen
        // does not return here.
        finish();
    }

    @Override
    public void callIAPService() {
        startIAPService();
    }

    @Override
    public void onRegisterToken() {
        registerToken(this);
    }

    /**
     * This method reads whether the app was opened from a notification click
     */
    private void checkOpenedFromNotification() {
        // Only an intent with a NOTIFICATION_CLICK extra can change the default of false.
        if (getIntent().hasExtra("NOTIFICATION_CLICK") && getIntent().getExtras() != null)
            isNotificationClick = getIntent().getExtras().getBoolean("NOTIFICATION_CLICK");
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsHelper.getInstance(this).onStart(getResources().getString(R.string.google_analytics), "Splash Activity Started");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Splash Activity Stopped");

        super.onStop();
    }

    public void setAnalyticsData(String strData) {
        // The same text is sent as both the action and the label of the event.
        AnalyticsHelper.getInstance(this).TrackEvent("Splash Activity", strData, strData, null);
    }

    @SuppressLint({"NewApi", "SimpleDateFormat", "MissingPermission", "HardwareIds"})
    private void registerToken(Context context) {

        // Both checks run before any token work, so the registration calls are made only once the
        // device and manifest have passed them.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);

        String regId = GCMRegistrar.getRegistrationId(context);
        Log.d("Token Registration Id", regId);

        // An empty id means no token is stored yet, so a registration request is sent.
        if (regId.equals("")) {
            try {
                GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The id is read again after the request, and only a non-empty value leads to the
            // registration API call at the end.
            regId = GCMRegistrar.getRegistrationId(context);
            Log.d("Token Registration Id", regId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAnalyticsData("Token Found : " + regId);

        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tManager.getDeviceId();

        // The screen size in pixels is sent as ScreenWidth and ScreenHeight.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDateandTime = sdf.format(new Date());
        // The format ends in three millisecond digits plus a five-character UTC offset; dropping
        // the last 8 characters and adding 000Z turns 10:15:30.123+0000 into 10:15:30.000Z.
        currentDateandTime = currentDateandTime.substring(0, currentDateandTime.length() - 8) + "000Z";

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String packageVersion = "", versionCode = "";
        // If the package lookup failed, both version fields stay empty strings in the URL.
        if (pInfo != null) {
            packageVersion = pInfo.versionName != null ? pInfo.versionName : "";
            versionCode = String.valueOf(pInfo.versionCode);
        }

        String emailId = null;
        try {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(context).getAccounts();
            // Every account is checked, so when several names look like email addresses the last
            // one found is used.
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    emailId = account.name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The device values are wrapped in Uri.encode, but the resource strings and numbers are
        // added as they are.
        String registrationUrl = getResources().getString(R.string.push_registry_url) + "?"
                + "Platform=Android"
                + "&ProductCode="
                + getResources().getString(R.string.application_product_code)
                + "&tokenCode="
                + Uri.encode(regId)
                + "&bIsDevelopment=false"
                + "&DeviseDetails="
                + Uri.encode(Build.VERSION.RELEASE)
                + "&DeviceId="
                + Uri.encode(deviceId)
                + "&OSVersion="
                + Uri.encode(Build.VERSION.RELEASE)
                + "&UserName=" + "null" + "&email="
                + Uri.encode(emailId) + "&" + "city=null"
                + "&LastUsedwithin="
                + Uri.encode(currentDateandTime)
                + "&Model="
                + Uri.encode(Build.MODEL)
                + "&AppVersionCode="
                + versionCode
                + "&Manufacturer="
                + Uri.encode(Build.MANUFACTURER)
                + "&Brand="
                + Uri.encode(Build.BRAND)
                + "&AppVersion="
                + Uri.encode(packageVersion)
                + "&ScreenWidth="
                + width
                + "&ScreenHeight="
                + height
                + "&Tags="
                + getResources().getString(R.string.wine_tags_all);

        // Turns any remaining raw spaces, such as those in the unencoded resource strings, into
        // %20.
        registrationUrl = registrationUrl.replace(" ", "%20");
        setAnalyticsData("WINE URL Generated : " + registrationUrl);

        // The URL is built and logged either way, but it is sent only when a token exists; the
        // presenter receives it with its REQUEST_TOKEN code.
        if (regId != null && !regId.equalsIgnoreCase("")) {
            splashPresenter.callTokenRegistrationApi(registrationUrl, SplashPresenter.REQUEST_TOKEN);
        }
    }

    private void startBaseActivity() {
        Intent baseIntent = new Intent(mContext, BaseActivity.class);

        if (isNotificationClick && getIntent().getExtras() != null) { // Forwards the notification flag
            baseIntent.putExtra("NOTIFICATION_CLICK", isNotificationClick);
        }

        // REORDER_TO_FRONT brings an existing BaseActivity forward instead of stacking a new copy
        // on top.
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(baseIntent);
        // Like the category launch, this removes the splash from the back stack.
        finish();
    }

    private void startServiceForAppKill() {
        // Started, not bound, so the service does not depend on this activity staying alive.
        Intent serviceIntent = new Intent(this, StickyServiceCheckAppKill.class);

        startService(serviceIntent);
    }

    // In app purchase methods
    public ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The purchase query runs in this callback because the service becomes usable only
            // once the binding has connected.
            mService = IInAppBillingService.Stub.asInterface(service);

            try {
                // Uses billing API version 3 for one-time "inapp" items; the null continuation
                // token means only the first page of purchases is read.
                Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                int response = ownedItems.getInt("RESPONSE_CODE");

                // A response code of 0 means the query succeeded; any other code leaves the
                // purchase status as it was.
                if (response == 0) {
                    ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                    if (purchaseDataList != null) {
                        // The loop runs over the purchase data list and takes each SKU at the same
                        // index from the item list.
                        for (int i = 0; i < purchaseDataList.size(); ++i) {

                            String sku = "";
                            if (ownedSkus != null) {
                                sku = ownedSkus.get(i);
                            }

                            // Only the SKU that matches the app's product code is saved to
                            // preferences as purchased; other owned items are ignored.
                            if (sku != null && sku.equalsIgnoreCase(IAPDetails.strProductCode)) {
                                AppPreferenceManager manager = new AppPreferenceManager(SplashActivity.this);
                                manager.setPurchaseStatus("" + IAPDetails.strProductCode);
                                baseUtilities.showSnackBar("Item Purchased : " + IAPDetails.strProductCode);

                                setAnalyticsData("Item Purchased : " + IAPDetails.strProductCode);
                            }
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * This method starts In APP Service
     */
    public void startIAPService() {
        // Explicitly targets the Play Store package, because binding a service with an implicit
        // intent is not permitted on newer Android versions.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    public void stopIAPService() {
        try {
            // Any exception from unbinding, such as when the service was never bound, is caught
            // and logged.
            if (mServiceConn != null) {
                unbindService(mServiceConn);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so it is not left attached to a destroyed activity, then
        // the billing binding and GCM registrar are released before the superclass call.
        hideProgress();
        stopIAPService();
        GCMRegistrar.onDestroy(this);
        super.onDestroy();
    }

}
