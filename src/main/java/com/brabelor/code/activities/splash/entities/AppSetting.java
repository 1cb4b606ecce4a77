/*
 * Holds layout and language settings bound from the "AppSetting" JSON object, as five ints and two
 * flags. The class is parcelable, writing and reading the fields in one fixed order. AdConstants
 * copies these values into static AppConstants fields.
 */
package com.brabelor.code.activities.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppSetting implements Parcelable {
	@SerializedName("HomeList")
	public int iHomeList;	
	
	@SerializedName("HomeTitle")
	public int iHomeTitle;
	
	@SerializedName("SubList")
	public int iSubList;
	
	@SerializedName("CatName")
	public int iCatName;
	
	@SerializedName("Logo")
	public int iLogo;
	
	@SerializedName("MultiLanguageApp")
	public boolean multiLanguageApp = false;
	
	@SerializedName("EncodingRequired")
	public boolean encodingRequired = false;

	public AppSetting() {
	}
	
	
	public AppSetting(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * The order is HomeList, HomeTitle, CatName, Logo, SubList, then the two flags as 1 or 0. This
	 * differs from the field order but must match writeToParcel exactly. Any value other than 1
	 * reads as false.
	 */
	private void readFromParcel(Parcel in) {
		
		iHomeList = in.readInt();
		iHomeTitle = in.readInt();
		iCatName = in.readInt();
		iLogo = in.readInt();
		iSubList = in.readInt();
		multiLanguageApp = in.readInt() == 1;
		encodingRequired = in.readInt() == 1;
	}

	/**
	 * Returns the same field as isMultiLanguageApp.
	 */
	public boolean getMultiLanguageApp() {
		return multiLanguageApp;
	}

	public int getiHomeList() {
		return iHomeList;
	}

	public int getiHomeTitle() {
		return iHomeTitle;
	}

	public int getiSubList() {
		return iSubList;
	}

	public int getiCatName() {
		return iCatName;
	}

	public int getiLogo() {
		return iLogo;
	}
	
	public boolean isEncodingRequired() {
		return encodingRequired;
	}


	public void setEncodingRequired(boolean encodingRequired) {
		this.encodingRequired = encodingRequired;
	}


	public boolean isMultiLanguageApp() {
		return multiLanguageApp;
	}


	public void setMultiLanguageApp(boolean multiLanguageApp) {
		this.multiLanguageApp = multiLanguageApp;
	}


	public void setiHomeList(int iHomeList) {
		this.iHomeList = iHomeList;
	}

	public void setiHomeTitle(int iHomeTitle) {
		this.iHomeTitle = iHomeTitle;
	}

	public void setiSubList(int iSubList) {
		this.iSubList = iSubList;
	}

	public void setiCatName(int iCatName) {
		this.iCatName = iCatName;
	}

	public void setiLogo(int iLogo) {
		this.iLogo = iLogo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iHomeList);
		dest.writeInt(iHomeTitle);
		
		dest.writeInt(iCatName);
		dest.writeInt(iLogo);
		dest.writeInt(iSubList);
		dest.writeInt(multiLanguageApp ? 1 : 0);
		dest.writeInt(encodingRequired ? 1 : 0);

	}
	
	/**
	 * Declared with the raw Creator type; createFromParcel still builds an AppSetting through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AppSetting createFromParcel(Parcel in) {
			return new AppSetting(in);
		}

		public AppSetting[] newArray(int size) {
			return new AppSetting[size];
		}
	};

}
