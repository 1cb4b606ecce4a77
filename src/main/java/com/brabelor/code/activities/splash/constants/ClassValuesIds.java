/*
 * Builds the app's screen configuration at startup. Each private setter creates one entity object
 * and fills it with layout, view, drawable and raw resource ids. It adds colors and strings
 * resolved through the given Context, then registers the object in the EntityContainer instance
 * held by this class. Some setters write static fields on AppConstants and IAPDetails instead, and
 * one hands an entity to the two native list ad view classes without storing it in the container.
 * setMusicLibraryClasses is the single public entry point and runs every setter in turn, so
 * readers of the container or of those static fields see these values only after it has run.
 */
package com.brabelor.code.activities.splash.constants;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.R;
import com.brabelor.automation.activities.base.entity.BaseEntity;
import com.brabelor.automation.activities.feedback.entity.FeedbackEntity;
import com.brabelor.automation.activities.photoactivity.entity.PhotoEntity;
import com.brabelor.automation.activities.player.entity.NativeAdvanceAdEntity;
import com.brabelor.automation.activities.player.entity.PlayerEntity;
import com.brabelor.automation.activities.rateus.entity.RateUsEntity;
import com.brabelor.automation.activities.videoplayer.entity.VideoPlayerEntity;
import com.brabelor.automation.activities.youtubeplayer.entity.YoutubeEntity;
import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.entities.classes.EntityNativeAdvanceList;
import com.brabelor.automation.entities.classes.NotificationEnt;
import com.brabelor.automation.fragments.aboutus.entity.AboutEntity;
import com.brabelor.automation.fragments.callertune.entity.CallertuneEntity;
import com.brabelor.automation.fragments.downloaded.entity.DownloadedEntity;
import com.brabelor.automation.fragments.favourite.entity.FavouriteEntity;
import com.brabelor.automation.fragments.pager.entity.SongsListPagerEntity;
import com.brabelor.automation.fragments.singlelist.entity.SongsListEntity;
import com.brabelor.automation.fragments.video.entity.VideoEntity;
import com.brabelor.automation.fragments.wallpaper.entity.WallpaperEntity;
import com.brabelor.automation.views.NativeAdvanceAdView;
import com.brabelor.automation.views.NativeAdvanceSingleList;
import com.brabelor.code.activities.campaign.constants.CampaignConstants;
import com.brabelor.code.activities.splash.activity.SplashActivity;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.mvp.constants.AppConstants;

/**
 * This class sets the constants of the music library.
 * <p/>
 * All the dependent classes are injected here.
 */
public class ClassValuesIds {
    /**
     * Fetched once through getInstance when this object is constructed. Every setter that stores
     * an entity writes into this one instance, so the stored entities reach any other code holding
     * the same instance.
     */
    public EntityContainer entityContainer = EntityContainer.getInstance();

    /**
     * Runs the setters one after another. None of them reads another's result, so the order
     * matters only where two steps write the same container slot, and then the later write wins.
     * Setters that resolve colors, strings or the package name take the Context. The others assign
     * compile-time resource ids and need nothing at run time.
     */
    public void setMusicLibraryClasses(Context context) {
        setBaseAct(context);
        setSongListFragment(context);
        setSongListPagerFragment(context);
        setCallerTuneDialogFragment();
        setNativeAdvanceListView();
        setWallpaperListFragment();
        setPhotoActivity(context);
        setFavouriteFragment(context);
        setAboutUsFragment(context);
        setAppConstants(context);
        setUpIAPConstants(context);
        setDownloadedListFragment(context);
        setFeedbackActivity(context);
        setRateUsActivity(context);
        setPlayerActivity();
        setPlayerNativeAdvanceAd();
        setVideoPlayerActivity();
        setVideoFragment();
        setYoutubePlayerActivity();
        setAboutUsFragment(context);
    }



    /**
     * Describes native ads shown inside lists: one layout with its child view ids for app-install
     * ads, and another for content ads. The child view ids are the same player_ ids used in
     * setPlayerNativeAdvanceAd, but the layouts differ (native_list_ad_install and
     * native_list_ad_content here, ad_player_native_install and ad_player_native_content there).
     * The entity is not put in the container; it is passed straight to the two view classes below.
     */
    private void setNativeAdvanceListView() {
        EntityNativeAdvanceList entity = new EntityNativeAdvanceList();

        // The placeholder frame id is also the one set as iFLNativeAdvanceAd in setPlayerActivity.
        entity.fl_adplaceholder = R.id.player_fl_native_ad;
        entity.layout_ad_app_install = R.layout.native_list_ad_install;
        entity.appinstall_headline = R.id.player_install_ad_tv_headline;
        entity.appinstall_body = R.id.player_install_ad_tv_body;
        entity.appinstall_call_to_action = R.id.player_install_ad_btn_cta;
        entity.appinstall_app_icon = R.id.player_install_ad_iv_app_icon;
        entity.appinstall_price = R.id.player_install_ad_tv_price;
        entity.appinstall_stars = R.id.player_install_ad_rb_stars;
        entity.appinstall_store = R.id.player_install_ad_tv_store;
        entity.layout_ad_app_content = R.layout.native_list_ad_content;
        entity.appcontent_headline = R.id.player_content_ad_tv_headline;
        entity.appcontent_image = R.id.player_content_ad_iv_image;
        entity.appcontent_body = R.id.player_content_ad_tv_body;
        entity.appcontent_call_to_action = R.id.player_content_ad_tv_cta;
        entity.contentad_logo = R.id.player_content_ad_iv_logo;
        entity.contentad_advertiser = R.id.player_content_ad_tv_advertiser;

        // The same list ad layout is shared by both native list views
        NativeAdvanceAdView.initNativeListView(entity);
        NativeAdvanceSingleList.initNativeListView(entity);
    }

