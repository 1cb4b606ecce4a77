/*
 * Uses AppConstants.LOGO to decide which logos the About Us view shows. It also hands the view the
 * shared AboutEntity from the EntityContainer singleton, and tells the view to finish when that
 * entity is missing.
 */
package com.brabelor.automation.fragments.aboutus.presenter;

import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.fragments.aboutus.view.AboutUsView;
import com.brabelor.mvp.constants.AppConstants;

public class AboutUsPresenter {
    public AboutUsView aboutUsView;
    public EntityContainer entityContainer = EntityContainer.getInstance();

    public AboutUsPresenter(AboutUsView aboutUsView) {
        this.aboutUsView = aboutUsView;
    }

    /**
     * A value of 0 shows both logos, 1 only the Brabelor logo and 2 only the client logo. Any
     * other value makes no call on the view.
     */
    public void checkLogoVisibility() {
        if (AppConstants.LOGO == 0) {
            aboutUsView.showBothLogos();
        } else if (AppConstants.LOGO == 1) {
            aboutUsView.showBrabelorLogo();
        } else if (AppConstants.LOGO == 2) {
            aboutUsView.showClientLogo();
        }
    }

    public void initAboutUsFragmentEntity() {
        if(entityContainer.getAboutEntity()!=null) {
            aboutUsView.getAboutUsEntity(entityContainer.getAboutEntity());
        }else{
            aboutUsView.finishActivity();
        }
    }
}
