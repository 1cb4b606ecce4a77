package com.brabelor.automation.entities.network;

import com.google.gson.annotations.SerializedName;

/**
 * App language entry filled by Gson from the "AppLanguages" array: the name that is saved and
 * compared, and the title shown in the menu.
 */
public class Language {

    @SerializedName("Name")
    public String strName;
    @SerializedName("LangTitle")
    public String strLangTitle;

    public String getName() {
        return strName;
    }

    public String getLangTitle() {
        return strLangTitle;
    }
}