    /**
     * Player-screen native ad configuration, built in two groups. The install-ad layout carries
     * ids for media, headline, body, price, store, image, icon, call-to-action and rating. The
     * content-ad layout carries ids for headline, body, advertiser, image, logo and
     * call-to-action. The result becomes the container's native advance ad entity.
     */
    private void setPlayerNativeAdvanceAd() {
        NativeAdvanceAdEntity nativeAdvanceAdEntity = new NativeAdvanceAdEntity();

        nativeAdvanceAdEntity.iNativeInstallAdLayout = R.layout.ad_player_native_install;
        // The install group includes a media view id and a rating id; the content group has
        // neither.
        nativeAdvanceAdEntity.iNativeInstallMVVideo = R.id.player_install_ad_mv_media;
        nativeAdvanceAdEntity.iNativeInstallTVHeadline = R.id.player_install_ad_tv_headline;
        nativeAdvanceAdEntity.iNativeInstallTVBodyContent = R.id.player_install_ad_tv_body;
        nativeAdvanceAdEntity.iNativeInstallTVPrice = R.id.player_install_ad_tv_price;
        nativeAdvanceAdEntity.iNativeInstallTVStore = R.id.player_install_ad_tv_store;
        nativeAdvanceAdEntity.iNativeInstallIVImage = R.id.player_install_ad_iv_image;
        nativeAdvanceAdEntity.iNativeInstallIVAppIcon = R.id.player_install_ad_iv_app_icon;
        nativeAdvanceAdEntity.iNativeInstallBTNCallToAction = R.id.player_install_ad_btn_cta;
        nativeAdvanceAdEntity.iNativeInstallRBRating = R.id.player_install_ad_rb_stars;

        // The content-ad call-to-action points at a tv_ id while the install-ad one points at a
        // btn_ id, matching the ids the layouts declare.
        nativeAdvanceAdEntity.iNativeContentAdLayout = R.layout.ad_player_native_content;
        nativeAdvanceAdEntity.iNativeContentTVHeadline = R.id.player_content_ad_tv_headline;
        nativeAdvanceAdEntity.iNativeContentTVBodyContent = R.id.player_content_ad_tv_body;
        nativeAdvanceAdEntity.iNativeContentTVAdvertiser = R.id.player_content_ad_tv_advertiser;
        nativeAdvanceAdEntity.iNativeContentIVContentImage = R.id.player_content_ad_iv_image;
        nativeAdvanceAdEntity.iNativeContentIVContentLogo = R.id.player_content_ad_iv_logo;
        nativeAdvanceAdEntity.iNativeContentBTNCallToAction = R.id.player_content_ad_tv_cta;


        entityContainer.setNativeAdvanceAdEntity(nativeAdvanceAdEntity);
    }

    /**
     * Caller tune dialog needs just its layout plus title, activate-button and carrier-spinner
     * ids. Nothing is resolved from a Context, so this setter takes none.
     */
    private void setCallerTuneDialogFragment() {
        CallertuneEntity callertuneEntity = new CallertuneEntity();

        callertuneEntity.iCallertuneLayout = R.layout.fragment_callertune_dialogue;
        callertuneEntity.iCallertuneTitle = R.id.tv_callertune_title;
        callertuneEntity.iCallertuneBtnActivate = R.id.btn_activate_callertune;
        callertuneEntity.iCallertuneSpinner = R.id.spinner_callertune_carrier;

        entityContainer.setCallertuneEntity(callertuneEntity);
    }

