/*
 * Serves as the application object and a shared holder of process-wide state. onCreate records the
 * instance; getPreferences uses it to open the default SharedPreferences once and cache them, and
 * getTracker builds one analytics Tracker per TrackerType on first request and reuses it. Most
 * other members are public static String keys that name intent extras, request parameters and JSON
 * fields, plus mutable static flags and counters that activities read, set and reset between
 * screens. Because getPreferences depends on the instance, it works only after the Application's
 * onCreate has run.
 */
package com.lanroren.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonUtils extends Application {

	/**
	 * Null until onCreate assigns it; getInstance returns this field directly and getPreferences
	 * passes it as the Context.
	 */
	static CommonUtils instance;
	/**
	 * Read once when the class is loaded; IframeActivity compares it with JELLY_BEAN_MR2 to choose
	 * between clearView and loading about:blank before a new page.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;
	
	/* Analytics Constants*/
	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
	
	/**
	 * Filled on the first getPreferences call and returned unchanged afterwards.
	 */
	static SharedPreferences preferences;
	
	/*Keys for local storage */
	public static ArrayList<HashMap<String,String>> itemList;
	/**
	 * These keys are public, static and not final, so any code can reassign one and every later
	 * reader, including IframeActivity's intent and JSON lookups, sees the new string.
	 */
	public static String statusCodeKey = "statusCode";
	public static String responseBodyKey = "responceBody";
	//Play Services
	public static String gcmProjectNumber = "YOUR_GCM_SENDER_ID";
	public static String appVersionKey = "appVersion";
	
	/**
	 * "device_id" here and "deviceId" in deviceIdKey are distinct strings, so an entry written
	 * under one is not found under the other.
	 */
	public static String deviceIdSnakeKey = "device_id";
	public static String storedKey = "stored"; 
	public static String deviceIdKey = "deviceId";
	public static String deviceTypeKey = "deviceType";
	public static String deviceTokenKey = "deviceToken";
	public static String timeZoneKey = "timeZoneInSeconds";
	public static String emailKey = "email";
	public static String userIdKey = "userId";
	public static String sourceKey = "source";
	
	//Google Play Analytics keys
	public static String utmSourceKey = "utm_source";
	/**
	 * These follow the standard utm campaign parameter names carried in install referrer strings.
	 */
	public static String utmMediumKey = "utm_medium";
	public static String utmTermKey = "utm_term";
	public static String utmContentKey = "utm_content";
	public static String utmCampaignKey = "utm_campaign";
	
	//Feedback keys
	public static String easyToUseRateKey = "easyToUseRate";
	public static String useFulRateKey = "useFulRate";
	public static String frequencyOfAppUseKey = "frequencyOfAppUse";
	public static String feedbackKey = "feedback";
	public static String deviceTokenActiveKey = "deviceTokenActive";
	
	//Google Play Store Service keys
	public static String appListKey = "appList";
	public static String countryKey = "country";
	
	//Title Store Service keys
	public static String internetTypeKey = "internetType";
	public static String appOfTheDayDtoKey = "appOfTheDayDto";
	public static String offerIdKey = "offerId";
	public static String appKeyKey = "appKey";
	public static String titleKey = "title";
	public static String imageUrlKey = "imageUrl";
	public static String descriptionKey = "description";
	public static String actionUrlKey = "actionUrl";
	public static String showAdsKey = "showAds";
	
	//Payment Service keys
	public static String idKey = "id";
	public static String currentPurchaseKey = "currentPurchase";
	public static String productDtoKey = "productDto";
	public static String storeProductIdKey = "storeProductId";
	public static String productNameKey = "productName";
	public static String productPriceKey = "productPrice";
	public static String productDescriptionKey = "productDescription";
	public static String productCategoryKey = "productCategory";
	public static String purchaseDateKey = "purchaseDate";
	public static String productListKey = "productList";
	public static String transactionIdKey = "transactionId";
	public static String purchaseJsonKey = "purchaseJson";
	public static String endDateKey = "endDate";
	public static String productIdKey = "productId";
	public static String purchaseChannelKey = "purchaseChannel";
	
	//Common Service keys
	public static String newsIdKey = "newsId";
	public static String logoUrlKey = "logoUrl";
	public static String likeCounterKey = "likeCounter";
	public static String likeKey = "like";
	public static String typeKey = "type";
	public static String displayTimeKey = "displayTime";
	public static String shareCounterKey = "shareCounter";
	public static String textKey = "text";
	public static String shareUrlKey = "shareUrl";
	public static String offsetKey = "offset";
	public static String limitKey = "limit";
	public static String showLikeButtonKey = "showLikeButton";
	public static String isFromNotificationKey = "isFromNotification";
	public static String reasonForFlagKey = "reasonForFlag";
	
	/**
	 * IframeActivity.countBackPress raises this by one per counted back navigation and shows the
	 * pending interstitial only when it equals the stored repeat count; nothing there resets it.
	 */
	public static int backPressCounter = 0;
	
	public static boolean rateUsShown = false;
	public static String rateUsEnableKey = "rateUsEnable";
	//Common model keys
	
	public static String newsDtoKey = "newsDto";
	public static String postDtoKey = "postDto";
	public static String trendingDtoKey = "trendingDto";
	public static String allKey = "all";
	
	public static String positionKey = "position";
	public static String isBackStackKey = "isBackStack";
	public static String localeKey = "locale";
	
	//Pop-up screen service keys
	public static String headingKey="heading";
	public static String buttonNameKey="buttonName";
	public static String popupDtoKey="popupDto";
	public static String popupEnableKey="popupEnable";
	public static String cancelEnableKey ="cancelEnable";
	
	//Sync Configuration  keys
	public static String synConfigUpdateTimeKey = "synConfigUpdateTime";
	public static String configUpdateTime = "0";
	
	public static String adsDtoKey = "adsDto";
	public static String showAdsOnExitKey = "showAdsOnExit";
	public static String showBannerAdsInHomeKey = "showBannerAdsInHome";
	public static String showBannerAdsInDetailViewKey = "showBannerAdsInDetailView";
	public static String showIntersitialsOnBackKey = "showIntersitialsOnBack";
	public static String onBackIntersitialsRepeatCounterKey = "onBackIntersitialsRepeatCounter";
	public static String splashTextKey = "splashText";
	public static String inviteTextKey = "inviteText";
	public static String inviteUrlKey = "inviteUrl";
	public static String inviteLogoUrlKey = "inviteLogoUrl";
	public static String postShareAppenderKey = "postShareAppender";
	public static String inviteScreenTextKey = "inviteScreenText";
	
	public static String faceBookLikeUrlKey = "faceBookLikeUrl";
	public static String twitterLikeUrlKey = "twitterLikeUrl";
	public static String googlePlusLikeUrlKey = "googlePlusLikeUrl";
	public static String fbShareTitleKey = "fbShareTitle";
	
	
	
	/**
	 * Contains a font tag, so its coloured part renders only when passed through an HTML parser
	 * such as Html.fromHtml; set as plain text, the markup shows literally.
	 */
	public static String appTitleHtml = "Gizmo<font color='#f44336'>Hub</font>";
	
	public static String appName = "GizmoHub";
	
	public static String appDescription = "GizmoHub is a app for those who wants only Technology News and Tricks. Download and enjoy top tricks of android and pc.";
	
	/**
	 * The referrer value is percent-encoded so its own '=' and '&' stay inside the single referrer
	 * parameter instead of splitting the outer query.
	 */
	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.lanroren.app&referrer=utm_source%3DINVITE%26utm_medium%3D1";
	public static String logoImageUrl = "https://images.example/app_logo.png";
	public static String websiteUrl = "http://gizmohub.example";
	public static String inviteAdsMessage = "Invite your friends to remove ads";
	
	public static String facebookPageUrl = "www.facebook.com/GizmoHubApp";
	public static String twitterPageUrl = "https://twitter.com/GizmoHubApp";
	public static String googlePlusPageUrl = "https://plus.google.com/+GizmoHubApp";
	public static String shareDtoNameKey = "shareDtoName";
	
	public static String pageNameKey = "pageName";
	public static String isFromWishListKey = "isFromWishList";
	
	public static String showNativeAdsInDetailViewKey = "showNativeAdsInDetailView";
	public static String adsPriorityKey = "adsPriority";
	
	/**
	 * The network of the AdManager banner and interstitial calls: 1 Audience Network, 2 AdMob, as
	 * AppUtils.selectAdNetwork sets it.
	 */
	public static int adNetwork = 1;
	
	
	//Compression keys
	public static String compressedDtoKey = "compressedDto";
	public static String isZipKey = "isZip";
	/**
	 * Holds the same string as newsDtoKey, so both names read and write one and the same entry.
	 */
	public static String newsPayloadKey = "newsDto";
	//Share keys
	public static String facebookKey = "facebook";
	public static String googleKey = "google";
	public static String packageNameKey = "packageName";
	public static String showNativeAdsInListKey = "showNativeAdsInList";
	
	//Notification Sound 
	public static String notificationSoundKey = "notificationSound";
	/**
	 * IframeActivity.onCreate checks this flag, clears it and then loads an exit interstitial, so
	 * each setting leads to one load.
	 */
	public static boolean pendingInviteFlag = false;
	/**
	 * Consumed the same way in IframeActivity.onCreate, which also sets viralInterstitialLoaded to
	 * true when it acts on it.
	 */
	public static boolean pendingViralInterstitial = false;
	public static String isFromAppIndexingKey = "isFromAppIndexing";
	public static boolean viralInterstitialLoaded = false;
	public static boolean iframeFromSearch, iframeFromFeed;
	
	public static String pendingValue;
	public static int pendingCount;
	
	/**
	 * Returns null if called before onCreate.
	 */
	public static CommonUtils getInstance(){
		return instance;
	}
	
	/**
	 * Synchronized on the application object, so two threads cannot both miss the cache and create
	 * separate trackers for one type. The first request per type builds a Tracker from an XML
	 * configuration and stores it; later requests get the stored one. A null type is allowed by
	 * HashMap, matches neither constant and gets a global-configuration tracker cached under the
	 * null key.
	 */
	synchronized public Tracker getTracker(TrackerType trackerType) {
	    if (!trackers.containsKey(trackerType)) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      Tracker tracker = null;
	      if(trackerType == TrackerType.APP_TRACKER){
		      tracker = analytics.newTracker(R.xml.app_tracker);
	      }else if(trackerType == TrackerType.GLOBAL_TRACKER){
		      tracker = analytics.newTracker(R.xml.global_tracker);
	      }else{
		      tracker = analytics.newTracker(R.xml.global_tracker);
	      }
	      trackers.put(trackerType, tracker);
	    }
	    return trackers.get(trackerType);
	 }
	
	/**
	 * The cached field is checked without locking; the Context comes from getInstance, so calling
	 * this before onCreate passes null to PreferenceManager.
	 */
	public static SharedPreferences getPreferences(){
		if(preferences == null)
			preferences = PreferenceManager.getDefaultSharedPreferences(getInstance());
		return preferences;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned after super.onCreate; from this point on, getInstance and getPreferences can
		// work.
		instance = this;
	}
}
