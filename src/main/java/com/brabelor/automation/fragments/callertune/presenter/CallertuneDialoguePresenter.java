package com.brabelor.automation.fragments.callertune.presenter;

import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.entities.network.CallerTuneCls;
import com.brabelor.automation.fragments.callertune.view.CallertuneDialogueView;

import java.util.ArrayList;

/**
 * Hands the shared CallertuneEntity to the caller tune dialog and gives it the provider names for
 * its spinner.
 */
public class CallertuneDialoguePresenter {
    public CallertuneDialogueView callertuneDialogueView;
    public EntityContainer entityContainer = EntityContainer.getInstance();

    public CallertuneDialoguePresenter(CallertuneDialogueView callertuneDialogueView) {
        this.callertuneDialogueView = callertuneDialogueView;
    }

    /**
     * With no entity the view is told to finish instead of being left without layout data.
     */
    public void initCallertuneDialogueEntity() {
        if (entityContainer.getCallertuneEntity() != null) {
            callertuneDialogueView.getCallertuneEntity(entityContainer.getCallertuneEntity());
        } else {
            callertuneDialogueView.finishActivity();
        }
    }

    /**
     * Names are kept in the order of the providers list, because the dialog reads that list at
     * the spinner's selected position.
     */
    public void getNPNameList(ArrayList<CallerTuneCls> alCallerTunes) {
        ArrayList<String> alProviderNames = new ArrayList<>();
        for (int i = 0; i < alCallerTunes.size(); i++) {
            alProviderNames.add(alCallerTunes.get(i).getStrNPName());
        }
        callertuneDialogueView.setNPList(alProviderNames);
    }
}