    /**
     * Single song list screen: the fragment layout, the recycler view, the row layout with its
     * per-row control ids, four resolved colors and the ids of the native ad slot inside a row.
     */
    private void setSongListFragment(Context context) {
        SongsListEntity songsListEntity = new SongsListEntity();

        songsListEntity.iSongsListLayout = R.layout.fragment_song_list;
        songsListEntity.iSongsListRecyclerView = R.id.rv_song_list;
        songsListEntity.iSongsListItemLayout = R.layout.item_song_list;
        songsListEntity.iSongsListTitle = R.id.tv_title_item_songs_list;
        songsListEntity.iSongsListArtist = R.id.tv_artist_item_songs_list;
        songsListEntity.iSongsListDownload = R.id.iv_download_item_songs_list;
        songsListEntity.iSongsListPlaying = R.id.iv_play_pause_item_songs_list;
        // A raw resource rather than a view or layout id; it supplies the animation for the row
        // that is playing.
        songsListEntity.iSongsListPlayingAnimation = R.raw.heart;
        songsListEntity.iSongsListDownloadCancel = R.id.iv_download_cancel_item_songs_list;
        songsListEntity.iSongsListProgress = R.id.pb_item_songs_list;
        songsListEntity.iSongsListRingtone = R.id.iv_ringtone_item_songs_list;
        songsListEntity.iSongsListCallerTune = R.id.iv_caller_tune_item_songs_list;
        songsListEntity.iSongsListFavourite = R.id.iv_favourite_item_songs_list;
        // ContextCompat.getColor turns the color resource into a packed ARGB int now. These four
        // fields therefore hold final color values rather than resource ids, and they do not
        // follow later theme or configuration changes.
        songsListEntity.iSongsListDefaultColor = ContextCompat.getColor(context, R.color.colorTextNormal);
        songsListEntity.iSongsListHighlightColor = ContextCompat.getColor(context, R.color.colorTextHighlighted);
        songsListEntity.iSongsListIconFavDefault = ContextCompat.getColor(context, R.color.colorFavourite);
        songsListEntity.iSongsListIconFavSelected = ContextCompat.getColor(context, R.color.colorFavouriteSel);
        // Native ad slot ids inside a song row: root layout, frame that receives the ad, and a
        // progress bar.
        songsListEntity.iSongsListNativeAdRootLayout = R.id.rl_native_view_item_songs_list;
        songsListEntity.iSongsListNativeAdFrameLayout = R.id.fl_native_ad_item_songs_list;
        songsListEntity.iSongsListNativeAdProgress = R.id.pb_native_ad_item_songs_list;

        entityContainer.setSongsListEntity(songsListEntity);
    }

    /**
     * Paged song list with two tabs, English and Hindi. Each tab has a container, a view pager,
     * left and right arrow ids and a page label id. The rounded drawables and the two text colors
     * supply the tab backgrounds.
     */
    private void setSongListPagerFragment(Context context) {
        SongsListPagerEntity songsListPagerEntity = new SongsListPagerEntity();

        songsListPagerEntity.iSongsListPagerLayout = R.layout.fragment_songs_list_pager;

        songsListPagerEntity.iSongListPagerTabContainer = R.id.rl_tab_container_pager;
        songsListPagerEntity.iSongsListPagerEnglishTab = R.id.tv_tab_english;
        songsListPagerEntity.iSongsListPagerHindiTab = R.id.tv_tab_hindi;
        // Left, right and transparent rounded backgrounds, each paired with one of the two text
        // colors below; the same set is reused in setDownloadedListFragment.
        songsListPagerEntity.iRoundedLeftBack = R.drawable.rounded_left;
        songsListPagerEntity.iRoundedRightBack = R.drawable.rounded_right;
        songsListPagerEntity.iRoundedTransparentBack = R.drawable.rounded_transparant;
        songsListPagerEntity.iRoundedBackTextColor = ContextCompat.getColor(context, R.color.colorToolbar);
        // A framework constant, not a resource, so it is the same white regardless of theme.
        songsListPagerEntity.iRoundedTransparentBackTextColor = Color.WHITE;

        // English pager block: container, ViewPager, left and right arrows, and page label.
        songsListPagerEntity.iSongListPagerEnglishContainer = R.id.rl_pager_english;
        songsListPagerEntity.iSongListPagerEnglish = R.id.vp_english;
        songsListPagerEntity.iSongListPagerEnglishLeft = R.id.iv_left_pager_english;
        songsListPagerEntity.iSongListPagerEnglishRight = R.id.iv_right_pager_english;
        songsListPagerEntity.iSongListPagerEnglishLeft = R.id.iv_left_pager_english;
        songsListPagerEntity.iSongListPagerEnglishPage = R.id.tv_page_pager_english;

        // Hindi pager block, mirroring the English one with its own ids.
        songsListPagerEntity.iSongListPagerHindiContainer = R.id.rl_pager_hindi;
        songsListPagerEntity.iSongListPagerHindi = R.id.vp_hindi;
        songsListPagerEntity.iSongListPagerHindiLeft = R.id.iv_left_pager_hindi;
        songsListPagerEntity.iSongListPagerHindiRight = R.id.iv_right_pager_hindi;
        songsListPagerEntity.iSongListPagerHindiLeft = R.id.iv_left_pager_hindi;
        songsListPagerEntity.iSongListPagerHindiPage = R.id.tv_page_pager_hindi;

        // Each pager page inflates item_songs_pager, which holds a recycler view whose rows use
        // item_song_list. That is the same row layout as the single list, so the row ids below
        // match those in setSongListFragment.
        songsListPagerEntity.iSongsListPagerItemLayout = R.layout.item_songs_pager;
        songsListPagerEntity.iSongsListPagerItemListLayout = R.layout.item_song_list;
        songsListPagerEntity.iSongsListPagerRecyclerView = R.id.rv_pager_item_song_pager;
        songsListPagerEntity.iSongsListPagerTitle = R.id.tv_title_item_songs_list;
        songsListPagerEntity.iSongsListPagerArtist = R.id.tv_artist_item_songs_list;
        songsListPagerEntity.iSongsListPagerDownload = R.id.iv_download_item_songs_list;
        songsListPagerEntity.iSongsListPagerDownloadCancel = R.id.iv_download_cancel_item_songs_list;
        songsListPagerEntity.iSongsListPagerProgress = R.id.pb_item_songs_list;
        songsListPagerEntity.iSongsListPagerRingtone = R.id.iv_ringtone_item_songs_list;
        songsListPagerEntity.iSongsListPagerCallerTune = R.id.iv_caller_tune_item_songs_list;
        songsListPagerEntity.iSongsListPagerFavourite = R.id.iv_favourite_item_songs_list;
        songsListPagerEntity.iSongListPagerPlayingIcon = R.id.iv_play_pause_item_songs_list;
        // Colors are resolved exactly as in setSongListFragment, giving both screens identical row
        // styling.
        songsListPagerEntity.iSongsListPagerDefaultColor = ContextCompat.getColor(context, R.color.colorTextNormal);
        songsListPagerEntity.iSongsListPagerHighlightColor = ContextCompat.getColor(context, R.color.colorTextHighlighted);
        songsListPagerEntity.iSongsListPagerIconFavDefault = ContextCompat.getColor(context, R.color.colorFavourite);
        songsListPagerEntity.iSongsListPagerIconFavSelected = ContextCompat.getColor(context, R.color.colorFavouriteSel);

        // Same native ad slot ids as the single list rows, since both lists inflate the same row
        // layout.
        songsListPagerEntity.iSongsListPagerNativeAdRootLayout = R.id.rl_native_view_item_songs_list;
        songsListPagerEntity.iSongsListPagerNativeAdFrameLayout = R.id.fl_native_ad_item_songs_list;
        songsListPagerEntity.iSongsListPagerNativeAdProgress = R.id.pb_native_ad_item_songs_list;

        entityContainer.setSongsListPagerEntity(songsListPagerEntity);
    }

