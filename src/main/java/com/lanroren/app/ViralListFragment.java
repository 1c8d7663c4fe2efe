/*
 * Shows the viral feed in a RecyclerView; the requests go to ApiUrls.newsUrl with the category
 * "viral". When online, loadInitialContent binds AppUtils.viralItems if that list has items and
 * otherwise fetches through ViralFetchCallback; when offline it reads the database copy.
 * ViralScrollListener calls loadNextPage at the list end, and ViralPageCallback appends the page
 * and calls onPageLoaded, while onRefresh starts a request answered by ViralRefreshCallback. Those
 * classes use this fragment's package-private fields directly, so the views, viralLoadTask,
 * canLoadMore and the scroll counters are state shared with them.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lanroren.Util.AdManager;
import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.HttpRequestTask;
import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.app.adapter.PostListAdapter3;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the "viral" feed. Items live in the shared AppUtils.viralItems list, so a fetched list
 * survives the view being rebuilt and is reused instead of fetched again.
 */
public class ViralListFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener 
{

	RecyclerView recyclerView;

	LinearLayoutManager layoutManager;

	public PostListAdapter3 adapter;

	/**
	 * Spinner placeholders and memory and disk caching, with a 1000 ms fade. instantOptions below
	 * is identical except for a 0 ms fade.
	 */
	DisplayImageOptions fadeInOptions;

	DisplayImageOptions instantOptions;

	/**
	 * Refers to the same list object as AppUtils.viralItems once bindAdapter or onPageLoaded has
	 * run.
	 */
	public ArrayList<Object> items;

	SwipeRefreshLayout swipeRefresh;

	RelativeLayout connectionTimeoutLayout;
	
	Button retryButton;
    
	ProgressBar progressBar;
	
	/**
	 * Set by refreshViral before the request runs and reset to null by ViralRefreshCallback. While
	 * it is non-null, onRefresh starts no other refresh.
	 */
	HttpRequestTask viralLoadTask;
	
	ImageLoader imageLoader;

	/**
	 * Cleared by loadNextPage and set again by ViralPageCallback on any answer, so the scroll
	 * listener starts no second page request while one is open.
	 */
	AtomicBoolean canLoadMore = new AtomicBoolean(true);

	/**
	 * Filled by ViralScrollListener on each downward scroll.
	 */
	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;

