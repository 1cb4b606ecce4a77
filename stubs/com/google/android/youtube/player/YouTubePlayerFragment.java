/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerFragment: a framework fragment,
 * declared in layouts with <fragment class=...>, that hosts the player. There is no YouTube
 * service here, so the fragment shows a plain black view and initialize() always succeeds,
 * handing the listener (on the main thread) a StandInYouTubePlayer that tracks what it is told to
 * load and play without showing video.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Handed out by every initialize. */
    private final StandInYouTubePlayer player = new StandInYouTubePlayer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout surface = new FrameLayout(inflater.getContext());
        surface.setBackgroundColor(Color.BLACK);
        return surface;
    }

    /**
     * Prepares the player and reports it to the listener on the main thread. The developer key is
     * not checked: there is no service to check it with.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
            }
        });
    }
}
