/*
 * Process-wide holder for the content lists the app displays: audio, videos, wallpapers,
 * categories and sub-categories, lyrics, home items, languages and other apps. getInstance creates
 * the single instance lazily on first call, and every caller then reads and replaces the same
 * lists through the getters and setters. Each list starts empty, so a getter returns null only
 * after its setter was given null. Getters return the stored list itself, so changes one caller
 * makes are seen by every other caller.
 */
package com.brabelor.automation.basecontainer;

import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.automation.entities.network.HomeItemCls;
import com.brabelor.automation.entities.network.Language;
import com.brabelor.automation.entities.network.Lyrics;
import com.brabelor.automation.entities.network.MoreAppsCls;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.entities.network.WallpapersCls;

import java.util.ArrayList;

public class DataContainer {
    /**
     * Public and mutable, so any code can replace the shared instance; if it is set to null,
     * getInstance builds a fresh one with empty lists.
     */
    public static DataContainer dataContainer;
    public ArrayList<AudioCls> alAudioLib = new ArrayList<>();
    public ArrayList<MoreAppsCls> alMoreAppsLib = new ArrayList<>();
    public ArrayList<WallpapersCls> alWallpaperLib = new ArrayList<>();
    public ArrayList<VideoCls> alVideoLib = new ArrayList<>();
    public ArrayList<CategoryModelClass> alCategories = new ArrayList<>();
    public ArrayList<CategoryModelClass> alSubCategories = new ArrayList<>();
    public ArrayList<Lyrics> alLyrics = new ArrayList<>();
    public ArrayList<HomeItemCls> alHomeItems = new ArrayList<>();
    public ArrayList<Language> alAppLanguages = new ArrayList<>();

    public static DataContainer getInstance() {
        if (dataContainer == null) {
            dataContainer = new DataContainer();
        }
        return dataContainer;
    }


    public ArrayList<Language> getAlAppLanguages() {
        return alAppLanguages;
    }

    /**
     * Setters store the given reference without copying, so the caller's list becomes the shared
     * one and later edits to it show everywhere.
     */
    public void setAlAppLanguages(ArrayList<Language> alAppLanguages) {
        this.alAppLanguages = alAppLanguages;
    }

    public ArrayList<AudioCls> getAlAudioLib() {
        return alAudioLib;
    }

    public void setAlAudioLib(ArrayList<AudioCls> alAudioLib) {
        this.alAudioLib = alAudioLib;
    }

    public ArrayList<CategoryModelClass> getAlCategories() {
        return alCategories;
    }

    public void setAlCategories(ArrayList<CategoryModelClass> alCategories) {
        this.alCategories = alCategories;
    }

    public ArrayList<HomeItemCls> getAlHomeItems() {
        return alHomeItems;
    }

    public void setAlHomeItems(ArrayList<HomeItemCls> alHomeItems) {
        this.alHomeItems = alHomeItems;
    }

    public ArrayList<Lyrics> getAlLyrics() {
        return alLyrics;
    }

    public void setAlLyrics(ArrayList<Lyrics> alLyrics) {
        this.alLyrics = alLyrics;
    }

    public ArrayList<MoreAppsCls> getAlMoreAppsLib() {
        return alMoreAppsLib;
    }

    public void setAlMoreAppsLib(ArrayList<MoreAppsCls> alMoreAppsLib) {
        this.alMoreAppsLib = alMoreAppsLib;
    }

    public ArrayList<CategoryModelClass> getAlSubCategories() {
        return alSubCategories;
    }

    public void setAlSubCategories(ArrayList<CategoryModelClass> alSubCategories) {
        this.alSubCategories = alSubCategories;
    }

    public ArrayList<VideoCls> getAlVideoLib() {
        return alVideoLib;
    }

    public void setAlVideoLib(ArrayList<VideoCls> alVideoLib) {
        this.alVideoLib = alVideoLib;
    }

    public ArrayList<WallpapersCls> getAlWallpaperLib() {
        return alWallpaperLib;
    }

    public void setAlWallpaperLib(ArrayList<WallpapersCls> alWallpaperLib) {
        this.alWallpaperLib = alWallpaperLib;
    }
}