    /**
     * Base activity configuration: toolbar and menu icon, fragment and banner ad containers, the
     * docked mini player, share texts, the playback notification and the more-apps panel. Several
     * strings are read from resources once here and kept as plain strings.
     */
    private void setBaseAct(Context context) {
        BaseEntity baseEntity = new BaseEntity();

        // Layout of the base activity and its toolbar, player area, toolbar title and menu
        // drawable.
        baseEntity.iBaseLayout = R.layout.activity_base;
        baseEntity.iBaseToolbar = R.id.toolbar_base;
        baseEntity.iBasePlayerLayout = R.id.rl_player_base;
        baseEntity.iBaseToolbarTitle = R.id.tv_title_toolbar;
        baseEntity.iBaseMenu = R.drawable.ic_menu;

        // Host views for fragments and banner ads.
        baseEntity.iBaseFragmentContainer = R.id.ll_fragment_container;
        baseEntity.iBaseBannerAdContainer = R.id.ll_banner_ads_container_base;
        baseEntity.iBaseBannerAdLayout = R.id.ll_banner_ad_base;

        // The repeat flag comes with three icons for the off, repeat-one and repeat-all states.
        baseEntity.isSongRepeatRequired = true;
        baseEntity.iBasePlayerRepeat = R.id.iv_repeat_player_base;
        baseEntity.iBasePlayerRepeatOff = R.drawable.ic_repeat_off;
        baseEntity.iBasePlayerRepeatOne = R.drawable.ic_repeat_one;
        baseEntity.iBasePlayerRepeatAll = R.drawable.ic_repeat;
        // Mini player controls: title, play/pause, seek bar, current and total time, download,
        // next and previous.
        baseEntity.iBasePlayerTitle = R.id.tv_song_title_player_base;
        baseEntity.iBasePlayerPlayPause = R.id.iv_play_pause_player_base;
        baseEntity.iBasePlayerSeekBar = R.id.sb_player_base;
        baseEntity.iBasePlayerCurrentTime = R.id.tv_current_time_base;
        baseEntity.iBasePlayerTotalTime = R.id.tv_total_time_base;
        baseEntity.iBasePlayerDownload = R.id.iv_download_player_base;
        baseEntity.iBasePlayerNext = R.id.iv_next_player_base;
        baseEntity.iBasePlayerPrevious = R.id.iv_previous_player_base;
        // Play and pause icons swapped on the play/pause control.
        baseEntity.iBasePlayerPlayIcon = R.drawable.ic_play_player;
        baseEntity.iBasePlayerPauseIcon = R.drawable.ic_pause;
        // getResources().getString and context.getString resolve the same resource, so the
        // subject, title and notification title all carry the app name.
        baseEntity.iShareSubject = context.getResources().getString(R.string.app_name);
        // With app_name A, client_name B and bitlyurl C, the text becomes "Check out this cool app
        // 'A' by B on Google Play Store C". The pieces are fixed at this call.
        baseEntity.iShareText = "Check out this cool app '" + context.getResources().getString(R.string.app_name) + "' by " + context.getString(R.string.client_name) + " on Google Play Store " + context.getString(R.string.bitlyurl);
        baseEntity.iShareTitle = context.getResources().getString(R.string.app_name);
        // MIME type for a plain-text share intent; the chooser title is a literal, not a resource.
        baseEntity.iShareType = "text/plain";
        baseEntity.iChooserTitle = "Share via...";
        baseEntity.isSongPlayingNotificationRequired = true;

        // The notification entity is created fresh here and hangs off the base entity, not the
        // container.
        baseEntity.notificationEnt = new NotificationEnt();
        baseEntity.notificationEnt.iNotificationSmallIcon = R.drawable.ic_notific;
        baseEntity.notificationEnt.iNotificationLargeIcon = R.mipmap.ic_launcher;
        baseEntity.notificationEnt.iNotificationTitle = context.getString(R.string.app_name);
        baseEntity.notificationEnt.iNotificationTicker = context.getString(R.string.app_name) + " App is running!";
        // Parent class given as "package/fully.qualified.ClassName"
        baseEntity.notificationEnt.iNotificationParentClass = context.getPackageName() + "/" + SplashActivity.class.getCanonicalName();

        // More-apps panel: the list, its row layout and thumbnail id, the icon, the container, the
        // store link string, and the two relative layouts.
        baseEntity.isMoreAppRequired = true;
        baseEntity.iMoreAppsList = R.id.rv_more_apps_base;
        baseEntity.iMoreAppsListLayout = R.layout.item_more_apps;
        baseEntity.iThumbMoreApp = R.id.iv_thumb_item_more_app;
        baseEntity.iMoreAppsIcon = R.id.rl_more_app_icon_base;
        baseEntity.iMoreAppsContainer = R.id.ll_more_apps_container_base;
        baseEntity.iPlayStoreLink = context.getResources().getString(R.string.play_store_link);
        baseEntity.iRelativeLayoutMoreApps = R.id.rl_more_apps_base;
        baseEntity.iRelativeLayoutPlayStore = R.id.rl_play_store_base;
        // The campaign class is taken from CampaignConstants rather than hard-coded here.
        baseEntity.campaignClass = CampaignConstants.TAG_CLASS;
        baseEntity.iAppIcon = R.mipmap.ic_launcher;

        entityContainer.setBaseEntity(baseEntity);
    }

