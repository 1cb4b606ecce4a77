/*
 * Describes one home-screen entry: title, resource ids, target Fragment and Activity classes,
 * feature flags, tab settings and lists of audio, video and wallpaper items. It can be copied
 * through a Parcel. readFromParcel reads in exactly the order writeToParcel writes, going through
 * the setters on the way in and the getters on the way out. The seven boolean flags are boxed and
 * written with writeValue, then read with readValue and unboxed by the setters. The two Class
 * fields travel with writeSerializable, which works because java.lang.Class implements
 * Serializable.
 */
package com.brabelor.automation.entities.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entity class used in displaying the Home items
 *
 */
public class HomeItemCls implements Parcelable, Serializable {
    public String strTitleText, moreAppsLink, strTabs;
    public int imgvwIconResID = 0, imgvwBkgResID = 0, moreAppsID = 0, iHasTabs = 0;
    public Class<?> itemFragment;
    public Class<?> itemActivity;
    /**
     * Six flags are set to false explicitly and hidePlayer defaults to false, so a new instance
     * has every flag off until it is set or read from a parcel.
     */
    public boolean Share_App_Required = false, isCallerTune = false, Setting_Required = false,
            More_Apps_Required = false, bInAppRequired = false, isLanguageRequired = false, hidePlayer;
    /**
     * Each list may be null; writeList and readArrayList carry null through, so a null list comes
     * back null.
     */
    public ArrayList<AudioCls> alAudio;
    public ArrayList<VideoCls> alVideo;
    public ArrayList<WallpapersCls> alWallpaper;

    /**
     * Constructor
     */
    public HomeItemCls() {
        super();
    }

    /**
     * Restores the data from a Parcel
     */
    public HomeItemCls(Parcel p) {
        readFromParcel(p);
    }

    /**
     * Reading the data from a Parcel and storing it in member objects
     */
    private void readFromParcel(Parcel p) {
        setStrTitleText(p.readString());
        // The background id comes before the icon id, matching the writes in writeToParcel;
        // swapping either side would silently exchange the two resource ids.
        setImgvwBkgResID(p.readInt());
        setImgvwIconResID(p.readInt());
        setMoreAppsID(p.readInt());
        setMoreAppsLink(p.readString());

        // readValue returns a Boolean here because writeValue was given a boxed boolean; the cast
        // and the boolean setter unbox it, and the getters never produce null.
        setMoreAppsRequired((Boolean) p.readValue(Boolean.class.getClassLoader()));
        setShareAppRequired((Boolean) p.readValue(Boolean.class.getClassLoader()));
        setSettingRequired((Boolean) p.readValue(Boolean.class.getClassLoader()));
        setbInAppRequired((Boolean) p.readValue(Boolean.class.getClassLoader()));

        // Each list is read with its own element class loader so its elements are recreated as
        // their own types; the order audio, video, wallpaper must match the writes.
        setAlAudio(p.readArrayList(AudioCls.class.getClassLoader()));
        setAlVideo(p.readArrayList(VideoCls.class.getClassLoader()));
        setAlWallpaper(p.readArrayList(WallpapersCls.class.getClassLoader()));
        // readSerializable returns the Class object that writeSerializable stored, or null when
        // that field was null.
        setItemFragment((Class<?>) p.readSerializable());
        setItemActivity((Class<?>) p.readSerializable());
        // The caller-tune flag sits between the Class fields and iHasTabs, not beside the other
        // flags; writeToParcel keeps the same position.
        setCallerTune((Boolean) p.readValue(Boolean.class.getClassLoader()));

        setiHasTabs(p.readInt());
        setStrTabs(p.readString());
        setLanguageRequired((Boolean) p.readValue(Boolean.class.getClassLoader()));
        setHidePlayer((Boolean) p.readValue(Boolean.class.getClassLoader()));
    }

    public ArrayList<AudioCls> getAlAudio() {
        return alAudio;
    }

    public ArrayList<VideoCls> getAlVideo() {
        return alVideo;
    }

    public ArrayList<WallpapersCls> getAlWallpaper() {
        return alWallpaper;
    }

    public int getImgvwBkgResID() {
        return imgvwBkgResID;
    }

    public int getImgvwIconResID() {
        return imgvwIconResID;
    }

    public Class<?> getItemActivity() {
        return itemActivity;
    }

    public Class<?> getItemFragment() {
        return itemFragment;
    }

