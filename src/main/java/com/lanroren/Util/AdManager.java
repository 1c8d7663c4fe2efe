/*
 * Loads and shows ads from AdMob and Facebook Audience Network: top and second banners,
 * interstitials, exit interstitials, a detail-view native ad and eight native-ad slots for lists.
 * The int type argument picks the network, 2 for AdMob and 1 for Facebook, and any other value
 * does nothing. Most load methods build an ad object, store it in a field, start loading and then
 * attach a listener class from this package. That listener places the ad, falls back to another
 * source on error, or retries. Interstitials are split into a load call and a later show call that
 * reads the same static field, so the load must come first.
 */
package com.lanroren.Util;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanroren.app.adapter.NotificationAdapter;
import com.lanroren.app.adapter.PostListAdapter;
import com.lanroren.app.adapter.PostListAdapter2;
import com.lanroren.app.adapter.PostListAdapter3;
import com.lanroren.app.adapter.SideMenuAdapter;

/**
 * Eager singleton. Banner and interstitial state is static, while native-ad slots are instance
 * fields that the list listeners read back through the manager passed to them.
 */
public class AdManager {
    /**
     * Replaced on every loadAdMobInterstitial call and read by showAdMobInterstitial. It is null
     * until the first load, and then the show call does nothing.
     */
    public static InterstitialAd adMobInterstitialAd;
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Set only when both exit preferences allow it. A skipped load leaves the previous ad in
     * place.
     */
    public static InterstitialAd adMobExitInterstitialAd;
    public static com.facebook.ads.InterstitialAd fbExitInterstitialAd;
    /**
     * First of two Facebook exit ads, each with its own load, retry and show methods. Unlike
     * fbExitInterstitialB, this one is not cleared after it is shown.
     */
    public static com.facebook.ads.InterstitialAd fbExitInterstitialA;
    /**
     * Cleared by showFbExitInterstitialB right after show, so each loaded B ad is shown at most
     * once.
     */
    public static com.facebook.ads.InterstitialAd fbExitInterstitialB;
    public static String adMobTestDeviceId = "YOUR_ADMOB_TEST_DEVICE_ID";
    /**
     * Registered with AdSettings before a Facebook load, and only when isTestMode returns true.
     */
    public static String fbTestDeviceId = "YOUR_FB_TEST_DEVICE_ID";
    private final String facebookPackageName = "com.facebook.katana";
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static AdManager instance = new AdManager();

    private AdManager() {}

    public static AdManager getInstance() {
        return instance;
    }

    // type 2 = AdMob, type 1 = Facebook Audience Network
    public static void showBannerAd(Context context,
            RelativeLayout container, int type) {
        // Any type other than 1 or 2 leaves the container untouched.
        if (type == 2)
            loadAdMobBanner(context, container);
        else if (type == 1)
            loadFbBanner(context, container);
    }

    /**
     * Builds a request with no extra options. Every AdMob load in this class uses it.
     */
    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * Returns a constant false, so each test-device branch in this class is skipped.
     */
    public static boolean isTestMode() {
        return false;
    }

    public static void loadAdMobBanner(Context context,
            RelativeLayout container) {
        // The view is not added here. AdMobBannerListener adds it once loading succeeds, so the
        // container keeps its old state if no ad arrives.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        adView.loadAd(createAdRequest());
        adView.setAdListener(new AdMobBannerListener(adView, container));
    }

