/*
 * A plain Gson model for purchase settings: a purchase id, an active flag and a base key, each
 * kept as a String and with no parcel support.
 */
package com.brabelor.code.activities.splash.entities;

import com.google.gson.annotations.SerializedName;

public class InAppPurchase {
	
	@SerializedName("PurchaseId")
	public String strPurchaseId;
	
	/**
	 * This is a String, not a boolean, so the JSON value is kept as text.
	 */
	@SerializedName("isActive")
	public String strActive;
	
	@SerializedName("BaseKey")
	public String strBaseKey;

	public String getStrActive() {
		return strActive;
	}

	public String getStrBaseKey() {
		return strBaseKey;
	}

	public String getStrPurchaseId() {
		return strPurchaseId;
	}

	public void setStrActive(String strActive) {
		this.strActive = strActive;
	}

	public void setStrBaseKey(String strBaseKey) {
		this.strBaseKey = strBaseKey;
	}

	public void setStrPurchaseId(String strPurchaseId) {
		this.strPurchaseId = strPurchaseId;
	}
	

}