	public ViralListFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_list_fragment, container,
				false);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_data);

		layoutManager = new LinearLayoutManager(getActivity());

		recyclerView.setLayoutManager(layoutManager);

		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);

		swipeRefresh.setColorSchemeResources(R.color.action_bar_color, android.R.color.black,
				R.color.tab_strip_color);
		swipeRefresh.setOnRefreshListener(this);

		connectionTimeoutLayout = (RelativeLayout) rootView
				.findViewById(R.id.connection_timeout_layout_main);
		retryButton = (Button) rootView.findViewById(R.id.retry_button_main);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		fadeInOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.spinner)
		.showImageForEmptyUri(R.drawable.spinner)
		.showImageOnFail(R.drawable.spinner)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000))
		.build();
        instantOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.spinner)
		.showImageForEmptyUri(R.drawable.spinner)
		.showImageOnFail(R.drawable.spinner)
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0))
        .build();
        
        imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        
		retryButton.setOnClickListener(this);
		
		loadInitialContent();

		return rootView;
	}



	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Wired only to the retry button. When online it fetches again; when offline it tries the
	 * database copy, which shows the timeout layout again if nothing is stored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_button_main:
			if (AppUtils.isNetworkConnected(getActivity())) {

				fetchViral();
			} else {

				loadFromCache();
			}
			break;

		}
	}
	private void loadInitialContent()
	{
		boolean isConnected = AppUtils.isNetworkConnected(getActivity());
		
		// The offline banner lives on the host activity, so the cast below requires a HomeScreen
		// host.
		if (isConnected) {
			((HomeScreen)getActivity()).offlineText.setVisibility(View.GONE);
			if (AppUtils.viralItems != null && AppUtils.viralItems.size() > 0) 
			{
				bindAdapter();
			}
			else
			{
				fetchViral();
			}
		} 
		else 
		{
			loadFromCache();
		}
	}
	private void loadFromCache()
	{
		LanroRenDbHelper dbHelper = new LanroRenDbHelper(getActivity());
		ArrayList<Object> offlineFeed = dbHelper.getOfflineData("viral", false);
		
		// Stored rows replace the shared list and clear hasMoreViral, so the scroll listener drops
		// the footer rather than requesting pages. With no rows, the shared list is left as it was
		// and the timeout layout appears.
		if(offlineFeed.size() > 0)
		{
			AppUtils.viralItems = offlineFeed;
			AppUtils.hasMoreViral = false;
			((HomeScreen)getActivity()).offlineText.setVisibility(View.VISIBLE);
			bindAdapter();
		}
		else
		{
			connectionTimeoutLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows only the progress bar until ViralFetchCallback hides it and shows either the list or
	 * the timeout layout.
	 */
	private void fetchViral() {
		connectionTimeoutLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		swipeRefresh.setVisibility(View.GONE);
		new HttpRequestTask(getActivity(), new ViralFetchCallback(this),
				ApiUrls.newsUrl, "GET",
				AppUtils.buildPageValues(getActivity(), "viral")).execute();
	}

	/**
	 * Package-private so ViralFetchCallback can call it. Every call builds a new adapter over the
	 * shared list; with a null AppUtils.viralItems it only hides the timeout layout.
	 */
	final void bindAdapter() {
		connectionTimeoutLayout.setVisibility(View.GONE);
		if (AppUtils.viralItems != null) 
		{
			swipeRefresh.setVisibility(View.VISIBLE);			
			items = AppUtils.viralItems;
			
			adapter = new PostListAdapter3(getActivity(),fadeInOptions,
					instantOptions, items,"viral",imageLoader);
			recyclerView.setAdapter(adapter);
			recyclerView.addOnScrollListener(scrollListener);
			AdManager.getInstance().loadThirdListNativeAd(getActivity(),adapter, false);

		} 

	}


	/**
	 * ViralScrollListener removes this same instance when paging ends, so replacing the field
	 * would leave the added listener attached.
	 */
	public RecyclerView.OnScrollListener scrollListener = new ViralScrollListener(this);
	/**
	 * Page number and size come from AppUtils.viralPage and feedPageSize.
	 */
	public void loadNextPage(String category) {
		canLoadMore.set(false);
		new HttpRequestTask(getActivity(), new ViralPageCallback(this,
				category), ApiUrls.newsUrl, "GET",
				AppUtils.buildPagingValues(getActivity(), category,
						AppUtils.viralPage, AppUtils.feedPageSize)).execute();
	}
	/**
	 * Paging continues only when adapter.getItemCount() equals items.size() + 1, for example 31 for 30
	 * items. Any other count clears hasMoreViral for good.
	 */
	protected void onPageLoaded() 
	{

		items = AppUtils.viralItems;
		adapter.notifyDataSetChanged();
		
		AdManager.getInstance().loadThirdListNativeAd(getActivity(),adapter, true);
		boolean hasMoreItems = (adapter.getItemCount() - 1) == items.size();
		if(!hasMoreItems)
		{

			AppUtils.hasMoreViral = false;

		}

	}


	

	/**
	 * Before the first list exists, or while a refresh is running, a pull just stops the spinner.
	 */
	@Override
	public void onRefresh() {
		if (AppUtils.viralItems != null) 
		{
			
			if(viralLoadTask == null)
			{
				refreshViral(getActivity(),"viral");
			}
			else
			{
				swipeRefresh.setRefreshing(false);
			}
			
			
			
		}
		else
		{
			swipeRefresh.setRefreshing(false);
		}
		

	}

	private void refreshViral(final Context act,String category) 
	{
				
		viralLoadTask = new HttpRequestTask(act,
				new ViralRefreshCallback(this,act),
				ApiUrls.newsUrl, "GET",
				AppUtils.buildPageValues(act, category));
		viralLoadTask.execute();
		
	}


}