    /**
     * Fixed 50dp Facebook banner. On error, FbBannerListener falls back to loadAdMobBanner with
     * the same container.
     */
    public static void loadFbBanner(Context context, RelativeLayout container) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context,
                "YOUR_FB_BANNER_PLACEMENT_ID",
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        if (isTestMode()) {
            AdSettings.addTestDevice(fbTestDeviceId);
        }
        adView.loadAd();
        adView.setAdListener(new FbBannerListener(context, container, adView));
    }

    /**
     * Same dispatch as showBannerAd, but each network uses its own second placement ID and
     * listener class.
     */
    public static void showSecondBannerAd(Context context, RelativeLayout container, int type) {
        if (type == 2)
            loadSecondAdMobBanner(context, container);
        else if (type == 1)
            loadSecondFbBanner(context, container);
    }

    public static void loadSecondAdMobBanner(Context context, RelativeLayout container) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_ADMOB_SECOND_BANNER_AD_UNIT_ID");
        adView.loadAd(createAdRequest());
        adView.setAdListener(new AdMobBannerListenerTwo(adView, container));
    }

    public static void loadSecondFbBanner(Context context, RelativeLayout container) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context,
                "YOUR_FB_SECOND_BANNER_PLACEMENT_ID",
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        if (isTestMode()) {
            AdSettings.addTestDevice(fbTestDeviceId);
        }
        adView.loadAd();
        adView.setAdListener(new BannerAdListener(context, container, adView));
    }

    /**
     * This only starts loading; showPendingInterstitial displays the ad later from the same static
     * field.
     */
    public static void showInterstitialAd(Context context, int type) {
        if (type == 2)
            loadAdMobInterstitial(context);
        else if (type == 1)
            loadFbInterstitial(context);
    }

    /**
     * Replaces any earlier AdMob interstitial. No listener is set here; showAdMobInterstitial
     * attaches one if the ad is not yet loaded when a show is asked for.
     */
    public static void loadAdMobInterstitial(Context context) {
        adMobInterstitialAd = new InterstitialAd(context);
        adMobInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = createAdRequest();
        adMobInterstitialAd.loadAd(adRequest);
    }

    // when set, the next show for type 1 uses the AdMob interstitial instead
    public static boolean pendingInterstitial = false;

    public static void loadFbInterstitial(Context context) {
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(context,
                "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        if (isTestMode()) {
            AdSettings.addTestDevice(fbTestDeviceId);
        }
        fbInterstitialAd.loadAd();
        fbInterstitialAd
                .setAdListener(new FbInterstitialListener(context));
    }

    /**
     * For type 1 with pendingInterstitial set, the flag is cleared before showing, so only one
     * show is sent to AdMob and the next one goes back to Facebook.
     */
    public static void showPendingInterstitial(int type) {
        if (type == 2)
            showAdMobInterstitial();
        else if (type == 1) {
            if (pendingInterstitial) {
                pendingInterstitial = false;
                showAdMobInterstitial();
            } else
                showFbInterstitial();
        }
    }

    /**
     * A loaded ad is shown at once. An ad still loading gets AdMobInterstitialListener attached
     * instead, and nothing is shown in this call.
     */
    public static void showAdMobInterstitial() {
        if (adMobInterstitialAd != null) {
            if (adMobInterstitialAd.isLoaded()) {
                adMobInterstitialAd.show();
            } else {
                adMobInterstitialAd.setAdListener(new AdMobInterstitialListener());
            }
        }
    }

    public static void showExitInterstitialAd(Context context, int type) {
        if (type == 2)
            loadAdMobExitInterstitial(context);
        else if (type == 1)
            loadFbExitInterstitial(context);
    }

    /**
     * Both preferences count as true when unset, so the exit ad loads unless one of them is stored
     * as false.
     */
    public static void loadAdMobExitInterstitial(Context context) {
        boolean showAds = PrefsUtil.getBooleanOrDefault(context, "showAds",
                true);
        boolean showAdsOnExit = PrefsUtil.getBooleanOrDefault(context,
                "showAdsOnExit", true);
        if (showAds && showAdsOnExit) {
            adMobExitInterstitialAd = new InterstitialAd(context);
            adMobExitInterstitialAd.setAdUnitId("YOUR_ADMOB_EXIT_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = createAdRequest();
            adMobExitInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Same preference gate as the AdMob exit load. When skipped, fbExitInterstitialAd keeps
     * whatever it held before.
     */
    public static void loadFbExitInterstitial(Context context) {
        boolean showAds = PrefsUtil.getBooleanOrDefault(context, "showAds",
                true);
        boolean showAdsOnExit = PrefsUtil.getBooleanOrDefault(context,
                "showAdsOnExit", true);
        if (showAds && showAdsOnExit) {
            fbExitInterstitialAd = new com.facebook.ads.InterstitialAd(context,
                    "YOUR_FB_EXIT_INTERSTITIAL_PLACEMENT_ID");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            fbExitInterstitialAd.loadAd();
            fbExitInterstitialAd.setAdListener(new InterstitialListener(context));
        }
    }

    // when set, the next exit show for type 1 uses the AdMob interstitial instead
    public static boolean pendingExitInterstitial = false;

    /**
     * Mirrors showPendingInterstitial. pendingExitInterstitial is cleared on use, so a single exit
     * show goes to AdMob.
     */
    public static void showPendingExitInterstitial(int type) {
        if (type == 2)
            showAdMobExitInterstitial();
        else if (type == 1) {
            if (pendingExitInterstitial) {
                pendingExitInterstitial = false;
                showAdMobExitInterstitial();
            } else
                showFbExitInterstitial();
        }
    }

    private static void showAdMobExitInterstitial() {
        if (adMobExitInterstitialAd != null) {
            if (adMobExitInterstitialAd.isLoaded())
                adMobExitInterstitialAd.show();
            else
                adMobExitInterstitialAd.setAdListener(new AdMobExitInterstitialListener());
        }
    }

    /**
     * Does nothing if no load ran yet or the ad is still loading. Unlike the AdMob path, no
     * listener is attached here for a later show.
     */
    public static void showFbInterstitial() {
        if (fbInterstitialAd != null
                && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }

    private static void showFbExitInterstitial() {
        if (fbExitInterstitialAd != null
                && fbExitInterstitialAd.isAdLoaded()) {
            fbExitInterstitialAd.show();
        }
    }

    public NativeAd detailNativeAd;

    /**
     * Detail-view native ad. It is gated by AdUtils.isAdEnabled instead of shouldLoadNativeAd, so
     * there is no network check here and no rule that skips loading once an ad exists.
     */
    public void loadDetailNativeAd(Context context,
            RelativeLayout container, final DisplayImageOptions options,
            final ImageLoader loader) {
        if (AdUtils.isAdEnabled(context, "showNativeAdsInDetailView")) {
            detailNativeAd = new NativeAd(context,
                    "YOUR_FB_DETAIL_NATIVE_PLACEMENT_ID");
            // Here the listener is attached before loadAd, while the list slots attach theirs
            // after.
            detailNativeAd.setAdListener(new NativeAdListener(this, context, container, options, loader));
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            detailNativeAd.loadAd();
        }
    }

    /**
     * FirstListAdListener compares the ad it receives with this field, so only the newest ad for
     * the slot reaches the adapter.
     */
    public NativeAd firstListNativeAd;

    // loads when online, ads are enabled for this position, and either forced or not loaded yet
    public boolean shouldLoadNativeAd(Context context, String adPosition,
            NativeAd ad, boolean forceLoadAds) {
        // isNetworkConnected runs first, so offline calls return false without reading either
        // preference. Both preferences count as true when unset.
        return AppUtils.isNetworkConnected(context)
                && PrefsUtil.getBooleanOrDefault(context, "showAds", true)
                && PrefsUtil.getBooleanOrDefault(context, adPosition, true)
                && (forceLoadAds || ad == null);
    }

    public void loadFirstListNativeAd(Context context, PostListAdapter3 adapter,
            final boolean fromPagination) {
        // With fromPagination false, a non-null firstListNativeAd blocks later loads, so the slot
        // loads once. With fromPagination true it is replaced. Slots two to five follow the same
        // rule.
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                firstListNativeAd, fromPagination)) {
            firstListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_1");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            firstListNativeAd.loadAd();
            // The listener gets this manager, not the ad, so it checks against whatever the field
            // holds when the callback arrives.
            firstListNativeAd.setAdListener(new FirstListAdListener(this, context, adapter, fromPagination));
        }
    }

    public NativeAd secondListNativeAd;

    public void loadSecondListNativeAd(Context context, PostListAdapter3 adapter,
            final boolean fromPagination) {
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                secondListNativeAd, fromPagination)) {
            secondListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_2");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            secondListNativeAd.loadAd();
            secondListNativeAd.setAdListener(new SecondListAdListener(this, context, adapter, fromPagination));
        }
    }

    public NativeAd thirdListNativeAd;

    public void loadThirdListNativeAd(Context context, PostListAdapter3 adapter,
            final boolean fromPagination) {
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                thirdListNativeAd, fromPagination)) {
            thirdListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_3");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            thirdListNativeAd.loadAd();
            thirdListNativeAd.setAdListener(new ThirdListAdListener(this, context, adapter, fromPagination));
        }
    }

    public NativeAd fourthListNativeAd;

    /**
     * Slots four and five work with a PostListAdapter rather than PostListAdapter3, with the same
     * append-or-insert choice in their listeners.
     */
    public void loadFourthListNativeAd(Context context, PostListAdapter adapter,
            final boolean fromPagination) {
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                fourthListNativeAd, fromPagination)) {
            fourthListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_4");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            fourthListNativeAd.loadAd();
            fourthListNativeAd.setAdListener(new FourthListAdListener(this, context, adapter, fromPagination));
        }
    }

    public NativeAd fifthListNativeAd;

    public void loadFifthListNativeAd(Context context, PostListAdapter adapter,
            final boolean fromPagination) {
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                fifthListNativeAd, fromPagination)) {
            fifthListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_5");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            fifthListNativeAd.loadAd();
            fifthListNativeAd.setAdListener(new FifthListAdListener(this, context, adapter, fromPagination));
        }
    }

    public NativeAd sixthListNativeAd;

    public void loadSixthListNativeAd(Context context, PostListAdapter2 adapter,
            final boolean fromPagination) {
        // Passing null instead of sixthListNativeAd means an existing ad never blocks a load. Each
        // call that is online and enabled creates a new ad, whatever fromPagination is.
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                null, fromPagination)) {
            // Overwriting the field means a late callback from an earlier sixth-slot ad no longer
            // matches in SixthListAdListener and is dropped.
            sixthListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_6");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            sixthListNativeAd.loadAd();
            sixthListNativeAd.setAdListener(new SixthListAdListener(this, context, adapter, fromPagination));
        }
    }

    public NativeAd seventhListNativeAd;

    /**
     * No pagination flag exists here. With false passed, the side-menu ad loads only while
     * seventhListNativeAd is null.
     */
    public void loadSeventhListNativeAd(Context context, SideMenuAdapter adapter) {
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                seventhListNativeAd, false)) {
            seventhListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_7");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            seventhListNativeAd.loadAd();
            seventhListNativeAd.setAdListener(new SeventhListAdListener(this, context, adapter));
        }
    }

    public NativeAd eighthListNativeAd;

    /**
     * Like the sixth slot, null is passed as the ad, so each online, enabled call creates a new
     * ad. The position is passed on to EighthListAdListener for the insert.
     */
    public void loadEighthListNativeAd(Context context,
            NotificationAdapter adapter, int position) {
        if (shouldLoadNativeAd(context, "showNativeAdsInList",
                null, false)) {
            eighthListNativeAd = new NativeAd(context,
                    "YOUR_FB_LIST_NATIVE_PLACEMENT_ID_8");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            eighthListNativeAd.loadAd();
            eighthListNativeAd.setAdListener(new EighthListAdListener(this, context, adapter, position));
        }
    }

    /**
     * On error, ExitInterstitialAdListener calls retryFbExitInterstitialA, which replaces this
     * field with an ad from another placement.
     */
    public static void loadFbExitInterstitialA(Context context) {
        boolean showAds = PrefsUtil.getBooleanOrDefault(context, "showAds",
                true);
        boolean showAdsOnExit = PrefsUtil.getBooleanOrDefault(context,
                "showAdsOnExit", true);
        if (showAds && showAdsOnExit) {
            fbExitInterstitialA = new com.facebook.ads.InterstitialAd(
                    context, "YOUR_FB_EXIT_INTERSTITIAL_A_PLACEMENT_ID");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            fbExitInterstitialA.loadAd();
            fbExitInterstitialA
                    .setAdListener(new ExitInterstitialAdListener(context));
        }
    }

    /**
     * The retry skips the showAds and showAdsOnExit check that the first load made, and attaches
     * FbExitRetryListenerA instead of the first listener.
     */
    public static void retryFbExitInterstitialA(Context context) {
        fbExitInterstitialA = new com.facebook.ads.InterstitialAd(context,
                "YOUR_FB_EXIT_INTERSTITIAL_A_RETRY_PLACEMENT_ID");
        if (isTestMode()) {
            AdSettings.addTestDevice(fbTestDeviceId);
        }
        fbExitInterstitialA.loadAd();
        fbExitInterstitialA.setAdListener(new FbExitRetryListenerA());
    }

    /**
     * Logs every attempt, then shows only a loaded ad. A null or still-loading ad is skipped
     * silently after the first log line.
     */
    public static void showFbExitInterstitialA() {
        Log.e("InterstitialExitAds", "show");
        if (fbExitInterstitialA != null
                && fbExitInterstitialA.isAdLoaded()) {
            Log.e("IntertitialExitAds", "done");
            fbExitInterstitialA.show();
        }
    }

    public static void loadFbExitInterstitialB(Context context) {
        boolean showAds = PrefsUtil.getBooleanOrDefault(context, "showAds",
                true);
        boolean showAdsOnExit = PrefsUtil.getBooleanOrDefault(context,
                "showAdsOnExit", true);
        if (showAds && showAdsOnExit) {
            fbExitInterstitialB = new com.facebook.ads.InterstitialAd(
                    context, "YOUR_FB_EXIT_INTERSTITIAL_B_PLACEMENT_ID");
            if (isTestMode()) {
                AdSettings.addTestDevice(fbTestDeviceId);
            }
            fbExitInterstitialB.loadAd();
            fbExitInterstitialB
                    .setAdListener(new ExitInterstitialAdListenerTwo(context));
        }
    }

    /**
     * Same retry pattern as A, with its own placement and FbExitRetryListenerB.
     */
    public static void retryFbExitInterstitialB(Context context) {
        fbExitInterstitialB = new com.facebook.ads.InterstitialAd(context,
                "YOUR_FB_EXIT_INTERSTITIAL_B_RETRY_PLACEMENT_ID");
        if (isTestMode()) {
            AdSettings.addTestDevice(fbTestDeviceId);
        }
        fbExitInterstitialB.loadAd();
        fbExitInterstitialB.setAdListener(new FbExitRetryListenerB());
    }

    public static void showFbExitInterstitialB() {
        Log.e("InterstitialExitAds", "show");
        if (fbExitInterstitialB != null
                && fbExitInterstitialB.isAdLoaded()) {
            Log.e("IntertitialExitAds", "done");
            fbExitInterstitialB.show();
            // After this, later calls do nothing until loadFbExitInterstitialB or the retry sets a
            // new ad.
            fbExitInterstitialB = null;
        }
    }

}
