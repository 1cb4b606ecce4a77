/*
 * Describes one caller tune option with an id, a name, an SMS number and code, and an integer
 * calling flag, all mapped from JSON by Gson. It can travel as a Parcel, through writeToParcel and
 * CREATOR, or through Java serialization.
 */
package com.brabelor.code.activities.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallerTuneModelClass implements Parcelable,Serializable{

	/**
	 * This is the serialization version, and changing it makes earlier serialized instances fail
	 * to deserialize.
	 */
	public static final long serialVersionUID = 1L;

	@SerializedName("Id")
	public int iId;
	
	
	@SerializedName("NPname")
	public String strNP_Name;
	
	@SerializedName("SmsNo")
	public String strSmsNo;
	
	@SerializedName("SmsCode")
	public String strSmsCode;
	
	@SerializedName("isCalling")
	public int iIsCalling;
	
	  
	/**
	 * The order must mirror writeToParcel: int id, name, SMS number, SMS code, then the int
	 * calling flag.
	 */
	private void readFromParcel(Parcel in) {
		iId = in.readInt();
		strNP_Name = in.readString();
		strSmsNo = in.readString();
		strSmsCode = in.readString();
		iIsCalling = in.readInt();
	}
	public CallerTuneModelClass() {}
	/**
	 * It is private, so parcel-based creation from outside goes through CREATOR.
	 */
	private CallerTuneModelClass(Parcel in) {
		readFromParcel(in);
	}
	
	
	public String getStrNP_Name() {
		return strNP_Name;
	}
	public String getStrSmsCode() {
		return strSmsCode;
	}

	public String getStrSmsNo() {
		return strSmsNo;
	}

	public int getiId() {
		return iId;
	}

	public int getiIsCalling() {
		return iIsCalling;
	}

	public void setStrNP_Name(String strNP_Name) {
		this.strNP_Name = strNP_Name;
	}

	public void setStrSmsCode(String strSmsCode) {
		this.strSmsCode = strSmsCode;
	}

	public void setStrSmsNo(String strSmsNo) {
		this.strSmsNo = strSmsNo;
	}

	public void setiId(int iId) {
		this.iId = iId;
	}

	public void setiIsCalling(int iIsCalling) {
		this.iIsCalling = iIsCalling;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(iId);
		dest.writeString(strNP_Name);
		dest.writeString(strSmsNo);
		dest.writeString(strSmsCode);
		dest.writeInt(iIsCalling);
		

	}
	
	/**
	 * Parcelable needs this. newArray only allocates an array of nulls of the given size.
	 */
	public static final Creator CREATOR = new Creator() {
		public CallerTuneModelClass createFromParcel(Parcel source) {
			return new CallerTuneModelClass(source);
		}

		public CallerTuneModelClass[] newArray(int size) {
			return new CallerTuneModelClass[size];
		}
	};
}
