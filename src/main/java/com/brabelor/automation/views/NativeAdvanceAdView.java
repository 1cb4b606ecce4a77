/*
 * Holder of the layout and view ids of the native ads shown inside lists, handed over once by
 * ClassValuesIds at start-up.
 */
package com.brabelor.automation.views;

import com.brabelor.automation.entities.classes.EntityNativeAdvanceList;

public class NativeAdvanceAdView {
    public static EntityNativeAdvanceList entityNativeAdvanceList;

    public static void initNativeListView(EntityNativeAdvanceList entity) {
        entityNativeAdvanceList = entity;
    }
}
