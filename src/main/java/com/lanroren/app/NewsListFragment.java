/*
 * Shows the news feed in a RecyclerView and drives its first load, paging and pull-to-refresh.
 * When online, loadInitialContent reuses AppUtils.newsItems if that list has items and fetches
 * through NewsFetchCallback if it does not; when offline it reads the database copy.
 * NewsScrollListener calls loadNextPage at the end of the list, and NewsPageCallback appends the
 * page and calls onPageLoaded, while onRefresh starts a request answered by NewsRefreshCallback.
 * Those helper classes read and write this fragment's package-private fields directly, so
 * canLoadMore, newsLoadTask, the views and the scroll counters are shared state.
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
 * Shows the "news" feed. Items live in the shared AppUtils.newsItems list, so a list fetched once
 * is reused when the view is rebuilt. The fragment only points a new adapter at that list.
 */
public class NewsListFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	RecyclerView recyclerView;

	LinearLayoutManager layoutManager;

	public PostListAdapter3 adapter;

	/**
	 * Both option sets show the spinner drawable while loading, for an empty URI and on failure,
	 * and cache in memory and on disk. They differ only in fade length: 1000 ms here and 0 ms
	 * below.
	 */
	DisplayImageOptions fadeInOptions;

	DisplayImageOptions instantOptions;

	/**
	 * After bindAdapter or onPageLoaded this is the same list object as AppUtils.newsItems, not a
	 * copy.
	 */
	public ArrayList<Object> items;

	SwipeRefreshLayout swipeRefresh;

	RelativeLayout connectionTimeoutLayout;

	Button retryButton;

	ProgressBar progressBar;

	ImageLoader imageLoader;

	/**
	 * NewsScrollListener writes these on each downward scroll, so they hold the last measured
	 * values rather than live ones.
	 */
	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;

	/**
	 * Non-null only while a refresh request is outstanding. NewsRefreshCallback sets it back to
	 * null, and onRefresh checks it to refuse a second refresh.
	 */
	HttpRequestTask newsLoadTask;

	public NewsListFragment() {
		// Empty constructor required for fragment subclasses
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

	@Override
	public void onClick(View v) {
		// Only the retry button uses this listener. When online it fetches again; when offline it
		// tries the database copy, which brings back the timeout layout if that copy is empty.
		switch (v.getId()) {
		case R.id.retry_button_main:
			if (AppUtils.isNetworkConnected(getActivity())) {

				fetchNews();
			} else {

				loadFromCache();
			}
			break;

		}
	}

	/**
	 * When online, items already held in AppUtils.newsItems are shown and a fetch happens only if
	 * that list is null or empty. When offline, the database copy is used.
	 */
	private void loadInitialContent()
	{
		boolean isConnected = AppUtils.isNetworkConnected(getActivity());
		
		// The offline banner belongs to the host activity, so this cast requires the fragment to
		// be hosted by a HomeScreen.
		if (isConnected) {
			((HomeScreen)getActivity()).offlineText.setVisibility(View.GONE);
			if (AppUtils.newsItems != null && AppUtils.newsItems.size() > 0) 
			{
				bindAdapter();
			}
			else
			{
				fetchNews();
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
		ArrayList<Object> offlineFeed = dbHelper.getOfflineData("news", false);
		
		// Offline rows replace the shared list and clear hasMoreNews, so the scroll listener
		// removes the footer instead of requesting a page. An empty result leaves the shared list
		// untouched.
		if(offlineFeed.size() > 0)
		{
			AppUtils.newsItems = offlineFeed;
			AppUtils.hasMoreNews = false;
			bindAdapter();			
			((HomeScreen)getActivity()).offlineText.setVisibility(View.VISIBLE);
		}
		else
		{
			connectionTimeoutLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the list and the timeout layout and shows the progress bar. NewsFetchCallback later
	 * hides the bar and shows either the list or the timeout layout.
	 */
	private void fetchNews() {
		connectionTimeoutLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		swipeRefresh.setVisibility(View.GONE);
		new HttpRequestTask(getActivity(), new NewsFetchCallback(this),
				ApiUrls.newsUrl, "GET",
				AppUtils.buildPageValues(getActivity(), "news")).execute();
	}

	/**
	 * Package-private because NewsFetchCallback calls it. Each call builds a new adapter over the
	 * shared list. If AppUtils.newsItems is null, it only hides the timeout layout.
	 */
	final void bindAdapter() {
		connectionTimeoutLayout.setVisibility(View.GONE);
		if (AppUtils.newsItems != null) 
		{
			swipeRefresh.setVisibility(View.VISIBLE);			
			items = AppUtils.newsItems;			
			adapter = new PostListAdapter3(getActivity(),
					fadeInOptions, instantOptions, items, "news",imageLoader);
			recyclerView.setAdapter(adapter);
			recyclerView.addOnScrollListener(scrollListener);
			AdManager.getInstance().loadSecondListNativeAd(getActivity(),adapter, false);
			
		}
	}


	/**
	 * NewsScrollListener removes this exact instance when paging ends, so the field must keep
	 * pointing at the listener that was added.
	 */
	public RecyclerView.OnScrollListener scrollListener = new NewsScrollListener(this);

	/**
	 * Cleared when a page request starts and set again by NewsPageCallback when any answer
	 * arrives, so the scroll listener starts no second page request while one is running.
	 */
	AtomicBoolean canLoadMore = new AtomicBoolean(true);

	/**
	 * The page number comes from AppUtils.newsPage; nothing in this method advances it.
	 */
	public void loadNextPage(String category) {
		canLoadMore.set(false);
		new HttpRequestTask(getActivity(), new NewsPageCallback(this,
				category), ApiUrls.newsUrl, "GET",
				AppUtils.buildPagingValues(getActivity(), category,
						AppUtils.newsPage, AppUtils.feedPageSize)).execute();
	}

	/**
	 * Runs after AppUtils has appended a page. Paging continues only if adapter.getItemCount() is
	 * exactly items.size() + 1, for example 21 entries for 20 items. Any other count clears
	 * hasMoreNews.
	 */
	protected void onPageLoaded() {

		items = AppUtils.newsItems;
		adapter.notifyDataSetChanged();
		
		AdManager.getInstance().loadSecondListNativeAd(getActivity(),adapter, true);
		boolean hasMoreItems = (adapter.getItemCount() - 1) == items.size();
		if (!hasMoreItems) {

			AppUtils.hasMoreNews = false;
		}

	}

	/**
	 * Before a list exists, or while a refresh is running, a pull only stops the spinner, so at
	 * most one refresh request is outstanding.
	 */
	@Override
	public void onRefresh() {
		if (AppUtils.newsItems != null) {
			
			
			if (newsLoadTask == null) {

				refreshNews(getActivity(), "news");
			} else {
				swipeRefresh.setRefreshing(false);
			}

		} else {
			swipeRefresh.setRefreshing(false);
		}

	}

	private void refreshNews(final Context act, String category) {

		newsLoadTask = new HttpRequestTask(act, new NewsRefreshCallback(this,
				act), ApiUrls.newsUrl, "GET",
				AppUtils.buildPageValues(act, category));
		newsLoadTask.execute();
		

	}

}
