/*
 * Holds one video record that Gson fills from JSON keys such as "Title" and "VLink" through the
 * @SerializedName annotations on the fields, and that Android can pass between components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor
 * reads them back in that same order through readFromParcel, so both lists must change together.
 * The getters and setters work on the same public fields, and only the two link setters change the
 * value they store.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoCls implements Parcelable {
    @SerializedName("Id")
    public int iId;

    @SerializedName("Title")
    public String strTitle;

    @SerializedName("TLink")
    public String strTlink;

    @SerializedName("VLink")
    public String strVLink;

    @SerializedName("Artist")
    public String strArtist;

    @SerializedName("Album")
    public String strAlbum;

    @SerializedName("Category")
    public String strCategory;

    @SerializedName("New")
    public String strNew;

    @SerializedName("Language")
    public String strLanguage;

    @SerializedName("isYoutube")
    public int isYoutube;

    public VideoCls() {}

    public VideoCls(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int id, eight strings from title to
     * language, then the isYoutube int. A mismatch would shift every later field onto the wrong
     * value.
     */
    private void readFromParcel(Parcel in) {
        iId = in.readInt();
        strTitle = in.readString();
        strTlink = in.readString();
        strVLink = in.readString();
        strArtist = in.readString();
        strAlbum = in.readString();
        strCategory = in.readString();
        strNew = in.readString();
        strLanguage = in.readString();
        isYoutube = in.readInt();
    }

    public int getIsYoutube() {
        return isYoutube;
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

    public String getStrLanguage() {
        return strLanguage;
    }

    public String getStrNew() {
        return strNew;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public String getStrTlink() {
        return strTlink;
    }

    public String getStrVLink() {
        return strVLink;
    }

    public int getiId() {
        return iId;
    }

    public void setIsYoutube(int isYoutube) {
        this.isYoutube = isYoutube;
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

    public void setStrLanguage(String strLanguage) {
        this.strLanguage = strLanguage;
    }

    public void setStrNew(String strNew) {
        this.strNew = strNew;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    /**
     * Encodes spaces as %20, so "my clip.mp4" becomes "my%20clip.mp4". The argument must be
     * non-null because replace is called on it directly. Gson sets the field by reflection, so
     * values read from JSON skip this encoding.
     */
    public void setStrTlink(String strTlink) {
        this.strTlink = strTlink.replace(" ", "%20");
    }

    /**
     * Uses the same space encoding as setStrTlink and has the same non-null requirement.
     */
    public void setStrVLink(String strVLink) {
        this.strVLink = strVLink.replace(" ", "%20");
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    /**
     * Returning 0 declares that no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strTitle);
        dest.writeString(strTlink);
        dest.writeString(strVLink);
        dest.writeString(strArtist);
        dest.writeString(strAlbum);
        dest.writeString(strCategory);
        dest.writeString(strNew);
        dest.writeString(strLanguage);
        dest.writeInt(isYoutube);
    }

    /**
     * The Parcel framework uses this raw Creator to rebuild instances. createFromParcel goes
     * through the Parcel constructor, so all reading stays in readFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public VideoCls createFromParcel(Parcel source) {
            return new VideoCls(source);
        }

        @Override
        public VideoCls[] newArray(int size) {
            return new VideoCls[size];
        }
    };
}