    /**
     * Wallpaper grid: list and row layouts, thumbnail, download button and progress, blur overlay,
     * fallback launcher icon and shimmer container. No Context is needed.
     */
    private void setWallpaperListFragment() {
        WallpaperEntity wallpaperEntity = new WallpaperEntity();

        wallpaperEntity.iWallpaperList = R.id.rc_wallpapers_fragment;
        wallpaperEntity.iWallpaperListLayout = R.layout.fragment_wallpaper;
        wallpaperEntity.iWallpaperItemLayout = R.layout.item_wallpaper;
        wallpaperEntity.iWallpaperThumb = R.id.iv_wallpaper_thumb_wallpaper_item;
        wallpaperEntity.iWallpaperDownload = R.id.iv_download_wallpaper_item;
        wallpaperEntity.iWallpaperDownloadProgress = R.id.circular_progress_bar_wallpaper_item;
        wallpaperEntity.iWallpaperBlurView = R.id.view_blur_wallpaper_item;
        wallpaperEntity.iDefaultLauncherIcon = R.mipmap.ic_launcher;
        // The shimmer container id is the same one set in setVideoFragment.
        wallpaperEntity.iShimmerViewLayout = R.id.shimmer_view_container;

        entityContainer.setWallpaperEntity(wallpaperEntity);
    }

