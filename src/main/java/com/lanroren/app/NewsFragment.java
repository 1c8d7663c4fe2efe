/*
 * Drives a paged "news" list backed by the static AppUtils.wishlistNewsItems. onCreateView
 * registers a NewsReceiver, then calls loadData. loadData shows the cached list, fetches the first
 * page through NewsLoadCallback, or reads rows stored offline. WishlistNewsScrollListener calls
 * loadMore at the end of the list, and NewsResultSaveCallback appends the page and calls
 * onMoreLoaded. The receiver is registered per created view and removed in onDestroyView, while
 * items aliases the static list and canLoadMore blocks overlapping page requests.
 */
package com.lanroren.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lanroren.Util.HttpRequestTask;
import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.app.adapter.PostListAdapter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the "news" list from AppUtils.wishlistNewsItems, loaded from ApiUrls.newsWishlistUrl. Supports
 * paging and shows an empty state that reacts to "WISHLIST.NEWS" broadcasts. There is no
 * pull-to-refresh.
 */
public class NewsFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Made visible by showItems on an empty list and by onWishlistChanged. Nothing in this class
     * hides it again.
     */
    public TextView noDataText;
    RelativeLayout timeoutLayout;
    Button retryButton;
    ProgressBar progressBar;

    LinearLayoutManager layoutManager;
    /**
     * Null until showItems runs with a non-empty list, then replaced on each such call.
     * onMoreLoaded and the scroll listener use the latest adapter.
     */
    public PostListAdapter adapter;
    DisplayImageOptions fadeInOptions;
    DisplayImageOptions plainOptions;
    /**
     * The same list object as AppUtils.wishlistNewsItems once showItems or onMoreLoaded has run.
     */
    @SuppressWarnings("WeakerAccess")
    public ArrayList<Object> items;

    /**
     * Written by WishlistNewsScrollListener and compared there to detect that the last row is
     * visible.
     */
    int visibleCount;
    int firstVisible;
    int totalCount;

    /**
     * False from loadMore until NewsResultSaveCallback runs, so only one page request is pending
     * at a time.
     */
    AtomicBoolean canLoadMore = new AtomicBoolean(true);

    ImageLoader imageLoader;
    /**
     * Kept so that onDestroyView can unregister it. It is null when nothing is registered.
     */
    BroadcastReceiver wishlistReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.wishlist_list_fragment, container, false);

        recyclerView = (RecyclerView) result.findViewById(R.id.list_data);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        timeoutLayout = (RelativeLayout) result.findViewById(R.id.connection_timeout_layout_main);
        retryButton = (Button) result.findViewById(R.id.retry_button_main);
        progressBar = (ProgressBar) result.findViewById(R.id.progressBar);
        noDataText = (TextView) result.findViewById(R.id.no_data);

        // The two option sets differ only in the FadeInBitmapDisplayer time: 1000 here and 0 below.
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

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        retryButton.setOnClickListener(this);

        // Registered before loadData, so a broadcast that arrives while the first page is loading
        // already reaches onWishlistChanged.
        registerWishlistReceiver(getActivity());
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
     * A non-empty cached list is shown straight away, and a null or empty one is fetched. The host
     * activity must be a HomeScreen for the cast to succeed.
     */
    private void loadData() {
        if (AppUtils.isNetworkConnected(getActivity())) {

            ((HomeScreen) getActivity()).offlineText.setVisibility(View.GONE);

            if (AppUtils.wishlistNewsItems != null && AppUtils.wishlistNewsItems.size() > 0) showItems();
            else fetchItems();
        } else loadOfflineData();
    }

    /**
     * The pair ("news", true) matches what NewsLoadCallback hands to SaveOfflineDataTask. Clearing
     * hasMoreWishlistNews stops paging requests while the list is offline.
     */
    private void loadOfflineData() {
        ArrayList<Object> itemList = new LanroRenDbHelper(getActivity()).getOfflineData("news", true);

        if (itemList.size() > 0) {
            AppUtils.wishlistNewsItems = itemList;
            AppUtils.hasMoreWishlistNews = false;

            ((HomeScreen) getActivity()).offlineText.setVisibility(View.VISIBLE);

            showItems();
        } else {
            // No data To Show
            timeoutLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The list itself stays visible here. NewsLoadCallback hides progressBar and then calls
     * showItems or shows timeoutLayout.
     */
    private void fetchItems() {

        timeoutLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        HttpRequestTask task = new HttpRequestTask(
                getActivity(),
                new NewsLoadCallback(this),
                ApiUrls.newsWishlistUrl,
                "GET",
                AppUtils.buildPageValues(getActivity(), "news"));

        task.execute();
    }

    /**
     * Builds a new adapter on every call from the current AppUtils.wishlistNewsItems.
     */
    final void showItems() {

        // An empty first page from the server shows noDataText. timeoutLayout stays hidden because
        // fetchItems already hid it.
        if (AppUtils.wishlistNewsItems.size() > 0) {
            timeoutLayout.setVisibility(View.GONE);

            items = AppUtils.wishlistNewsItems;
            adapter = new PostListAdapter(getActivity(), fadeInOptions, plainOptions, items, "news", imageLoader);

            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(this.scrollListener);

            AdManager.getInstance().loadFifthListNativeAd(getActivity(), adapter, false);

        } else {
            // No data To Show
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests page AppUtils.wishlistNewsPage with AppUtils.feedPageSize items. The callback appends it
     * through AppUtils.updateWishlistFeed.
     */
    public void loadMore(String category) {

        // Cleared before the request, so scroll events during the request do not start a second
        // page.
        canLoadMore.set(false);

        HttpRequestTask task = new HttpRequestTask(
                getActivity(),
                new NewsResultSaveCallback(this, category),
                ApiUrls.newsWishlistUrl,
                "GET",
                AppUtils.buildPagingValues(getActivity(), category, AppUtils.wishlistNewsPage, AppUtils.feedPageSize));

        task.execute();
    }

    /**
     * Called by NewsResultSaveCallback after updateWishlistFeed. Example: with 60 items and
     * getItemCount returning 61, paging continues. Any other count clears hasMoreWishlistNews, so
     * the next scroll to the end drops the footer and detaches the listener.
     */
    protected void onMoreLoaded() {
        items = AppUtils.wishlistNewsItems;
        adapter.notifyDataSetChanged();
        AdManager.getInstance().loadFifthListNativeAd(getActivity(), adapter, true);

        // When adapter.getItemCount() minus one differs from the item count after a page is added, no further
        // pages are requested.
        if (adapter.getItemCount() - 1 != items.size())
            AppUtils.hasMoreWishlistNews = false;
    }

    /**
     * Created together with the fragment, so the same listener object exists before any showItems
     * call adds it to the RecyclerView.
     */
    public RecyclerView.OnScrollListener scrollListener = new WishlistNewsScrollListener(this);

    /**
     * Registers on the given activity context. onDestroyView unregisters through getActivity, so
     * both calls must reach the same activity.
     */
    private void registerWishlistReceiver(Context context) {
        wishlistReceiver = new NewsReceiver(this);

        IntentFilter intentFilter = new IntentFilter("WISHLIST.NEWS");
        context.registerReceiver(wishlistReceiver, intentFilter);
    }

    /**
     * Only a non-null, empty list changes the views: the list, progress and retry layout are
     * hidden and the empty text is shown. A non-empty list leaves the views as they are.
     */
    protected void onWishlistChanged() {
        if (AppUtils.wishlistNewsItems != null && AppUtils.wishlistNewsItems.size() == 0) {
            timeoutLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The null check and the reset below keep it to a single call per
        // registration.
        if (wishlistReceiver != null) {
            getActivity().unregisterReceiver(wishlistReceiver);
            wishlistReceiver = null;
        }

    }


}
