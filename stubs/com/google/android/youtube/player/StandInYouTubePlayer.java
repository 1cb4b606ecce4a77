/*
 * Part of the stand-in for the YouTube Android Player API: the YouTubePlayer that
 * YouTubePlayerFragment hands out. There is no YouTube service here, so nothing is streamed or
 * shown; the player keeps the id of the loaded video in the field videoId and tracks whether it
 * is playing and where, the position advancing with SystemClock while it plays.
 */
package com.google.android.youtube.player;

import android.os.SystemClock;

final class StandInYouTubePlayer implements YouTubePlayer {

    /** Id of the loaded video, or null before the first load. */
    String videoId;
    private boolean playing;
    /** Position at the last load, play or pause. */
    private long positionMillis;
    /** SystemClock.uptimeMillis() when playing last started. */
    private long playingSinceUptime;

    @Override
    public void loadVideo(String videoId) {
        loadVideo(videoId, 0);
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
        if (videoId == null) {
            throw new IllegalArgumentException("videoId cannot be null");
        }
        this.videoId = videoId;
        positionMillis = timeMillis;
        playing = true;
        playingSinceUptime = SystemClock.uptimeMillis();
    }

    @Override
    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        playingSinceUptime = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        positionMillis = currentPosition();
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentTimeMillis() {
        return (int) currentPosition();
    }

    private long currentPosition() {
        if (!playing) {
            return positionMillis;
        }
        return positionMillis + (SystemClock.uptimeMillis() - playingSinceUptime);
    }
}
