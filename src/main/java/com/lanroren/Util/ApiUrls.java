package com.lanroren.Util;

public class ApiUrls {

	public static String host = System.getProperty("lanroren.host", "backend.example");
	public static String registerUrl = "http://" + host + "/lanroren/api/v1/user/register/";
	public static String appLaunchUrl = "http://" + host + "/techhacks/api/v2/appLaunch/";
	public static String deviceDataUrl = "http://" + host + "/lanroren/api/v1/device/data/";
	public static String offerClickedUrl = "http://" + host + "/techhacks/api/v1/user/offerClickedEdr/";
	public static String payWallUrl = "http://" + host + "/techhacks/api/v1/payWall/";
	public static String purchasesUrl = "http://" + host + "/lanroren/api/v1/purchases/";
	public static String feedbackUrl = "http://" + host + "/lanroren/api/v1/feedback/";
	public static String newsWishlistUrl = "http://" + host + "/lanroren/api/v3/user/news/wishlist/";	
	public static String newsLikeV3Url = "http://" + host + "/lanroren/api/v3/user/news/like/";
	public static String newsLikeV2Url = "http://" + host + "/lanroren/api/v2/user/news/like/";
	public static String newsFlagUrl = "http://" + host + "/lanroren/api/v2/user/news/flag/";
	public static String userUrl = "http://" + host + "/lanroren/api/v3/user/";
	public static String newsShareUrl = "http://" + host + "/lanroren/api/v2/user/news/share/";
	public static String appConfigUrl = "http://" + host + "/techhacks/api/v2/appConfig/";
	public static String notificationSoundUrl = "http://" + host + "/lanroren/api/v1/notification/sound/";
	public static String googleNewsUrl = "http://" + host + "/lanroren/api/v3/user/google/news/";
	public static String customSearchUrl = "https://www.googleapis.com/customsearch/v1";
	public static String newsUrl = "http://" + host + "/lanroren/api/v3/user/news/";
	public static String searchUrl = "http://" + host + "/lanroren/api/v1/search";
}
