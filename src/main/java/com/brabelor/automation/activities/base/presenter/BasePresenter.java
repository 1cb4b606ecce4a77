/*
 * Builds the fragment the activity asks for and hands it to the view. It also passes the shared
 * base entity from the singleton container to the view, or closes the activity when the container
 * has none. The constructor wires the view, the container and an interstitial ad helper built from
 * the same view. settingCurrentFragment maps a fragment class to a fresh instance, attaches the
 * bundle for most types, and calls replaceFragment. Any class it does not recognise makes the view
 * finish.
 */
package com.brabelor.automation.activities.base.presenter;

import android.os.Bundle;

import com.brabelor.automation.activities.base.view.BaseActivityView;
import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.fragments.aboutus.fragment.FragmentAboutUs;
import com.brabelor.automation.fragments.downloaded.fragment.FragmentDownloaded;
import com.brabelor.automation.fragments.favourite.fragment.FragmentFavourite;
import com.brabelor.automation.fragments.pager.fragment.SongListPagerFragment;
import com.brabelor.automation.fragments.singlelist.fragment.FragmentSongsList;
import com.brabelor.automation.fragments.video.fragment.FragmentVideoList;
import com.brabelor.automation.fragments.wallpaper.fragment.FragmentWallpaper;
import com.brabelor.automation.views.InterstitialAd;

public class BasePresenter {
	
	public BaseActivityView baseActivityView;
	public EntityContainer entityContainer;
	
	public InterstitialAd interstitialAd;
	
	/**
	 * Static and public, so every presenter reads and writes the same value.
	 */
	public static int iNotificationID = 888;

	public BasePresenter(BaseActivityView baseActivityView) {
		this.baseActivityView = baseActivityView;
		entityContainer = EntityContainer.getInstance();
		interstitialAd = new InterstitialAd(baseActivityView);
	}
	
	/**
	 * A null entity ends the activity instead of passing null to setBaseEntity.
	 */
	public void getBaseEntity(){
		
		if(entityContainer.getBaseEntity() != null)
			baseActivityView.setBaseEntity(entityContainer.getBaseEntity());
		else
			baseActivityView.finishActivity();
	}	
	
	public void showInterstitialAd() {
		interstitialAd.setupAdMob();
	}
	
	/**
	 * Classes are compared with ==, so a subclass of a listed fragment does not match and falls
	 * through to finishActivity. For example, FragmentVideoList.class with a bundle creates a new
	 * FragmentVideoList, sets the bundle as its arguments, and replaces the current fragment under
	 * strFragmentName.
	 */
	public void settingCurrentFragment(Class<?> fragmentClass,String strFragmentName, Bundle bundle){
		
		if(fragmentClass == FragmentSongsList.class){
			
			FragmentSongsList fragmentSongsList = new FragmentSongsList();

			fragmentSongsList.setArguments(bundle);

			baseActivityView.replaceFragment(fragmentSongsList, strFragmentName);

		}else if(fragmentClass == SongListPagerFragment.class){
		
			SongListPagerFragment songListPagerFragment = new SongListPagerFragment();

			songListPagerFragment.setArguments(bundle);

			baseActivityView.replaceFragment(songListPagerFragment, strFragmentName);
		
		}else if(fragmentClass == FragmentVideoList.class){
		
			FragmentVideoList fragmentVideoList = new FragmentVideoList();

			fragmentVideoList.setArguments(bundle);

			baseActivityView.replaceFragment(fragmentVideoList, strFragmentName);
		
		}else if(fragmentClass == FragmentWallpaper.class){
		
			FragmentWallpaper fragmentWallpaper = new FragmentWallpaper();

			fragmentWallpaper.setArguments(bundle);

			baseActivityView.replaceFragment(fragmentWallpaper, strFragmentName);
		
		}else if(fragmentClass == FragmentAboutUs.class){

			// FragmentAboutUs and FragmentFavourite receive no arguments; the bundle is ignored
			// for these two.
			baseActivityView.replaceFragment(new FragmentAboutUs(), strFragmentName);
		
		}else if(fragmentClass == FragmentFavourite.class){

			baseActivityView.replaceFragment(new FragmentFavourite(), strFragmentName);
		
		}else if(fragmentClass == FragmentDownloaded.class){
		
			FragmentDownloaded fragmentDownloaded = new FragmentDownloaded();

			fragmentDownloaded.setArguments(bundle);

			baseActivityView.replaceFragment(fragmentDownloaded, strFragmentName);
		
		}else{
			// An unrecognised class closes the activity rather than replacing the fragment.
			baseActivityView.finishActivity();
		}
	}

}
