package com.brabelor.automation.fragments.aboutus.view;

import android.content.Context;

import com.brabelor.automation.fragments.aboutus.entity.AboutEntity;

/**
 * View of the about-us screen: takes its entity and shows the client logo, the Brabelor logo or
 * both.
 */
public interface AboutUsView {

    void getAboutUsEntity(AboutEntity aboutEntity);

    Context getAppContext();

    void showBothLogos();

    void showClientLogo();

    void showBrabelorLogo();

    void finishActivity();
}
