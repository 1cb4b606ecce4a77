package com.brabelor.iap.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's details of skus, by sku, as handed to a QueryInventoryFinishedListener. IabHelper
 * runs no inventory query (nothing in the app asks for one), so none is filled in yet.
 */
public class Inventory {

    private Map<String, String> mapSkuDetails = new HashMap<>();

    public String getSkuDetails(String sku) {
        return mapSkuDetails.get(sku);
    }
}