    /**
     * Downloads screen with Audio and Video tabs, each backed by its own recycler view. It reuses
     * the rounded tab backgrounds and text colors from the pager screen.
     */
    private void setDownloadedListFragment(Context context) {
        DownloadedEntity downloadedEntity = new DownloadedEntity();

        downloadedEntity.iDownloadedLayout = R.layout.fragment_download;

        downloadedEntity.iDownloadedTabContainer = R.id.rl_tab_container_download;
        downloadedEntity.iDownloadedTabAudio = R.id.tv_tab_audio_download;
        downloadedEntity.iDownloadedTabVideo = R.id.tv_tab_video_download;
        downloadedEntity.iDownloadedRecyclerViewAudio = R.id.rv_downloaded_audio;
        downloadedEntity.iDownloadedRecyclerViewVideo = R.id.rv_downloaded_video;

        downloadedEntity.iRoundedLeftBack = R.drawable.rounded_left;
        downloadedEntity.iRoundedRightBack = R.drawable.rounded_right;
        downloadedEntity.iRoundedTransparentBack = R.drawable.rounded_transparant;
        downloadedEntity.iRoundedBackTextColor = ContextCompat.getColor(context, R.color.colorToolbar);
        downloadedEntity.iRoundedTransparentBackTextColor = Color.WHITE;

        // Audio rows repeat the song row controls under their own ids, with colors resolved from
        // the same four color resources as the song lists.
        downloadedEntity.iDownloadedItemLayoutAudio = R.layout.item_download_audio;
        downloadedEntity.iDownloadedProgressAudio = R.id.pb_item_downloaded;
        downloadedEntity.iDownloadedFavourite = R.id.iv_favourite_downloaded;
        downloadedEntity.iDownloadedTitleAudio = R.id.tv_title_item_downloaded;
        downloadedEntity.iDownloadedArtistAudio = R.id.tv_artist_item_downloaded;
        downloadedEntity.iDownloadedAudio = R.id.iv_download_item_downloaded;
        downloadedEntity.iDownloadedCancelAudio = R.id.iv_download_cancel_item_downloaded;
        downloadedEntity.iDownloadedRingtoneAudio = R.id.iv_ringtone_item_downloaded;
        downloadedEntity.iDownloadedPlayingIcon = R.id.iv_play_pause_item_downloaded;
        downloadedEntity.iDownloadedDefaultColorAudio = ContextCompat.getColor(context, R.color.colorTextNormal);
        downloadedEntity.iDownloadedHighlightColorAudio = ContextCompat.getColor(context, R.color.colorTextHighlighted);
        downloadedEntity.iDownloadedFavDefaultAudio = ContextCompat.getColor(context, R.color.colorFavourite);
        downloadedEntity.iDownloadedFavSelectedAudio = ContextCompat.getColor(context, R.color.colorFavouriteSel);

        // Native ad slot ids inside an audio row, parallel to the song list rows.
        downloadedEntity.iDownloadedNativeAdRootLayout = R.id.rl_native_view_item_downloaded;
        downloadedEntity.iDownloadedNativeAdFrameLayout = R.id.fl_native_ad_item_downloaded;
        downloadedEntity.iDownloadedNativeAdProgress = R.id.pb_native_ad_item_downloaded;

        // Video rows carry only a title, an artist and a thumbnail id.
        downloadedEntity.iDownloadedItemLayoutVideo = R.layout.item_download_video;
        downloadedEntity.iDownloadedTitleVideo = R.id.tv_title_item_downloaded_video;
        downloadedEntity.iDownloadedArtistVideo = R.id.tv_artist_item_downloaded_video;
        downloadedEntity.iDownloadedThumbVideo = R.id.iv_thumb_item_downloaded_video;

        entityContainer.setDownloadedEntity(downloadedEntity);
    }

    /**
     * Favourites list: fragment and row layouts, per-row control ids, a playing animation, four
     * resolved colors, a play icon and the native ad slot ids.
     */
    private void setFavouriteFragment(Context context) {
        FavouriteEntity favouriteEntity = new FavouriteEntity();

        favouriteEntity.iFavouriteLayout = R.layout.fragment_favourite;
        favouriteEntity.iFavouriteItemLayout = R.layout.item_favourites;

        favouriteEntity.iFavouriteRecyclerView = R.id.favourite_rv_favourite_songs;
        favouriteEntity.iFavouriteItemDownloadProgress = R.id.favourite_item_pb_download;
        favouriteEntity.iFavouriteItemFavourite = R.id.favourite_item_iv_favourite;
        favouriteEntity.iFavouriteItemTitle = R.id.favourite_item_tv_title;
        favouriteEntity.iFavouriteItemArtist = R.id.favourite_item_tv_artist;
        favouriteEntity.iFavouriteItemDownload = R.id.favourite_item_iv_download;
        favouriteEntity.iFavouriteItemDownloadCancel = R.id.favourite_item_iv_download_cancel;
        favouriteEntity.iFavouriteItemRingtone = R.id.favourite_item_iv_ringtone;
        favouriteEntity.iFavouriteItemPlayPause = R.id.favourite_item_iv_play_pause;

        // The favourites screen uses the music_spectrum raw animation, where the single song list
        // uses heart.
        favouriteEntity.iFavouriteItemPlayingSongAnimation = R.raw.music_spectrum;
        favouriteEntity.iFavouriteItemDefaultColor = ContextCompat.getColor(context, R.color.colorTextNormal);
        favouriteEntity.iFavouriteItemHighlightColor = ContextCompat.getColor(context, R.color.colorTextHighlighted);
        favouriteEntity.iFavouriteItemIconFavouriteDefault = ContextCompat.getColor(context, R.color.colorFavourite);
        favouriteEntity.iFavouriteItemIconFavouriteSelected = ContextCompat.getColor(context, R.color.colorFavouriteSel);
        // Unlike the four colors above, this is a drawable resource id, not a resolved value.
        favouriteEntity.iFavouriteItemIconPlay = R.drawable.ic_play;

        favouriteEntity.iFavouriteItemNativeAdRootLayout = R.id.favourite_item_rl_root_native_ads;
        favouriteEntity.iFavouriteItemNativeAdFrameLayout = R.id.favourite_item_fl_native_ad;
        favouriteEntity.iFavouriteItemNativeAdProgress = R.id.favourite_item_pb_native_ads;


        entityContainer.setFavouriteEntity(favouriteEntity);
    }

