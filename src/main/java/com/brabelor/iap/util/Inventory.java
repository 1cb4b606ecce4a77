package com.brabelor.iap.util;

/**
 * The store's details of skus, by sku, as handed to a QueryInventoryFinishedListener. IabHelper
 * runs no inventory query (nothing in the app asks for one), so no Inventory is ever made.
 */
public abstract class Inventory {

    public abstract String getSkuDetails(String sku);
}
