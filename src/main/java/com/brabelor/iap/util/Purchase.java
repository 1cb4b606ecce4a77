package com.brabelor.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A completed purchase, read from the purchase data the store returns (a JSON object whose
 * "productId" is the sku bought).
 */
public class Purchase {

    private String strSku;

    Purchase(String purchaseData) throws JSONException {
        strSku = new JSONObject(purchaseData).getString("productId");
    }

    public String getSku() {
        return strSku;
    }
}
