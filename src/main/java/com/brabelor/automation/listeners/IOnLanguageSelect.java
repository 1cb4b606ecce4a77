package com.brabelor.automation.listeners;

/**
 * Told by LanguageUtil when a language is picked, and when the pick changed the language.
 */
public interface IOnLanguageSelect {

    void onLanguageSelected();

    void onLanguageChanged();
}
