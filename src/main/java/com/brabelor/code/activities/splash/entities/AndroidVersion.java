/*
 * Two version numbers with display names, bound by Gson to the "Android" JSON object and able to
 * travel in a Parcel.
 */
package com.brabelor.code.activities.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AndroidVersion implements Parcelable {
	@SerializedName("Current")
	public int iCurrent;
	
	@SerializedName("CurrentName")
	public String strCurrentName;
	
	@SerializedName("Play")
	public int iPlay;
	
	@SerializedName("PlayName")
	public String strPlayName;
	

	/**
	 * Reads in the order iCurrent, iPlay, strCurrentName, strPlayName, which is the order
	 * writeToParcel writes. Changing one without the other swaps values between fields. This is
	 * the only constructor.
	 */
	public AndroidVersion(Parcel in) {
		iCurrent = in.readInt();
		iPlay = in.readInt();
		strCurrentName = in.readString();
		strPlayName = in.readString();
	}

	public String getStrCurrentName() {
		return strCurrentName;
	}

	public String getStrPlayName() {
		return strPlayName;
	}

	public int getiCurrent() {
		return iCurrent;
	}

	public int getiPlay() {
		return iPlay;
	}

	public void setStrCurrentName(String strCurrentName) {
		this.strCurrentName = strCurrentName;
	}

	public void setStrPlayName(String strPlayName) {
		this.strPlayName = strPlayName;
	}

	public void setiCurrent(int iCurrent) {
		this.iCurrent = iCurrent;
	}

	public void setiPlay(int iPlay) {
		this.iPlay = iPlay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iCurrent);
		dest.writeInt(iPlay);
		dest.writeString(strCurrentName);
		dest.writeString(strPlayName);
	}

	/**
	 * Lets Android rebuild instances from a Parcel through the constructor above; newArray only
	 * allocates, so every slot starts null.
	 */
	public static final Parcelable.Creator<AndroidVersion> CREATOR = new Parcelable.Creator<AndroidVersion>() {
		public AndroidVersion createFromParcel(Parcel in) {
			return new AndroidVersion(in);
		}

		public AndroidVersion[] newArray(int size) {
			return new AndroidVersion[size];
		}
	};

}
