/*
 * Search screen with two sources: suggestions come from recent searches stored through
 * LanroRenDbHelper, and results come from a paged GET request to ApiUrls.searchUrl. performSearch
 * resets paging and starts the request. showResults either replaces the list for a new search or
 * appends a later page, then advances currentPage or clears hasMore. Paging state is shared by
 * buildSearchParams, which reads currentPage, and showResults, which updates it. A broadcast
 * receiver for "SEARCH.DATA.RESPONSE" is kept from onCreate to onDestroy.
 */
package com.lanroren.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanroren.Util.AdManager;
import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.Util.HttpRequestTask;
import com.lanroren.app.adapter.PostListAdapter2;
import com.lanroren.app.adapter.SearchSuggestionAdapter;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;

public class SearchActivity extends android.support.v7.app.AppCompatActivity{
	
	HttpRequestTask searchTask;
	
	RecyclerView resultsList;
	LinearLayoutManager layoutManager;
	public PostListAdapter2 resultsAdapter;
	Toolbar toolbar;
	public CustomAutoCompleteView searchInput;
	Button searchButton;
	ProgressBar progressBar;
	TextView emptyText;
	SearchSuggestionAdapter suggestionAdapter;
	/**
	 * Suggestion data; replaced by the stored list or by the filtered list in filterSuggestions.
	 */
	ArrayList<Object> currentResults;
	
	DisplayImageOptions thumbOptions;
	DisplayImageOptions thumbOptionsNoCache;
	ImageLoader imageLoader;
	
	RelativeLayout mainLayout;
	
	BroadcastReceiver searchReceiver;
	
	/**
	 * Backing list of resultsAdapter; a new search replaces it and later pages are appended to it.
	 */
	public ArrayList<Object> displayedResults = null;
	/**
	 * Set true by performSearch and false by showResults when a page comes back short.
	 */
	boolean hasMore = false;

	/**
	 * Sent as "page"; performSearch sets it to 0 and showResults adds one after each page that is
	 * not short.
	 */
	int currentPage = 0;
	/**
	 * Results asked for per page; showResults ends paging on any shorter page.
	 */
	int pageSize = 10;
	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;
	
	/**
	 * The query of the most recent request, set in startSearchRequest.
	 */
	String lastQuery;
	
