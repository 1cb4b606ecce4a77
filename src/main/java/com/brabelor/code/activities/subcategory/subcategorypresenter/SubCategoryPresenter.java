/*
 * Presenter for the sub category screen: it picks the sub categories of one category from the
 * shared DataContainer and decides what a tap on one of them opens. getCategoryArray must run
 * first, because it fills alSubCategories, and every later position lookup indexes that list. A
 * tap either opens a nested sub category or lyrics screen through the view, or makes
 * addBaseItemData build the full navigation list for BaseActivity. That list is stored in the
 * DataContainer, and only then is the view asked to launch the screen. Three filter helpers cut
 * the shared audio, video and wallpaper libraries down to one category title.
 */
package com.brabelor.code.activities.subcategory.subcategorypresenter;

import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.automation.entities.network.HomeItemCls;
import com.brabelor.automation.entities.network.Language;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.fragments.aboutus.fragment.FragmentAboutUs;
import com.brabelor.automation.fragments.downloaded.fragment.FragmentDownloaded;
import com.brabelor.automation.fragments.favourite.fragment.FragmentFavourite;
import com.brabelor.automation.fragments.pager.fragment.SongListPagerFragment;
import com.brabelor.automation.fragments.singlelist.fragment.FragmentSongsList;
import com.brabelor.automation.fragments.video.fragment.FragmentVideoList;
import com.brabelor.automation.fragments.wallpaper.fragment.FragmentWallpaper;
import com.brabelor.automation.utils.LanguageUtil;
import com.brabelor.code.activities.subcategory.activity.SubCategoryActivity;
import com.brabelor.code.activities.subcategory.subcategoryview.SubCategoryView;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class SubCategoryPresenter {

    public SubCategoryView subCategoryView;
    public BaseUtilities baseUtilities;
    public DataContainer dataContainer;
    public InAppMain inAppMain;
    /**
     * Entries of the current category in DataContainer order; it is only ever appended to, in
     * getCategoryArray, and its positions match the view's grid.
     */
    public ArrayList<CategoryModelClass> alSubCategories;

    public SubCategoryPresenter(SubCategoryView subCategoryView) {
        alSubCategories = new ArrayList<>();
        this.subCategoryView = subCategoryView;
        // The view must already return a usable context at construction time, because these
        // helpers are built from it.
        baseUtilities = new BaseUtilities(subCategoryView.getAppContext());
        dataContainer = DataContainer.getInstance();
        // The cast means the view passed in must be a SubCategoryActivity.
        inAppMain = new InAppMain((SubCategoryActivity) subCategoryView.getAppContext());
    }

    /**
     * Method to collect the sub categories of the given category and show them
     */
    public void getCategoryArray(String strName) {
        // Matching ignores letter case on each entry's category; for example, the name "Love"
        // collects entries whose category is "love" or "LOVE", keeping their container order.
        for (int i = 0; i < dataContainer.getAlSubCategories().size(); i++) {
            if (dataContainer.getAlSubCategories().get(i).getStrCategory().equalsIgnoreCase(strName)) {
                alSubCategories.add(dataContainer.getAlSubCategories().get(i));
            }
        }
        // When nothing matches, a snackbar is shown and the screen is closed, so the grid is never
        // shown empty.
        if (alSubCategories.size() > 0) {
            subCategoryView.setAdapter(alSubCategories);
        } else {
            baseUtilities.showSnackBar("Oops!! Something went wrong..");
            subCategoryView.finishActivity();
        }
    }

    /**
     * Method to open the screen of a sub category or lyrics entry, or else parse the category
     * array and redirect to BaseActivity
     */
    public void onSubCategorySelected(int iPosition) {
        // Types are compared ignoring case. Only the two types that open their own screens are
        // handled through the view here; every other type, including an unknown one, goes to
        // addBaseItemData.
        if (alSubCategories.get(iPosition).getiType().equalsIgnoreCase("CATEGORY_SUB_CATEGORY_LIST"))
            subCategoryView.launchSubCategoryScreen(iPosition);
        else if (alSubCategories.get(iPosition).getiType().equalsIgnoreCase("CATEGORY_LYRICS_LIST"))
            subCategoryView.launchLyricsScreen(iPosition);
        else
            addBaseItemData(alSubCategories.get(iPosition).getTitle(),
                    alSubCategories.get(iPosition).getiType(), iPosition);
    }

    /**
     * Method to parse Array and Set NavigationItems on BaseItem
     */
    private void addBaseItemData(String strTitle, String strType, int iPosition) {
        // The entries go in this order: Home, the selected entry, its siblings, Favourites,
        // Downloaded, the optional Ads Free and language entries, Settings, Share App and About
        // Us. With Home at 0, the selected entry is always at 1, the index the activity sends as
        // FIRST_FRAGMENT_INDEX.
        ArrayList<HomeItemCls> alData = new ArrayList<>();
        // When dataContainer is null nothing is stored and launchBaseActivity is never called, so
        // the tap has no effect.
        if (dataContainer != null) {
            HomeItemCls homeItem = new HomeItemCls();
            homeItem.setStrTitleText("Home");
            alData.add(homeItem);
            HomeItemCls item = new HomeItemCls();
            item.setStrTitleText(strTitle);
            // Only the selected entry carries its tab flag and tab names; the siblings built below
            // get content but no tab settings.
            if (strType.equalsIgnoreCase("CATEGORY_SINGLE_LIST")) {
                item.setItemFragment(FragmentSongsList.class);
                item.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), strTitle));
                item.setiHasTabs(alSubCategories.get(iPosition).getiTab());
                item.setStrTabs(alSubCategories.get(iPosition).getStrTabNames());
            } else if (strType.equalsIgnoreCase("CATEGORY_PAGER_LIST")) {
                item.setItemFragment(SongListPagerFragment.class);
                item.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), strTitle));
                item.setiHasTabs(alSubCategories.get(iPosition).getiTab());
                item.setStrTabs(alSubCategories.get(iPosition).getStrTabNames());
            } else if (strType.equalsIgnoreCase("CATEGORY_VIDEO_LIST")) {
                item.setItemFragment(FragmentVideoList.class);
                item.setAlVideo(getVideoList(dataContainer.getAlVideoLib(), strTitle));
                item.setiHasTabs(alSubCategories.get(iPosition).getiTab());
                item.setStrTabs(alSubCategories.get(iPosition).getStrTabNames());
            } else if (strType.equalsIgnoreCase("CATEGORY_PAGER_LIST_CALLERTUNE")) {
                // The caller tune variants reuse the plain list and pager fragments, with a flag
                // set on the item to tell them apart.
                item.setCallerTune(true);
                item.setItemFragment(SongListPagerFragment.class);
                item.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), strTitle));
                item.setiHasTabs(alSubCategories.get(iPosition).getiTab());
                item.setStrTabs(alSubCategories.get(iPosition).getStrTabNames());
            } else if (strType.equalsIgnoreCase("CATEGORY_WALLPAPER_LIST")) {
                // Wallpaper and favourite entries take no tab settings, even when selected.
                item.setItemFragment(FragmentWallpaper.class);
                item.setAlWallpaper(getWallpaperList(dataContainer.getAlWallpaperLib(), strTitle));
            } else if (strType.equalsIgnoreCase("CATEGORY_FAVOURITE_LIST")) {
                item.setItemFragment(FragmentFavourite.class);
            } else if (strType.equalsIgnoreCase("CATEGORY_SINGLE_LIST_CALLERTUNE")) {
                item.setItemFragment(FragmentSongsList.class);
                item.setCallerTune(true);
                item.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), strTitle));
                item.setiHasTabs(alSubCategories.get(iPosition).getiTab());
                item.setStrTabs(alSubCategories.get(iPosition).getStrTabNames());
            }
            // A type that matches none of the branches is still added, with only its title set and
            // no fragment.
            alData.add(item);

            // Siblings with the selected title are skipped so the selection is not listed twice;
            // nested sub category and lyrics lists, which open their own screens, are left out.
            for (int i = 0; i < alSubCategories.size(); i++) {
                // Example: with siblings A (CATEGORY_SINGLE_LIST), B (the selection) and C
                // (CATEGORY_LYRICS_LIST), only A is added, after B; any other entry titled like B,
                // ignoring case, is also skipped.
                if (!alSubCategories.get(i).getTitle().equalsIgnoreCase(strTitle) &&
                        !alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_SUB_CATEGORY_LIST") &&
                        !alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_LYRICS_LIST")) {
                    HomeItemCls itemSibling = new HomeItemCls();
                    itemSibling.setStrTitleText(alSubCategories.get(i).getTitle());
                    if (alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_SINGLE_LIST")) {
                        itemSibling.setItemFragment(FragmentSongsList.class);
                        itemSibling.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alSubCategories.get(i).getTitle()));
                    } else if (alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_PAGER_LIST")) {
                        itemSibling.setItemFragment(SongListPagerFragment.class);
                        itemSibling.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alSubCategories.get(i).getTitle()));
                    } else if (alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_VIDEO_LIST")) {
                        itemSibling.setItemFragment(FragmentVideoList.class);
                        itemSibling.setAlVideo(getVideoList(dataContainer.getAlVideoLib(), alSubCategories.get(i).getTitle()));
                    } else if (alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_PAGER_LIST_CALLERTUNE")) {
                        itemSibling.setCallerTune(true);
                        itemSibling.setItemFragment(SongListPagerFragment.class);
                        itemSibling.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alSubCategories.get(i).getTitle()));
                    } else if (alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_WALLPAPER_LIST")) {
                        itemSibling.setItemFragment(FragmentWallpaper.class);
                        itemSibling.setAlWallpaper(getWallpaperList(dataContainer.getAlWallpaperLib(), alSubCategories.get(i).getTitle()));
                    } else if (alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_FAVOURITE_LIST")) {
                        itemSibling.setItemFragment(FragmentFavourite.class);
                    } else if (alSubCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_SINGLE_LIST_CALLERTUNE")) {
                        itemSibling.setCallerTune(true);
                        itemSibling.setItemFragment(FragmentSongsList.class);
                        itemSibling.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alSubCategories.get(i).getTitle()));
                    }
                    alData.add(itemSibling);
                }
            }
            // The fixed entries below are added the same way for every category.
            HomeItemCls itemFavourite = new HomeItemCls();
            itemFavourite.setStrTitleText("Favourites");
            itemFavourite.setItemFragment(FragmentFavourite.class);
            alData.add(itemFavourite);
            HomeItemCls itemDownloaded = new HomeItemCls();
            itemDownloaded.setStrTitleText("Downloaded");
            itemDownloaded.setItemFragment(FragmentDownloaded.class);
            // Downloaded gets the whole audio and video libraries, not a per-category filter.
            itemDownloaded.setAlAudio(dataContainer.getAlAudioLib());
            itemDownloaded.setAlVideo(dataContainer.getAlVideoLib());
            alData.add(itemDownloaded);
            // Ads Free appears only when in-app purchase is turned on and the product code has not
            // been bought yet.
            if (IAPDetails.bIAP) {
                if (!inAppMain.checkIAPDone(IAPDetails.strProductCode)) {
                    HomeItemCls adsItem = new HomeItemCls();
                    adsItem.setStrTitleText("Ads Free");
                    adsItem.setbInAppRequired(true);
                    alData.add(adsItem);
                }
            }
            if (AppConstants.isMultipleAppLang) {
                LanguageUtil languageUtil = LanguageUtil.getInstance();
                languageUtil.initLanguageUtil(subCategoryView.getAppContext());
                HomeItemCls itemLanguage = new HomeItemCls();
                // The title is the saved language; with none saved yet the index is -1 and the
                // entry asks for one.
                int iLanguageIndex = languageUtil.getLanguageSavedIndex();
                // The saved index points into the DataContainer's list of app languages.
                itemLanguage.setStrTitleText(iLanguageIndex == -1 ? "Select Language" : dataContainer.getAlAppLanguages().get(iLanguageIndex).getLangTitle());
                itemLanguage.setLanguageRequired(true);
                alData.add(itemLanguage);
            }
            HomeItemCls itemSettings = new HomeItemCls();
            itemSettings.setStrTitleText("Settings");
            itemSettings.setSettingRequired(true);
            alData.add(itemSettings);
            HomeItemCls itemAppShare = new HomeItemCls();
            itemAppShare.setStrTitleText("Share App");
            itemAppShare.setShareAppRequired(true);
            alData.add(itemAppShare);
            HomeItemCls itemAbout = new HomeItemCls();
            itemAbout.setStrTitleText("About Us");
            itemAbout.setItemFragment(FragmentAboutUs.class);
            alData.add(itemAbout);
            // The list is stored before launchBaseActivity, so the next screen can read it from
            // the shared container.
            dataContainer.setAlHomeItems(alData);
            subCategoryView.launchBaseActivity(iPosition);
        }
    }

    /**
     * Method to filter and Audio List According to Category
     */
    private ArrayList<AudioCls> getAudioList(ArrayList<AudioCls> alAudios, String strCategory) {
        ArrayList<AudioCls> alFilteredAudio = new ArrayList<>();
        // The title "All Songs", in any letter case, takes the whole library. Any other title
        // keeps the items whose category equals it ignoring case; for example, "Sad" keeps "SAD"
        // items. No match gives an empty list, and the library itself is left unchanged because
        // results go into a new list.
        if (!strCategory.equalsIgnoreCase("All Songs")) {
            for (int i = 0; i < alAudios.size(); i++) {
                if (alAudios.get(i).getStrCategory().equalsIgnoreCase(strCategory)) {
                    alFilteredAudio.add(alAudios.get(i));
                }
            }
        } else {
            alFilteredAudio.addAll(alAudios);
        }
        return alFilteredAudio;
    }

    /**
     * Method to filter and Video List According to Category
     */
    private ArrayList<VideoCls> getVideoList(ArrayList<VideoCls> alVideos, String strCategory) {
        ArrayList<VideoCls> alFilteredVideos = new ArrayList<>();
        // Same rule as getAudioList, with "All Videos" as the title that takes every video.
        if (!strCategory.equalsIgnoreCase("All Videos")) {
            for (int i = 0; i < alVideos.size(); i++) {
                if (alVideos.get(i).getStrCategory().equalsIgnoreCase(strCategory)) {
                    alFilteredVideos.add(alVideos.get(i));
                }
            }
        } else {
            alFilteredVideos.addAll(alVideos);
        }
        return alFilteredVideos;
    }

    /**
     * Method to filter and Wallpaper List According to Category
     */
    private ArrayList<WallpapersCls> getWallpaperList(ArrayList<WallpapersCls> alWallpapers, String strCategory) {
        ArrayList<WallpapersCls> alFilteredWallpapers = new ArrayList<>();
        // Same rule again, with "All Wallpapers" as the title that takes every wallpaper.
        if (!strCategory.equalsIgnoreCase("All Wallpapers")) {
            for (int i = 0; i < alWallpapers.size(); i++) {
                if (alWallpapers.get(i).getStrCategory().equalsIgnoreCase(strCategory)) {
                    alFilteredWallpapers.add(alWallpapers.get(i));
                }
            }
        } else {
            alFilteredWallpapers.addAll(alWallpapers);
        }
        return alFilteredWallpapers;
    }
}
