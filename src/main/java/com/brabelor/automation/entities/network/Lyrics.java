/*
 * Holds one lyrics entry: id, title, category, artist, a lyrics URL and the text itself. It is
 * filled from JSON by Gson through the @SerializedName keys and passed between components as a
 * Parcel. writeToParcel and readFromParcel use the same order, Id, Title, strCategory, strArtist,
 * strLyricsUrl, strLyricsText, so a change to the fields must be made in both.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Lyrics implements Parcelable {

    @SerializedName("Id")
    public int Id;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Category")
    public String strCategory;
    @SerializedName("Artist")
    public String strArtist;
    @SerializedName("LyricsUrl")
    public String strLyricsUrl;
    @SerializedName("LyricsText")
    public String strLyricsText;


    /**
     * The only constructor takes a Parcel, so there is no no-argument constructor for Gson to
     * call, and Gson then creates instances without running any constructor.
     */
    public Lyrics(Parcel p){
        readFromParcel(p);
    }

    private void readFromParcel(Parcel p){
        Id = p.readInt();
        Title = p.readString();
        strCategory = p.readString();
        strArtist = p.readString();
        strLyricsUrl = p.readString();
        strLyricsText = p.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(Id);
        dest.writeString(Title);
        dest.writeString(strCategory);
        dest.writeString(strArtist);
        dest.writeString(strLyricsUrl);
        dest.writeString(strLyricsText);
    }

    /**
     * CREATOR is typed as Creator<Lyrics>, so createFromParcel yields a Lyrics without a cast.
     */
    public static final Creator<Lyrics> CREATOR = new Creator<Lyrics>() {
        public Lyrics createFromParcel(Parcel p) {
            return new Lyrics(p);
        }

        public Lyrics[] newArray(int i) {
            return new Lyrics[i];
        }
    };

    public int getId() {
        return Id;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public String getStrCategory() {
        return strCategory;
    }

    public String getStrLyricsText() {
        return strLyricsText;
    }

    public String getStrLyricsUrl() {
        return strLyricsUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public void setStrLyricsText(String strLyricsText) {
        this.strLyricsText = strLyricsText;
    }

    public void setStrLyricsUrl(String strLyricsUrl) {
        this.strLyricsUrl = strLyricsUrl;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
