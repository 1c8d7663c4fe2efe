/*
 * Builds the endpoint URLs the app calls, each as scheme + "://" + host + a fixed path, with host
 * and scheme read from system properties when the class is first loaded. Each URL is concatenated
 * once during static initialization, so assigning host or scheme later does not change the URL
 * fields.
 */
package com.lanroren.Util;

public class ApiUrls {

	/**
	 * Static fields initialize in declaration order, so host and scheme must stay above the URL
	 * fields or the URLs would be built with null; host falls back to backend.example when
	 * lanroren.host is unset.
	 */
	public static String host = System.getProperty("lanroren.host", "backend.example");
	/**
	 * Defaults to https when lanroren.scheme is unset.
	 */
	public static String scheme = System.getProperty("lanroren.scheme", "https");
	public static String registerUrl = scheme + "://" + host + "/lanroren/api/v1/user/register/";
	public static String appLaunchUrl = scheme + "://" + host + "/techhacks/api/v2/appLaunch/";
	public static String deviceDataUrl = scheme + "://" + host + "/lanroren/api/v1/device/data/";
	public static String offerClickedUrl = scheme + "://" + host + "/techhacks/api/v1/user/offerClickedEdr/";
	public static String payWallUrl = scheme + "://" + host + "/techhacks/api/v1/payWall/";
	public static String purchasesUrl = scheme + "://" + host + "/lanroren/api/v1/purchases/";
	public static String feedbackUrl = scheme + "://" + host + "/lanroren/api/v1/feedback/";
	public static String newsWishlistUrl = scheme + "://" + host + "/lanroren/api/v3/user/news/wishlist/";	
	public static String newsLikeV3Url = scheme + "://" + host + "/lanroren/api/v3/user/news/like/";
	public static String newsLikeV2Url = scheme + "://" + host + "/lanroren/api/v2/user/news/like/";
	public static String newsFlagUrl = scheme + "://" + host + "/lanroren/api/v2/user/news/flag/";
	public static String userUrl = scheme + "://" + host + "/lanroren/api/v3/user/";
	public static String newsShareUrl = scheme + "://" + host + "/lanroren/api/v2/user/news/share/";
	public static String appConfigUrl = scheme + "://" + host + "/techhacks/api/v2/appConfig/";
	public static String notificationSoundUrl = scheme + "://" + host + "/lanroren/api/v1/notification/sound/";
	public static String googleNewsUrl = scheme + "://" + host + "/lanroren/api/v3/user/google/news/";
	/**
	 * This is the one URL not built from scheme and host; it always points at the Google Custom
	 * Search endpoint.
	 */
	public static String customSearchUrl = "https://www.googleapis.com/customsearch/v1";
	public static String newsUrl = scheme + "://" + host + "/lanroren/api/v3/user/news/";
	public static String searchUrl = scheme + "://" + host + "/lanroren/api/v1/search";
}
