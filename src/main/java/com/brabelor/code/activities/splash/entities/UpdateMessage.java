/*
 * Carries a title and a message read from JSON by Gson, and can be passed between Android
 * components as a Parcel.
 */
package com.brabelor.code.activities.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateMessage implements Parcelable {


	@SerializedName("Title")
	public String strTitle;
	@SerializedName("Message")
	public String strMessage;

	/**
	 * Reads the title and then the message, matching the write order in writeToParcel.
	 */
	private void readFromParcel(Parcel in) {
		strTitle = in.readString();
		strMessage = in.readString();
	}

	/**
	 * This is the only constructor declared here and it is private, so other code gets rebuilt
	 * instances through CREATOR.
	 */
	private UpdateMessage(Parcel in) {
		readFromParcel(in);
	}

	public String getStrMessage() {
		return strMessage;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(strTitle);
		dest.writeString(strMessage);

	}

	/**
	 * Rebuilds instances from a parcel for Android, while newArray allocates a typed array of
	 * nulls.
	 */
	public static final Creator CREATOR = new Creator() {
		public UpdateMessage createFromParcel(Parcel source) {
			return new UpdateMessage(source);
		}

		public UpdateMessage[] newArray(int size) {
			return new UpdateMessage[size];
		}
	};

}
