/*
 * Describes one category entry, filled from JSON by Gson through the @SerializedName keys and
 * passed between components as a Parcel. Gson matches each JSON key, such as "Tlink" or
 * "SpanCount", to the annotated field whatever the Java field is called. The parcel layout is an
 * explicit order in writeToParcel that readFromParcel repeats exactly: Id, title, strTLink, iType,
 * iListType, strNew, strCategory, strTabNames, iTab, iSpanCount.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class for storing data of the Category used in displaying the tabs
 *
 */
public class CategoryModelClass implements Parcelable {

    @SerializedName("Id")
    public int Id;
    @SerializedName("Title")
    public String title;
    @SerializedName("Tlink")
    public String strTLink;
    /**
     * The "Type" value is kept as a String, and getiType and setiType also take and return a
     * String.
     */
    @SerializedName("Type")
    public String iType;
    @SerializedName("New")
    public String strNew;
    /**
     * Defaults to 1; when Gson builds the object through the no-argument constructor and the JSON
     * has no "SpanCount" key, the value stays 1.
     */
    @SerializedName("SpanCount")
    public int iSpanCount = 1;
    @SerializedName("ListType")
    public int iListType;
    @SerializedName("Category")
    public String strCategory;
    @SerializedName("TabNames")
    public String strTabNames;
    @SerializedName("Tab")
    public int iTab;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Storing the data in a Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(title);
        dest.writeString(strTLink);
        dest.writeString(iType);
        // iListType is written right after iType and ahead of strNew, which differs from the field
        // declaration order; readFromParcel reads it at the same spot.
        dest.writeInt(iListType);
        dest.writeString(strNew);
        dest.writeString(strCategory);
        dest.writeString(strTabNames);
        dest.writeInt(iTab);
        dest.writeInt(iSpanCount);
    }

    /**
     * Restores the data from a Parcel
     */
    public CategoryModelClass(Parcel in) {
        readFromParcel(in);
    }

    public CategoryModelClass() {
    }

    /**
     * Reading the data from a Parcel and storing it in the object
     */
    private void readFromParcel(Parcel in) {
        Id = in.readInt();
        title = in.readString();
        strTLink = in.readString();
        iType = in.readString();
        iListType = in.readInt();
        strNew = in.readString();
        strCategory = in.readString();
        strTabNames = in.readString();
        iTab = in.readInt();
        // The parcel carries the value that was written, so the default of 1 is replaced here by
        // whatever the sender held.
        iSpanCount = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor and sizes typed arrays for the platform.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CategoryModelClass createFromParcel(Parcel in) {
            return new CategoryModelClass(in);
        }

        public CategoryModelClass[] newArray(int size) {
            return new CategoryModelClass[size];
        }
    };

    public int getId() {
        return Id;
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

    public String getStrTabNames() {
        return strTabNames;
    }

    public String getTitle() {
        return title;
    }

    public int getiListType() {
        return iListType;
    }

    public int getiSpanCount() {
        return iSpanCount;
    }

    public int getiTab() {
        return iTab;
    }

    public String getiType() {
        return iType;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public void setStrNew(String strNew) {
        this.strNew = strNew;
    }

    public void setStrTLink(String strTLink) {
        this.strTLink = strTLink;
    }

    public void setStrTabNames(String strTabNames) {
        this.strTabNames = strTabNames;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setiListType(int iListType) {
        this.iListType = iListType;
    }

    public void setiSpanCount(int iSpanCount) {
        this.iSpanCount = iSpanCount;
    }

    public void setiTab(int iTab) {
        this.iTab = iTab;
    }

    public void setiType(String iType) {
        this.iType = iType;
    }
}
