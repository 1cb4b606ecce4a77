/*
 * Keeps the full category list taken from the shared DataContainer, filters it by title for the
 * search screen, and decides what a selected category opens. Sub-category and lyrics categories
 * are handed back to the view, which launches their screens; every other type makes the presenter
 * build the main navigation list, store it in DataContainer and then ask the view to open the base
 * activity. Two indexes travel together: the position in the view's shown, possibly filtered list
 * and the position in alCategories, the full list. getAllSearchCategoryList must run before
 * searching or selecting, since it fills alCategories.
 */
package com.brabelor.code.activities.categorysearch.categorysearchpresenter;

import android.app.Activity;

import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.automation.entities.network.HomeItemCls;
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
import com.brabelor.code.activities.categorysearch.categorysearchview.ICategorySearchView;
import com.brabelor.code.mvp.utilities.MVPUtils;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class CategorySearchPresenter {
    /**
     * Its getAppContext must return an Activity, because addBaseItemData casts it to one.
     */
    public ICategorySearchView categorySearchView;
    public BaseUtilities baseUtilities;
    public MVPUtils mvpUtils;
    /**
     * After getAllSearchCategoryList this refers to the list DataContainer returns; the empty list
     * created here is only used before that call.
     */
    public ArrayList<CategoryModelClass> alCategories = new ArrayList<>();
    public DataContainer dataContainer;

    /**
     * Initialize Generic Class Objects
     *
     * @param categorySearchView Passing View
     */
    public CategorySearchPresenter(ICategorySearchView categorySearchView) {
        this.categorySearchView = categorySearchView;
        // The view's context must already be set; the activity assigns mContext before
        // constructing the presenter.
        baseUtilities = new BaseUtilities(categorySearchView.getAppContext());
        mvpUtils = new MVPUtils(categorySearchView.getAppContext());
        dataContainer = DataContainer.getInstance();
    }

    /**
     * Add the data to the item before launching the activity
     *
     * @param cat_name - title of the selected category
     * @param iType   - Type of category
     * @param pos - selected position
     */
    private void addBaseItemData(String cat_name, String iType, int pos) {
        // Built in this order: Home, the selected category, each other category except
        // sub-category and lyrics types, Favourites if no favourite category was added,
        // Downloaded, then optional Ads Free and language entries, Settings, Share App and About
        // Us.
        ArrayList<HomeItemCls> alHomeItems = new ArrayList<>();
        boolean bFavouriteAdded = false;
        // Requires an Activity context for the purchase check below.
        InAppMain objInAppMain = new InAppMain((Activity) categorySearchView.getAppContext());
        // With no container, nothing is built and the base activity is not launched.
        if (dataContainer != null) {
            HomeItemCls objHomeItemCls = new HomeItemCls();
            objHomeItemCls.setStrTitleText("Home");
            alHomeItems.add(objHomeItemCls);
            HomeItemCls objMainItem = new HomeItemCls();
            objMainItem.setStrTitleText(cat_name);
            // The type picks the fragment and which media list is filtered by title; tab data is
            // read from alCategories at pos, so pos must be the full-list index, which
            // onCategorySelected passes. An unrecognised type yields an entry with only its title.
            if (iType.equalsIgnoreCase("CATEGORY_SINGLE_LIST")) {
                objMainItem.setItemFragment(FragmentSongsList.class);
                objMainItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), cat_name));
                objMainItem.setiHasTabs(alCategories.get(pos).getiTab());
                objMainItem.setStrTabs(alCategories.get(pos).getStrTabNames());
            } else if (iType.equalsIgnoreCase("CATEGORY_PAGER_LIST")) {
                objMainItem.setItemFragment(SongListPagerFragment.class);
                objMainItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), cat_name));
                objMainItem.setiHasTabs(alCategories.get(pos).getiTab());
                objMainItem.setStrTabs(alCategories.get(pos).getStrTabNames());
            } else if (iType.equalsIgnoreCase("CATEGORY_VIDEO_LIST")) {
                objMainItem.setItemFragment(FragmentVideoList.class);
                objMainItem.setAlVideo(getVideoList(dataContainer.getAlVideoLib(), cat_name));
                objMainItem.setiHasTabs(alCategories.get(pos).getiTab());
                objMainItem.setStrTabs(alCategories.get(pos).getStrTabNames());
            } else if (iType.equalsIgnoreCase("CATEGORY_PAGER_LIST_CALLERTUNE")) {
                objMainItem.setItemFragment(SongListPagerFragment.class);
                // Caller-tune types reuse the same fragments as their plain counterparts, marked
                // by this flag.
                objMainItem.setCallerTune(true);
                objMainItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), cat_name));
                objMainItem.setiHasTabs(alCategories.get(pos).getiTab());
                objMainItem.setStrTabs(alCategories.get(pos).getStrTabNames());
            } else if (iType.equalsIgnoreCase("CATEGORY_WALLPAPER_LIST")) {
                objMainItem.setItemFragment(FragmentWallpaper.class);
                objMainItem.setAlWallpaper(getWallpaperList(dataContainer.getAlWallpaperLib(), cat_name));
            } else if (iType.equalsIgnoreCase("CATEGORY_FAVOURITE_LIST")) {
                // Wallpaper and favourite entries carry no tab data.
                objMainItem.setItemFragment(FragmentFavourite.class);
                // Records that a favourite category exists so the generic Favourites entry is not
                // added a second time.
                bFavouriteAdded = true;
            } else if (iType.equalsIgnoreCase("CATEGORY_SINGLE_LIST_CALLERTUNE")) {
                objMainItem.setItemFragment(FragmentSongsList.class);
                objMainItem.setCallerTune(true);
                objMainItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), cat_name));
                objMainItem.setiHasTabs(alCategories.get(pos).getiTab());
                objMainItem.setStrTabs(alCategories.get(pos).getStrTabNames());
            }
            alHomeItems.add(objMainItem);
            for (int i = 0; i < alCategories.size(); i++) {
                // Skips the selected category by case-insensitive title so it appears only once,
                // at index 1; any other category with the same title is skipped too. Sub-category
                // and lyrics types are left out because they open their own screens.
                if (!(alCategories.get(i).getTitle().equalsIgnoreCase(cat_name)) && !(alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_SUB_CATEGORY_LIST")) && !(alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_LYRICS_LIST"))) {
                    HomeItemCls objOtherItem = new HomeItemCls();
                    objOtherItem.setStrTitleText(alCategories.get(i).getTitle());
                    // Same type-to-fragment mapping as for the selected category, but no tab data
                    // is copied for these entries.
                    if (alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_SINGLE_LIST")) {
                        objOtherItem.setItemFragment(FragmentSongsList.class);
                        objOtherItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alCategories.get(i).getTitle()));
                    } else if (alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_PAGER_LIST")) {
                        objOtherItem.setItemFragment(SongListPagerFragment.class);
                        objOtherItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alCategories.get(i).getTitle()));
                    } else if (alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_VIDEO_LIST")) {
                        objOtherItem.setItemFragment(FragmentVideoList.class);
                        objOtherItem.setAlVideo(getVideoList(dataContainer.getAlVideoLib(), alCategories.get(i).getTitle()));
                    } else if (alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_PAGER_LIST_CALLERTUNE")) {
                        objOtherItem.setItemFragment(SongListPagerFragment.class);
                        objOtherItem.setCallerTune(true);
                        objOtherItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alCategories.get(i).getTitle()));
                    } else if (alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_WALLPAPER_LIST")) {
                        objOtherItem.setItemFragment(FragmentWallpaper.class);
                        objOtherItem.setAlWallpaper(getWallpaperList(dataContainer.getAlWallpaperLib(), alCategories.get(i).getTitle()));
                    } else if (alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_FAVOURITE_LIST")) {
                        objOtherItem.setItemFragment(FragmentFavourite.class);
                        bFavouriteAdded = true;
                    } else if (alCategories.get(i).getiType().equalsIgnoreCase("CATEGORY_SINGLE_LIST_CALLERTUNE")) {
                        objOtherItem.setCallerTune(true);
                        objOtherItem.setItemFragment(FragmentSongsList.class);
                        objOtherItem.setAlAudio(getAudioList(dataContainer.getAlAudioLib(), alCategories.get(i).getTitle()));
                    }
                    alHomeItems.add(objOtherItem);
                }
            }
            // For example, with categories "Party" and "Romantic" and no favourite type, a generic
            // Favourites entry is appended after them.
            if (bFavouriteAdded == false) {
                HomeItemCls objFavouriteItem = new HomeItemCls();
                objFavouriteItem.setStrTitleText("Favourites");
                objFavouriteItem.setItemFragment(FragmentFavourite.class);
                alHomeItems.add(objFavouriteItem);
            }
            HomeItemCls objDownloadedItem = new HomeItemCls();
            objDownloadedItem.setStrTitleText("Downloaded");
            objDownloadedItem.setItemFragment(FragmentDownloaded.class);
            // Downloaded receives the whole audio and video libraries, not filtered by category.
            objDownloadedItem.setAlAudio(dataContainer.getAlAudioLib());
            objDownloadedItem.setAlVideo(dataContainer.getAlVideoLib());
            alHomeItems.add(objDownloadedItem);
            // Ads Free is listed only when in-app purchase is enabled and the product has not been
            // bought.
            if (IAPDetails.bIAP && !objInAppMain.checkIAPDone(IAPDetails.strProductCode)) {
                HomeItemCls objUpgradeItem = new HomeItemCls();
                objUpgradeItem.setStrTitleText("Ads Free");
                objUpgradeItem.setbInAppRequired(true);
                alHomeItems.add(objUpgradeItem);
            }
            if (AppConstants.isMultipleAppLang) {
                LanguageUtil languageUtil = LanguageUtil.getInstance();
                languageUtil.initLanguageUtil(categorySearchView.getAppContext());
                HomeItemCls objLanguageItem = new HomeItemCls();
                // The entry's title is the currently saved language; with none saved yet the index
                // is -1 and the entry asks for one.
                int iLanguageIndex = languageUtil.getLanguageSavedIndex();
                objLanguageItem.setStrTitleText(iLanguageIndex == -1 ? "Select Language" : dataContainer.getAlAppLanguages().get(iLanguageIndex).getLangTitle());
                objLanguageItem.setLanguageRequired(true);
                alHomeItems.add(objLanguageItem);
            }
            HomeItemCls objSettingsItem = new HomeItemCls();
            objSettingsItem.setStrTitleText("Settings");
            objSettingsItem.setSettingRequired(true);
            alHomeItems.add(objSettingsItem);
            HomeItemCls objShareAppItem = new HomeItemCls();
            objShareAppItem.setStrTitleText("Share App");
            objShareAppItem.setShareAppRequired(true);
            alHomeItems.add(objShareAppItem);
            HomeItemCls objAboutUsItem = new HomeItemCls();
            objAboutUsItem.setStrTitleText("About Us");
            objAboutUsItem.setItemFragment(FragmentAboutUs.class);
            alHomeItems.add(objAboutUsItem);
            // Stored before the launch so the list is in place when the base activity opens; the
            // view launches it with FIRST_FRAGMENT_INDEX 1, the slot the selected category holds
            // here, after Home at 0.
            dataContainer.setAlHomeItems(alHomeItems);
            // The view's launchBaseActivity ignores this position.
            categorySearchView.launchBaseActivity(pos);
        }
    }

    /**
     * Method for getting audio list based on category
     *
     * @param alUnsortedAudio  all audios
     * @param strCategoryTitle category value passed
     * @return output audio list
     */
    private ArrayList<AudioCls> getAudioList(ArrayList<AudioCls> alUnsortedAudio, String strCategoryTitle) {
        ArrayList<AudioCls> alOutputAudio = new ArrayList<>();
        // The title "All Songs" in any case returns every audio item; any other title keeps items
        // whose category matches it ignoring case, so "Party" picks items filed under "party".
        if (!strCategoryTitle.equalsIgnoreCase("All Songs")) {
            for (int i = 0; i < alUnsortedAudio.size(); i++) {
                if ((alUnsortedAudio.get(i).getStrCategory()).equalsIgnoreCase(strCategoryTitle)) {
                    alOutputAudio.add(alUnsortedAudio.get(i));
                }
            }
        } else {
            // Returns a new list holding every item, not the library list itself.
            alOutputAudio.addAll(alUnsortedAudio);
        }
        return alOutputAudio;
    }

    /**
     * Method for getting video list based on category
     *
     * @param alUnsortedVideo  all videos
     * @param strCategoryTitle category value passed
     * @return output videos list
     */
    private ArrayList<VideoCls> getVideoList(ArrayList<VideoCls> alUnsortedVideo, String strCategoryTitle) {
        ArrayList<VideoCls> alOutputVideo = new ArrayList<>();
        // Same rule as getAudioList, with "All Videos" as the title that returns everything.
        if (!strCategoryTitle.equalsIgnoreCase("All Videos")) {
            for (int i = 0; i < alUnsortedVideo.size(); i++) {
                if ((alUnsortedVideo.get(i).getStrCategory()).equalsIgnoreCase(strCategoryTitle)) {
                    alOutputVideo.add(alUnsortedVideo.get(i));
                }
            }
        } else {
            alOutputVideo.addAll(alUnsortedVideo);
        }
        return alOutputVideo;
    }

    /**
     * Method for getting wallpapers list based on category
     *
     * @param alUnsortedWallpaper all wallpapers
     * @param strCategoryTitle    category value passed
     * @return output wallpapers list
     */
    private ArrayList<WallpapersCls> getWallpaperList(ArrayList<WallpapersCls> alUnsortedWallpaper, String strCategoryTitle) {
        ArrayList<WallpapersCls> alOutputWallpaper = new ArrayList<>();
        // Same rule again, with "All Wallpapers" as the title that returns everything.
        if (!strCategoryTitle.equalsIgnoreCase("All Wallpapers")) {
            for (int i = 0; i < alUnsortedWallpaper.size(); i++) {
                if ((alUnsortedWallpaper.get(i).getStrCategory()).equalsIgnoreCase(strCategoryTitle)) {
                    alOutputWallpaper.add(alUnsortedWallpaper.get(i));
                }
            }
        } else {
            alOutputWallpaper.addAll(alUnsortedWallpaper);
        }
        return alOutputWallpaper;
    }

    /**
     * Returns the actual position of the category in the list
     *
     * @param mSelectedTitle - selected category title
     * @return mOriginalPosition - actual position of the category
     */
    public int getActualSearchListPosition(String mSelectedTitle) {
        // Defaults to 0, so a title with no match resolves to the first category; with duplicate
        // titles the first match wins.
        int mOriginalPosition = 0;
        for (int i = 0; i < alCategories.size(); i++) {
            String mCategoryTitle = alCategories.get(i).getTitle();
            if (mCategoryTitle.equalsIgnoreCase(mSelectedTitle)) {
                mOriginalPosition = i;
                break;
            }
        }
        return mOriginalPosition;
    }

    /**
     * Fetches all categories list from Data Container
     */
    public void getAllSearchCategoryList() {
        //Get all categories from DataContainer
        alCategories = dataContainer.getAlCategories();
        // An empty container list shows an error snackbar and closes the screen instead of showing
        // an empty grid.
        if (alCategories.size() > 0)
            categorySearchView.setAdapter(alCategories);
        else {
            baseUtilities.showSnackBar("Oops!! Something went wrong..");
            categorySearchView.finishActivity();
        }
    }

    /**
     * Search category based on the query
     *
     * @param strQuery - query text
     */
    public void getSearchItemCategoryList(String strQuery) {
        // Matches by case-insensitive substring, so "lo" finds both "Love Songs" and "Hello". An
        // empty query matches every title, which restores the full list when the search box is
        // cleared.
        ArrayList<CategoryModelClass> mSearchList = new ArrayList<>();
        for (int i = 0; i <= alCategories.size() - 1; i++) {
            CategoryModelClass categoryModelClass = alCategories.get(i);
            if (categoryModelClass.getTitle().toLowerCase().contains(strQuery.toLowerCase())) {
                mSearchList.add(categoryModelClass);
            }
        }
        // With no match the list on screen is left unchanged and only a snackbar is shown.
        if (mSearchList.size() > 0) {
            categorySearchView.setAdapter(mSearchList);
        } else
            baseUtilities.showSnackBar("No match result found");
    }

    /**
     * Method to perform action based on category selection
     *
     * @param mPosition         Position selected
     * @param mActualPosition   actual position of the category
     */
    public void onCategorySelected(int mPosition, int mActualPosition) {
        // The type is read from the full list at mActualPosition, while the view's launch methods
        // get mPosition, which indexes the view's own shown list.
        if (alCategories.get(mActualPosition).getiType().equalsIgnoreCase("CATEGORY_SUB_CATEGORY_LIST"))
            categorySearchView.launchSubCategoryScreen(mPosition);
        else if (alCategories.get(mActualPosition).getiType().equalsIgnoreCase("CATEGORY_LYRICS_LIST"))
            categorySearchView.launchLyricsScreen(mPosition);
        else
            addBaseItemData(alCategories.get(mActualPosition).getTitle(), alCategories.get(mActualPosition).getiType(), mActualPosition);
        // Runs after every selection, whichever screen was chosen.
        categorySearchView.closeSearchView();
    }

    /**
     * Method to show exit dialog
     */
    public void showExitDialog() {
        // Delegated entirely to MVPUtils.
        mvpUtils.showExitDialog();
    }
}
