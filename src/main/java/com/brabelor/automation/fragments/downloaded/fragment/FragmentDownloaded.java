/*
 * Shows the user's downloaded songs in a vertical list and downloaded videos in a two-column grid,
 * with two tab labels to switch between them. onAttach stores the host BaseActivity as context and
 * registers this fragment as its highlight listener. onCreate builds the helpers and the presenter
 * and asks it to set up the entity that getDownloadedEntity stores; that entity supplies the
 * layout, the view ids and the tab styling. After the views are bound, the presenter is asked for
 * the downloads, which arrive in setDownloadedAudioVideo; that method builds both adapters and
 * picks the visible tab. Adapter callbacks then handle playing an item, toggling a favourite and
 * setting a ringtone.
 */
package com.brabelor.automation.fragments.downloaded.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.fragments.downloaded.adapter.DownloadedAudioAdapter;
import com.brabelor.automation.fragments.downloaded.adapter.DownloadedVideoAdapter;
import com.brabelor.automation.fragments.downloaded.entity.DownloadedEntity;
import com.brabelor.automation.fragments.downloaded.presenter.DownloadedPresenter;
import com.brabelor.automation.fragments.downloaded.view.FragmentDownloadedView;
import com.brabelor.automation.helpers.db.DatabaseHelperFavourites;
import com.brabelor.automation.listeners.HighlightListener;
import com.brabelor.automation.listeners.IFragmentController;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.util.ArrayList;

public class FragmentDownloaded extends Fragment implements FragmentDownloadedView, IFragmentController, View.OnClickListener, HighlightListener {

