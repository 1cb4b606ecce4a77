/*
 * Holds shared playback state in one lazily created static instance: a media player, a listener,
 * and a map of integer progress values keyed by string. The nested interface lets holders of the
 * listener stop or check playback and start a video decryption.
 */
package com.brabelor.automation.activities.base.model;

import android.content.Context;
import android.media.MediaPlayer;

import com.brabelor.aescodec.utility.EncryptDecryptUtils;

import java.util.HashMap;

public class BaseModel {
	public MediaPlayer mediaPlayer;
	/**
	 * getInstance creates this on its first call and returns the same object afterwards. The field
	 * is public, so it can also be replaced directly.
	 */
	public static BaseModel mInstance;

	public OnBaseActivityListener onBaseActivityListener;
	
	/**
	 * Starts empty. setProgressMapBase swaps in the caller's map as a whole instead of filling
	 * this one.
	 */
	public HashMap<String,Integer> progressMapBase = new HashMap<String, Integer>();

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public OnBaseActivityListener getOnBaseActivityListener() {
		return onBaseActivityListener;
	}
	
	public HashMap<String, Integer> getProgressMapBase() {
		return progressMapBase;
	}	

	public static BaseModel getInstance() {
		if (mInstance == null) {
			mInstance = new BaseModel();
		}
		return mInstance;
	}

	/**
	 * setListener and setOnBaseActivityListener write the same field, so whichever is called last
	 * wins.
	 */
	public void setListener(OnBaseActivityListener onBaseActivityListener) {
		this.onBaseActivityListener = onBaseActivityListener;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}
	
	public void setOnBaseActivityListener(
			OnBaseActivityListener onBaseActivityListener) {
		this.onBaseActivityListener = onBaseActivityListener;
	}
	
	public void setProgressMapBase(HashMap<String, Integer> progressMapBase) {
		this.progressMapBase = progressMapBase;
	}	
	
	/**
	 * decryptVideo returns nothing. Its outcome reaches the caller only through the supplied
	 * DecryptionCallback.
	 */
	public interface OnBaseActivityListener {

		public void stopPlayerPlaying();

		public boolean checkPlayerPlaying();

		public void decryptVideo(Context context, String strLocalPathVideo, String strUrlVideo,
				EncryptDecryptUtils.DecryptionCallback decryptionCallback);
	}

}
