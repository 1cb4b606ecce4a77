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
    /** Made on the first initialize and handed out again by later ones. */
    private StandInYouTubePlayer player;

    public YouTubePlayerFragment() {
    }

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
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        if (player == null) {
            player = new StandInYouTubePlayer();
        }
        final StandInYouTubePlayer initialized = player;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, initialized, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.pause();
        }
        super.onDestroy();
    }
}
