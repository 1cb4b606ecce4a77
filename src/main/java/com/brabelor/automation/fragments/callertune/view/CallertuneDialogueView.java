package com.brabelor.automation.fragments.callertune.view;

import android.content.Context;

import com.brabelor.automation.fragments.callertune.entity.CallertuneEntity;

import java.util.ArrayList;

/**
 * View of the caller tune dialog: takes its entity and the network provider names for its
 * spinner.
 */
public interface CallertuneDialogueView {

    void getCallertuneEntity(CallertuneEntity callertuneDialogueEntityResource);

    void setNPList(ArrayList<String> providerNameList);

    Context getAppContext();

    void finishActivity();
}
