/*
 * Shows a dialog where the user picks a caller-tune service provider for a song and then opens the
 * SMS app with that provider's activation code. The host BaseActivity is captured in onAttach, and
 * onCreate builds the presenter and loads the resource-id entity before any view exists. Once the
 * view is created, the song title and provider list are read from the arguments, the views are
 * found by the entity's ids, and the presenter receives the list so setNPList can fill the
 * spinner. Pressing Activate maps the spinner position back to the same list to get the SMS number
 * and code.
 */
package com.brabelor.automation.fragments.callertune.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.CallerTuneCls;
import com.brabelor.automation.fragments.callertune.entity.CallertuneEntity;
import com.brabelor.automation.fragments.callertune.presenter.CallertuneDialoguePresenter;
import com.brabelor.automation.fragments.callertune.view.CallertuneDialogueView;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class FragmentCallertuneDialog extends DialogFragment implements CallertuneDialogueView, View.OnClickListener {

    /**
     * Used as the screen name in the analytics calls made from onStart and onStop.
     */
    public static final String TAG = "Callertune Dialog Fragment";
    //    Activity Context
    public BaseActivity baseActivity;
    //    Host Activity Context
    public Context context;
    //   Caller Tune List
    public ArrayList<CallerTuneCls> callerTuneProvidersList;

    public BaseUtilities baseUtilities;
    //    Resource Id Entity
    public CallertuneEntity callertuneEntity;
    /**
     * Created in onCreate with this fragment as its view; setUpViews hands it the provider list
     * for the spinner names.
     */
    public CallertuneDialoguePresenter callertuneDialoguePresenter;

    //    Views
    public TextView tvSongTitle;
    public Button btnActivate;
    public Spinner spinner;
    //    Song Title
    public String songTitle;

    /**
     * Stores the resource ids that onCreateView and initViews read, so it has to be set before the
     * view is created.
     */
    @Override
    public void getCallertuneEntity(CallertuneEntity callertuneDialogueEntityResource) {
        this.callertuneEntity = callertuneDialogueEntityResource;
    }

    /**
     * Fills the spinner with the platform's simple item layouts; spinner positions follow the
     * order of providerNameList, which onClick relies on.
     */
    @Override
    public void setNPList(ArrayList<String> providerNameList) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, providerNameList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    /**
     * Finishes the whole host activity, not just the dialog, and does nothing when the host is not
     * a BaseActivity.
     */
    @Override
    public void finishActivity() {
        if (baseActivity != null) {
            baseActivity.finishActivity();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.equals(btnActivate)) {

            // The selected position indexes callerTuneProvidersList directly, so the names given
            // to setNPList must be in the same order as that list.
            int itemPosition = spinner.getSelectedItemPosition();
            String smsCode = callerTuneProvidersList.get(itemPosition).getStrSmsCode();
            String phoneNumber = callerTuneProvidersList.get(itemPosition).getStrSmsNo();
            // An entry with an empty SMS code or an empty number shows the snackbar instead of
            // opening the SMS app.
            if (!smsCode.equalsIgnoreCase("") && !phoneNumber.equalsIgnoreCase("")) {
                setCallerTune(smsCode, phoneNumber);
            } else {
                baseUtilities.showSnackBar("Please select service provider");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a BaseActivity host is kept; onCreate runs after onAttach, so BaseUtilities
        // receives this activity as its context.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            this.context = baseActivity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseUtilities = new BaseUtilities(context);
        callertuneDialoguePresenter = new CallertuneDialoguePresenter(FragmentCallertuneDialog.this);
        // Loads the entity here so onCreateView already has its layout id.
        callertuneDialoguePresenter.initCallertuneDialogueEntity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar; both the back key and a touch outside the window dismiss the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an entity there is no layout id, so the host activity is finished and the base
        // implementation's view is returned.
        if (callertuneEntity != null) {
            return inflater.inflate(callertuneEntity.iCallertuneLayout, container, false);
        } else {
            finishActivity();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        baseActivity.setAnalyticsData(TAG, "Started");
        super.onStart();
    }

    @Override
    public void onStop() {
        baseActivity.setAnalyticsData(TAG, "Stopped");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the arguments supply the title and list, initViews finds the views, and
        // only then can setUpViews fill them.
        getBundleData();
        initViews(view);
        setUpViews();
    }

    private void setUpViews() {
        callertuneDialoguePresenter.getNPNameList(callerTuneProvidersList);
        tvSongTitle.setText(songTitle);
    }

    private void initViews(View view) {
        tvSongTitle = view.findViewById(callertuneEntity.iCallertuneTitle);
        btnActivate = view.findViewById(callertuneEntity.iCallertuneBtnActivate);
        spinner = view.findViewById(callertuneEntity.iCallertuneSpinner);
        btnActivate.setOnClickListener(this);
    }

    private void getBundleData() {
        // Example: a "TITLE" argument of "Rain" gives "Set Caller Tune - Rain"; without that key
        // the plain heading stays.
        songTitle = "Set Caller Tune";
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("TITLE")) {
            songTitle = songTitle + " - " + bundle.getString("TITLE");
        }
        if (bundle != null && bundle.containsKey("CALLER_TUNE")) {
            callerTuneProvidersList = bundle.getParcelableArrayList("CALLER_TUNE");
        }
    }

    private void setCallerTune(String smsCode, String phoneNumber) {
        // Opens an SMS composer addressed to phoneNumber with the code prefilled through the
        // "sms_body" extra; the user still has to send it.
        Uri uri = Uri.parse("sms:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", smsCode);
        startActivity(intent);
    }

}
