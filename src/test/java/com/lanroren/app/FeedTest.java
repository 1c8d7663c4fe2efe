/*
 * Robolectric tests for the news, viral and tricks feeds, the post detail screen and the offline
 * copy. Each test starts a registered home screen through the shared AppTest helpers, drives views
 * or fragment methods, and then checks the static feed state in AppUtils, the rows the adapters
 * render, or what the backend has recorded. Network work finishes asynchronously, so assertions
 * that depend on a reply sit behind waitUntil. Tests that redirect a static URL in ApiUrls restore
 * it in a finally block so the change does not leak into later steps or tests. The helpers near
 * the middle and the end find the news tab, count posts, stub WebView errors and open links.
 */
package com.lanroren.app;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.HtmlImageGetter;
import com.lanroren.Util.HttpRequester;
import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.Util.SaveOfflineDataTask;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.StoredItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTest {
    @Test
    public void eachHomeTabShowsTheFirstPageOfItsFeed() throws Exception {
        // Index 2 of the pager is selected before waiting, and viralItems is the state that the
        // test waits on becoming non-null.
        HomeScreen home = launchRegistered();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        waitUntil(() -> AppUtils.viralItems != null);
        assertEquals("A robot dog learns to open doors", ((StoredItem) AppUtils.viralItems.get(0)).getTitle());
        assertEquals("Free up space on your phone in five minutes", ((StoredItem) AppUtils.tricksItems.get(0)).getTitle());
        assertEquals("Phone makers agree on a common charger", ((StoredItem) AppUtils.newsItems.get(0)).getTitle());
        // The product of the page counter and the page size must equal 8, the number of posts the
        // first request is expected to load; the offline test relies on the same count.
        assertEquals(8, AppUtils.newsPage * AppUtils.feedPageSize);
        assertTrue(AppUtils.hasMoreNews);
        // The assertions read the rendered row, not the model, so they also cover the adapter
        // binding for title, formatted time and both counters.
        View first = row(newsTab(home).adapter, 0, home);
        assertEquals("Phone makers agree on a common charger", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(AppUtils.formatDate(1765796400000L), ((TextView) first.findViewById(R.id.time_text)).getText().toString());
        assertEquals("0", ((TextView) first.findViewById(R.id.like_counter)).getText().toString());
        assertEquals("0", ((TextView) first.findViewById(R.id.share_text)).getText().toString());
    }

    @Test
    public void aLikeFromThePostDetailReachesTheServerOnceAndRaisesTheCountInTheList() throws Exception {
        HomeScreen home = launchRegistered();
        // The post is taken from the list itself, so the later assertions on its like status and
        // counter show that the detail screen updates the same object the list shows.
        StoredItem post = (StoredItem) newsTab(home).items.get(0);
        row(newsTab(home).adapter, 0, home).findViewById(R.id.logo_title_layout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        IframeActivity detail = Robolectric.buildActivity(IframeActivity.class, intent).setup().get();
        detail.findViewById(R.id.like_layout).performClick();
        // The first click must reach the backend before the second click, which is only refused
        // locally with a toast.
        waitUntil(() -> user().likes.contains(post.getId()));
        detail.findViewById(R.id.like_layout).performClick();
        assertTrue(toastShown("You already liked this post"));
        assertEquals("true", post.getLikeStatus());
        assertEquals("1", post.getLikeCounter());
        assertEquals("1", ((TextView) detail.findViewById(R.id.like_counter)).getText().toString());
        detail.findViewById(R.id.browserButton).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.webViewLayout).getVisibility());
        // Back from the detail has to finish it without starting another activity, which the null
        // next-started intent confirms.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theDetailSharesThePostWithItsLink() throws Exception {
        HomeScreen home = launchRegistered();
        StoredItem post = (StoredItem) newsTab(home).items.get(0);
        row(newsTab(home).adapter, 0, home).findViewById(R.id.logo_title_layout).performClick();
        IframeActivity detail = Robolectric.buildActivity(IframeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.shareButton).performClick();
        InviteScreenActivity screen = Robolectric.buildActivity(InviteScreenActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView targets = (ListView) screen.findViewById(R.id.invite_items_list);
        // The last share target is the one whose click puts the text on the clipboard; the copied
        // text must begin with the title, a newline, the share URL and another newline.
        targets.performItemClick(null, targets.getCount() - 1, 0);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(post.getTitle() + "\n" + post.getShareUrl() + "\n"));
    }

    @Test
    public void anEmptyFlagReasonIsRefusedAndAReasonIsSent() throws Exception {
        HomeScreen home = launchRegistered();
        // The dialog is opened directly for post n2 of type news, and the backend is expected to
        // record the flag as id and reason joined by a colon.
        AppUtils.showFlagDialog(home, "n2", "news");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText reason = (EditText) dialog.findViewById(R.id.flag_edit);
        // A submit with an empty reason must set the field error and send nothing.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Mandatory field", reason.getError().toString());
        reason.setText("spam");
        dialog.findViewById(R.id.submit).performClick();
        waitUntil(() -> user().flags.contains("n2:spam"));
    }

    /**
     * Looks for the NewsListFragment among the child fragments of the fragment tagged HOME, and
     * returns null when none is attached.
     */
    private static NewsListFragment newsTab(HomeScreen home) {
        for (Fragment tab : home.getSupportFragmentManager().findFragmentByTag("HOME").getChildFragmentManager().getFragments())
            if (tab instanceof NewsListFragment) return (NewsListFragment) tab;
        return null;
    }

    /**
     * Counts only StoredItem entries, so ads mixed into the same list are skipped; a null id
     * counts every post, otherwise only posts with that id.
     */
    private static long posts(java.util.List<Object> items, String id) {
        return items.stream().filter(item -> item instanceof StoredItem && (id == null || id.equals(((StoredItem) item).getId()))).count();
    }

    @Test
    public void theNextPageIsAddedUntilThereIsNoMore() throws Exception {
        HomeScreen home = launchRegistered();
        // The first page holds 8 posts, so reaching 10 means the second page added the remaining
        // 2, after which hasMoreNews must turn false.
        newsTab(home).loadNextPage("news");
        waitUntil(() -> posts(AppUtils.newsItems, null) == 10);
        assertFalse(AppUtils.hasMoreNews);
    }

    @Test
    public void pullToRefreshPrependsOnlyTheNewPosts() throws Exception {
        HomeScreen home = launchRegistered();
        NewsListFragment news = newsTab(home);
        // Removing the first two posts makes n1 and n2 look new, so a refresh must put them back
        // in front, leaving n3 at index 2.
        news.items.remove(0);
        news.items.remove(0);
        news.onRefresh();
        waitUntil(() -> "n1".equals(((StoredItem) news.items.get(0)).getId()));
        assertEquals("n3", ((StoredItem) news.items.get(2)).getId());
        // Exactly one n3 shows that the refresh prepends only missing posts and does not duplicate
        // the ones kept.
        assertEquals(1, posts(news.items, "n3"));
        // With the static feed cleared, a refresh has nothing to compare against and must stop the
        // spinner at once, which is asserted without waiting.
        AppUtils.newsItems = null;
        news.swipeRefresh.setRefreshing(true);
        news.onRefresh();
        assertFalse(news.swipeRefresh.isRefreshing());
    }

    @Test
    public void pastTheLastPageTheListAtItsTopCanBeRefreshedAgain() throws Exception {
        HomeScreen home = launchRegistered();
        NewsListFragment news = newsTab(home);
        news.loadNextPage("news");
        waitUntil(() -> !AppUtils.hasMoreNews);
        // Scrolling far down and then far back up returns the list to its top, where
        // pull-to-refresh must stay enabled even though no more pages exist.
        news.recyclerView.scrollBy(0, 100000);
        news.recyclerView.scrollBy(0, -100000);
        assertTrue(news.swipeRefresh.isEnabled());
    }

    @Test
    public void theHomeTabsShowTheirPressAndFollowThePagerOnce() throws Exception {
        HomeScreen home = launchRegistered();
        SlidingTabLayout tabs = (SlidingTabLayout) home.findViewById(R.id.sliding_tabs);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // A background on the first tab view is what gives the tab its pressed look.
        assertNotNull(tabs.tabStrip.getChildAt(0).getBackground());
        // Binding the pager a second time must not register a second page listener, so selecting
        // page 2 has to count exactly one selection.
        tabs.setupWithViewPager(pager, 3, home, false);
        int[] selected = {0};
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0]++;
            }
        });
        pager.setCurrentItem(2);
        assertEquals(1, selected[0]);
    }

    @Test
    public void aPostsPicturesKeepTheirShape() {
        HtmlImageGetter pictures = new HtmlImageGetter(new TextView(app), app);
        // Both results keep the input's width-to-height ratio: 100x50 becomes 200x100 (2:1) and
        // 600x400 becomes 300x200 (3:2), the second held to the width 300 passed as the first
        // size.
        assertEquals(Arrays.asList(200, 100), pictures.computeImageSize(app, 600, 100, 50));
        assertEquals(Arrays.asList(300, 200), pictures.computeImageSize(app, 300, 600, 400));
    }

    @Test
    public void aFailedFeedShowsTheRetryLayoutAndRetryLoadsIt() throws Exception {
        String feed = ApiUrls.newsUrl;
        // Appending a path segment makes the feed request fail, so the fragment has to show its
        // retry layout.
        ApiUrls.newsUrl = feed + "missing/";
        NewsListFragment news = null;
        try {
            news = newsTab(launch());
            // The lambda needs an effectively final copy, because news is assigned again outside
            // the try block.
            NewsListFragment failed = news;
            waitUntil(() -> failed.connectionTimeoutLayout.getVisibility() == View.VISIBLE);
            // For the broken URL the backend replies with an empty JSON object, which the fragment
            // treats as a failure.
            assertEquals("{}\n", new HttpRequester().sendRequest(app, ApiUrls.newsUrl, "GET", new ContentValues())
                    .getString(CommonUtils.responseBodyKey));
        } finally {
            ApiUrls.newsUrl = feed;
        }
        // The URL has already been restored here, so the retry reaches the real feed and must hide
        // the retry layout again.
        news.retryButton.performClick();
        waitUntil(() -> AppUtils.newsItems != null);
        assertEquals(View.GONE, news.connectionTimeoutLayout.getVisibility());
    }

    @Test
    public void offlineTheSavedPageShows() throws Exception {
        HomeScreen home = launchRegistered();
        // The 8 posts of the first page must be saved offline before the connection is dropped.
        waitUntil(() -> new LanroRenDbHelper(app).getOfflineData("news", false).size() == 8);
        setOnline(false);
        AppUtils.newsItems = null;
        // Offline, the retry fills the feed from the saved copy straight away, so the count is
        // checked without waiting, and the offline notice must become visible.
        newsTab(home).retryButton.performClick();
        assertEquals(8, posts(AppUtils.newsItems, null));
        assertEquals(View.VISIBLE, home.offlineText.getVisibility());
    }

    @Test
    public void theOfflineCopyKeepsThePostsAndSkipsTheAds() throws Exception {
        StoredItem first = new StoredItem(), second = new StoredItem();
        first.setId("v1");
        first.setImageUrl("");
        second.setId("v2");
        second.setImageUrl("");
        // The ad sits between the two posts; get blocks until the save completes, and the saved
        // copy must hold both posts in their original order without the ad.
        new SaveOfflineDataTask(app, new ArrayList<Object>(Arrays.asList(first, new CustomNativeAd(), second)), "viral", false).execute().get();
        assertEquals(2, new LanroRenDbHelper(app).getOfflineData("viral", false).size());
        assertEquals("v2", ((StoredItem) new LanroRenDbHelper(app).getOfflineData("viral", false).get(1)).getId());
    }

    @Test
    public void aSiteLinkOpensItsPostAndAnUnknownOneFallsBackToThePage() throws Exception {
        HomeScreen home = launchRegistered();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://newshub.example/news/n8"));
        // A link to a known post id opens the detail with that post's HTML, here text containing
        // "Cloud storage".
        IframeActivity detail = openLink(link);
        waitUntil(() -> ((TextView) detail.findViewById(R.id.htmlLayout)).getText().toString().contains("Cloud storage"));
        // An id the backend does not know falls back to loading the page in the WebView.
        IframeActivity unknown = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("http://newshub.example/news/none")));
        waitUntil(() -> unknown.findViewById(R.id.webViewLayout).getVisibility() == View.VISIBLE);
        WebViewClient client = shadowOf(unknown.webView).getWebViewClient();
        // An error on a subresource leaves the screen open, and only an error on the main frame
        // finishes it.
        client.onReceivedError(unknown.webView, request(false), error());
        assertFalse(unknown.isFinishing());
        client.onReceivedError(unknown.webView, request(true), error());
        assertTrue(unknown.isFinishing());
        // A status of 200 with a body that cannot be parsed must still count as a failed load and
        // show the retry layout.
        Bundle broken = new Bundle();
        broken.putString(CommonUtils.statusCodeKey, "200");
        broken.putString(CommonUtils.responseBodyKey, "<html>");
        new IframeLoadCallback(detail).onBundleResult(broken);
        assertEquals(View.VISIBLE, detail.connectionTimeoutLayout.getVisibility());
    }

    /**
     * Stub request whose only varying answer is whether it is for the main frame; the other
     * getters return fixed values.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://newshub.example/missing.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * Stub error reporting a host lookup failure.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "not found"; }
        };
    }

    /**
     * The link is delivered as a new intent to a fresh home screen, and the detail is built from
     * whatever activity that screen then starts.
     */
    private IframeActivity openLink(Intent link) {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().newIntent(link).get();
        return Robolectric.buildActivity(IframeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRowHeartLikesThePostAndOfflineOnlySaysSo() throws Exception {
        HomeScreen home = launchRegistered();
        NewsListFragment news = newsTab(home);
        StoredItem first = (StoredItem) news.items.get(0), second = (StoredItem) news.items.get(1);
        // The heart inside the row sends the like directly, without opening the detail.
        row(news.adapter, 0, home).findViewById(R.id.inner_like_counter_layout).performClick();
        waitUntil(() -> user().likes.contains(first.getId()));
        assertEquals("1", first.getLikeCounter());
        setOnline(false);
        // Offline, the heart must only show the toast and leave the post's like status unchanged.
        row(news.adapter, 1, home).findViewById(R.id.inner_like_counter_layout).performClick();
        assertTrue(toastShown("No Internet Connection"));
        assertEquals("false", second.getLikeStatus());
    }

}