	public static final String TAG = "FragmentDownloaded";
	/**
	 * Assigned only in setDownloadedAudioVideo and null before then; positions passed back by the
	 * adapters index into these lists.
	 */
	public ArrayList<AudioCls> downloadedAudioList;
	public ArrayList<VideoCls> downloadedVideoList;
	public DownloadedAudioAdapter downloadedAudioAdapter;
	public DownloadedVideoAdapter downloadedVideoAdapter;
	public DownloadedPresenter downloadedPresenter;
	/**
	 * Every view lookup and tab style reads this entity, so it must be set before onCreateView
	 * runs.
	 */
	public DownloadedEntity downloadedEntity;
	public RecyclerView rvDownloadedAudio;
	public RecyclerView rvDownloadedVideo;
	public LinearLayoutManager layoutManager;
	public BaseActivity baseActivity;
	public BaseUtilities baseUtilities;
	/**
	 * The host activity, set in onAttach; it stays null when the host is not a BaseActivity.
	 */
	public Context context;
	public DatabaseHelperFavourites databaseHelperFavourites;
	public TextView tvTabAudio;
	public TextView tvTabVideo;
	public RelativeLayout rlTabContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so context and baseActivity are already filled in here.
		databaseHelperFavourites = new DatabaseHelperFavourites(context);
		baseUtilities = new BaseUtilities(context);
		downloadedPresenter = new DownloadedPresenter(this, baseActivity);
		// The entity is expected to reach getDownloadedEntity before onCreateView needs its layout
		// id.
		downloadedPresenter.initDownloadFragmentEntity();
	}

	@Override
	public void onAttach(Context mContext) {
		super.onAttach(mContext);
		if (mContext instanceof BaseActivity) {
			baseActivity = (BaseActivity) mContext;
			context = baseActivity;
			baseActivity.setHighlightListener(this);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no entity there is no layout to inflate, so the host is asked to finish and the
		// superclass default view is returned.
		if (downloadedEntity != null) {
			return inflater.inflate(downloadedEntity.iDownloadedLayout, container, false);
		} else {
			finishActivity();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be bound before setUpViews, because the data it requests is written into
		// these views.
		initViews(view);
		setUpViews();
	}

	private void initViews(View view) {
		tvTabAudio = view.findViewById(downloadedEntity.iDownloadedTabAudio);
		tvTabVideo = view.findViewById(downloadedEntity.iDownloadedTabVideo);
		rlTabContainer = view.findViewById(downloadedEntity.iDownloadedTabContainer);
		rvDownloadedAudio = view.findViewById(downloadedEntity.iDownloadedRecyclerViewAudio);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		rvDownloadedAudio.setLayoutManager(layoutManager);
		rvDownloadedAudio.setHasFixedSize(true);
		// With no item animator, notifyItemChanged redraws a row in place instead of cross-fading
		// it.
		rvDownloadedAudio.setItemAnimator(null);

		rvDownloadedVideo = view.findViewById(downloadedEntity.iDownloadedRecyclerViewVideo);
		// GridLayoutManager extends LinearLayoutManager; a span count of 2 lays the videos out in
		// two columns.
		LinearLayoutManager vertical2Layout = new GridLayoutManager(getActivity(), 2);
		vertical2Layout.setOrientation(OrientationHelper.VERTICAL);
		rvDownloadedVideo.setHasFixedSize(true);
		rvDownloadedVideo.setLayoutManager(vertical2Layout);

		//Tab
		tvTabAudio.setOnClickListener(this);
		tvTabVideo.setOnClickListener(this);
	}

	private void setUpViews() {
		baseActivity.hideAdView(true);
		// The lists come back through setDownloadedAudioVideo.
		downloadedPresenter.getDownloadedAudioAndVideo();
	}

	private void setAdapter() {
		// Each call builds new adapters over the current lists, with this fragment as their
		// listener.
		downloadedAudioAdapter = new DownloadedAudioAdapter(getContext(), downloadedEntity, downloadedAudioList, baseUtilities, this);
		rvDownloadedAudio.setAdapter(downloadedAudioAdapter);
		downloadedVideoAdapter = new DownloadedVideoAdapter(getContext(), downloadedEntity, downloadedVideoList, this);
		rvDownloadedVideo.setAdapter(downloadedVideoAdapter);
	}

	@Override
	public void onItemClick(int position) {
		// Visibility decides which list the position belongs to; audio is checked first, so if
		// both lists are visible the position is read as an audio row.
		if (rvDownloadedAudio.getVisibility() == View.VISIBLE) {
			baseActivity.playSongFromFragment(TAG, position, downloadedAudioList);
			// Rebinds the tapped row after playback starts.
			downloadedAudioAdapter.notifyItemChanged(position);
		} else if (rvDownloadedVideo.getVisibility() == View.VISIBLE) {
			onVideoItemClicked(position);
		}
	}

	private void onVideoItemClicked(int position) {
		VideoCls videoCls = downloadedVideoList.get(position);
		// A flag of 0 opens the local player and 1 opens the YouTube player; any other value does
		// nothing.
		if (videoCls.getIsYoutube() == 0) {
			baseActivity.playVideoFromFragment(TAG, videoCls);
		} else if (videoCls.getIsYoutube() == 1) {
			baseActivity.playYouTubeVideoFromFragment(TAG, videoCls);
		}
	}

	@Override
	public void onFavouriteClicked(int position, View view) {
		// Favourites are keyed by the song's link; a non-null result means the song is already a
		// favourite.
		AudioCls alreadyFav = databaseHelperFavourites.getSong(downloadedAudioList.get(position).getStrSLink());
		LottieAnimationView ivFavourite = (LottieAnimationView) view;
		// Stays null when deletion fails, so no animation plays in that case.
		ValueAnimator likeAnimator = null;
		if (alreadyFav != null) {
			if (databaseHelperFavourites.deleteSong(alreadyFav)) {
				// Removal runs the Lottie progress from 1 to 0 over 1000 ms; adding runs it from 0
				// to 1 over 1500 ms.
				likeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(1000);
				baseUtilities.showSnackBar("\"" + alreadyFav.getStrTitle() + "\" Song removed from favourites ");
				downloadedAudioAdapter.notifyItemChanged(position);
				baseActivity.setAnalyticsData(TAG, "Song removed from favourites " + alreadyFav.getStrTitle());
			} else {
				baseUtilities.showSnackBar("\"" + alreadyFav.getStrTitle() + "\" Unable to remove song from favourites ");
			}
		} else {
			likeAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
			baseUtilities.showSnackBar("\"" + downloadedAudioList.get(position).getStrTitle() + "\" Song added to favourites ");
			databaseHelperFavourites.addSong(downloadedAudioList.get(position));
			baseActivity.setAnalyticsData(TAG, "Song added to favourites " + (downloadedAudioList.get(position).getStrTitle()));
			downloadedAudioAdapter.notifyItemChanged(position);
		}
		if (likeAnimator != null) {
			likeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					ivFavourite.setProgress(Math.abs((float) animation.getAnimatedValue()));
				}
			});
			likeAnimator.start();
		}
	}

	@Override
	public void onRingtoneClicked(int position, View v) {
		AudioCls setToneAudioCls = downloadedAudioList.get(position);
		// The ringtone file path is looked up in the download manager by the song's link.
		baseActivity.setAsRingTone(TAG, baseActivity.downloadManager.getFilePath(setToneAudioCls.getStrSLink()), setToneAudioCls.getStrTitle(), setToneAudioCls.getStrArtist());
		baseActivity.setAnalyticsData(TAG, " Ringtone set successfully " + setToneAudioCls.getStrTitle());
		baseUtilities.playRingtoneAnimation(v);
	}

	@Override
	public void onCallertuneClicked(int position) {

	}

	@Override
	public void onDownloadClicked(int position) {

	}

	@Override
	public void onDownloadCancelClicked(int position) {

	}

	@Override
	public void highlightOnListItem(int position) {
		if (downloadedAudioAdapter != null) {
			// The host may pass a position past the end of the list, for example 7 when there are
			// 5 songs; the whole list is then rebound instead. The list is never null here,
			// because the adapter is only created after it is assigned.
			if (position < downloadedAudioList.size()) {
				downloadedAudioAdapter.notifyItemChanged(position);
			} else {
				refreshAdapter();
			}
		}
	}

	private void refreshAdapter() {
		if (downloadedAudioAdapter != null) {
			downloadedAudioAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds every row when the fragment returns to the screen; both adapters stay null until
		// the first lists arrive.
		if (downloadedAudioAdapter != null) {
			downloadedAudioAdapter.notifyDataSetChanged();
		}

		if (downloadedVideoAdapter != null) {
			downloadedVideoAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void showProgress() {
		// The progress dialog is shown on this fragment's current context.
		baseUtilities.showProgressDialog(getContext());
	}

	@Override
	public void hideProgress() {
		baseUtilities.hideProgressDialog();
	}

	@Override
	public void getDownloadedEntity(DownloadedEntity downloadedEntity) {
		this.downloadedEntity = downloadedEntity;
	}

	@Override
	public void setDownloadedAudioVideo(ArrayList<AudioCls> downloadedList, ArrayList<VideoCls> downloadedVideoList) {
		// Stores references to the presenter's lists rather than copies.
		this.downloadedAudioList = downloadedList;
		this.downloadedVideoList = downloadedVideoList;
		setAdapter();
		// Picks the visible tab only after both adapters exist.
		checkTabsAvailability(downloadedList, downloadedVideoList);

	}

	@Override
	public void finishActivity() {
		if (baseActivity != null) {
			baseActivity.finishActivity();
		}
	}

	@Override
	public Context getAppContext() {
		// Returns the host activity stored in onAttach, or null if the host was not a
		// BaseActivity.
		return context;
	}

	@Override
	public void onStart() {
		// Analytics events bracket the visible part of the lifecycle: a start event here and a
		// stop event in onStop.
		baseActivity.setAnalyticsData(TAG, "Downloaded Fragment Started");
		super.onStart();
	}

	@Override
	public void onStop() {
		baseActivity.setAnalyticsData(TAG, "Downloaded Fragment Stopped");
		super.onStop();
	}

	private void checkTabsAvailability(ArrayList<AudioCls> downloadedList, ArrayList<VideoCls> downloadedVideoList) {
		// With both lists non-empty the tab bar is shown and audio is selected. With only one
		// non-empty, the bar is hidden and that list is selected. With neither, the bar is hidden,
		// a snack bar reports it, and the lists' visibility is left unchanged.
		if (downloadedList.size() > 0 && downloadedVideoList.size() > 0) {
			rlTabContainer.setVisibility(View.VISIBLE);
			tvTabAudio.setVisibility(View.VISIBLE);
			tvTabVideo.setVisibility(View.VISIBLE);
			// performClick calls onClick right away, which runs showAudioTab.
			tvTabAudio.performClick();
		} else if (downloadedList.size() > 0) {
			rlTabContainer.setVisibility(View.GONE);
			tvTabAudio.performClick();
		} else if (downloadedVideoList.size() > 0) {
			rlTabContainer.setVisibility(View.GONE);
			tvTabVideo.performClick();
		} else {
			rlTabContainer.setVisibility(View.GONE);
			baseUtilities.showSnackBar(AppConstants.DownloadNotAvailable);
		}
	}


	@Override
	public void onClick(View v) {
		// Compares by reference against the two bound tab views; a click from any other view is
		// ignored.
		if (v == tvTabAudio) {
			showAudioTab(true);
		} else if (v == tvTabVideo) {
			showAudioTab(false);
		}
	}

	/**
	 * The active tab gets the rounded highlight (left for audio, right for video) and the active
	 * text color; the other tab gets the transparent style, and only the matching list is visible.
	 */
	private void showAudioTab(boolean isShowAudio) {
		if (isShowAudio) {
			rvDownloadedAudio.setVisibility(View.VISIBLE);
			rvDownloadedVideo.setVisibility(View.GONE);
			tvTabAudio.setBackgroundResource(downloadedEntity.iRoundedLeftBack);
			tvTabAudio.setTextColor(downloadedEntity.iRoundedBackTextColor);

			tvTabVideo.setBackgroundResource(downloadedEntity.iRoundedTransparentBack);
			tvTabVideo.setTextColor(downloadedEntity.iRoundedTransparentBackTextColor);
		} else {
			rvDownloadedAudio.setVisibility(View.GONE);
			rvDownloadedVideo.setVisibility(View.VISIBLE);
			tvTabAudio.setBackgroundResource(downloadedEntity.iRoundedTransparentBack);
			tvTabAudio.setTextColor(downloadedEntity.iRoundedTransparentBackTextColor);

			tvTabVideo.setBackgroundResource(downloadedEntity.iRoundedRightBack);
			tvTabVideo.setTextColor(downloadedEntity.iRoundedBackTextColor);
		}
	}
}
