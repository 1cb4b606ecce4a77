package com.brabelor.automation.fragments.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.videoplayer.activity.VideoPlayerActivity;
import com.brabelor.automation.activities.youtubeplayer.activity.YouTubePlayerActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.fragments.video.adapter.VideoAdapter;
import com.brabelor.automation.fragments.video.entity.VideoEntity;
import com.brabelor.automation.fragments.video.interfaces.VideoController;
import com.brabelor.automation.fragments.video.presenter.VideoPresenter;
import com.brabelor.automation.fragments.video.view.FragmentVideoView;
import com.brabelor.automation.listeners.DownloadListener;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.common.BaseUtilities;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of videos for one home item, picked by the "POSITION" argument. Handles local or streamed
 * playback, YouTube playback and per-item downloads, and repaints rows as download events arrive.
 */
public class FragmentVideoList extends Fragment implements FragmentVideoView,
		DownloadListener, VideoController {

	public RecyclerView rvVideo;
	public GridLayoutManager gridLayoutManager;
	public VideoEntity mVideoEntity;
	public BaseActivity baseActivity;
	public ArrayList<VideoCls> alVideo;
	public DataContainer dataContainer = DataContainer.getInstance();
	public BaseUtilities baseUtilities;
	public static final String TAG = "Fragment Video List ";

	public Context context;
	public VideoAdapter videoAdapter;

	/**
	 * <p>
	 * A Function Initializes Widget.
	 * </p>
	 * 
	 * @param view
	 *            holds root view of fragment.
	 */
	private void initViews(final View view) {
		this.gridLayoutManager = new GridLayoutManager(this.baseActivity, 2);
		gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// mVideoEntity must already be set by the presenter in onCreate, because the view ids come
		// from it.
		rvVideo = view.findViewById(mVideoEntity.iRVVideo);
		// Two columns, vertical. The fixed-size hint is only valid while item changes never resize
		// the RecyclerView.
		rvVideo.setHasFixedSize(true);
		rvVideo.setLayoutManager(gridLayoutManager);
	}

	/**
	 * A function to check if the local video file is already downloaded or not.
	 * 
	 * @param position
	 *            holds position of the video list item.
	 * @param url
	 *            holds url of the video file.
	 */
	private void checkLocalVideoFile(final int position, final String url) {
		final Intent intent = new Intent(baseActivity, VideoPlayerActivity.class);
		final DownloadManager.Status status = this.baseActivity.downloadManager.getStatus(url);
		intent.putExtra("VIDEO_URL", url);
		intent.putExtra("VIDEO_NAME",
				this.alVideo.get(position).getStrTitle());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// A COMPLETE status whose file is missing still starts the player, but without LOCAL_VIDEO
		// or a path. No connectivity check is made on that route.
		if (status == DownloadManager.Status.COMPLETE) {
			final String fPath = this.baseActivity.downloadManager
					.getFilePath(url);
			if (new File(fPath).exists()) {
				intent.putExtra("LOCAL_VIDEO", true);
				intent.putExtra("VIDEO_LOCAL_PATH", fPath);
			}
			startActivity(intent);
		} else {
			intent.putExtra("LOCAL_VIDEO", false);
			// Streaming needs a network. When offline, only a snackbar is shown and no activity
			// starts.
			if (this.baseUtilities.isOnline()) {
				startActivity(intent);
			} else {
				this.baseUtilities
						.showSnackBar(AppConstants.NetworkNotAvailable);
			}
		}
	}

	/**
	 * <p>
	 * A Function Opens Particular Video.
	 * </p>
	 * 
	 * @param position
	 *            holds position of item.
	 */
	private void openVideoPlayer(final int position, final String url) {
		// The activity's media player is stopped and the interstitial call is made before the
		// player intent is built.
		this.baseActivity.stopMediaPlayer();
		setAnalyticsData("Video Playing : "
				+ this.alVideo.get(position).getStrTitle());
		this.baseActivity.showInterstitialAd(false);
		checkLocalVideoFile(position, url);
	}

	/**
	 * A Function To Open Video From YouTube Url.
	 *
	 * @param youtubeUrl YouTube video link
	 * @param title   Video title
	 */
	private void openYoutubePlayer(final String youtubeUrl, final String title) {
		setAnalyticsData("Youtube Video Playing : " + title);
		this.baseActivity.stopMediaPlayer();
		this.baseActivity.showInterstitialAd(false);
		final Intent intent = new Intent(this.baseActivity,
				YouTubePlayerActivity.class);
		intent.putExtra("YOUTUBE_VIDEO_URL", youtubeUrl);
		intent.putExtra("YOUTUBE_VIDEO_NAME", title);
		startActivity(intent);
	}

	/**
	 * <p>
	 * A Function Sets Up Adapter.
	 * </p>
	 */

	private void setUpAdapter() {
		this.videoAdapter = new VideoAdapter(this.baseActivity, this.alVideo,
				this.mVideoEntity, this.baseActivity.downloadManager, this);
		rvVideo.setAdapter(this.videoAdapter);
	}

	/**
	 * <p>
	 * A Function Loads The Video List Of The Home Item Passed In Arguments.
	 * </p>
	 */
	private void setUpViews() {
		// With no arguments, no "POSITION" key or a position of -1, alVideo stays unset and no
		// adapter is attached.
		if (getArguments() != null) {
			if (getArguments().containsKey("POSITION")) {
				final int itemPosition = getArguments().getInt(
						("POSITION"));
				if (itemPosition != -1) {
					this.alVideo = this.dataContainer.getAlHomeItems()
							.get(itemPosition).getAlVideo();
					if (this.dataContainer.getAlHomeItems().get(itemPosition)
							.isHidePlayer()) {
						// Hiding only happens here. Nothing in this class shows the player again.
						this.baseActivity.hidePlayer(true);
					}

					setUpAdapter();
				}
			}
		}

	}

	/**
	 * Start Base Activity Finish Function.
	 */
	@Override
	public void finishActivity() {
		if (this.baseActivity != null) {
			// Broadcasts "<package>.RESTART_APP" and finishes the host with result code 5. This
			// runs only when a host is attached.
			Intent intent = new Intent(baseActivity
					.getApplicationContext().getPackageName()
					+ ".RESTART_APP");
			baseActivity.sendBroadcast(intent);
			this.baseActivity.removeNotification();
			this.baseActivity.setResult(5);
			this.baseActivity.finish();
		}
	}

	@Override
	public Context getAppContext() {
		return this.context;
	}

	/**
	 * <p>
	 * A Function Initializes The VideoEntity.
	 * </p>
	 * 
	 * @param entity
	 *            object of VideoEntity.
	 */
	@Override
	public void getVideoEntity(final VideoEntity entity) {
		this.mVideoEntity = entity;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// baseActivity is set only for a BaseActivity host. onCreate and most handlers dereference
		// it after this.
		if (context instanceof BaseActivity) {
			this.baseActivity = (BaseActivity) context;
			// Registers this fragment as the activity's single download listener.
			// onDownloadClicked registers it again.
			this.baseActivity.setDownloadListener(this);
		}
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Relies on onAttach running first. The context is the host activity, not the application
		// context.
		this.context = this.baseActivity;
		this.baseUtilities = new BaseUtilities(this.context);
		// The presenter either hands over the entity through getVideoEntity or calls
		// finishActivity. onCreateView checks which one happened.
		new VideoPresenter(this).initVideoFragmentEntity();

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup container,
			@Nullable final Bundle savedInstanceState) {

		// Without an entity, the host is finished and the default (null) view is returned, so
		// onViewCreated is not reached.
		if (this.mVideoEntity != null) {
			return inflater.inflate(this.mVideoEntity.iVideoLayout,
					container, false);
		} else {
			finishActivity();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDownloadAddedToList(final String url, final int position) {
		if (this.videoAdapter != null) {
			this.videoAdapter.notifyItemChanged(position);
		}
	}

	/**
	 * A Function Which Cancels The Download Of The Clicked Video.
	 *
	 * @param position Video position from which download cancelled.
	 */
	@Override
	public void onDownloadCancelClicked(final int position) {
		final String fLink = this.alVideo.get(position).getStrVLink();
		setAnalyticsData("Video Download Cancel Clicked : "
				+ this.alVideo.get(position).getStrTitle());
		// Progress and status are read before cancelling, because cancelling may clear them.
		final Integer progress = this.baseActivity.baseModel
				.getProgressMapBase().get(fLink);
		final DownloadManager.Status status = this.baseActivity.downloadManager
				.getStatus(fLink);
		// Cancel is requested whatever the status. The snackbar appears only for an active
		// download that had a progress entry.
		this.baseActivity.downloadManager.cancelDownload(fLink);
		if (status == DownloadManager.Status.IN_PROGRESS || status == DownloadManager.Status.IN_QUEUE
				|| status == DownloadManager.Status.INCOMPLETE) {
			if (progress != null) {
				this.baseUtilities
						.showSnackBar("Video Downloading Cancelled");
			}
		}
		videoAdapter.notifyItemChanged(position);
	}

	/**
	 * <p>
	 * A Function Which Starts Downloading The Clicked Video.
	 * </p>
	 * 
	 * @param position
	 *            holds position of item from which to be downloaded.
	 */
	@Override
	public void onDownloadClicked(final int position) {
		// Re-registers the listener in case another screen took it since onAttach.
		this.baseActivity.setDownloadListener(this);
		setAnalyticsData("Video Download Clicked : "
				+ this.alVideo.get(position).getStrTitle());
		// The queue limit is checked first, then connectivity. The row is refreshed on every
		// branch so its download icon is redrawn.
		if (this.baseActivity.downloadManager.getDownloadList().size() < AppConstants.MAX_DOWNLOADS) {
			if (this.baseUtilities.isOnline()) {
				videoAdapter.notifyItemChanged(position);
				this.baseActivity.startItemDownloading(FragmentVideoList.TAG,
						this.alVideo.get(position).getStrVLink(),
						this.alVideo.get(position).getStrTitle(),
						"Video", position);

			} else {
				videoAdapter.notifyItemChanged(position);
				this.baseUtilities
						.showSnackBar("Internet connection is not available");
			}
		} else {
			this.baseUtilities
					.showSnackBar("We can not add more than 5 files for downloading.");
			videoAdapter.notifyItemChanged(position);
		}
	}

	/**
	 * <p>
	 * A Function Receives Download State.
	 * </p>
	 * 
	 * @param status
	 *            holds DownloadStatus of file.
	 * @param urlPath
	 *            holds url of clicked file.
	 * @param message
	 *            holds information comes from downloader.
	 */
	@Override
	public void onDownloadStatusChanged(final Downloader.DownloadStatus status,
			final String urlPath, final String message) {
		// Only visible positions are refreshed. Off-screen rows pick up the new state when they
		// are bound on scroll.
		synchronized (urlPath) {
			for (int i = this.gridLayoutManager.findFirstVisibleItemPosition(); i <= this.gridLayoutManager
					.findLastVisibleItemPosition(); i++) {
				// Every visible row whose link matches case-insensitively is notified, not just
				// the first one.
				if (i != RecyclerView.NO_POSITION
						&& i < this.alVideo.size()
						&& this.alVideo.get(i).getStrVLink()
								.equalsIgnoreCase(urlPath)) {
					videoAdapter.notifyItemChanged(i);
				}
			}
		}
		// The activity is always told of the change, even when no row is visible.
		this.baseActivity.downloadStatusChangeFromFragment(status, urlPath);
	}

	/**
	 * <p>
	 * A Function Handles Clicked Item.
	 * </p>
	 * 
	 * @param position
	 *            holds position of item.
	 */
	@Override
	public void onItemClick(final int position) {

		// 0 plays through the app player and 1 through YouTube. Any other value does nothing.
		if (this.alVideo.get(position).getIsYoutube() == 0) {
			openVideoPlayer(position, this.alVideo.get(position).getStrVLink());
		} else if (this.alVideo.get(position).getIsYoutube() == 1) {
			openYoutubePlayer(this.alVideo.get(position).getStrVLink(),
					this.alVideo.get(position).getStrTitle());
		}
	}

	/**
	 * <p>
	 * A Function Receives Download Progress.
	 * </p>
	 * 
	 * @param url
	 *            holds url of clicked file.
	 * @param progress
	 *            holds progress of download.
	 */
	@Override
	public void onItemDownloadProgressChanged(final String url,
			final int progress) {
		synchronized (url) {
			// Rebinds the first visible row with a matching link, then stops.
			int i = this.gridLayoutManager.findFirstVisibleItemPosition();
			while (i <= this.gridLayoutManager.findLastVisibleItemPosition()) {
				if (i != RecyclerView.NO_POSITION
						&& url.equalsIgnoreCase(this.alVideo.get(i)
								.getStrVLink())) {
					// The child index is relative to the first visible position. For example,
					// first visible 4 and match 6 give child 2.
					final View child = this.rvVideo.getChildAt(i
							- this.gridLayoutManager
									.findFirstVisibleItemPosition());
					if (child != null) {
						final VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) this.rvVideo
								.getChildViewHolder(child);
						// The holder is rebound directly so the progress on that row is redrawn in
						// place.
						videoAdapter.bindViewHolder(holder, i);
					}
					break;
				}
				i++;

			}
		}
	}

	/**
	 * A Function Which Handles onStart AnalyticsHelper.
	 */
	@Override
	public void onStart() {
		super.onStart();
		final AnalyticsHelper analytics = AnalyticsHelper
				.getInstance(this.baseActivity);

		analytics.onStart(AppConstants.Google_Analytics_ID,
				"Video Fragment Started");
	}

	/**
	 * A Function Which Handles onStop AnalyticsHelper.
	 */
	@Override
	public void onStop() {
		final AnalyticsHelper analytics = AnalyticsHelper
				.getInstance(this.baseActivity);
		analytics.onStop("Video Fragment Stopped");
		// The analytics stop event is sent before the fragment's own stop.
		super.onStop();
	}

	/**
	 * <p>
	 * Once View Created This Function Calls.
	 * </p>
	 * 
	 * @param view
	 *            holds view of fragment.
	 */
	@Override
	public void onViewCreated(@NonNull final View view,
			@Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run before setUpViews, because setUpAdapter attaches the adapter to
		// rvVideo.
		this.baseActivity.hideAdView(false);
		initViews(view);
		setUpViews();
	}

	/**
	 * A Function To Set Analytics Data.
	 *
	 * @param event String Value Of Event.
	 */
	public void setAnalyticsData(final String event) {
		final AnalyticsHelper analyticsHelper = AnalyticsHelper
				.getInstance(this.baseActivity);
		// The event text is passed as both the action and the label.
		analyticsHelper.TrackEvent("Video Fragment", event, event, null);

	}
}
