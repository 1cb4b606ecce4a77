/*
 * Process-wide registry of the configuration entities that screens, fragments and adapters read,
 * such as the layout and view ids that YoutubeEntity and BaseEntity carry. Setup code stores each
 * entity through its setter, and presenters later fetch it through the getter, treating null as a
 * sign that the screen cannot run. getInstance creates the one instance lazily, while
 * getEntityContainer and setEntityContainer expose the static field directly. Every entity field
 * starts null and holds whatever reference was last set.
 */
package com.brabelor.automation.basecontainer;

import com.brabelor.automation.activities.base.entity.BaseEntity;
import com.brabelor.automation.activities.feedback.entity.FeedbackEntity;
import com.brabelor.automation.activities.photoactivity.entity.PhotoEntity;
import com.brabelor.automation.activities.player.entity.NativeAdvanceAdEntity;
import com.brabelor.automation.activities.player.entity.PlayerEntity;
import com.brabelor.automation.activities.rateus.entity.RateUsEntity;
import com.brabelor.automation.activities.videoplayer.entity.VideoPlayerEntity;
import com.brabelor.automation.activities.youtubeplayer.entity.YoutubeEntity;
import com.brabelor.automation.fragments.aboutus.entity.AboutEntity;
import com.brabelor.automation.fragments.callertune.entity.CallertuneEntity;
import com.brabelor.automation.fragments.downloaded.entity.DownloadedEntity;
import com.brabelor.automation.fragments.favourite.entity.FavouriteEntity;
import com.brabelor.automation.fragments.pager.entity.SongsListPagerEntity;
import com.brabelor.automation.fragments.singlelist.entity.SongsListEntity;
import com.brabelor.automation.fragments.video.entity.VideoEntity;
import com.brabelor.automation.fragments.wallpaper.entity.WallpaperEntity;

public class EntityContainer {

    /**
     * Shared by getInstance, getEntityContainer and setEntityContainer; replacing it swaps every
     * entity at once for all later lookups.
     */
    public static EntityContainer entityContainer;


    /**
     * Unlike getInstance, this returns null when no instance has been created yet.
     */
    public static EntityContainer getEntityContainer() {
        return entityContainer;
    }

    /**
     * Passing null makes the next getInstance call build an empty container with every entity
     * null.
     */
    public static void setEntityContainer(EntityContainer entityContainer) {
        EntityContainer.entityContainer = entityContainer;
    }

    /**
     * Presenters store the result in a field when they are constructed, so a container swapped in
     * later through setEntityContainer is not seen by presenters already built.
     */
    public static EntityContainer getInstance() {
        if (entityContainer == null) {
            entityContainer = new EntityContainer();
        }
        return entityContainer;
    }

    /**
     * Each entity is null until its setter is called; getters return whatever is stored, with no
     * default.
     */
    public AboutEntity aboutEntity;
    public BaseEntity baseEntity;
    public CallertuneEntity callertuneEntity;
    public DownloadedEntity downloadedEntity;
    public FavouriteEntity favouriteEntity;
    public FeedbackEntity feedbackEntity;
    public NativeAdvanceAdEntity nativeAdvanceAdEntity;
    public PhotoEntity photoEntity;
    public PlayerEntity playerEntity;
    public RateUsEntity rateUsEntity;
    public SongsListEntity songsListEntity;
    public SongsListPagerEntity songsListPagerEntity;
    public VideoEntity videoEntity;
    /**
     * Read by VideoPlayerPresenter.initVideoEntity; if still null there, the video player screen
     * finishes.
     */
    public VideoPlayerEntity videoPlayerEntity;
    public WallpaperEntity wallpaperEntity;
    /**
     * Read by YoutubePresenter.initYoutubeEntity; if still null there, the YouTube screen finishes
     * without setting a layout.
     */
    public YoutubeEntity youtubeEntity;



    public AboutEntity getAboutEntity() {
        return aboutEntity;
    }

    public void setAboutEntity(AboutEntity aboutEntity) {
        this.aboutEntity = aboutEntity;
    }

    /**
     * Holds a BaseEntity, the type whose row layout, thumbnail id and icon fields MoreAppsAdapter
     * reads.
     */
    public BaseEntity getBaseEntity() {
        return baseEntity;
    }

    public void setBaseEntity(BaseEntity baseEntity) {
        this.baseEntity = baseEntity;
    }

    public CallertuneEntity getCallertuneEntity() {
        return callertuneEntity;
    }

    public void setCallertuneEntity(CallertuneEntity callertuneEntity) {
        this.callertuneEntity = callertuneEntity;
    }

    public DownloadedEntity getDownloadedEntity() {
        return downloadedEntity;
    }

    public void setDownloadedEntity(DownloadedEntity downloadedEntity) {
        this.downloadedEntity = downloadedEntity;
    }

    public FavouriteEntity getFavouriteEntity() {
        return favouriteEntity;
    }

    public void setFavouriteEntity(FavouriteEntity favouriteEntity) {
        this.favouriteEntity = favouriteEntity;
    }

    public FeedbackEntity getFeedbackEntity() {
        return feedbackEntity;
    }

    public void setFeedbackEntity(FeedbackEntity feedbackEntity) {
        this.feedbackEntity = feedbackEntity;
    }

    public NativeAdvanceAdEntity getNativeAdvanceAdEntity() {
        return nativeAdvanceAdEntity;
    }

    public void setNativeAdvanceAdEntity(NativeAdvanceAdEntity nativeAdvanceAdEntity) {
        this.nativeAdvanceAdEntity = nativeAdvanceAdEntity;
    }

    public PhotoEntity getPhotoEntity() {
        return photoEntity;
    }

    public void setPhotoEntity(PhotoEntity photoEntity) {
        this.photoEntity = photoEntity;
    }

    public PlayerEntity getPlayerEntity() {
        return playerEntity;
    }

    public void setPlayerEntity(PlayerEntity playerEntity) {
        this.playerEntity = playerEntity;
    }

    public RateUsEntity getRateUsEntity() {
        return rateUsEntity;
    }

    public void setRateUsEntity(RateUsEntity rateUsEntity) {
        this.rateUsEntity = rateUsEntity;
    }

    public SongsListEntity getSongsListEntity() {
        return songsListEntity;
    }

    public void setSongsListEntity(SongsListEntity songsListEntity) {
        this.songsListEntity = songsListEntity;
    }

    public SongsListPagerEntity getSongsListPagerEntity() {
        return songsListPagerEntity;
    }

    public void setSongsListPagerEntity(SongsListPagerEntity songsListPagerEntity) {
        this.songsListPagerEntity = songsListPagerEntity;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }

    public void setVideoEntity(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public VideoPlayerEntity getVideoPlayerEntity() {
        return videoPlayerEntity;
    }

    public void setVideoPlayerEntity(VideoPlayerEntity videoPlayerEntity) {
        this.videoPlayerEntity = videoPlayerEntity;
    }

    public WallpaperEntity getWallpaperEntity() {
        return wallpaperEntity;
    }

    public void setWallpaperEntity(WallpaperEntity wallpaperEntity) {
        this.wallpaperEntity = wallpaperEntity;
    }

    public YoutubeEntity getYoutubeEntity() {
        return youtubeEntity;
    }

    /**
     * Stores the reference itself, so later changes to the entity's fields are seen by every
     * reader.
     */
    public void setYoutubeEntity(YoutubeEntity youtubeEntity) {
        this.youtubeEntity = youtubeEntity;
    }
}
