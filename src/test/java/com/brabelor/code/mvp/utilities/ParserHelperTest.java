package com.brabelor.code.mvp.utilities;

import android.content.Context;

import com.brabelor.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The content JSON fetched online is kept, encrypted, for when the device is offline. */
@RunWith(RobolectricTestRunner.class)
public class ParserHelperTest {

    @Rule
    public final AppHost appHost = new AppHost();

    @Test
    public void offlineTheSavedCopyOfTheFetchedContentIsRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ParserHelper parserHelper = new ParserHelper(context);
        String url = "http://127.0.0.1:18086/json/content.json";
        assertEquals(2, parserHelper.parseArticles(url, "content.json").getiVersion());

        AppHost.stop();
        AppHost.goOffline();
        assertEquals(2, parserHelper.parseArticles(url, "content.json").getiVersion());
    }
}
