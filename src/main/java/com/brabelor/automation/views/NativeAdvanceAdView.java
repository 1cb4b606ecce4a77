/*
 * The native ad view ClassValuesIds hands the list ad ids to at start-up. The list ads are shown by
 * NativeAdvanceSingleList, which is handed the same ids, so nothing here keeps them.
 */
package com.brabelor.automation.views;

import com.brabelor.automation.entities.classes.EntityNativeAdvanceList;

public class NativeAdvanceAdView {
    public static void initNativeListView(EntityNativeAdvanceList entity) {
    }
}
