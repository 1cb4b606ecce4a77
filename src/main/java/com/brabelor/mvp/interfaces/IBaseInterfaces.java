package com.brabelor.mvp.interfaces;

/**
 * Callbacks from BaseUtilities to the screen that created it.
 */
public interface IBaseInterfaces {

    /**
     * Called with the streaming quality picked in the quality dialog, once it is saved.
     */
    void audioQualitySelected(String strQuality);
}
