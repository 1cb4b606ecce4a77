/*
 * Holds one audio track entry. Gson fills the public fields from the JSON keys named in the
 * SerializedName annotations, and the Parcelable methods let an instance pass between Android
 * components. writeToParcel and readFromParcel handle the same id and six strings in one fixed
 * order. Category and the caller tune list are not part of that parcel form, so a rebuilt copy
 * leaves them null.
 */
package com.brabelor.code.activities.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AudioModelClass implements Parcelable {
	
	

	@SerializedName("Id")
	public int iId;

	@SerializedName("Album")
	public String strAlbum;

	@SerializedName("Artist")
	public String strArtist;

	@SerializedName("Category")
	public String strCategory;

	@SerializedName("SLinkLow")
	public String strLowLink;

	@SerializedName("SLinkMid")
	public String strMidLink;

	@SerializedName("TabName")
	public String strTabName;

	@SerializedName("Title")
	public String strTitle;

	/**
	 * Filled from the CallerTunes JSON array, with each element a CallerTuneModelClass that has
	 * its own parcel form.
	 */
	@SerializedName("CallerTunes")
	public ArrayList<CallerTuneModelClass> alCallertuneList;
	
    /**
     * Leaves every field at its default (0 or null) until Gson or the setters fill it.
     */
    public AudioModelClass() {
		
		
    	
	}
    
    

	public AudioModelClass(Parcel source) {

		readFromParcel(source);

	}



	/**
	 * Parcel reads are positional, so this order must match writeToParcel exactly: int id, then
	 * title, album, artist, mid link, low link and tab name. For example, swapping the two link
	 * reads here alone would put the low link into strMidLink.
	 */
	private void readFromParcel(Parcel source) {
		iId = source.readInt();
		strTitle = source.readString();
		strAlbum = source.readString();
		strArtist = source.readString();
		strMidLink = source.readString();
		strLowLink = source.readString();
		strTabName = source.readString();
		
	}



	public ArrayList<CallerTuneModelClass> getAlCallertuneList() {
		return alCallertuneList;
	}

	public String getStrAlbum() {
		return strAlbum;
	}

	public String getStrArtist() {
		return strArtist;
	}

	public String getStrCategory() {
		return strCategory;
	}

	public String getStrLowLink() {
		return strLowLink;
	}

	public String getStrMidLink() {
		return strMidLink;
	}

	public String getStrTabName() {
		return strTabName;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public int getiId() {
		return iId;
	}

	public void setAlCallertuneList(
			ArrayList<CallerTuneModelClass> alCallertuneList) {
		this.alCallertuneList = alCallertuneList;
	}

	public void setStrAlbum(String strAlbum) {
		this.strAlbum = strAlbum;
	}

	public void setStrArtist(String strArtist) {
		this.strArtist = strArtist;
	}

	public void setStrCategory(String strCategory) {
		this.strCategory = strCategory;
	}

	public void setStrLowLink(String strLowLink) {
		this.strLowLink = strLowLink;
	}

	public void setStrMidLink(String strMidLink) {
		this.strMidLink = strMidLink;
	}

	public void setStrTabName(String strTabName) {
		this.strTabName = strTabName;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public void setiId(int iId) {
		this.iId = iId;
	}

	@Override
	public int describeContents() {
		// Returns zero because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iId);
		dest.writeString(strTitle);
		dest.writeString(strAlbum);
		dest.writeString(strArtist);
		dest.writeString(strMidLink);
		dest.writeString(strLowLink);
		dest.writeString(strTabName);
		
		
		
	}
	
	/**
	 * Android uses this to rebuild instances from a parcel and to allocate typed arrays of them.
	 */
	public static final Creator CREATOR = new Creator() {
		public AudioModelClass createFromParcel(Parcel source) {
			return new AudioModelClass(source);
		}

		public AudioModelClass[] newArray(int size) {
			return new AudioModelClass[size];
		}
	};

}
