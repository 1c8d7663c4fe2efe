package com.lanroren.Util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.analytics.HitBuilders;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.HomeScreen;
import com.lanroren.app.InviteScreenActivity;
import com.lanroren.app.R;
import com.lanroren.app.TrackerType;
import com.lanroren.app.adapter.PostListAdapter3;
import com.lanroren.app.codec.Base64;
import com.lanroren.app.model.StoredItem;
import com.lanroren.gcm.GcmRegistrar;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    public static Dialog dialog;
    public static ArrayList<Object> newsItems;
    public static ArrayList<Object> tricksItems;
    public static ArrayList<Object> viralItems;
    public static int newsPage;
    public static int tricksPage;
    public static int viralPage;
    public static ArrayList<Object> wishlistNewsItems;
    public static ArrayList<Object> wishlistTricksItems;
    public static int wishlistNewsPage;
    public static int wishlistTricksPage;
    public static HttpRequestTask launchTask;
    public static HashMap<String, String> promoCache;
    public static HashMap<String, String> appOfDayData;
    public static int feedPageSize = 8;
    public static boolean hasMoreNews = true;
    public static boolean hasMoreTricks = true;
    public static boolean hasMoreViral = true;
    public static int wishlistPageSize = 8;
    public static boolean hasMoreWishlistNews = true;
    public static boolean hasMoreWishlistTricks = true;
    public static boolean pendingFlag = false;
    public static boolean registrationChecked = false;

    public AppUtils() {
    }

    // ========================================================================
    // Network / Device Info
    // ========================================================================

    public static String getAccountEmail(Context context) {
        String result = "";
        try {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(context).getAccounts();
            // The first account whose name looks like an email wins. With no such account, or when
            // the account list can't be read, the result is "".
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    result = account.name;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean result = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either wifi or mobile being connected is enough.
            boolean wifiConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            boolean mobileConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
            result = wifiConnected || mobileConnected;
        } catch (Exception e) {
            // When the state can't be read, for example a device with no mobile network info, the
            // device is assumed to be online.
            result = true;
        }
        return result;
    }

    /**
     * Returns the IMEI, or the literal "android_id" when it can't be read.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            deviceId = "android_id";
        }
        return deviceId;
    }

    /**
     * Gets stored device_id from SharedPreferences.
     */
    public static String getStoredDeviceId(Context context) {
        return PrefsUtil.getStringOrDefault(context, "device_id", "");
    }

    public static String getStoredUserId(Context context) {
        return PrefsUtil.getStringOrDefault(context, "userId", "");
    }

    public static String getAppVersionName(Context context) {
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getTimeZoneOffset(Context context) {
        String result = "0";
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            // The raw offset, in seconds, without daylight saving. UTC+5:30 gives "19800" and
            // UTC-5 gives "-18000".
            result = "" + tz.getRawOffset() / 1000;
        }
        return result;
    }

    public static void openAppInMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(browserIntent);
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========================================================================
    // Feedback
    // ========================================================================

    public static void submitFeedback(Context context, String feedbackText, boolean silent) {
        try {
            // Empty or "null" feedback is not sent; the stored feedback value is removed instead.
            // The toast appears right after the request starts, before any response, and any
            // exception is swallowed.
            if (isNonEmpty(feedbackText)) {
                FeedbackCallback callback = new FeedbackCallback(context, feedbackText);
                HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.feedbackUrl, "POST",
                        buildFeedbackValues(context, feedbackText));
                task.execute(new String[0]);
                if (!silent) {
                    showToast(context, "Your feedback has been submited.", 2000);
                }
            } else {
                PrefsUtil.removeKey(context, "prefsFeedbackValue");
            }
        } catch (Exception e) {
        }
    }

    private static ContentValues buildFeedbackValues(Context context, String feedbackText) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));
        values.put(CommonUtils.feedbackKey, feedbackText);
        return values;
    }

    // ========================================================================
    // Dialogs / UI
    // ========================================================================

    /**
     * Shows an exit confirmation dialog with Yes/No.
     */
    public static void showExitDialog(Context context) {
        // dialog is one shared static field. The exit, App of the Day and email dialogs all
        // overwrite it, so it refers to whichever dialog was shown last.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.exit_screen_popup);
        dialog.setCancelable(true);

        Button yesButton = (Button) dialog.findViewById(R.id.yes_button);
        Button noButton = (Button) dialog.findViewById(R.id.no_button);

        yesButton.setOnClickListener(new DismissAndResetClickListener(context));
        noButton.setOnClickListener(new DismissClickListener());

        dialog.show();
    }

    /**
     * Clears static caches and finishes the current Activity.
     */
    public static void resetAppState(Context context) {
        // Requires an Activity context, since it is finished at the end. The caches are dropped
        // first so the next launch rebuilds them from scratch.
        newsItems = null;
        wishlistNewsItems = null;
        tricksItems = null;
        wishlistTricksItems = null;
        viralItems = null;
        promoCache = null;
        appOfDayData = null;
        registrationChecked = false;
        CommonUtils.backPressCounter = 0;
        // Runs before the pending interstitial flags are cleared below.
        AdManager.showPendingExitInterstitial(CommonUtils.adNetwork);
        AdManager.pendingInterstitial = false;
        AdManager.pendingExitInterstitial = false;
        clearCaches();
        Activity activity = (Activity) context;
        activity.finish();
    }

    /**
     * Clears AdManager and AppnextAdManager cached ad references.
     */
    private static void clearCaches() {
        // Drops every cached native ad reference in both managers, so none is reused after the
        // reset.
        AdManager instance = AdManager.getInstance();
        instance.detailNativeAd = null;
        instance.firstListNativeAd = null;
        instance.secondListNativeAd = null;
        instance.thirdListNativeAd = null;
        instance.fourthListNativeAd = null;
        instance.fifthListNativeAd = null;
        instance.sixthListNativeAd = null;
        instance.seventhListNativeAd = null;
        instance.eighthListNativeAd = null;

        AppnextAdManager appnextInstance = AppnextAdManager.getInstance();
        appnextInstance.detailAd = null;
        appnextInstance.listAdOne = null;
        appnextInstance.listAdTwo = null;
        appnextInstance.listAdThree = null;
        appnextInstance.listAdFour = null;
        appnextInstance.listAdFive = null;
        appnextInstance.listAdSix = null;
        appnextInstance.listAdSeven = null;
        appnextInstance.listAdEight = null;
    }

    // ========================================================================
    // Invite / Social Settings
    // ========================================================================

    public static void saveInviteSettings(Context context, String inviteText, String inviteUrl,
                                          String inviteLogoUrl) {
        PrefsUtil.putString(context, "inviteText", inviteText);
        PrefsUtil.putString(context, "inviteUrl", inviteUrl);
        PrefsUtil.putString(context, "inviteLogoUrl", inviteLogoUrl);
    }

    public static String getInviteText(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.inviteTextKey, CommonUtils.appDescription);
    }

    public static String getInviteUrl(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.inviteUrlKey, CommonUtils.playStoreUrl);
    }

    public static String getInviteLogoUrl(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.inviteLogoUrlKey, CommonUtils.logoImageUrl);
    }

    public static String getPostShareAppender(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.postShareAppenderKey, CommonUtils.appName);
    }

    public static String getInviteScreenText(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.inviteScreenTextKey, CommonUtils.inviteAdsMessage);
    }

    public static String getFacebookLikeUrl(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.faceBookLikeUrlKey, CommonUtils.facebookPageUrl);
    }

    public static String getTwitterLikeUrl(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.twitterLikeUrlKey, CommonUtils.twitterPageUrl);
    }

    public static String getGooglePlusLikeUrl(SharedPreferences prefs) {
        return prefs.getString(CommonUtils.googlePlusLikeUrlKey, CommonUtils.googlePlusPageUrl);
    }

    // ========================================================================
    // Device Info Collection
    // ========================================================================

    public static String getInstalledAppNames(Context context) {
        PackageManager pm = context.getPackageManager();
        // Only apps without FLAG_SYSTEM are listed, so updated system apps are left out too.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        StringBuilder builder = new StringBuilder();

        for (PackageInfo info : packageInfos) {
            if (!isSystemApp(info)) {
                String appName = context.getPackageManager().getApplicationLabel(info.applicationInfo).toString();
                // Each label is followed by a comma, so a non-empty result ends in ",", for
                // example "Maps,Notes,". No user apps gives "".
                builder.append(appName + ",");
            }
        }

        return builder.toString();
    }

    /**
     * Checks if a package is a system app by testing FLAG_SYSTEM in applicationInfo.flags.
     */
    private static boolean isSystemApp(PackageInfo info) {
        int flags = info.applicationInfo.flags;
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getSimCountry(Context context) {
        String result = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getSimCountryIso().toString();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static String getNetworkTypeName(Context context) {
        String result = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            result = cm.getActiveNetworkInfo().getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void sendDeviceInfo(Context context) {
        EmptyResponseCallback callback = new EmptyResponseCallback();
        HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.deviceDataUrl, "POST",
                buildDeviceInfoValues(context));
        task.execute(new String[0]);
    }

    private static ContentValues buildDeviceInfoValues(Context context) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));

        // Sends both the freshly read device id and the one stored in preferences.
        values.put(CommonUtils.deviceIdKey, getDeviceId(context));

        values.put(CommonUtils.deviceTypeKey, "ANDROID");

        values.put(CommonUtils.countryKey, getSimCountry(context));

        values.put(CommonUtils.deviceTokenKey, getStoredDeviceId(context));

        return values;
    }

    // ========================================================================
    // App of the Day
    // ========================================================================

    /**
     * Shows the App of the Day promotional dialog.
     */
    public static void showAppOfTheDay(Context context, DisplayImageOptions displayOptions,
                                       WebView webView, HashMap<String, String> appOfDayData,
                                       boolean showErrorToast) {
        // A null or empty map shows no dialog. A toast follows only when showErrorToast is set.
        if (appOfDayData != null && appOfDayData.size() > 0) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

            Animation blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_animation);

            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.app_of_the_day_screen_dialog);

            TextView headerText = (TextView) dialog.findViewById(R.id.header_text);
            Button downloadButton = (Button) dialog.findViewById(R.id.download_button);
            ImageView appIcon = (ImageView) dialog.findViewById(R.id.app_day_icon);
            TextView appTitle = (TextView) dialog.findViewById(R.id.app_day_text);
            TextView appDescription = (TextView) dialog.findViewById(R.id.app_day_desc);
            ImageView closeIcon = (ImageView) dialog.findViewById(R.id.crossIcon);

            // Only the value "false", in any case, hides the close icon and blocks back and
            // outside-touch dismissal. A missing key or any other value leaves the dialog
            // closable.
            if (appOfDayData.containsKey(CommonUtils.cancelEnableKey)
                    && appOfDayData.get(CommonUtils.cancelEnableKey).equalsIgnoreCase("false")) {
                closeIcon.setVisibility(View.GONE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                closeIcon.setVisibility(View.VISIBLE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }

            dialog.show();
            closeIcon.setOnClickListener(new SafeDismissClickListener());

            String headerTextValue = appOfDayData.get(CommonUtils.headingKey);
            headerText.setText(headerTextValue);
            headerText.startAnimation(blinkAnimation);

            String downloadText = appOfDayData.get(CommonUtils.buttonNameKey);
            // An empty or "null" button text hides the download button, which removes the only
            // action of the dialog.
            if (isNonEmpty(downloadText)) {
                downloadButton.setText(downloadText);
            } else {
                downloadButton.setVisibility(View.GONE);
            }

            // The icon is hidden when the key is absent. A present key with an unusable URL still
            // leaves the view visible.
            if (appOfDayData.containsKey(CommonUtils.imageUrlKey)) {
                imageLoader.displayImage(appOfDayData.get(CommonUtils.imageUrlKey), appIcon, displayOptions,
                        new FadeInImageListener());
            } else {
                appIcon.setVisibility(View.GONE);
            }

            String appName = appOfDayData.get(CommonUtils.titleKey);
            appTitle.setText(appName);

            String appDescValue = appOfDayData.get(CommonUtils.descriptionKey);
            appDescription.setText(appDescValue);

            downloadButton.setOnClickListener(new ActionClickListener(appOfDayData, context, webView));

            // The cancel listener gets headerText, the view running the blink animation.
            dialog.setOnCancelListener(new ClearAnimationCancelListener(headerText));
        } else if (showErrorToast) {
            showToast(context, "Something went wrong,try again later", 3000);
        }
    }

    protected static ContentValues buildShareValues(Context context, String actionType) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));

        // Reads promoCache, which keeps the promo after showAppOfDayIfReady clears appOfDayData.
        values.put(CommonUtils.offerIdKey, promoCache.get(CommonUtils.offerIdKey));

        values.put(CommonUtils.appKeyKey, actionType);

        return values;
    }

    // ========================================================================
    // Web page / App-of-the-Day action
    // ========================================================================

    public static void loadPageInDialog(Context context, String url, WebView webView) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        // Back cancels the loading dialog, but a touch outside it doesn't. The cancel listener
        // receives the WebView being loaded.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setOnCancelListener(new WebViewCancelListener(webView));

        webView.getSettings().setJavaScriptEnabled(true);

        // Either branch blanks the previous page before the new url is loaded.
        if (CommonUtils.sdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.clearView();
        } else {
            webView.loadUrl("about:blank");
        }

        // Together these lay the page out at its own viewport width and zoom out to fit the
        // screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        SafeWebViewClient webViewClient = new SafeWebViewClient(progressDialog, context);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    // ========================================================================
    // In-App Purchase
    // ========================================================================

    public static void sendInAppPurchase(Context context) {
        SubscriptionCallback callback = new SubscriptionCallback(context);
        HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.purchasesUrl, "POST",
                buildInAppValues(context));
        task.execute(new String[0]);
    }

    public static ContentValues buildInAppValues(Context context) {
        ContentValues values = new ContentValues();
        String userId = getStoredUserId(context);
        values.put(CommonUtils.userIdKey, userId);

        String productId = PrefsUtil.getStringOrDefault(context, "inAppProductId", "");
        values.put(CommonUtils.productIdKey, productId);

        String store = "PLAY_STORE";
        values.put(CommonUtils.purchaseChannelKey, store);

        String transactionId = PrefsUtil.getStringOrDefault(context, "inAppTrasactionId", "");
        values.put(CommonUtils.transactionIdKey, transactionId);

        String receiptJson = PrefsUtil.getStringOrDefault(context, "inAppJson", "");
        values.put(CommonUtils.purchaseJsonKey, receiptJson);

        return values;
    }

    // ========================================================================
    // Toast
    // ========================================================================

    public static void showToast(Context context, String message, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast_layout, null);

        TextView textView = (TextView) layout.findViewById(R.id.message);
        textView.setText(message);

        toast.setView(layout);
        toast.show();
    }

    // ========================================================================
    // Feed JSON loading
    // ========================================================================

    public static void loadFeedJson(Context context, String feedJson, String mode) throws JSONException {
        JSONObject json = new JSONObject(feedJson);

        // A full load replaces the list and sets the page to 0. The first non-empty page then
        // raises it to 1. An unknown mode changes nothing. A missing key or an empty array here
        // leaves hasMore as it was; the update path below sets it to false instead.
        if (mode.equalsIgnoreCase("news")) {
            newsItems = new ArrayList<Object>();
            newsPage = 0;
            parseNewsFeed(context, json);
        } else if (mode.equalsIgnoreCase("tricks")) {
            tricksItems = new ArrayList<Object>();
            tricksPage = 0;
            parseTricksFeed(context, json);
        } else if (mode.equalsIgnoreCase("viral")) {
            viralItems = new ArrayList<Object>();
            viralPage = 0;
            parseViralFeed(context, json);
        }
    }

    private static void parseNewsFeed(Context context, JSONObject json) throws JSONException {
        if (json.has(CommonUtils.newsDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.newsDtoKey);
            if (items.length() > 0) {
                newsPage++;
                // A page shorter than feedPageSize marks the end of the feed. With 8, a page of 7
                // stops paging and a page of 8 allows another request. If that next request
                // returns nothing, the update path clears the flag.
                if (items.length() < feedPageSize) {
                    hasMoreNews = false;
                } else {
                    hasMoreNews = true;
                }
                appendFeedItems(items, newsItems);
            }
        }
    }

    private static void parseTricksFeed(Context context, JSONObject json) throws JSONException {
        if (json.has(CommonUtils.postDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.postDtoKey);
            if (items.length() > 0) {
                tricksPage++;
                if (items.length() < feedPageSize) {
                    hasMoreTricks = false;
                } else {
                    hasMoreTricks = true;
                }
                appendFeedItems(items, tricksItems);
            }
        }
    }

    private static void parseViralFeed(Context context, JSONObject json) throws JSONException {
        if (json.has(CommonUtils.trendingDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.trendingDtoKey);
            if (items.length() > 0) {
                viralPage++;
                if (items.length() < feedPageSize) {
                    hasMoreViral = false;
                } else {
                    hasMoreViral = true;
                }
                appendFeedItems(items, viralItems);
            }
        }
    }

    // ========================================================================
    // Feed JSON update (next page)
    // ========================================================================

    public static void updateFeedJson(Context context, String feedJson, String mode) {
        try {
            JSONObject json = new JSONObject(feedJson);
            if (mode.equalsIgnoreCase("news")) {
                parseNewsJson(json);
            } else if (mode.equalsIgnoreCase("tricks")) {
                parseTricksJson(json);
            } else if (mode.equalsIgnoreCase("viral")) {
                parseViralJson(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the following pages. The list must already exist from loadFeedJson, because
     * appendFeedItems adds to it without a null check. After clearWishlistItems or resetAppState it is
     * null.
     */
    private static void parseNewsJson(JSONObject json) throws JSONException {
        if (json.has(CommonUtils.newsDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.newsDtoKey);
            if (items.length() > 0) {
                newsPage++;
                if (items.length() < feedPageSize) {
                    hasMoreNews = false;
                } else {
                    hasMoreNews = true;
                }
                appendFeedItems(items, newsItems);
            } else {
                // An empty page or a missing key ends paging, unlike the first load.
                hasMoreNews = false;
            }
        } else {
            hasMoreNews = false;
        }
    }

    private static void parseTricksJson(JSONObject json) throws JSONException {
        if (json.has(CommonUtils.postDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.postDtoKey);
            if (items.length() > 0) {
                tricksPage++;
                if (items.length() < feedPageSize) {
                    hasMoreTricks = false;
                } else {
                    hasMoreTricks = true;
                }
                appendFeedItems(items, tricksItems);
            } else {
                hasMoreTricks = false;
            }
        } else {
            hasMoreTricks = false;
        }
    }

    private static void parseViralJson(JSONObject json) throws JSONException {
        if (json.has(CommonUtils.trendingDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.trendingDtoKey);
            if (items.length() > 0) {
                viralPage++;
                if (items.length() < feedPageSize) {
                    hasMoreViral = false;
                } else {
                    hasMoreViral = true;
                }
                appendFeedItems(items, viralItems);
            } else {
                hasMoreViral = false;
            }
        } else {
            hasMoreViral = false;
        }
    }

    // ========================================================================
    // Wishlist feed loading
    // ========================================================================

    public static void loadWishlistFeed(Context context, String feedJson, String mode) throws JSONException {
        JSONObject json = new JSONObject(feedJson);

        if (mode.equalsIgnoreCase("news")) {
            wishlistNewsItems = new ArrayList<Object>();
            wishlistNewsPage = 0;
            parseWishlistNews(context, json);
        } else if (mode.equalsIgnoreCase("tricks")) {
            wishlistTricksItems = new ArrayList<Object>();
            wishlistTricksPage = 0;
            parseWishlistTricks(context, json);
        }
    }

    public static void parseWishlistNews(Context context, JSONObject json) throws JSONException {
        if (json.has(CommonUtils.newsDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.newsDtoKey);
            if (items.length() > 0) {
                wishlistNewsPage++;
                if (items.length() < wishlistPageSize) {
                    hasMoreWishlistNews = false;
                } else {
                    hasMoreWishlistNews = true;
                }
                appendFeedItems(items, wishlistNewsItems);
            }
        }
    }

    public static void parseWishlistTricks(Context context, JSONObject json) throws JSONException {
        if (json.has(CommonUtils.postDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.postDtoKey);
            if (items.length() > 0) {
                wishlistTricksPage++;
                if (items.length() < wishlistPageSize) {
                    hasMoreWishlistTricks = false;
                } else {
                    hasMoreWishlistTricks = true;
                }
                appendFeedItems(items, wishlistTricksItems);
            }
        }
    }

    // ========================================================================
    // Wishlist feed update (next page)
    // ========================================================================

    public static void updateWishlistFeed(Context context, String feedJson, String mode) {
        try {
            JSONObject json = new JSONObject(feedJson);
            // Modes are matched with exact case here, while the main feed ignores case. Parse
            // errors are dropped without a trace.
            if (mode.equals("news")) {
                parseWishlistNewsJson(json);
            } else if (mode.equals("tricks")) {
                parseWishlistTricksJson(json);
            }
        } catch (Exception e) {
        }
    }

    public static void parseWishlistNewsJson(JSONObject json) throws JSONException {
        if (json.has(CommonUtils.newsDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.newsDtoKey);
            if (items.length() > 0) {
                wishlistNewsPage++;
                if (items.length() < wishlistPageSize) {
                    hasMoreWishlistNews = false;
                } else {
                    hasMoreWishlistNews = true;
                }
                appendFeedItems(items, wishlistNewsItems);
            } else {
                hasMoreWishlistNews = false;
            }
        } else {
            hasMoreWishlistNews = false;
        }
    }

    public static void parseWishlistTricksJson(JSONObject json) throws JSONException {
        if (json.has(CommonUtils.postDtoKey)) {
            JSONArray items = json.getJSONArray(CommonUtils.postDtoKey);
            if (items.length() > 0) {
                wishlistTricksPage++;
                if (items.length() < wishlistPageSize) {
                    hasMoreWishlistTricks = false;
                } else {
                    hasMoreWishlistTricks = true;
                }
                appendFeedItems(items, wishlistTricksItems);
            } else {
                hasMoreWishlistTricks = false;
            }
        } else {
            hasMoreWishlistTricks = false;
        }
    }

    // ========================================================================
    // Item parsing
    // ========================================================================

    /**
     * Parses a JSONArray of story objects and appends them to the given StoredItem list.
     */
    public static void appendFeedItems(JSONArray items, ArrayList<Object> targetList) throws JSONException {
        // targetList must be non-null. Items are appended in array order, and a non-object element
        // throws JSONException. Items parsed before a failing element stay in the list.
        for (int i = 0; i < items.length(); i++) {
            JSONObject storyJson = items.getJSONObject(i);
            StoredItem item = parseFeedItem(storyJson);
            targetList.add(item);
        }
    }

    /**
     * Parses a single feed item JSONObject into a StoredItem.
     */
    public static StoredItem parseFeedItem(JSONObject json) throws JSONException {
        // Only the keys present are set; absent keys leave the StoredItem defaults. Values are
        // read as strings, so numbers such as like counts arrive as their text form.
        StoredItem item = new StoredItem();

        if (json.has(CommonUtils.newsIdKey)) {
            String value = json.getString(CommonUtils.newsIdKey);
            item.setId(value);
        }

        if (json.has(CommonUtils.titleKey)) {
            String value = json.getString(CommonUtils.titleKey);
            item.setTitle(value);
        }

        if (json.has(CommonUtils.textKey)) {
            String value = json.getString(CommonUtils.textKey);
            item.setDescription(value);
        }

        if (json.has(CommonUtils.actionUrlKey)) {
            String value = json.getString(CommonUtils.actionUrlKey);
            item.setUrl(value);
        }

        if (json.has(CommonUtils.displayTimeKey)) {
            String value = json.getString(CommonUtils.displayTimeKey);
            item.setCreateTime(value);
        }

        if (json.has(CommonUtils.logoUrlKey)) {
            String value = json.getString(CommonUtils.logoUrlKey);
            item.setImageUrl(value);
        }

        if (json.has(CommonUtils.likeKey)) {
            String value = json.getString(CommonUtils.likeKey);
            item.setLikeStatus(value);
        }

        if (json.has(CommonUtils.shareCounterKey)) {
            String value = json.getString(CommonUtils.shareCounterKey);
            item.setShareCounter(value);
        }

        if (json.has(CommonUtils.likeCounterKey)) {
            String value = json.getString(CommonUtils.likeCounterKey);
            item.setLikeCounter(value);
        }

        if (json.has(CommonUtils.shareUrlKey)) {
            String value = json.getString(CommonUtils.shareUrlKey);
            item.setShareUrl(value);
        }

        return item;
    }

    // ========================================================================
    // Report / Tracking
    // ========================================================================

    public static void sendLike(String itemId, Context context, String category) {
        IgnoreResultCallback callback = new IgnoreResultCallback();
        HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.newsLikeV3Url, "POST",
                buildLikeValues(itemId, context, category));
        task.execute(new String[0]);
    }

    public static ContentValues buildLikeValues(String itemId, Context context, String category) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));
        // The id is trimmed before sending; a null id throws NullPointerException.
        values.put(CommonUtils.newsIdKey, itemId.trim());
        values.put(CommonUtils.typeKey, category);
        return values;
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        CommonUtils app = (CommonUtils) context.getApplicationContext();
        app.getTracker(TrackerType.APP_TRACKER).send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    // ========================================================================
    // Feed list management
    // ========================================================================

    /**
     * Clears the wishlist lists.
     */
    public static void clearWishlistItems() {
        wishlistNewsItems = null;
        wishlistTricksItems = null;
    }

    // ========================================================================
    // Flag dialog
    // ========================================================================

    public static void showFlagDialog(Context context, String itemId, String category) {
        Dialog flagDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        flagDialog.setContentView(R.layout.flag_screen_dialog);
        flagDialog.setCancelable(true);
        flagDialog.show();

        EditText flagEditText = (EditText) flagDialog.findViewById(R.id.flag_edit);
        Button cancelButton = (Button) flagDialog.findViewById(R.id.cancel);
        Button submitButton = (Button) flagDialog.findViewById(R.id.submit);
        RelativeLayout topLayout = (RelativeLayout) flagDialog.findViewById(R.id.topLayout);

        topLayout.setOnClickListener(new HideKeyboardListener(context, flagEditText));
        cancelButton.setOnClickListener(new DismissDialogListener(flagDialog));
        submitButton.setOnClickListener(new SubmitFeedbackListener(flagEditText, flagDialog, itemId, context, category));
    }

    public static void sendFlag(String itemId, Context context, String reason, String category) {
        EmptyCallback callback = new EmptyCallback();
        HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.newsFlagUrl, "POST",
                buildFlagValues(itemId, context, reason, category));
        task.execute(new String[0]);
        // The thank-you toast shows as soon as the request starts, whatever the server answers.
        showToast(context, "Thanks for your feedback.", 2000);
    }

    public static ContentValues buildFlagValues(String itemId, Context context, String reason, String category) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));
        values.put(CommonUtils.newsIdKey, itemId.trim());
        values.put(CommonUtils.reasonForFlagKey, reason);
        values.put(CommonUtils.typeKey, category);
        return values;
    }

    // ========================================================================
    // Formatting
    // ========================================================================

    public static String formatDate(long timestamp) {
        String result = "";
        try {
            Calendar cal = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            cal.setTimeInMillis(timestamp);
            // The time is moved by the default zone's offset at that instant, with daylight
            // saving included. "d MMM" gives a day and a short month name, such as "5 Mar", in the
            // default locale. Any failure returns "".
            int offset = tz.getOffset(cal.getTimeInMillis());
            cal.add(Calendar.MILLISECOND, offset);
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM");
            result = sdf.format(cal.getTime());
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Formats a numeric string count into a compact format (e.g. "1.2k+").
     */
    public static String formatCount(String countStr) {
        // The count must be a decimal integer string. Null or non-numeric text throws
        // NumberFormatException out of this method. Values below 1000, including negatives, are
        // returned as they are.
        int count = Integer.parseInt(countStr);
        String result;
        if (count < 1000) {
            result = "" + count;
        } else {
            int thousands = count / 1000;
            if (thousands < 1000) {
                int remainder = count % 1000;
                // Hundreds are cut off, not rounded. 1250 gives 1 and 2, so "1.2k+"; 1999 gives
                // "1.9k+"; 2000 gives "2k+"; 999999 gives "999.9k+". From 1000000 up the text is
                // capped at "999k+".
                int hundreds = remainder / 100;
                if (hundreds > 0) {
                    result = thousands + "." + hundreds + "k+";
                } else {
                    result = thousands + "k+";
                }
            } else {
                result = "999k+";
            }
        }
        return result;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this exception is not expected. It is
            // rethrown unchecked.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    // ========================================================================
    // Fragment transaction helper
    // ========================================================================

    public static void replaceFragment(Context context, Fragment fragment,
                                       boolean tagAsHome) {
        if (fragment != null && context != null) {
            // Requires a FragmentActivity context. A null fragment or context does nothing. The
            // transaction is added to the back stack so back returns to the previous fragment.
            android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) context;
            android.support.v4.app.FragmentTransaction fragmentTransaction =
                    activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(null);
            if (tagAsHome) {
                fragmentTransaction.replace(R.id.frame_container, fragment, "HOME").commit();
            } else {
                fragmentTransaction.replace(R.id.frame_container, fragment).commit();
            }
        }
    }

    // ========================================================================
    // Utility
    // ========================================================================

    /**
     * Returns true if the string is non-null and not empty/literal-"null".
     */
    public static boolean isNonEmpty(String value) {
        boolean result = false;
        // Also rejects the text "null", which is what a JSON null becomes when read with
        // getString. The empty string and "null" match in any case.
        if (value != null && !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("null")) {
            result = true;
        }
        return result;
    }

    // ========================================================================
    // App lifecycle / handleLaunch
    // ========================================================================

    public static void handleLaunch(Context context) {
        // The "stored" key marks a completed first launch. Without it, the default invite texts
        // are saved and the device is registered, using the account email or, failing that, one
        // typed by the user.
        boolean registered = PrefsUtil.hasKey(context, "stored");

        if (!registered) {
            saveInviteSettings(context, CommonUtils.appDescription, CommonUtils.playStoreUrl,
                    CommonUtils.logoImageUrl);
            String email = getAccountEmail(context);
            if (isNonEmpty(email)) {
                registerDevice(context, email);
            } else {
                showEmailDialog(context);
            }
        } else {
            boolean connected = isNetworkConnected(context);
            // The launch request is sent only when online and not yet checked. resetAppState
            // clears the checked flag.
            if (connected && !registrationChecked) {
                registerUser(context, false);
            }
            // Requires the context to be HomeScreen. Item 0 is opened whether or not the launch
            // request was sent.
            HomeScreen homeScreen = (HomeScreen) context;
            homeScreen.onNavItemClick(context, 0);
        }
    }

    public static void showEmailDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.email_popup_dialog);
        // Not cancelable, so the user can leave only through the register button.
        dialog.setCancelable(false);
        dialog.show();

        EditText emailEditText = (EditText) dialog.findViewById(R.id.editEmail);
        Button registerButton = (Button) dialog.findViewById(R.id.registerButton);
        registerButton.setOnClickListener(new ValidateTextListener(emailEditText, context));
    }

    /**
     * Validates email format using Android's Patterns.EMAIL_ADDRESS.
     */
    static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // ========================================================================
    // Registration
    // ========================================================================

    static void registerDevice(Context context, String email) {
        try {
            boolean connected = isNetworkConnected(context);
            if (connected) {
                String shareTitle = PrefsUtil.getStringOrDefault(context, "fbShareTitle",
                        CommonUtils.appName);
                String registerText = context.getResources().getString(R.string.register_text);
                String progressMessage = registerText + " " + shareTitle + "...";

                // The dialog can't be dismissed by the user. It is handed to the callback so the
                // response handler can close it.
                ProgressDialog progressDialog = ProgressDialog.show(context, "", progressMessage, true);
                progressDialog.setCancelable(false);
                progressDialog.show();

                RegisterCallback callback = new RegisterCallback(progressDialog, context);
                HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.registerUrl, "POST",
                        buildRegisterValues(context, email));
                task.execute(new String[0]);
            } else {
                // Offline, no request is made and the connection-timeout layout is shown instead.
                // A context that is not a HomeScreen throws ClassCastException, which the outer
                // catch swallows.
                HomeScreen homeScreen = (HomeScreen) context;
                homeScreen.connectionTimeoutLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    public static ContentValues buildRegisterValues(Context context, String email) {
        ContentValues values = new ContentValues();

        values.put(CommonUtils.deviceIdKey, getDeviceId(context));
        values.put(CommonUtils.deviceTypeKey, "ANDROID");
        values.put(CommonUtils.countryKey, getSimCountry(context));
        values.put(CommonUtils.appVersionKey, getAppVersionName(context));
        values.put(CommonUtils.timeZoneKey, getTimeZoneOffset(context));
        values.put(CommonUtils.emailKey, email);
        // The referral code is always sent empty at registration.
        values.put(CommonUtils.sourceKey, "");
        values.put(CommonUtils.utmSourceKey, CampaignParams.getSource());
        values.put(CommonUtils.utmMediumKey, CampaignParams.getMedium());
        values.put(CommonUtils.utmTermKey, CampaignParams.getTerm());
        values.put(CommonUtils.utmContentKey, CampaignParams.getContent());
        values.put(CommonUtils.utmCampaignKey, CampaignParams.getCampaign());
        values.put(CommonUtils.localeKey, getLanguageCode());

        return values;
    }

    public static void registerUser(Context context, boolean fromHomeScreen) {
        // The launch request is sent at most once while launchTask is set. Nothing in this class
        // sets it back to null, not even resetAppState. The task is stored before execute so a
        // second call during the request is ignored.
        if (launchTask == null) {
            AdManager.adMobExitInterstitialAd = null;
            LaunchConfigCallback callback = new LaunchConfigCallback(context, fromHomeScreen);
            HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.appLaunchUrl,
                    "POST", buildUserValues(context));
            launchTask = task;
            task.execute(new String[0]);
        }
    }

    private static ContentValues buildUserValues(Context context) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));

        values.put(CommonUtils.internetTypeKey, getNetworkTypeName(context));

        values.put(CommonUtils.appVersionKey, getAppVersionName(context));

        values.put(CommonUtils.localeKey, getLanguageCode());

        // The launch request carries the comma-joined names of all user-installed apps.
        values.put(CommonUtils.appListKey, getInstalledAppNames(context));

        return values;
    }

    // ========================================================================
    // App of the Day parsing
    // ========================================================================

    /**
     * Copies the known App of the Day fields of the JSON object into a new map.
     */
    protected static HashMap<String, String> parseAppOfDay(JSONObject json) throws JSONException {
        HashMap<String, String> data = new HashMap<String, String>();

        // header
        if (json.has(CommonUtils.headingKey)) {
            String value = json.getString(CommonUtils.headingKey);
            data.put(CommonUtils.headingKey, value);
        }

        // id
        if (json.has(CommonUtils.offerIdKey)) {
            String value = json.getString(CommonUtils.offerIdKey);
            data.put(CommonUtils.offerIdKey, value);
        }

        // actiontype
        if (json.has(CommonUtils.appKeyKey)) {
            String value = json.getString(CommonUtils.appKeyKey);
            data.put(CommonUtils.appKeyKey, value);
        }

        // title
        if (json.has(CommonUtils.titleKey)) {
            String value = json.getString(CommonUtils.titleKey);
            data.put(CommonUtils.titleKey, value);
        }

        // description
        if (json.has(CommonUtils.descriptionKey)) {
            String value = json.getString(CommonUtils.descriptionKey);
            data.put(CommonUtils.descriptionKey, value);
        }

        // imageUrl
        if (json.has(CommonUtils.imageUrlKey)) {
            String value = json.getString(CommonUtils.imageUrlKey);
            data.put(CommonUtils.imageUrlKey, value);
        }

        if (json.has(CommonUtils.actionUrlKey)) {
            String value = json.getString(CommonUtils.actionUrlKey);
            data.put(CommonUtils.actionUrlKey, value);
        }

        // buttonName
        if (json.has(CommonUtils.buttonNameKey)) {
            String value = json.getString(CommonUtils.buttonNameKey);
            data.put(CommonUtils.buttonNameKey, value);
        }

        if (json.has(CommonUtils.popupEnableKey)) {
            String value = json.getString(CommonUtils.popupEnableKey);
            data.put(CommonUtils.popupEnableKey, value);
        }

        // cancelEnable
        if (json.has(CommonUtils.cancelEnableKey)) {
            String value = json.getString(CommonUtils.cancelEnableKey);
            data.put(CommonUtils.cancelEnableKey, value);
        }

        return data;
    }

    /**
     * Refreshes the config and shows the cached App of the Day, if any.
     */
    public static void showAppOfDayIfReady(Context context, DisplayImageOptions displayOptions,
                                           WebView webView) {
        HomeScreen homeScreen = (HomeScreen) context;
        homeScreen.updateNavItem(context, CommonUtils.rateUsShown);
        refreshConfig(context);

        // The dialog gets a copy, and the cache is cleared right after. A cached promo is shown at
        // most once per value stored in appOfDayData. A null cache shows nothing and no toast,
        // because showErrorToast is false.
        if (appOfDayData != null) {
            HashMap<String, String> copy = new HashMap<String, String>(appOfDayData);
            showAppOfTheDay(context, displayOptions, webView, copy, false);
            appOfDayData = null;
        }
    }

    // ========================================================================
    // App Version Check
    // ========================================================================

    /**
     * Checks if app version has changed. If so, clears the stored device id and re-registers with GCM.
     */
    public static void checkAppVersion(Context context) {
        int storedVersion = PrefsUtil.getInt(context, "appVersion");
        int currentVersion = getVersionCode(context);

        // Any change of version code, up or down, removes the stored device_id before registering
        // with GCM again. Equal versions do nothing.
        if (storedVersion != currentVersion) {
            boolean hasDeviceIdKey = PrefsUtil.hasKey(context, "device_id");
            if (hasDeviceIdKey) {
                PrefsUtil.removeKey(context, "device_id");
            }
            GcmRegistrar gcmRegistrar = new GcmRegistrar(context);
            gcmRegistrar.register();
        }
    }

    // ========================================================================
    // Time-based utilities
    // ========================================================================

    public static String getGreeting(Context context) {
        String greeting = null;
        Calendar cal = Calendar.getInstance();

        // The hour of day runs 0 to 23. 0-11 is Morning, 12 is Noon, 13-16 is Afternoon,
        // 17-20 is Evening and 21-23 is Night, so every hour gets a greeting.
        if (cal.get(Calendar.HOUR_OF_DAY) < 12) {
            greeting = "Good Morning";
        } else if (cal.get(Calendar.HOUR_OF_DAY) == 12) {
            greeting = "Good Noon";
        } else if (cal.get(Calendar.HOUR_OF_DAY) > 12 && cal.get(Calendar.HOUR_OF_DAY) <= 16) {
            greeting = "Good Afternoon";
        } else if (cal.get(Calendar.HOUR_OF_DAY) > 16 && cal.get(Calendar.HOUR_OF_DAY) <= 20) {
            greeting = "Good Evening";
        } else if (cal.get(Calendar.HOUR_OF_DAY) > 20) {
            greeting = "Good Night";
        }

        return greeting;
    }

    // ========================================================================
    // Language
    // ========================================================================

    public static String getLanguageCode() {
        String result = null;
        try {
            // A lowercase language code such as "en". Null only if reading the default locale
            // fails.
            result = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // ========================================================================
    // Invite / Share
    // ========================================================================

    public static void sendInviteRequest(Context context, String itemId, String category,
                                         String referralCode, boolean fromWishlist) {
        ActionCallback callback = new ActionCallback(context, itemId, category, fromWishlist);
        HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.newsShareUrl, "POST",
                buildInviteValues(context, itemId, category, referralCode));
        task.execute(new String[0]);
    }

    private static ContentValues buildInviteValues(Context context, String itemId,
                                                   String category, String referralCode) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));
        values.put(CommonUtils.newsIdKey, itemId);
        values.put(CommonUtils.typeKey, category);
        values.put(CommonUtils.sourceKey, referralCode);
        return values;
    }

    // ========================================================================
    // Share count
    // ========================================================================

    public static void incrementShareCount(Context context, String itemId, String category,
                                          boolean fromWishlist) {
        ArrayList<Object> feedItems = null;

        if (category.equalsIgnoreCase("news")) {
            if (fromWishlist) {
                feedItems = wishlistNewsItems;
            } else {
                feedItems = newsItems;
            }
        } else if (category.equalsIgnoreCase("tricks")) {
            if (fromWishlist) {
                feedItems = wishlistTricksItems;
            } else {
                feedItems = tricksItems;
            }
        } else if (category.equalsIgnoreCase("viral")) {
            if (fromWishlist) {
                feedItems = null;  // there is no viral wishlist
            } else {
                feedItems = viralItems;
            }
        }

        if (feedItems != null) {
            for (int i = 0; i < feedItems.size(); i++) {
                if (!(feedItems.get(i) instanceof StoredItem)) continue;
                StoredItem feedItem = (StoredItem) feedItems.get(i);
                String id = feedItem.getId();
                if (id.equalsIgnoreCase(itemId)) {
                    String currentShareCount = feedItem.getShareCounter();
                    // Only the first item with a matching id is updated, and only in memory. A
                    // share count that is not an integer throws NumberFormatException.
                    // An unknown category, or viral with fromWishlist, updates nothing.
                    int count = Integer.parseInt(currentShareCount);
                    int newCount = count + 1;
                    feedItem.setShareCounter("" + newCount);
                    break;
                }
            }
        }
    }

    // ========================================================================
    // Intent URI
    // ========================================================================

    public static void openIntentUri(Context context, String uriString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);
        context.startActivity(intent);
    }

    // ========================================================================
    // Ad display gate
    // ========================================================================

    public static void showAdsIfEnabled(Context context) {
        // Both switches default to true when no config has been stored.
        boolean adsEnabled = PrefsUtil.getBooleanOrDefault(context, "showAds", true);
        boolean bannerEnabled = PrefsUtil.getBooleanOrDefault(context, "showBannerAdsInHome", true);

        if (adsEnabled && bannerEnabled) {
            HomeScreen homeScreen = (HomeScreen) context;
            AdManager.showBannerAd(context, homeScreen.advertisementPanel, CommonUtils.adNetwork);
        }
    }

    // ========================================================================
    // Config refresh
    // ========================================================================

    public static void refreshConfig(Context context) {
        // With no stored time the value is "0". A server config time that differs in any way other
        // than letter case triggers a fetch; otherwise the banner and exit interstitial are shown
        // straight away.
        String cachedTime = PrefsUtil.getStringOrDefault(context, "synConfigUpdateTime", "0");
        boolean timeChanged = !CommonUtils.configUpdateTime.equalsIgnoreCase(cachedTime);

        if (timeChanged) {
            fetchConfigUpdate(context, CommonUtils.configUpdateTime);
        } else {
            showAdsIfEnabled(context);
            AdManager.showExitInterstitialAd(context, CommonUtils.adNetwork);
        }
    }

    public static void fetchConfigUpdate(Context context, String configTime) {
        SyncConfigCallback callback = new SyncConfigCallback(context, configTime);
        HttpRequestTask task = new HttpRequestTask(context, callback, ApiUrls.appConfigUrl, "GET",
                buildConfigValues(context));
        task.execute(new String[0]);
    }

    private static ContentValues buildConfigValues(Context context) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, PrefsUtil.getStringOrDefault(context, "userId", ""));
        return values;
    }

    // ========================================================================
    // Settings persistence
    // ========================================================================

    public static void saveTextSettings(Context context, JSONObject data) throws JSONException {
        if (data.has(CommonUtils.splashTextKey)) {
            PrefsUtil.putString(context, "splashText", data.getString(CommonUtils.splashTextKey));
        }
        if (data.has(CommonUtils.inviteTextKey)) {
            PrefsUtil.putString(context, "inviteText", data.getString(CommonUtils.inviteTextKey));
        }
        if (data.has(CommonUtils.inviteUrlKey)) {
            PrefsUtil.putString(context, "inviteUrl", data.getString(CommonUtils.inviteUrlKey));
        }
        if (data.has(CommonUtils.inviteLogoUrlKey)) {
            PrefsUtil.putString(context, "inviteLogoUrl",
                    data.getString(CommonUtils.inviteLogoUrlKey));
        }
        if (data.has(CommonUtils.postShareAppenderKey)) {
            PrefsUtil.putString(context, "postShareAppender",
                    data.getString(CommonUtils.postShareAppenderKey));
        }
        if (data.has(CommonUtils.inviteScreenTextKey)) {
            PrefsUtil.putString(context, "inviteScreenText",
                    data.getString(CommonUtils.inviteScreenTextKey));
        }
        if (data.has(CommonUtils.faceBookLikeUrlKey)) {
            PrefsUtil.putString(context, "faceBookLikeUrl",
                    data.getString(CommonUtils.faceBookLikeUrlKey));
        }
        if (data.has(CommonUtils.twitterLikeUrlKey)) {
            PrefsUtil.putString(context, "twitterLikeUrl",
                    data.getString(CommonUtils.twitterLikeUrlKey));
        }
        if (data.has(CommonUtils.googlePlusLikeUrlKey)) {
            PrefsUtil.putString(context, "googlePlusLikeUrl",
                    data.getString(CommonUtils.googlePlusLikeUrlKey));
        }
        if (data.has(CommonUtils.fbShareTitleKey)) {
            PrefsUtil.putString(context, "fbShareTitle",
                    data.getString(CommonUtils.fbShareTitleKey));
        }
        // Stored under the same literal key it is read from in the JSON.
        if (data.has("enableBrowser")) {
            PrefsUtil.putBoolean(context, "enableBrowser", data.getBoolean("enableBrowser"));
        }
    }

    public static void saveAdSettings(Context context, JSONObject data) throws JSONException {
        if (data.has(CommonUtils.showAdsOnExitKey)) {
            PrefsUtil.putBoolean(context, "showAdsOnExit",
                    data.getBoolean(CommonUtils.showAdsOnExitKey));
        }
        if (data.has(CommonUtils.showBannerAdsInHomeKey)) {
            PrefsUtil.putBoolean(context, "showBannerAdsInHome",
                    data.getBoolean(CommonUtils.showBannerAdsInHomeKey));
        }
        if (data.has(CommonUtils.showBannerAdsInDetailViewKey)) {
            PrefsUtil.putBoolean(context, "showBannerAdsInDetailView",
                    data.getBoolean(CommonUtils.showBannerAdsInDetailViewKey));
        }
        if (data.has(CommonUtils.showIntersitialsOnBackKey)) {
            PrefsUtil.putBoolean(context, "showIntersitialsOnBack",
                    data.getBoolean(CommonUtils.showIntersitialsOnBackKey));
        }
        if (data.has(CommonUtils.onBackIntersitialsRepeatCounterKey)) {
            // This value becomes the random bound in maybeShowInterstitial.
            PrefsUtil.putInt(context, "onBackIntersitialsRepeatCounter",
                    data.getInt(CommonUtils.onBackIntersitialsRepeatCounterKey));
        }
        if (data.has(CommonUtils.showNativeAdsInListKey)) {
            PrefsUtil.putBoolean(context, "showNativeAdsInList",
                    data.getBoolean(CommonUtils.showNativeAdsInListKey));
        }
        if (data.has(CommonUtils.showNativeAdsInDetailViewKey)) {
            PrefsUtil.putBoolean(context, "showNativeAdsInDetailView",
                    data.getBoolean(CommonUtils.showNativeAdsInDetailViewKey));
        }
        if (data.has(CommonUtils.adsPriorityKey)) {
            // Keeps at most the first two networks.
            // Takes the ads-priority string as it is stored: only the first two array elements are
            // kept, joined as "first,second". A one-element array stores that element alone. An
            // empty array makes get(0) throw JSONException out of this method. A config with no
            // priority key resets the value to the Facebook network only.
            JSONArray adsPriorityArray = data.getJSONArray(CommonUtils.adsPriorityKey);
            if (adsPriorityArray.length() > 1) {
                StringBuilder builder = new StringBuilder();
                Object firstElement = adsPriorityArray.get(0);
                builder.append(firstElement.toString());
                builder.append(",");
                Object secondElement = adsPriorityArray.get(1);
                builder.append(secondElement.toString());
                String priorityString = builder.toString();
                PrefsUtil.putString(context, "adsPriority", priorityString);
            } else {
                String firstPriority = adsPriorityArray.get(0).toString();
                PrefsUtil.putString(context, "adsPriority", firstPriority);
            }
        } else {
            PrefsUtil.putString(context, "adsPriority", CommonUtils.facebookKey);
        }
    }

    public static void applyAdsPriority(Context context) {
        String priorityString = PrefsUtil.getStringOrDefault(context, "adsPriority",
                CommonUtils.facebookKey + "," + CommonUtils.googleKey);
        // Only the first entry decides the network; the second is stored but not read here. An
        // empty string still splits to one empty entry, which selects network 2. Only a string
        // made of nothing but commas splits to zero entries and reaches the else branch.
        String[] priorities = priorityString.split(",");

        if (priorities.length > 0) {
            selectAdNetwork(context, priorities[0]);
        } else {
            selectAdNetwork(context, CommonUtils.facebookKey);
        }
    }

    public static void selectAdNetwork(Context context, String network) {
        // adNetwork is 1 only when the Facebook network is chosen and the Facebook app package is
        // installed. Every other case, including an unknown name, gives 2.
        if (network.equalsIgnoreCase(CommonUtils.facebookKey)) {
            if (isPackageInstalled(context, "com.facebook.katana")) {
                CommonUtils.adNetwork = 1;
            } else {
                CommonUtils.adNetwork = 2;
            }
        } else {
            CommonUtils.adNetwork = 2;
        }
    }

    // ========================================================================
    // Status bar color (Android 5+)
    // ========================================================================

    public static void setStatusBarColor(Context context, int color) {
        try {
            if (CommonUtils.sdkVersion > Build.VERSION_CODES.KITKAT_WATCH) {
                Activity activity = (Activity) context;
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========================================================================
    // Screen density resolution
    // ========================================================================

    public static int getDensityBucket(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        int bucket = 0;
        // 120, 160, 240, 320, 480 and 640 dpi map to 1 through 6. Other densities, such as 213,
        // 280, 400 or 560 dpi, give 0.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                bucket = 1;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                bucket = 2;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                bucket = 3;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                bucket = 4;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                bucket = 5;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                bucket = 6;
                break;
            default:
                bucket = 0;
                break;
        }
        return bucket;
    }

    // ========================================================================
    // Invite screen
    // ========================================================================

    public static void openInviteScreen(Context context, StoredItem item, String source,
                                        boolean fromWishlist) {
        Intent intent = new Intent(context, InviteScreenActivity.class);
        intent.putExtra(CommonUtils.shareDtoNameKey, item);
        intent.putExtra(CommonUtils.pageNameKey, source);
        intent.putExtra(CommonUtils.isFromWishListKey, fromWishlist);
        context.startActivity(intent);
    }

    // ========================================================================
    // Pagination values
    // ========================================================================

    public static ContentValues buildPageValues(Context context, String category) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));
        // Always asks for the first page, with feedPageSize items.
        values.put(CommonUtils.offsetKey, "0");
        values.put(CommonUtils.limitKey, "" + feedPageSize);
        values.put(CommonUtils.typeKey, category);
        return values;
    }

    // ========================================================================
    // Interstitial gate
    // ========================================================================

    public static void maybeShowInterstitial(Context context) {
        boolean adsEnabled = PrefsUtil.getBooleanOrDefault(context, "showAds", true);
        boolean interstitialsEnabled = PrefsUtil.getBooleanOrDefault(context, "showIntersitialsOnBack", true);
        int repeatCounter = PrefsUtil.getIntOrDefault(context, "onBackIntersitialsRepeatCounter", 4);

        Random random = new Random();
        // Picks a fresh gap of 1 to repeatCounter back presses before the next interstitial. With
        // the default of 4 the counter becomes 1, 2, 3 or 4. The counter is set even when ads are
        // off. Random.nextInt throws IllegalArgumentException for a bound of 0 or below, so a
        // stored repeat counter of 0 or less fails here.
        int randomCounter = random.nextInt(repeatCounter) + 1;
        CommonUtils.backPressCounter = randomCounter;

        if (adsEnabled && interstitialsEnabled) {
            AdManager.showInterstitialAd(context, CommonUtils.adNetwork);
        }
    }

    // ========================================================================
    // Package installed check
    // ========================================================================

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    // ========================================================================
    // GZIP decompression
    // ========================================================================

    public static String decompressGzip(String input) throws IOException {
        // The input is text that Base64 decodes to gzip bytes. Bytes without a gzip header
        // make the GZIPInputStream constructor throw an IOException.
        byte[] bytes = Base64.decode(input);
        GZIPInputStream gzipStream = null;
        String result = null;

        try {
            gzipStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
            result = org.apache.commons.io.IOUtils.toString(gzipStream);
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(gzipStream);
        }

        return result;
    }

    // ========================================================================
    // Refresh item parsing
    // ========================================================================

    public static ArrayList<Object> parseItemList(Context context, String jsonString) throws JSONException {
        ArrayList<Object> result = null;
        JSONArray items = new JSONArray(jsonString);

        // An empty array returns null, not an empty list, so callers must check for null. items is
        // never null here: the constructor throws instead.
        if (items != null && items.length() > 0) {
            result = new ArrayList<Object>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                StoredItem item = parseFeedItem(obj);
                result.add(item);
            }
        }

        return result;
    }

    // ========================================================================
    // Feed refresh / merge
    // ========================================================================

    /**
     * Prepends the new items of the response until the list's current first item is reached.
     */
    public static void mergeFeedItems(String responseJson, String fieldKey,
                                      ArrayList<Object> refreshItems,
                                      ArrayList<Object> targetItems,
                                      PostListAdapter3 adapter) throws JSONException {
        JSONObject json = new JSONObject(responseJson);
        // refreshItems wins when it is non-null, and only then is the adapter notified. Merging
        // straight into targetItems leaves refreshing the view to the caller.
        ArrayList<Object> sourceList = (refreshItems != null) ? refreshItems : targetItems;

        if (json.has(fieldKey)) {
            // The list must hold at least one item, or get(0) throws IndexOutOfBoundsException.
            // The first item is read once, before any insert, so later inserts don't change the
            // stop id.
            StoredItem firstTarget = (StoredItem) sourceList.get(0);
            JSONArray items = json.getJSONArray(fieldKey);

            for (int i = 0; i < items.length(); i++) {
                StoredItem item = parseFeedItem(items.getJSONObject(i));
                String itemId = item.getId();
                String targetId = firstTarget.getId();
                // Ids are compared without regard to case. A parsed item with no id has a null
                // getId() and throws NullPointerException here.
                if (itemId.equalsIgnoreCase(targetId)) {
                    break;
                }
                // Inserting at index i keeps the response's own order at the top of the list. With
                // a response A, B, X, C and the list already starting with X, the list becomes A,
                // B, X, ...; C is never read. If no response id matches, every response item is
                // prepended.
                sourceList.add(i, item);
            }

            if (refreshItems != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void mergeFeedFromJson(Context context, String responseJson, String fieldKey,
                                         ArrayList<Object> refreshItems,
                                         ArrayList<Object> targetItems,
                                         PostListAdapter3 adapter) throws IOException, JSONException {
        JSONObject json = new JSONObject(responseJson);
        String feedJson = null;

        // The compressed field is used whenever present, and the plain data field is then ignored.
        // With neither field present, getString throws JSONException.
        if (json.has(CommonUtils.compressedDtoKey)) {
            String compressed = json.getString(CommonUtils.compressedDtoKey);
            feedJson = decompressGzip(compressed);
        } else {
            feedJson = json.getString(CommonUtils.newsPayloadKey);
        }

        mergeFeedItems(feedJson, fieldKey, refreshItems, targetItems, adapter);
    }

    // ========================================================================
    // Query encoding
    // ========================================================================

    public static String encodeQuery(ContentValues values) throws UnsupportedEncodingException {
        String result = "";

        for (Map.Entry<String, Object> element : values.valueSet()) {
            String key = element.getKey().toString();
            String value = "";
            try {
                value = element.getValue().toString();
            } catch (Exception ignored) {
            }
            // Every pair, the first included, is prefixed with "&", and keys are not encoded. For
            // {a: "1", b: "x y"} the result is "&a=1&b=x+y", because URLEncoder turns a space into
            // "+". Pair order follows the ContentValues iteration order, which is not insertion
            // order. A null value becomes an empty string through the caught exception.
            result = result + "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
        }

        return result;
    }

    public static URL buildUrl(String baseUrl, ContentValues values) throws UnsupportedEncodingException {
        String urlString = baseUrl;

        for (Map.Entry<String, Object> element : values.valueSet()) {
            String key = element.getKey().toString();
            String value = "";
            try {
                value = element.getValue().toString();
            } catch (Exception ignored) {
            }

            if (urlString.indexOf("?") > -1) {
                urlString = urlString + "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
            } else {
                urlString = urlString + "?" + "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
            }
        }

        // Stays null when the built string is not a valid URL, so callers must check for null.
        URL result = null;
        try {
            Uri uri = Uri.parse(urlString);
            result = new URL(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // ========================================================================
    // Pagination values (page index based)
    // ========================================================================

    public static ContentValues buildPagingValues(Context context, String category, int pageIndex,
                                                  int pageSize) {
        ContentValues values = new ContentValues();
        values.put(CommonUtils.userIdKey, getStoredUserId(context));
        // Concatenation turns a null category or item into the text "null", not an absent value.
        values.put(CommonUtils.typeKey, "" + category);
        values.put(CommonUtils.offsetKey, "" + pageIndex);
        values.put(CommonUtils.limitKey, "" + pageSize);
        return values;
    }

    // ========================================================================
    // App settings screen
    // ========================================================================

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds "package:<this app's package>", which opens this app's own details screen.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    // ========================================================================
    // Root detection
    // ========================================================================

    public static boolean isDeviceRooted() {
        // Checks run cheapest first and stop at the first positive, so the process is started only
        // when the other two checks fail.
        boolean rooted = hasTestKeys() || hasSuBinary() || canExecuteSu();
        return rooted;
    }

    private static boolean hasTestKeys() {
        boolean result = false;
        String buildTags = Build.TAGS;
        if (buildTags != null) {
            // "test-keys" in Build.TAGS marks a build signed with test keys, not release keys.
            result = buildTags.contains("test-keys");
        }
        return result;
    }

    private static boolean hasSuBinary() {
        boolean result = false;
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };

        for (String path : paths) {
            File file = new File(path);
            // One existing path is enough; the remaining paths are not checked.
            if (file.exists()) {
                result = true;
                break;
            }
        }

        return result;
    }

    private static boolean canExecuteSu() {
        boolean result = false;
        Process process = null;
        String commandOutput;

        try {
            Runtime runtime = Runtime.getRuntime();
            String[] command = {"/system/xbin/which", "su"};
            process = runtime.exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            commandOutput = reader.readLine();

            // Any output line from which means su was found. Any failure, including a missing
            // which binary, counts as not found, and the process is always destroyed.
            if (commandOutput != null) {
                result = true;
            }
        } catch (Throwable ignored) {
            commandOutput = null;
            result = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }
}
