/*
 * Shows the home "tricks" feed in a RecyclerView backed by the static list AppUtils.tricksItems,
 * so a recreated view reuses items that are already loaded. onCreateView binds the views and image
 * options, then calls loadData. loadData either shows the cached list, requests the first page
 * through TricksLoadCallback, or falls back to rows stored offline. TricksScrollListener calls
 * loadMore near the end of the list, and TricksResultSaveCallback appends that page and calls
 * onMoreLoaded. Pull-to-refresh runs through refresh and TricksRefreshCallback. canLoadMore and
 * loadTask stop a second page request or refresh from starting while one is still pending.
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

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.lanroren.Util.AdManager;
import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.HttpRequestTask;
import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.app.adapter.PostListAdapter3;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeTricksFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    RecyclerView recyclerView;
    RelativeLayout timeoutLayout;
    Button retryButton;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;

    LinearLayoutManager layoutManager;
    /**
     * Replaced by every showItems call. onMoreLoaded, the refresh callback and the scroll listener
     * always work on the latest adapter.
     */
    public PostListAdapter3 adapter;
    DisplayImageOptions fadeInOptions;
    DisplayImageOptions plainOptions;
    /**
     * After showItems or onMoreLoaded this is the same list object as AppUtils.tricksItems, not a
     * copy.
     */
    @SuppressWarnings("WeakerAccess")
    public ArrayList<Object> items;

    /**
     * These three counts are written by TricksScrollListener on each downward scroll and compared
     * there to find out whether the last row is in view.
     */
    int visibleCount;
    int firstVisible;
    int totalCount;

    /**
     * Set to false by loadMore and back to true by TricksResultSaveCallback, whatever the response
     * was.
     */
    AtomicBoolean canLoadMore = new AtomicBoolean(true);

    /**
     * Non-null only while a refresh request is pending. TricksRefreshCallback sets it back to
     * null.
     */
    HttpRequestTask loadTask;
    ImageLoader imageLoader;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.home_list_fragment, container, false);

        recyclerView = (RecyclerView) result.findViewById(R.id.list_data);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = (SwipeRefreshLayout) result.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.action_bar_color, android.R.color.black, R.color.tab_strip_color);
        swipeRefresh.setOnRefreshListener(this);

        timeoutLayout = (RelativeLayout) result.findViewById(R.id.connection_timeout_layout_main);
        retryButton = (Button) result.findViewById(R.id.retry_button_main);
        progressBar = (ProgressBar) result.findViewById(R.id.progressBar);

        // The two option sets are built the same way and differ only in the FadeInBitmapDisplayer
        // time: 1000 here and 0 below.
        fadeInOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.spinner)
                .showImageForEmptyUri(R.drawable.spinner)
                .showImageOnFail(R.drawable.spinner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();

        plainOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.spinner)
                .showImageForEmptyUri(R.drawable.spinner)
                .showImageOnFail(R.drawable.spinner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();

        // This one loader instance is passed to every adapter that showItems creates.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        retryButton.setOnClickListener(this);

        // Runs last because every path it takes uses timeoutLayout, progressBar, swipeRefresh or
        // the RecyclerView bound above.
        loadData();

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View btnView) {
        switch (btnView.getId()) {
            case R.id.retry_button_main: {
                if (AppUtils.isNetworkConnected(getActivity()))
                    fetchItems();
                else
                    loadOfflineData();

                break;
            }
        }
    }

    /**
     * A non-empty cached list is shown without a request, and a null or empty one triggers
     * fetchItems. The host activity must be a HomeScreen, otherwise the cast throws
     * ClassCastException.
     */
    private void loadData() {
        if (AppUtils.isNetworkConnected(getActivity())) {

            ((HomeScreen) getActivity()).offlineText.setVisibility(View.GONE);

            if (AppUtils.tricksItems != null && AppUtils.tricksItems.size() > 0) showItems();
                else fetchItems();
        } else loadOfflineData();
    }

    /**
     * Reads rows saved under ("tricks", false), the same pair TricksLoadCallback passes to
     * SaveOfflineDataTask. Clearing hasMoreTricks makes the end of the list drop the footer
     * instead of requesting pages that cannot be loaded offline.
     */
    private void loadOfflineData() {
        ArrayList<Object> itemList = new LanroRenDbHelper(getActivity()).getOfflineData("tricks", false);

        if (itemList.size() > 0) {

            AppUtils.tricksItems = itemList;
            AppUtils.hasMoreTricks = false;

            ((HomeScreen) getActivity()).offlineText.setVisibility(View.VISIBLE);

            showItems();

        } else {
            timeoutLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    private void fetchItems() {
        timeoutLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        swipeRefresh.setVisibility(View.GONE);

        HttpRequestTask task = new HttpRequestTask(
                getActivity(),
                new TricksLoadCallback(this),
                ApiUrls.newsUrl,
                "GET",
                AppUtils.buildPageValues(getActivity(), "tricks"));

        task.execute();
    }

    /**
     * Has no empty or null check, so callers only call it after AppUtils.tricksItems has been
     * filled. Each call builds a new adapter.
     */
    final void showItems() {
        timeoutLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);

        items = AppUtils.tricksItems;
        adapter = new PostListAdapter3(getActivity(), fadeInOptions, plainOptions, items, "tricks", imageLoader);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(this.scrollListener);

        AdManager.getInstance().loadFirstListNativeAd(getActivity(), adapter, false);
    }

    /**
     * Requests page AppUtils.tricksPage with AppUtils.feedPageSize items. canLoadMore is cleared
     * before the request runs, so further scroll events that reach the end during the request send
     * nothing.
     */
    public void loadMore(String category) {

        canLoadMore.set(false);

        HttpRequestTask task = new HttpRequestTask(
                getActivity(),
                new TricksResultSaveCallback(this, category),
                ApiUrls.newsUrl,
                "GET",
                AppUtils.buildPagingValues(getActivity(), category, AppUtils.tricksPage, AppUtils.feedPageSize));
        task.execute();
    }

    /**
     * Called by TricksResultSaveCallback after updateFeedJson. Example: if items holds 40 entries
     * and getItemCount returns 41, paging continues. Any other count clears hasMoreTricks, and the
     * next scroll to the end removes the footer and the listener.
     */
    protected void onMoreLoaded() {
        items = AppUtils.tricksItems;
        adapter.notifyDataSetChanged();
        AdManager.getInstance().loadFirstListNativeAd(getActivity(), adapter, true);

        // When adapter.getItemCount() minus one differs from the item count after a page is added, no further
        // pages are requested.
        if (adapter.getItemCount() - 1 != items.size())
            AppUtils.hasMoreTricks = false;
    }

    @Override
    public void onRefresh() {

        // Before a first load has filled the list, or while a refresh is running, a pull only
        // stops the spinner.
        if (AppUtils.tricksItems != null) {

            // A non-null loadTask means a refresh was started and its callback has not run yet.
            if (loadTask == null)
                refresh(getActivity(), "tricks");
            else
                swipeRefresh.setRefreshing(false);
        } else
            swipeRefresh.setRefreshing(false);
    }

    public RecyclerView.OnScrollListener scrollListener = new TricksScrollListener(this);

    /**
     * Requests the first page with buildPageValues, as fetchItems does, but keeps the list
     * visible. The task is stored in loadTask so that onRefresh ignores new pulls until
     * TricksRefreshCallback clears it.
     */
    private void refresh(Context context, String category) {

        loadTask = new HttpRequestTask(
                context,
                new TricksRefreshCallback(this, context),
                ApiUrls.newsUrl,
                "GET",
                AppUtils.buildPageValues(context, category));

        loadTask.execute();
    }

}