    /**
     * About screen: two image ids each paired with a URL string, the about text, and the rate text
     * view id. The strings are read once here, so a later locale change is not reflected in them.
     */
    private void setAboutUsFragment(Context context) {

        AboutEntity aboutEntity = new AboutEntity();
        aboutEntity.iAboutUsLayout = R.layout.fragment_about_us;
        aboutEntity.iIVClient = R.id.about_us_iv_client;
        aboutEntity.strClientUrl = context.getResources().getString(R.string.client_Url);
        aboutEntity.iIVBrabelor = R.id.about_us_iv_brabelor;
        aboutEntity.strBrabelorUrl = context.getResources().getString(R.string.brabelor_Url);
        aboutEntity.iTVAboutUs = R.id.about_us_tv_about;
        aboutEntity.strAboutUs = context.getResources().getString(R.string.about_us_content);
        aboutEntity.iTVFeedback = R.id.about_us_tv_rate;

        entityContainer.setAboutEntity(aboutEntity);

    }

    /**
     * Rate-us screen: the app name, the running package name read from the Context, three label
     * ids and three matching drawable ids.
     */
    private void setRateUsActivity(Context context) {
        RateUsEntity rateUsEntity = new RateUsEntity();
        rateUsEntity.iRateUsLayout = R.layout.activity_rateus;
        rateUsEntity.strAppName = context.getResources().getString(R.string.app_name);
        rateUsEntity.strPackageName = context.getPackageName();
        rateUsEntity.iTVPoor = R.id.rate_us_tv_poor;
        rateUsEntity.iTVAverage = R.id.rate_us_tv_average;
        rateUsEntity.iTVGood = R.id.rate_us_tv_good;
        // Drawables pair one-to-one with the labels above: poor, average, good.
        rateUsEntity.iPoorIcon = R.drawable.ic_poor_anim;
        rateUsEntity.iAvgIcon = R.drawable.ic_avg_anim;
        rateUsEntity.iGoodIcon = R.drawable.ic_good_anim;
        entityContainer.setRateUsEntity(rateUsEntity);

    }

    /**
     * Feedback screen: its layout and toolbar, the app name, six RB ids in two sets of three
     * (design, content, technical and low, medium, high), a comments field and the submit button.
     */
    private void setFeedbackActivity(Context context) {

        FeedbackEntity feedbackEntity = new FeedbackEntity();
        feedbackEntity.iFeedbackLayout = R.layout.activity_feedback;
        feedbackEntity.iToolbar = R.id.feedback_toolbar;
        feedbackEntity.strAppName = context.getResources().getString(R.string.app_name);
        feedbackEntity.iRBDesign = R.id.feedback_rb_design;
        feedbackEntity.iRBContent = R.id.feedback_rb_content;
        feedbackEntity.iRBTechnical = R.id.feedback_rb_technical;
        feedbackEntity.iRBLow = R.id.feedback_rb_low;
        feedbackEntity.iRBMedium = R.id.feedback_rb_medium;
        feedbackEntity.iRBHigh = R.id.feedback_rb_high;
        feedbackEntity.iETComments = R.id.feedback_et_comments;
        feedbackEntity.iBtnSubmit = R.id.feedback_btn_submit;

        entityContainer.setFeedbackEntity(feedbackEntity);


    }

    /**
     * Photo viewer: activity and pager item layouts, toolbar, view pager, image, set-wallpaper
     * button, banner ad container and the title string read once from resources.
     */
    private void setPhotoActivity(Context context) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.iPhotoActivityLayout = R.layout.activity_photo;
        photoEntity.iPhotoItemPagerLayout = R.layout.item_photo;
        photoEntity.iToolbar = R.id.toolbar_photo_activity;
        photoEntity.iPhotoViewPager = R.id.viewpager_photo_activity;
        photoEntity.iPhotoThumb = R.id.iv_touch_photo_item;
        photoEntity.iBtnSetWallPaper = R.id.btn_set_wallpaper_photo_item;
        photoEntity.iPhotoBannerAdLayout = R.id.ll_ads_photo_activity;
        photoEntity.strPhotoActivityTitle = context.getResources().getString(R.string.wallpaper_title);

