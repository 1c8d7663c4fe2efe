/*
 * Holds one process-wide set of Appnext API objects, one for the detail screen and eight for list
 * placements, and starts their loads. Each list load asks shouldLoadAd whether to proceed, creates
 * a fresh AppnextAPI for its placement, stores it in the matching public field, attaches a
 * listener that receives this manager and the target adapter, and requests ten ads. Because
 * shouldLoadAd treats a null field as not yet loaded, the stored fields are what keep a placement
 * from loading again outside pagination.
 */
package com.lanroren.Util;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.lanroren.app.adapter.NotificationAdapter;
import com.lanroren.app.adapter.PostListAdapter;
import com.lanroren.app.adapter.PostListAdapter2;
import com.lanroren.app.adapter.PostListAdapter3;
import com.lanroren.app.adapter.SideMenuAdapter;

import java.util.Random;

public class AppnextAdManager {

	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance as the only
	 * way to reach it.
	 */
	private static AppnextAdManager instance = new AppnextAdManager();
	
	/**
	 * Public so the attached listeners can read them; each holds the API from the latest load of
	 * its placement and stays null until that placement first loads.
	 */
	public AppnextAPI detailAd;
	public AppnextAPI listAdOne;
	public AppnextAPI listAdTwo;
	public AppnextAPI listAdThree;
	public AppnextAPI listAdFour;
	public AppnextAPI listAdFive;
	public AppnextAPI listAdSix;
	public AppnextAPI listAdSeven;
	public AppnextAPI listAdEight;
	
	Random random;

	private AppnextAdManager() {
	}
	
	public static AppnextAdManager getInstance(){
		return instance;
	}
	
	/**Load Appnext native ads for the detail screen if they are enabled.
	 */
	public void loadDetailNativeAd(Context context, RelativeLayout layout, DisplayImageOptions displayOptions, ImageLoader imageLoader){
		// Unlike the list loads, this path checks only the detail flag, with no network or showAds
		// check, and replaces detailAd on every call.
		if(AdUtils.isAdEnabled(context, "showNativeAdsInDetailView")){
			detailAd = new AppnextAPI(context, "YOUR_APPNEXT_DETAIL_PLACEMENT_ID");
			detailAd.setAdListener(new AppnextAdLoadListener(this, context, layout, displayOptions, imageLoader));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			detailAd.loadAds(adRequest);
		}
	}
	
	/**Check if an Appnext ad should be loaded. Requires a network connection
	 * and the ad flags to be enabled; the ad is loaded again only when it has
	 * not been loaded yet or when requested from pagination.
	 */
	public boolean shouldLoadAd(Context context, String flag, AppnextAPI ad, boolean fromPagination){
		boolean shouldLoad = false;
		// Both flags fall back to true when never stored. Traced: connected, flags unset, ad null
		// and fromPagination false gives true; the same with a loaded ad gives false;
		// fromPagination true gives true whether or not the ad exists; offline gives false.
		if(AppUtils.isNetworkConnected(context) && PrefsUtil.getBooleanOrDefault(context, "showAds", true) 
				&& PrefsUtil.getBooleanOrDefault(context, flag, true)){
			if(fromPagination) shouldLoad = true;
			else if(ad==null){
				shouldLoad = true;				
			}
		}
		return shouldLoad;
	}
	
	/**Load the first Appnext list ad.
	 */
	public void loadListAds(Context context, PostListAdapter3 postListAdapter, boolean fromPagination){
		if(shouldLoadAd(context, "showNativeAdsInList", listAdOne, fromPagination)){
			listAdOne = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_1");
			listAdOne.setAdListener(new FirstAdListener(this, fromPagination, postListAdapter));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdOne.loadAds(adRequest);
		}
	}
	
	/**
	 * Creates the Random on first use and returns a value from 0 to maxValue - 1; maxValue must be
	 * positive, since Random.nextInt throws otherwise.
	 */
	public int nextRandom (int maxValue){
		if(random==null){
			random = new Random();		
		}
		Log.e("random value", ""+random.nextInt(maxValue));
		return random.nextInt(maxValue);
	}
	
	public void loadSecondListAds(Context context, PostListAdapter3 postListAdapter, boolean fromPagination){
		if(shouldLoadAd(context, "showNativeAdsInList", listAdTwo, fromPagination)){
			listAdTwo = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_2");
			listAdTwo.setAdListener(new SecondAdListener(this, fromPagination, postListAdapter));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdTwo.loadAds(adRequest);
		}
	}
	
	public void loadThirdListAds(Context context, PostListAdapter3 postListAdapter, boolean fromPagination){
		if(shouldLoadAd(context, "showNativeAdsInList", listAdThree, fromPagination)){
			listAdThree = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_3");
			listAdThree.setAdListener(new ThirdAdListener(this, fromPagination, postListAdapter));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdThree.loadAds(adRequest);
		}
	}
	
	public void loadFourthListAds(Context context, PostListAdapter postListAdapter, boolean fromPagination){
		if(shouldLoadAd(context, "showNativeAdsInList", listAdFour, fromPagination)){
			listAdFour = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_4");
			listAdFour.setAdListener(new FourthAdListener(this, fromPagination, postListAdapter));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdFour.loadAds(adRequest);
		}
	}
	
	public void loadFifthListAds(Context context, PostListAdapter postListAdapter, boolean fromPagination){
		if(shouldLoadAd(context, "showNativeAdsInList", listAdFive, fromPagination)){
			listAdFive = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_5");
			listAdFive.setAdListener(new FifthAdListener(this, fromPagination, postListAdapter));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdFive.loadAds(adRequest);
		}
	}
	
	public void loadSixthListAds(Context context, PostListAdapter2 postListAdapter, boolean fromPagination){
		// Passing null in place of listAdSix means the already-loaded check never stops this
		// placement; only the network and the two flags decide.
		boolean shouldLoad = shouldLoadAd(context, "showNativeAdsInList", null, fromPagination);
		if(shouldLoad){
			listAdSix = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_6");
			listAdSix.setAdListener(new SixthAdListener(this, fromPagination, postListAdapter));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdSix.loadAds(adRequest);
		}
	}
	
	public void loadSeventhListAds(Context context, SideMenuAdapter sideMenuAdapter){
		// With fromPagination fixed to false, the side menu placement loads only while listAdSeven
		// is null.
		boolean shouldLoad = shouldLoadAd(context, "showNativeAdsInList", listAdSeven, false);
		if(shouldLoad){
			listAdSeven = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_7");
			listAdSeven.setAdListener(new SingleAdListener(this, sideMenuAdapter));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdSeven.loadAds(adRequest);
		}
	}
	
	public void loadEighthListAds(Context context, NotificationAdapter notificationAdapter, int position){
		boolean shouldLoad = shouldLoadAd(context, "showNativeAdsInList", listAdEight, false);
		if(shouldLoad){
			listAdEight = new AppnextAPI(context, "YOUR_APPNEXT_PLACEMENT_ID_8");
			// The position argument is passed on unchanged to the listener along with the
			// notification adapter, and fromPagination is fixed to false as for the side menu.
			listAdEight.setAdListener(new IndexedAdListener(this, notificationAdapter, position));
			AppnextAdRequest adRequest = new AppnextAdRequest().setCount(10);
			listAdEight.loadAds(adRequest);
		}
	}

}
