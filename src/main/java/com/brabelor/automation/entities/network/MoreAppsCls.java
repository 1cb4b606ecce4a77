/*
 * Holds one entry of the more-apps list, with an id, a name, an app link and a TLink value. It is
 * filled from JSON by Gson via @SerializedName and passed through a Parcel. The fields go out and
 * come back in the order iId, strAppName, strAppLink, strTLink.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Entity class for storing the data of an app listed under more apps
 *
 */
public class MoreAppsCls implements Parcelable {
    @SerializedName("Id")
    public int iId;
    @SerializedName("AppName")
    public String strAppName;
    @SerializedName("AppLink")
    public String strAppLink;
    /**
     * The JSON key is "TLink" with a capital L, unlike the "Tlink" key in CategoryModelClass; Gson
     * matches keys case-sensitively, so the two are not interchangeable.
     */
    @SerializedName("TLink")
    public String strTLink;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Restores the data from a Parcel
     */
    public MoreAppsCls(Parcel p) {
        readFromParcel(p);
    }

    private void readFromParcel(Parcel p) {
        this.iId = p.readInt();
        this.strAppName = p.readString();
        this.strAppLink = p.readString();
        this.strTLink = p.readString();
    }

    public String getStrAppLink() {
        return strAppLink;
    }

    public String getStrAppName() {
        return strAppName;
    }

    public String getStrTLink() {
        return strTLink;
    }

    public int getiId() {
        return iId;
    }

    public void setStrAppLink(String strAppLink) {
        this.strAppLink = strAppLink;
    }

    public void setStrAppName(String strAppName) {
        this.strAppName = strAppName;
    }

    public void setStrTLink(String strTLink) {
        this.strTLink = strTLink;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    /**
     * Storing the data in a Parcel
     */
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(this.iId);
        p.writeString(this.strAppName);
        p.writeString(this.strAppLink);
        p.writeString(this.strTLink);
    }

    public static final Creator CREATOR = new Creator() {
        public MoreAppsCls createFromParcel(Parcel p) {
            return new MoreAppsCls(p);
        }

        public MoreAppsCls[] newArray(int i) {
            return new MoreAppsCls[i];
        }
    };

    /**
     * The no-argument constructor gives Gson and callers an empty instance, with every field at
     * its Java default of 0 or null.
     */
    public MoreAppsCls() {
        super();
    }
}
