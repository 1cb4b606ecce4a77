/*
 * Holds one ad placement from the server JSON: a unit id, an active flag kept as text that
 * AdConstants compares with "true", and a Time integer whose zero fallback, if any, each caller
 * chooses; toString leaves the time out.
 */
package com.brabelor.code.activities.splash.entities;

import com.google.gson.annotations.SerializedName;

public class AdCls {
	@SerializedName("id")
	public String id;

	@SerializedName("isActive")
	public String isActive;

	@SerializedName("Time")
	public int iTime;

	public String getId() {
		return id;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	@Override
	public String toString() {
		return "ClassPojo [isActive = " + isActive + ", id = " + id + "]";
	}

	public int getiTime() {
		return iTime;
	}

	public void setiTime(int iTime) {
		this.iTime = iTime;
	}
}