    public int getMoreAppsID() {
        return moreAppsID;
    }

    public String getMoreAppsLink() {
        return moreAppsLink;
    }

    public String getStrTabs() {
        return strTabs;
    }

    public String getStrTitleText() {
        return strTitleText;
    }

    public boolean isCallerTune() {
        return isCallerTune;
    }

    public boolean isHidePlayer() {
        return hidePlayer;
    }

    public boolean isLanguageRequired() {
        return isLanguageRequired;
    }

    public boolean isMoreAppsRequired() {
        return More_Apps_Required;
    }

    public boolean isSettingRequired() {
        return Setting_Required;
    }

    public boolean isShareAppRequired() {
        return Share_App_Required;
    }

    public boolean isbInAppRequired() {
        return bInAppRequired;
    }

    public void setAlAudio(ArrayList<AudioCls> alAudio) {
        this.alAudio = alAudio;
    }

    public void setAlVideo(ArrayList<VideoCls> alVideo) {
        this.alVideo = alVideo;
    }

    public void setAlWallpaper(ArrayList<WallpapersCls> alWallpaper) {
        this.alWallpaper = alWallpaper;
    }

    public void setCallerTune(boolean isCallerTune) {
        this.isCallerTune = isCallerTune;
    }

    public void setHidePlayer(boolean hidePlayer) {
        this.hidePlayer = hidePlayer;
    }

    public void setImgvwBkgResID(int imgvwBkgResID) {
        this.imgvwBkgResID = imgvwBkgResID;
    }

    public void setImgvwIconResID(int imgvwIconResID) {
        this.imgvwIconResID = imgvwIconResID;
    }

    public void setItemActivity(Class<?> itemActivity) {
        this.itemActivity = itemActivity;
    }

    public void setItemFragment(Class<?> itemFragment) {
        this.itemFragment = itemFragment;
    }

    public void setLanguageRequired(boolean isLanguageRequired) {
        this.isLanguageRequired = isLanguageRequired;
    }

    public void setMoreAppsID(int moreAppsID) {
        this.moreAppsID = moreAppsID;
    }

    public void setMoreAppsLink(String moreAppsLink) {
        this.moreAppsLink = moreAppsLink;
    }

    public void setMoreAppsRequired(boolean more_Apps_Required) {
        More_Apps_Required = more_Apps_Required;
    }

    public void setSettingRequired(boolean setting_Required) {
        Setting_Required = setting_Required;
    }

    public void setShareAppRequired(boolean share_App_Required) {
        Share_App_Required = share_App_Required;
    }

    public void setStrTabs(String strTabs) {
        this.strTabs = strTabs;
    }

    public void setStrTitleText(String strTitleText) {
        this.strTitleText = strTitleText;
    }

    public void setbInAppRequired(boolean bInAppRequired) {
        this.bInAppRequired = bInAppRequired;
    }

    public int getiHasTabs() {
        return iHasTabs;
    }

    public void setiHasTabs(int iHasTabs) {
        this.iHasTabs = iHasTabs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Writes go through the getters, so the parcel holds exactly what they return, with the
        // isX getters supplying the flags.
        p.writeString(getStrTitleText());
        p.writeInt(getImgvwBkgResID());
        p.writeInt(getImgvwIconResID());
        p.writeInt(getMoreAppsID());
        p.writeString(getMoreAppsLink());
        p.writeValue(isMoreAppsRequired());
        p.writeValue(isShareAppRequired());
        p.writeValue(isSettingRequired());
        p.writeValue(isbInAppRequired());
        p.writeList(getAlAudio());
        p.writeList(getAlVideo());
        p.writeList(getAlWallpaper());
        p.writeSerializable(getItemFragment());
        p.writeSerializable(getItemActivity());
        p.writeValue(isCallerTune());
        p.writeInt(getiHasTabs());
        p.writeString(getStrTabs());
        p.writeValue(isLanguageRequired());
        p.writeValue(isHidePlayer());
    }

    /**
     * CREATOR hands each parcel to the Parcel constructor, which restores the fields through the
     * setters.
     */
    public static final Creator CREATOR = new Creator() {
        public HomeItemCls createFromParcel(Parcel p) {
            return new HomeItemCls(p);
        }

        public HomeItemCls[] newArray(int i) {
            return new HomeItemCls[i];
        }
    };
}
