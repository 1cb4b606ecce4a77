package com.brabelor.code.activities.splash.interfaces;

/**
 * Callbacks through which MVPUtils and ParserHelper ask for the content, version and language JSON
 * to be fetched from the server.
 */
public interface CallApi {

    void getContentJsonApiCall(boolean userWantsNewContent, boolean isMultiLangApp);

    void callVersionApi(String url, int requestCode);

    void callContentApi(String url, int requestCode, boolean isFromApp);

    // Used for the language JSON
    void callContentApi(String url, int requestCode);
}
