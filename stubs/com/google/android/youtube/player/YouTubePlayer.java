/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer: the player handed to the app once
 * a YouTubePlayerFragment is initialized. There is no YouTube service here, so the player the
 * stand-in fragment hands out (StandInYouTubePlayer) keeps the video id it is told to load and
 * tracks play/pause and the playback position by the clock, without showing any video.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video with the given id and starts playing it from the beginning. */
    void loadVideo(String videoId);

    /** Loads the video with the given id and starts playing it at timeMillis. */
    void loadVideo(String videoId, int timeMillis);

    void play();

    void pause();

    boolean isPlaying();

    /** The playback position in milliseconds. */
    int getCurrentTimeMillis();

    /** Something that can be initialized to hand out a player, such as YouTubePlayerFragment. */
    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
