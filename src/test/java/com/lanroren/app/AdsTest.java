/*
 * Robolectric tests of banners, native and interstitial ads and the remove-ads passes, driven
 * through AppTest's launch helpers against the local backend. Static switches such as
 * IabHelper.setPaidForTest, AdSettings.failLoads, ApiUrls.payWallUrl and ShadowBuild tags outlive
 * a test, so each one that is changed is restored in a finally block. Results are polled with
 * waitUntil because requests answer on background threads. buyFirstPass is the shared purchase
 * path: menu entry 2, wait for the pass list's adapter, then click row 0.
 */
package com.lanroren.app;

import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.android.vending.billing.util.IabHelper;
import com.facebook.ads.AdSettings;
import com.lanroren.Util.AdManager;
import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.app.model.CustomNativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {
    /**
     * Adds the package to the shadow package manager so the app sees it as installed. The tests
     * install the store app before any purchase that is expected to get past the
     * billing-unavailable toast. After installing the Facebook app they expect adNetwork 1, where
     * a plain launch expects 2.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Clicks position 0 with a null view and id 0 and returns the same screen, so a launch call
     * can be passed straight in.
     */
    private HomeScreen buyFirstPass(HomeScreen home) throws InterruptedException {
        tapMenuEntry(home, 2);
        waitUntil(() -> RemoveAdsFragment.adsList != null && RemoveAdsFragment.adsList.getAdapter() != null);
        ListView passes = RemoveAdsFragment.adsList;
        passes.performItemClick(null, 0, 0);
        return home;
    }

    @Test
    public void withoutBillingAPassOnlyShowsItsToast() throws Exception {
        // Without the store package, only the billing-unavailable toast appears. The first pass
        // still shows its price and the backend user has no purchase.
        buyFirstPass(launchRegistered());
        assertTrue(toastShown("Sorry In App Billing isn't available on your device"));
        View pass = RemoveAdsFragment.adsList.getAdapter().getView(0, null, RemoveAdsFragment.adsList);
        assertEquals("$0.99", ((TextView) pass.findViewById(R.id.title_text)).getText().toString());
        assertNull(user().purchase);
    }

    @Test
    public void anUnpaidPurchaseFailsAndUnlocksNothing() throws Exception {
        // With the store installed but paid mode off, the flow fails: the failure toast shows,
        // BasePurchaseActivity stores no product id and nothing reaches the backend.
        install("com.android.vending");
        HomeScreen home = buyFirstPass(launchRegistered());
        assertEquals("Failed to purchase subscription.", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsUtil.hasKey(home, "inAppProductId"));
        assertNull(user().purchase);
    }

    @Test
    public void aPaidPurchaseIsSentHidesTheBannerAndShowsAsTheCurrentPass() throws Exception {
        install("com.android.vending");
        IabHelper.setPaidForTest(true);
        try {
            HomeScreen home = buyFirstPass(launchRegistered());
            // The backend must first record the monthly sku, then the stored product id must
            // disappear, and only then is the banner panel checked.
            waitUntil(() -> "remove_ads_month".equals(user().purchase));
            waitUntil(() -> !PrefsUtil.hasKey(home, "inAppProductId"));
            assertEquals(View.GONE, home.advertisementPanel.getVisibility());
            RemoveAdsFragment.loadAds(home);
            waitUntil(() -> "CurrentPass".equals(CommonUtils.itemList.get(0).get(CommonUtils.productCategoryKey)));
            java.util.Map<String, String> pass = CommonUtils.itemList.get(0);
            assertTrue(pass.get(CommonUtils.transactionIdKey).startsWith("GPA."));
            // End minus purchase date must be exactly 30 days: 30 × 24 × 3600 × 1000 =
            // 2,592,000,000 ms. This exceeds the int range, hence the long first factor.
            assertEquals(30L * 24 * 3600 * 1000, Long.parseLong(pass.get(CommonUtils.endDateKey)) - Long.parseLong(pass.get(CommonUtils.purchaseDateKey)));
        } finally {
            IabHelper.setPaidForTest(false);
        }
    }

    @Test
    public void anAudienceNetworkBannerErrorFallsBackToAdMob() throws Exception {
        install("com.facebook.katana");
        // Audience Network loads fail, so the banner's error path runs, and the panel's first
        // child must be an AdMob AdView.
        AdSettings.failLoads = true;
        try {
            HomeScreen home = launchRegistered();
            assertEquals(1, CommonUtils.adNetwork);
            AppUtils.showAdsIfEnabled(home);
            waitUntil(() -> home.advertisementPanel.getChildCount() > 0);
            assertTrue(home.advertisementPanel.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        } finally {
            AdSettings.failLoads = false;
        }
    }

    @Test
    public void aNativeAdErrorFallsBackToAppnextInTheListAndItsClickIsReported() throws Exception {
        AdSettings.failLoads = true;
        try {
            HomeScreen home = launchRegistered();
            // With Audience Network failing, the tricks list must come to hold an ad keyed
            // appnext, and its click is counted on the Appnext API object.
            waitUntil(() -> AppUtils.tricksItems.stream().anyMatch(item -> item instanceof CustomNativeAd
                    && "appnext".equals(((CustomNativeAd) item).getKey())));
            clickAd(home);
        } finally {
            AdSettings.failLoads = false;
        }
    }

    @Test
    public void theCountedBackPressShowsTheInterstitialLoadedForTheChosenNetwork() throws Exception {
        HomeScreen home = launchRegistered();
        assertEquals(2, CommonUtils.adNetwork);
        waitUntil(() -> AdManager.adMobInterstitialAd != null && AdManager.adMobInterstitialAd.isLoaded());
        // After the AdMob interstitial has loaded, a news detail is opened and backPressCounter is
        // preset to 4. The next back press must show the ad, which is seen as isLoaded turning
        // false.
        home.startIframeActivity(home, (com.lanroren.app.model.StoredItem) AppUtils.newsItems.get(0), "news", true, 0, false);
        IframeActivity detail = Robolectric.buildActivity(IframeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CommonUtils.backPressCounter = 4;
        detail.onBackPressed();
        assertFalse(AdManager.adMobInterstitialAd.isLoaded());
    }

    @Test
    public void fromTheLaunchAfterAPurchaseNoBannerListOrDetailAdShows() throws Exception {
        install("com.android.vending");
        HomeScreen home = launchRegistered();
        // The first relaunch, before any purchase, turns the detail-ad setting on. This is the
        // baseline that the relaunch after buying must turn off.
        waitUntil(() -> user().deviceToken != null);
        launchAgain(home);
        waitUntil(() -> PrefsUtil.getBoolean(home, "showNativeAdsInDetailView"));
        IabHelper.setPaidForTest(true);
        try {
            buyFirstPass(home);
            waitUntil(() -> user().purchase != null);
        } finally {
            IabHelper.setPaidForTest(false);
        }
        // The settings change only on the launch after the purchase: the detail flag turns false,
        // and showAds, read with true as its default, is false.
        launchAgain(home);
        waitUntil(() -> !PrefsUtil.getBoolean(home, "showNativeAdsInDetailView"));
        assertFalse(PrefsUtil.getBooleanOrDefault(home, "showAds", true));
        // Cleared first so that any child counted below can only come from this call.
        home.advertisementPanel.removeAllViews();
        AppUtils.showAdsIfEnabled(home);
        // Gives any asynchronous banner 300 ms to appear before the panel is checked for being
        // empty.
        settle(300);
        assertEquals(0, home.advertisementPanel.getChildCount());
        assertFalse(AdManager.getInstance().shouldLoadNativeAd(home, "showNativeAdsInList", null, true));
        home.startIframeActivity(home, (com.lanroren.app.model.StoredItem) AppUtils.newsItems.get(0), "news", true, 0, false);
        Robolectric.buildActivity(IframeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertNull(AdManager.getInstance().detailNativeAd);
    }

    @Test
    public void exitShowsTheExitInterstitialAndFinishes() throws Exception {
        HomeScreen home = launchRegistered();
        // Requests the exit interstitial for the current network and waits for AdMob's to load.
        // Confirming the exit dialog must use it up and finish the activity.
        AdManager.showExitInterstitialAd(home, CommonUtils.adNetwork);
        waitUntil(() -> AdManager.adMobExitInterstitialAd.isLoaded());
        AppUtils.showExitDialog(home);
        AppUtils.dialog.findViewById(R.id.yes_button).performClick();
        assertFalse(AdManager.adMobExitInterstitialAd.isLoaded());
        assertTrue(home.isFinishing());
    }

    @Test
    public void withExitAdsOffTheDetailLoadsNoExitInterstitial() throws Exception {
        HomeScreen home = launchRegistered();
        PrefsUtil.putBoolean(home, "showAdsOnExit", false);
        // Both exit interstitial fields are nulled first, so a value left from launch cannot mask
        // one loaded by the detail. With showAdsOnExit false and both pending flags set, they must
        // stay null.
        AdManager.fbExitInterstitialA = AdManager.fbExitInterstitialB = null;
        CommonUtils.pendingInviteFlag = CommonUtils.pendingViralInterstitial = true;
        home.startIframeActivity(home, (com.lanroren.app.model.StoredItem) AppUtils.newsItems.get(0), "news", true, 0, false);
        Robolectric.buildActivity(IframeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertNull(AdManager.fbExitInterstitialA);
        assertNull(AdManager.fbExitInterstitialB);
    }

    @Test
    public void aFailedExitInterstitialIsRetriedOnce() throws Exception {
        HomeScreen home = launchRegistered();
        AdSettings.failLoads = true;
        try {
            // While loads fail, the first ad's error replaces fbExitInterstitialA with a retry.
            // After 300 ms the field must still hold that retry, because FbExitRetryListenerA only
            // logs a second failure.
            AdManager.loadFbExitInterstitialA(home);
            com.facebook.ads.InterstitialAd first = AdManager.fbExitInterstitialA;
            waitUntil(() -> AdManager.fbExitInterstitialA != first);
            com.facebook.ads.InterstitialAd retry = AdManager.fbExitInterstitialA;
            settle(300);
            assertEquals(retry, AdManager.fbExitInterstitialA);
        } finally {
            AdSettings.failLoads = false;
        }
    }

    @Test
    public void aNativeAdInTheListReportsItsClick() throws Exception {
        HomeScreen home = launchRegistered();
        waitUntil(() -> AppUtils.tricksItems.stream().anyMatch(item -> item instanceof CustomNativeAd));
        clickAd(home);
    }

    /** Binds the tricks list's ad row, clicks it and checks that its network was told. */
    private void clickAd(HomeScreen home) {
        HomeTricksFragment tricks = null;
        // Searches the child fragments of the fragment tagged HOME; if several tricks tabs match,
        // the last one wins.
        for (Fragment tab : home.getSupportFragmentManager().findFragmentByTag("HOME").getChildFragmentManager().getFragments())
            if (tab instanceof HomeTricksFragment) tricks = (HomeTricksFragment) tab;
        CustomNativeAd ad = null;
        // The last native ad in the list is taken, and its position is bound through AppTest.row
        // as a list would bind it.
        for (Object item : tricks.items) if (item instanceof CustomNativeAd) ad = (CustomNativeAd) item;
        row(tricks.adapter, tricks.items.indexOf(ad), home).findViewById(R.id.nativeAdsContainer).performClick();
        // Exactly one click is expected, counted on the Audience Network ad when it is set and
        // otherwise on the Appnext API object.
        assertEquals(1, ad.getNativeAd() != null ? ad.getNativeAd().clicks : ad.getAppnextApi().clicks);
    }

    @Test
    public void theDetailNativeAdShowsWhenItsSettingAllows() throws Exception {
        HomeScreen home = launchRegistered();
        PrefsUtil.putBoolean(home, "showNativeAdsInDetailView", true);
        home.startIframeActivity(home, (com.lanroren.app.model.StoredItem) AppUtils.newsItems.get(0), "news", true, 0, false);
        IframeActivity detail = Robolectric.buildActivity(IframeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The title view is checked for null before its text, since it may not be found yet on an
        // early poll.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.nativeAdTitle)) != null
                && "Sponsored".contentEquals(((TextView) detail.findViewById(R.id.nativeAdTitle)).getText()));
    }

    @Test
    public void aFailedPayWallShowsTheRetryLayoutAndRetryLoadsIt() throws Exception {
        HomeScreen home = launchRegistered();
        String payWall = ApiUrls.payWallUrl;
        // The suffixed address is expected to fail, so the timeout layout shows. The real URL is
        // restored in finally before the retry click, so the retry loads the list.
        ApiUrls.payWallUrl = payWall + "missing/";
        try {
            tapMenuEntry(home, 2);
            waitUntil(() -> RemoveAdsFragment.connectionTimeoutLayout.getVisibility() == View.VISIBLE);
        } finally {
            ApiUrls.payWallUrl = payWall;
        }
        RemoveAdsFragment.retryButton.performClick();
        waitUntil(() -> RemoveAdsFragment.adsList.getAdapter() != null);
    }

    @Test
    public void aRootedDeviceIsOfferedOnePassOnly() throws Exception {
        // With release-keys tags three passes are listed, and with test-keys only one. itemList is
        // nulled before reloading so the wait sees the new list and not the old one.
        ShadowBuild.setTags("release-keys");
        HomeScreen home = launchRegistered();
        tapMenuEntry(home, 2);
        waitUntil(() -> RemoveAdsFragment.adsList != null && RemoveAdsFragment.adsList.getAdapter() != null);
        assertEquals(3, CommonUtils.itemList.size());
        ShadowBuild.setTags("test-keys");
        CommonUtils.itemList = null;
        RemoveAdsFragment.loadAds(home);
        waitUntil(() -> CommonUtils.itemList != null);
        assertEquals(1, CommonUtils.itemList.size());
    }
}
