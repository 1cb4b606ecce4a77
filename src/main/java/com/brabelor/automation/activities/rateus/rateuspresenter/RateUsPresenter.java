package com.brabelor.automation.activities.rateus.rateuspresenter;

import com.brabelor.automation.activities.rateus.rateusview.RateUsView;
import com.brabelor.automation.basecontainer.EntityContainer;

/**
 * <p>
 * RateUsPresenter class : It will handle rate us functions
 */
public class RateUsPresenter {

    public EntityContainer entityContainer;
    public RateUsView rateView;

    /**
     * Constructor to get the view
     *
     * @param rateView - RateUsView
     */
    public RateUsPresenter(RateUsView rateView) {
        entityContainer = EntityContainer.getInstance();
        this.rateView = rateView;
    }

    /**
     * Method to initialize the rate us entity
     */
    public void initRateUsEntity() {
        // A missing entity closes the screen instead of showing an empty layout.
        if (entityContainer.getRateUsEntity() != null) {
            rateView.getRateUsEntity(entityContainer.getRateUsEntity());
        } else
            rateView.finishActivity();
    }
}
