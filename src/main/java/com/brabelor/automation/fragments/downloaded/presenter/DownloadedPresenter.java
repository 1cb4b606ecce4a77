/*
 * Builds the lists of audio and video items whose downloads are complete for one home item, and
 * hands them to the downloaded-items view. The view calls initDownloadFragmentEntity to receive
 * its display settings from the shared EntityContainer. It calls getDownloadedAudioAndVideo to
 * start a background task that shows progress, runs both filters off the main thread, then passes
 * both lists back and hides progress. Both filters read the POSITION argument of the fragment the
 * view must be, pick that entry of the static BaseActivity.alHomeItems list, and keep only items
 * the activity's download manager reports as COMPLETE.
 */
package com.brabelor.automation.fragments.downloaded.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.fragments.downloaded.fragment.FragmentDownloaded;
import com.brabelor.automation.fragments.downloaded.view.FragmentDownloadedView;
import com.brabelor.dm.DownloadManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DownloadedPresenter {
    public static final String TAG = "DownloadedPresenter";
    public FragmentDownloadedView fragmentDownloadedView;
    /**
     * Process-wide singleton; the downloaded entity is read from it on each
     * initDownloadFragmentEntity call.
     */
    public EntityContainer entityContainer = EntityContainer.getInstance();
    public BaseActivity baseActivity;

    public DownloadedPresenter(FragmentDownloadedView fragmentDownloadedView, BaseActivity baseActivity) {
        this.fragmentDownloadedView = fragmentDownloadedView;
        this.baseActivity = baseActivity;
    }

    /**
     * With no entity in the container the screen has nothing to draw with, so the view is asked to
     * close instead.
     */
    public void initDownloadFragmentEntity() {
        if (entityContainer.getDownloadedEntity() != null) {
            fragmentDownloadedView.getDownloadedEntity(entityContainer.getDownloadedEntity());
        } else {
            fragmentDownloadedView.finishActivity();
        }
    }

    public void getDownloadedAudioAndVideo() {
        // Each call starts a new task; the lists reach the view only in onPostExecute, on the main
        // thread.
        new FilterDownloadingList().execute();
    }

    /**
     * Inner class so it can reach the presenter's view and both filters; the lint warning about
     * holding the outer instance is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class FilterDownloadingList extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background work ends.
         */
        public ArrayList<AudioCls> downloadedAudioList;
        public ArrayList<VideoCls> downloadedVideoList;

        @Override
        public void onPreExecute() {
            fragmentDownloadedView.showProgress();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            downloadedAudioList = filterDownloadedAudio();
            downloadedVideoList = filterDownloadedVideo();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            fragmentDownloadedView.setDownloadedAudioVideo(downloadedAudioList, downloadedVideoList);
            fragmentDownloadedView.hideProgress();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Method to get list of downloaded audio
     */
    private ArrayList<AudioCls> filterDownloadedAudio() {
        ArrayList<AudioCls> filteredAudioList = new ArrayList<>();
        FragmentDownloaded fragmentDownloaded = (FragmentDownloaded) fragmentDownloadedView;
        // A missing bundle, a missing POSITION key or the value -1 skips the lookup, so the view
        // receives an empty list, not null.
        if (fragmentDownloaded.getArguments() != null && fragmentDownloaded.getArguments().containsKey("POSITION") && fragmentDownloaded.getArguments().getInt("POSITION") != -1) {
            ArrayList<AudioCls> audioList = BaseActivity.alHomeItems.get(fragmentDownloaded.getArguments().getInt("POSITION")).getAlAudio();

            long startTime, endTime;
            // Elapsed time is truncated to whole seconds: a 1.8 s pass logs 1, anything under a
            // second logs 0.
            startTime = System.nanoTime();
            if (audioList.size() > 0) {
                for (int i = 0; i < audioList.size(); i++) {
                    // One status lookup per item, keyed by the song link; queued, in-progress and
                    // incomplete items drop out.
                    DownloadManager.Status status = baseActivity.downloadManager.getStatus(audioList.get(i).getStrSLink());
                    if (status == DownloadManager.Status.COMPLETE) {
                        filteredAudioList.add(audioList.get(i));
                        Log.d(TAG,"--->>>>>>");
                    }
                }
            }
            endTime = System.nanoTime();
            long filterTimeUsage = TimeUnit.NANOSECONDS.toSeconds(endTime - startTime);
            Log.d(TAG, "Finish Audio: " + filterTimeUsage);
        }

        return filteredAudioList;
    }

    /**
     * Method to get list of downloaded videos
     */
    private ArrayList<VideoCls> filterDownloadedVideo() {
        ArrayList<VideoCls> filteredVideoList = new ArrayList<>();
        FragmentDownloaded fragmentDownloaded = (FragmentDownloaded) fragmentDownloadedView;
        if (fragmentDownloaded.getArguments() != null && fragmentDownloaded.getArguments().containsKey("POSITION") && fragmentDownloaded.getArguments().getInt("POSITION") != -1) {
            ArrayList<VideoCls> videoList = BaseActivity.alHomeItems.get(fragmentDownloaded.getArguments().getInt("POSITION")).getAlVideo();
            long startTime, endTime;
            startTime = System.nanoTime();
            if (videoList.size() > 0) {
                for (int i = 0; i < videoList.size(); i++) {
                    // Video status is looked up by the video link rather than the song link.
                    DownloadManager.Status status = baseActivity.downloadManager.getStatus(videoList.get(i).getStrVLink());
                    if (status == DownloadManager.Status.COMPLETE) {
                        filteredVideoList.add(videoList.get(i));
                        Log.d(TAG, "filterDownloadedVideo: ----->");
                    }
                }
            }
            endTime = System.nanoTime();
            long filterTimeUsage = TimeUnit.NANOSECONDS.toSeconds(endTime - startTime);
            Log.d(TAG, "Finish Video: " + filterTimeUsage);
        }

        return filteredVideoList;
    }
}