	/**
	 * These listener objects are created with this activity at field initialisation, before
	 * onCreate runs.
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);
	public RecyclerView.OnScrollListener scrollListener = new SearchScrollListener(this);
	
	/**
	 * Both null means no delayed search is pending; toggleDelayedAction sets and clears them
	 * together.
	 */
	Handler handler;
	Runnable delayedRunnable;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		
		// A failed registration is only logged and the screen still opens.
		try {
			registerSearchReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		thumbOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.spinner)
		.showImageForEmptyUri(R.drawable.spinner)
		.showImageOnFail(R.drawable.spinner)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000)).build();
		
		// Same as thumbOptions except the fade lasts 0 ms; both still cache in memory and on disk.
		thumbOptionsNoCache = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.spinner)
		.showImageForEmptyUri(R.drawable.spinner)
		.showImageOnFail(R.drawable.spinner)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(SearchActivity.this));
		
		toolbar = (Toolbar)findViewById(R.id.toolbarLayout);
		setSupportActionBar(toolbar);
		setupToolbar();
		
		resultsList = (RecyclerView)findViewById(R.id.searchList);
		layoutManager = new LinearLayoutManager(this);
		resultsList.setLayoutManager(layoutManager);
		searchInput = (CustomAutoCompleteView)findViewById(R.id.editSearch);
		searchButton = (Button)findViewById(R.id.searchButton);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		emptyText = (TextView)findViewById(R.id.emptyListText);
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Seeds suggestions with every stored search before any typing.
		LanroRenDbHelper dbHelper = new LanroRenDbHelper(this);
		currentResults = dbHelper.getSearchList();
		suggestionAdapter = new SearchSuggestionAdapter(SearchActivity.this, 
				R.layout.autocomplete_adapter_layout, 
				currentResults, searchInput);  
		searchInput.setAdapter(suggestionAdapter);
		
		
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		
		searchInput.addTextChangedListener(textWatcher);
		
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		mainLayout.setOnTouchListener(new SearchTouchListener(this));
		
	}
	
	/**
	 * Reuses action_bar_iframe and hides its share, like and flag views; needs setSupportActionBar
	 * first, as onCreate does.
	 */
	@SuppressLint("InflateParams")
	private void setupToolbar(){
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = LayoutInflater.from(this);
		View v = inflator.inflate(R.layout.action_bar_iframe, null);
		
		getSupportActionBar().setCustomView(v);
		Drawable d = new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar_color)); 
		getSupportActionBar().setBackgroundDrawable(d);
		
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
		
		RelativeLayout homeIcon = (RelativeLayout)findViewById(R.id.back_layout);
		
		ImageView shareIcon = (ImageView)findViewById(R.id.share_button);
		final LinearLayout likeLayout = (LinearLayout)findViewById(R.id.like_layout);
		final ImageView flagLayout = (ImageView)findViewById(R.id.flag_icon);
		
		shareIcon.setVisibility(View.GONE);
		likeLayout.setVisibility(View.GONE);
		flagLayout.setVisibility(View.GONE);
		
		homeIcon.setOnClickListener(new HomeClickListener(this));
		
	}
	
	/**
	 * Reloads the stored searches and keeps those whose title contains the typed text, ignoring
	 * case; since contains covers startsWith, the test is a plain substring match. Example: "NEW"
	 * matches "tech news". A new adapter is set in both branches, with an empty list when nothing
	 * matches.
	 */
	protected void filterSuggestions(CharSequence letter){
		LanroRenDbHelper dbHelper = new LanroRenDbHelper(this);
		currentResults = dbHelper.getSearchList();
		suggestionAdapter.notifyDataSetChanged();
		
		LanroRenDbHelper dbHelper1 = new LanroRenDbHelper(this);
		ArrayList<Object> currentList = dbHelper1.getSearchList();
		
		ArrayList<Object> filteredList = new ArrayList<Object>();
		for(Object item : currentList){
			StoredItem temp = (StoredItem)item;
			if(temp.getTitle().toLowerCase().startsWith(letter.toString().toLowerCase()) || (temp.getTitle().toLowerCase().contains(letter.toString().toLowerCase())))
				filteredList.add(item);
		}
		
		// filteredList is never null here, so only its size decides the branch.
		if((filteredList != null) && (filteredList.size() > 0)){
			currentResults = filteredList;
			suggestionAdapter = new SearchSuggestionAdapter(SearchActivity.this, 
					R.layout.autocomplete_adapter_layout, 
					filteredList, searchInput);  
			searchInput.setAdapter(suggestionAdapter);
		}else{
			filteredList.clear();
			suggestionAdapter = new SearchSuggestionAdapter(SearchActivity.this, 
					R.layout.autocomplete_adapter_layout, 
					filteredList, searchInput);  
			searchInput.setAdapter(suggestionAdapter);
		}
	}
	
	/**
	 * True for any non-blank text with a space anywhere, including leading or trailing: " tech"
	 * gives true, while "   " gives false.
	 */
	boolean isMultiWord(String searchText){
		boolean isMultiWord = false;
		
		if((searchText.trim().length() > 0) && (searchText.contains(" ")))
			isMultiWord = true;
		
		return isMultiWord;
	}

	
	
	/**
	 * Debounce: each call cancels any pending run and posts a fresh DelayedSearchRunnable 3000 ms
	 * ahead, so it fires only after three seconds with no further calls. The recursive call finds
	 * both fields null and takes the first branch, so it recurses only once.
	 */
	final void toggleDelayedAction() {
	    if (handler == null && delayedRunnable == null) {
	    	handler = new Handler();
	    	delayedRunnable = new DelayedSearchRunnable(this);
	    	handler.postDelayed(delayedRunnable, 3000);
	    } else {
	        handler.removeCallbacks(delayedRunnable);
	        handler = null;
	        delayedRunnable = null;
	        toggleDelayedAction();
	    }
	}
	
	
	
	protected void performSearch(String query, boolean shouldCloseKeyboard){
		if(AppUtils.isNetworkConnected(this)){
			if((query != null) && (query.length() > 0)){
				// The watcher is detached before setText so this programmatic text change does not
				// reach it.
				searchInput.removeTextChangedListener(textWatcher);
				searchInput.setText(query);
				searchInput.setSelection(searchInput.getText().length());
				progressBar.setVisibility(View.VISIBLE);
				resultsList.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				if(shouldCloseKeyboard)
					hideKeyboard(this);
				// Must be reset before startSearchRequest, since buildSearchParams reads
				// currentPage when the request is built.
				currentPage = 0;
				hasMore = true;
				startSearchRequest(this, query, true);
			}else{
				searchInput.setError(getResources().getString(R.string.search_error_text));
			}
		}else{
			AppUtils.showToast(this, getResources().getString(R.string.no_internet_connection), 2000);
		}
		// Runs on every path, including the offline and empty-query cases.
		searchInput.dismissDropDown();
	}
	
	/**
	 * Existence is checked with the trimmed query, while the title is stored as given.
	 */
	private void saveRecentSearch(String query){
		if(!new LanroRenDbHelper(this).hasSearchItem(query.trim())){
			StoredItem item = new StoredItem();
			item.setTitle(query);
			new LanroRenDbHelper(this).saveSearchItem(item);
		}
	}
	
	
	final void startSearchRequest(Context context, String query, boolean isNewSearch){
		// Cancels any request in flight so at most one search task exists; isNewSearch travels to
		// SearchResponseCallback to tell a first page from a later one.
		cancelSearchRequest();
		
		lastQuery = query;
		searchTask = new HttpRequestTask(context, 
				new SearchResponseCallback(this, context, isNewSearch), 
    			ApiUrls.searchUrl, "GET", buildSearchParams(query));
	    searchTask.execute(new String[0]);
	}
	
	/**
	 * cancel(true) lets the running task be interrupted; the field is cleared so a later call does
	 * nothing.
	 */
	final void cancelSearchRequest(){
		if(searchTask != null){
			searchTask.cancel(true);
			searchTask = null;
		}
	}
	
	/**
	 * The query is trimmed; AppUtils.buildUrl encodes it once, so "tech news " is sent as "tech+news".
	 */
	private ContentValues buildSearchParams(String query) {
		ContentValues searchParams = new ContentValues();
		query = query.trim();
		
		// Page and size come from the current fields, so a query sent with currentPage 2 and
		// pageSize 10 asks for page 2 of ten items.
		searchParams.put(CommonUtils.userIdKey, AppUtils.getStoredUserId(SearchActivity.this));
		searchParams.put("page", currentPage);
		searchParams.put("search", query);
		searchParams.put("size", pageSize);
		return searchParams;
	}
	
	/**
	 * A new search with a response saves the typed text as a recent search and installs a fresh
	 * adapter over a copy of the response; a null response shows the empty text. For a later page
	 * the results are appended, and a null response detaches the scroll listener so scrolling
	 * stops asking for more.
	 */
	void showResults(ArrayList<Object> response, boolean isNew){
		if(isNew){
			if(response != null){
				saveRecentSearch(searchInput.getText().toString());
				resultsList.setVisibility(View.VISIBLE);
				displayedResults = new ArrayList<Object>(response);
				resultsAdapter = new PostListAdapter2(SearchActivity.this, displayedResults, thumbOptions, thumbOptionsNoCache, imageLoader);
				resultsList.setAdapter(resultsAdapter);
				// Removed before being added so repeated new searches never leave the listener
				// registered twice.
				resultsList.removeOnScrollListener(scrollListener);
				resultsList.addOnScrollListener(scrollListener);
				AdManager.getInstance().loadSixthListNativeAd(SearchActivity.this, resultsAdapter, false);
			}else{
				emptyText.setVisibility(View.VISIBLE);
			}
		}else{
			if(response != null){
				displayedResults.addAll(response);
				resultsAdapter.notifyDataSetChanged();
				AdManager.getInstance().loadSixthListNativeAd(SearchActivity.this, resultsAdapter, true);
			}else{
				resultsList.removeOnScrollListener(scrollListener);
			}
		}
		// A page under pageSize items ends paging, and otherwise the page advances, including on a null
		// response. For example, 10 items on page 0 gives page 1, while 7 items sets hasMore
		// false.
		if((response != null) && (response.size() < pageSize))
			hasMore = false;
		else
			currentPage += 1;
	}
	/**
	 * When nothing has focus a fresh View stands in so there is still an object to take a window
	 * token from.
	 */
	public static void hideKeyboard(Activity activity){
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus == null) {
			currentFocus = new View(activity);
		}
		inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}

	
	
	public void registerSearchReceiver(){
		// Any earlier receiver is unregistered first, so repeated calls leave only one registered.
		if(searchReceiver != null){
	    		unregisterReceiver(searchReceiver);
	    		searchReceiver = null;
	    	}
	    	searchReceiver = new SearchReceiver(this);
	    	IntentFilter filter = new IntentFilter("SEARCH.DATA.RESPONSE");
	    	registerReceiver(searchReceiver, filter);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		AdManager.showFbExitInterstitialA();
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Mirrors registerSearchReceiver; the field is nulled so the receiver is not unregistered
		// twice.
		if(searchReceiver != null){
    		unregisterReceiver(searchReceiver);
    		searchReceiver = null;
    	}
	}
	
	/**
	 * Sets the static CommonUtils flags to mark the search origin, then opens IframeActivity from
	 * the given context with the item URL and the back-stack and app-indexing extras set to true.
	 */
	public void openSearchItem(Context context, StoredItem item){
		CommonUtils.iframeFromSearch = true;
		CommonUtils.iframeFromFeed = false;
		context.startActivity(new Intent(context, IframeActivity.class).putExtra(CommonUtils.actionUrlKey, item.getUrl())
				.putExtra(CommonUtils.isBackStackKey, true).putExtra(CommonUtils.isFromAppIndexingKey, true));
	}
	
}