        entityContainer.setPhotoEntity(photoEntity);


    }

    /**
     * Writes static fields rather than a container entity, so the values are shared across the
     * process. Each call overwrites what any earlier call stored.
     */
    private void setAppConstants(Context context) {
        // User-facing error messages and the dialog title, resolved once in the current locale.
        AppConstants.NetworkNotAvailable = context.getString(R.string.network_error_message);
        AppConstants.ServerErrorMessage = context.getString(R.string.server_error_message);
        AppConstants.DataNotAvailable = context.getString(R.string.data_not_available);
        AppConstants.DialogTitle = context.getString(R.string.app_name);

        // The same google_analytics string is also stored as IAPDetails.ANALYTICS_ID in
        // setUpIAPConstants.
        AppConstants.Google_Analytics_ID = context.getString(R.string.google_analytics);

        // Five ad unit ids, each read from its own string resource.
        AppConstants.ADMOB_APP_AD_UNIT_ID = context.getString(R.string.admob_ad_unit_id);
        AppConstants.ADMOB_BANNER_AD_UNIT_ID = context.getString(R.string.admob_banner_ad_unit_id);
        AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = context.getString(R.string.admob_interstitial_ad_unit_id);
        AppConstants.ADMOB_NATIVE_AD_UNIT_ID = context.getString(R.string.admob_native_ad_unit_id);
        AppConstants.ADMOB_NATIVE_LIST_AD_UNIT_ID = context.getString(R.string.admob_native_list_ad_unit_id);

    }

    /**
     * In-app purchase statics: the product code and the key are copied as-is from string
     * resources, and the analytics id repeats the one set in setAppConstants.
     */
    private void setUpIAPConstants(Context context) {
        IAPDetails.strProductCode = context.getResources().getString(R.string.iap_product_code);
        IAPDetails.strBase64 = context.getResources().getString(R.string.iap_base_key);
        IAPDetails.ANALYTICS_ID = context.getResources().getString(R.string.google_analytics);
    }

    /**
     * Video list: fragment layout, recycler view, shimmer container, row layout and row control
     * ids, plus the launcher icon.
     */
    private void setVideoFragment(){
        VideoEntity videoEntity = new VideoEntity();

        videoEntity.iVideoLayout = R.layout.fragment_video;
        videoEntity.iRVVideo = R.id.video_rv_list;
        videoEntity.iShimmerViewLayout = R.id.shimmer_view_container;
        videoEntity.iAdapterItemLayout = R.layout.item_video;
        videoEntity.iIVPhoto = R.id.video_iv_photo;
        videoEntity.iIVDownload = R.id.video_iv_download;
        videoEntity.iIVDownloadCancel = R.id.video_iv_download_cancel;
        videoEntity.iIVPlayPause = R.id.video_iv_play_pause;
        videoEntity.iTVTitle = R.id.video_tv_title;
        videoEntity.iPBDownload = R.id.video_pb_download;
        // The launcher mipmap, also used as the base entity's app icon and the wallpaper fallback.
        videoEntity.iAppIcon = R.mipmap.ic_launcher;

        entityContainer.setVideoEntity(videoEntity);
    }

    /**
     * Full player screen: layout, time labels, title, repeat, close, play/pause, next, previous,
     * download, animation view, native ad frame, loader and seek bar ids, plus the play and pause
     * drawables.
     */
    private void setPlayerActivity(){
        PlayerEntity playerEntity = new PlayerEntity();

        playerEntity.iPlayerLayout = R.layout.activity_player;
        // These time label ids are the ones the base entity uses for its mini player.
        playerEntity.iTvCurrentTime = R.id.tv_current_time_base;
        playerEntity.iTvTotalTime = R.id.tv_total_time_base;
        playerEntity.iTvSongTitle = R.id.player_tv_song_title;
        playerEntity.iIvRepeat = R.id.player_iv_repeat;
        playerEntity.iIvClose = R.id.player_iv_close;
        playerEntity.iIvPlayPause = R.id.player_iv_play_pause;
        playerEntity.iIvNext = R.id.iv_next_player_base;
        playerEntity.iIvPrevious = R.id.player_iv_previous;
        playerEntity.iIvDownload = R.id.player_iv_download;
        playerEntity.iIvPlayerAnimatedView = R.id.anim_view_player;
        // Same frame id as the list ad placeholder in setNativeAdvanceListView.
        playerEntity.iFLNativeAdvanceAd = R.id.player_fl_native_ad;
        playerEntity.iPBLoader = R.id.player_pb_loader;
        playerEntity.iSBProgress = R.id.player_seekbar_song;
        // Same pause and play drawables the base mini player swaps between.
        playerEntity.iPauseIcon = R.drawable.ic_pause;
        playerEntity.iPlayIcon = R.drawable.ic_play_player;

        entityContainer.setPlayerEntity(playerEntity);
    }

    /**
     * Video player screen needs only its layout and the video view id.
     */
    private void setVideoPlayerActivity(){
        VideoPlayerEntity videoPlayerEntity = new VideoPlayerEntity();

        videoPlayerEntity.iVideoLayout = R.layout.activity_video;
        videoPlayerEntity.iVideoPlayer = R.id.vv_video_player;

        entityContainer.setVideoPlayerEntity(videoPlayerEntity);
    }

    /**
     * YouTube player screen: its layout and the id of the fragment that hosts the player.
     */
    private void setYoutubePlayerActivity(){
        YoutubeEntity youtubeEntity = new YoutubeEntity();

        youtubeEntity.iYoutubeLayout = R.layout.activity_youtube;
        youtubeEntity.iYoutubeFragment = R.id.youtube_fragment;

        entityContainer.setYoutubeEntity(youtubeEntity);
    }

}
