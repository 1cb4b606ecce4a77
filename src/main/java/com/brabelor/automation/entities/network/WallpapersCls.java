/*
 * Holds one wallpaper record that Gson fills from the "Id", "WLink", "TLink", "Category" and "New"
 * JSON keys, and that can travel between Android components as a Parcelable. writeToParcel and
 * readFromParcel use the same order: the int id followed by four strings. Any added field must go
 * into both methods at the same position.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WallpapersCls implements Parcelable {
    @SerializedName("Id")
    public int iId;

    @SerializedName("WLink")
    public String strWLink;

    @SerializedName("TLink")
    public String strTLink;

    @SerializedName("Category")
    public String strCategory;

    @SerializedName("New")
    public String strNew;

    public WallpapersCls() {}

    public WallpapersCls(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The order must match writeToParcel exactly: id, WLink, TLink, Category, New.
     */
    private void readFromParcel(Parcel in) {
        iId = in.readInt();
        strWLink = in.readString();
        strTLink = in.readString();
        strCategory = in.readString();
        strNew = in.readString();
    }

    public String getStrCategory() {
        return strCategory;
    }

    public String getStrNew() {
        return strNew;
    }

    public String getStrTLink() {
        return strTLink;
    }

    public String getStrWLink() {
        return strWLink;
    }

    public int getiId() {
        return iId;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public void setStrNew(String strNew) {
        this.strNew = strNew;
    }

    /**
     * Replaces spaces with %20 but passes null through unchanged, so the link can be cleared.
     * Fields filled by Gson bypass this encoding.
     */
    public void setStrTLink(String strTLink) {
        this.strTLink = strTLink != null ? strTLink.replace(" ", "%20") : strTLink;
    }

    /**
     * Applies the same null-tolerant space encoding as setStrTLink.
     */
    public void setStrWLink(String strWLink) {
        this.strWLink = strWLink != null ? strWLink.replace(" ", "%20") : strWLink;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strWLink);
        dest.writeString(strTLink);
        dest.writeString(strCategory);
        dest.writeString(strNew);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public WallpapersCls createFromParcel(Parcel source) {
            return new WallpapersCls(source);
        }

        @Override
        public WallpapersCls[] newArray(int size) {
            return new WallpapersCls[size];
        }
    };
}
