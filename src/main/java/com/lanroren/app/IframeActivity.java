/*
 * onCreate builds the screen, wires the toolbar and buttons, reads the launch extras and then
 * takes one of three paths. A notification launch fetches the post by id through loadNews; an
 * app-indexing launch hides the share, flag and button row and fetches by URL through loadPost;
 * any other launch renders at once through showContent. Fields such as postId, type, likeStatus
 * and htmlText are filled first from the intent and may be overwritten by parseJsonFields, and
 * showContent, likePost and sharePost read them afterwards. Ad settings are copied into static
 * fields, and back navigation feeds the shared back-press counter in CommonUtils.
 */
package com.lanroren.app;

import android.support.v4.content.ContextCompat;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.Util.AdManager;
import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.FadeInImageListener;
import com.lanroren.Util.HtmlImageGetter;
import com.lanroren.Util.HttpRequestTask;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.app.model.StoredItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one post. It shows either server-supplied HTML in a TextView or the post URL
 * in a WebView, and handles like, share, flag and open-in-browser. The callback classes reach
 * its views through the instance they were given.
 */
public class IframeActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

	String url;
	String title;
	String postId;
	/**
	 * Compared with "true" ignoring case; updateLikeState and likePost call equalsIgnoreCase on
	 * it, so it must be non-null whenever they reach that test.
	 */
	String likeStatus;
	/**
	 * Kept as text and parsed with Integer.parseInt in likePost without trimming, so it must hold
	 * bare digits there.
	 */
	String likeCounter;
	String imageUrl;
	/**
	 * Null selects the WebView path in showContent; a non-null value selects the HTML path.
	 */
	String htmlText;
	String type;
	String shareUrl;
	/**
	 * Index of the post in its cached feed list, or -1 when the extra is absent; -1 makes likePost
	 * search the list by id instead.
	 */
	int position;
	
	Intent intent;
	
	boolean showLikeButton;
	boolean isFromNotification;
	/**
	 * True when the caller stays on the back stack, so back just finishes; false makes back start
	 * HomeScreen first.
	 */
	boolean isFromBackStack;
	boolean isFromAppIndexing;
	
	RelativeLayout adPanel;
	public static DisplayImageOptions imageOptions;
	public static ImageLoader imageLoader;
	public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageDisplayer = new FadeInImageListener();
	public LinearLayout webViewLayout;
	public WebView webView;
	public TextView htmlLayout;
	public ImageView headerImage;
	public ScrollView htmlLayoutScroll;
	public ProgressBar progressBar;
	public ProgressBar mainProgress;
	public RelativeLayout connectionTimeoutLayout;
	public Button retryButton;
	public RelativeLayout nativeAdsSpace;
	
	/*Action Bar items*/
	public Toolbar toolbar;
	LinearLayout likeLayout;
	RelativeLayout backLayout;
	ImageView likeButton;
	public ImageView flagIcon;
	LinearLayout buttonsLayout;
	Button shareButton,browserButton;
	TextView likeCounterView;
	ImageView shareIcon;
	
	/**
	 * Loaded in onCreate from PrefsUtil; being static, these four hold the values of the most
	 * recently created instance.
	 */
	public static boolean showBannerAdsInDetailView;
	public static boolean showAds;
	public static int backAdsRepeatCount;
	public static boolean showIntersitialsOnBack;
	
	/**
	 * Every step runs inside one try block, so an exception is printed and the rest of the setup
	 * after it is skipped while the activity stays open.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.iframe_post_screen);
			
			AppUtils.setStatusBarColor(this,ContextCompat.getColor(this, R.color.button_pressed));
			toolbar = (Toolbar)findViewById(R.id.toolbarLayout);
			setSupportActionBar(toolbar);
			// Runs before updateLikeState and the app-indexing branch because it looks up
			// likeLayout, likeButton, likeCounterView, shareIcon and flagIcon, which those use.
			setupToolbar();
			imageOptions = new DisplayImageOptions.Builder()
		  		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		  		.showImageOnLoading(R.drawable.default_big_thumbnail)
				.showImageForEmptyUri(R.drawable.default_big_thumbnail)
				.showImageOnFail(R.drawable.default_big_thumbnail).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build();
			  imageLoader = ImageLoader.getInstance();
			  imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			  webView = (WebView)findViewById(R.id.webview);
			  htmlLayout = (TextView)findViewById(R.id.htmlLayout);
			  headerImage = (ImageView)findViewById(R.id.headerImage);
			  adPanel = (RelativeLayout)findViewById(R.id.advertisment_panel);
			  htmlLayoutScroll = (ScrollView)findViewById(R.id.htmlLayoutScroll);
			  webViewLayout = (LinearLayout)findViewById(R.id.webViewLayout);
			  progressBar = (ProgressBar)findViewById(R.id.progressBar);
			  mainProgress = (ProgressBar)findViewById(R.id.mainProgress);
			  connectionTimeoutLayout = (RelativeLayout)findViewById(R.id.connectionTimeoutLayout); 
			  retryButton = (Button)findViewById(R.id.retryButton);
			  nativeAdsSpace = (RelativeLayout) findViewById(R.id.nativeAdsSpace);
			  buttonsLayout = (LinearLayout)findViewById(R.id.buttonsLayout);
			  shareButton = (Button)findViewById(R.id.shareButton);
			  browserButton = (Button)findViewById(R.id.browserButton);
			  // The browser button is shown unless the stored enableBrowser flag is false; the
			  // flag defaults to true.
			  if(!PrefsUtil.getBooleanOrDefault(this, "enableBrowser", true)){
				  browserButton.setVisibility(View.GONE);
			  }
			  shareButton.setOnClickListener(this);
			  browserButton.setOnClickListener(this);
			  retryButton.setOnClickListener(new IframeReloadClickListener(this));
			  intent = getIntent();
			  if(intent!=null){
				  readIntentExtras(intent);  
			  }
			  // For a notification launch the post data comes from the server response in
			  // loadNews, so the like state is not drawn from the intent here.
			  if(!isFromNotification) updateLikeState();
				// A notification launch wins over an app-indexing launch when both flags are set.
				if(isFromNotification){
					loadNews(this,postId,type);
				}else if(isFromAppIndexing){
					buttonsLayout.setVisibility(View.GONE);
					shareIcon.setVisibility(View.GONE);
					flagIcon.setVisibility(View.GONE);
					loadPost(url);
				}else{
					showContent(this);
				}
				// Defaults apply when nothing is stored: ads, detail banners and back
				// interstitials are on, and the repeat count is 4.
				showAds = PrefsUtil.getBooleanOrDefault(this, "showAds", true);
				showBannerAdsInDetailView = PrefsUtil.getBooleanOrDefault(this, "showBannerAdsInDetailView", true);
				showIntersitialsOnBack = PrefsUtil.getBooleanOrDefault(this, "showIntersitialsOnBack", true);
				backAdsRepeatCount = PrefsUtil.getIntOrDefault(this, "onBackIntersitialsRepeatCounter", 4);
				if(showAds && showBannerAdsInDetailView){
					AdManager.showSecondBannerAd(this,adPanel,CommonUtils.adNetwork);
				}
				// Each pending flag is cleared before its interstitial load, so one request leads
				// to one load.
				if(CommonUtils.pendingInviteFlag){
					CommonUtils.pendingInviteFlag= false;
					AdManager.loadFbExitInterstitialA(this);
				}
				if(CommonUtils.pendingViralInterstitial){
					CommonUtils.pendingViralInterstitial = false;
					CommonUtils.viralInterstitialLoaded = true;
					AdManager.loadFbExitInterstitialB(this);
				}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Absent string extras become null, absent booleans false and an absent position -1. htmlText
	 * is replaced only by a non-empty text extra, so an empty or missing one leaves the current
	 * value (null on a fresh activity), which sends showContent to the WebView.
	 */
	public void readIntentExtras(Intent intent){
		 
		  postId = intent.getStringExtra(CommonUtils.newsIdKey);
		  title = intent.getStringExtra(CommonUtils.titleKey);
		  url  = intent.getStringExtra(CommonUtils.actionUrlKey);
		  shareUrl = intent.getStringExtra(CommonUtils.shareUrlKey);
		  likeStatus = intent.getStringExtra(CommonUtils.likeKey);
		  likeCounter = intent.getStringExtra(CommonUtils.likeCounterKey);
		  showLikeButton = intent.getBooleanExtra(CommonUtils.showLikeButtonKey,false);
		  isFromNotification = intent.getBooleanExtra(CommonUtils.isFromNotificationKey,false);
		  isFromBackStack = intent.getBooleanExtra(CommonUtils.isBackStackKey,false);
		  position = intent.getIntExtra(CommonUtils.positionKey,-1 );
		  imageUrl = intent.getStringExtra(CommonUtils.logoUrlKey);
		  type = intent.getStringExtra(CommonUtils.typeKey);
		  String htmlString = intent.getStringExtra(CommonUtils.textKey);
		  if(AppUtils.isNonEmpty(htmlString)){
			  this.htmlText = htmlString;
		  }
		  isFromAppIndexing = intent.getBooleanExtra(CommonUtils.isFromAppIndexingKey,false);
	}

	/**
	 * With htmlText null, the WebView loads url; otherwise the HTML is shown in htmlLayout under
	 * the header image and followed by the detail native ad.
	 */
	public void showContent(Context context){
		if(htmlText == null){
			htmlLayoutScroll.setVisibility(View.GONE);
			webViewLayout.setVisibility(View.VISIBLE);
			loadWebContent(context);
		}else{
			htmlLayoutScroll.setVisibility(View.VISIBLE);
			webViewLayout.setVisibility(View.GONE);
			// The pattern matches the three characters /br, so a closing form like </br> becomes
			// <br>: "a</br>b" turns into "a<br>b".
			String htmlString = htmlText.replaceAll("\\/br","br"); 
			String image = "";
			try {
				// Undoes percent-encoding in the stored image URL, e.g. %2F becomes /. If decoding
				// fails, image stays empty and the loader shows the default thumbnail set for
				// empty URIs.
				image = URLDecoder.decode(imageUrl,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			imageLoader.displayImage(image, headerImage, imageOptions, imageDisplayer);
			// HtmlImageGetter is given htmlLayout and the context to supply inline images; no
			// custom tag handler is passed.
			Spanned spanned = Html.fromHtml(htmlString,
					new HtmlImageGetter(htmlLayout, context), null);
			htmlLayout.setText(spanned);
			htmlLayout.setClickable(true);
			try {
				// Without LinkMovementMethod, the links in the spanned text would not respond to
				// taps.
				htmlLayout.setMovementMethod(LinkMovementMethod.getInstance());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			AdManager.getInstance().loadDetailNativeAd(context,nativeAdsSpace, imageOptions, imageLoader);
		}
	}
	
	 /**
	  * The like row appears only when showLikeButton is true and type is non-null; the icon
	  * follows likeStatus and the counter is shown through AppUtils.formatCount.
	  */
	 public void updateLikeState(){
		  	if(showLikeButton && type!=null){
		  		likeLayout.setVisibility(View.VISIBLE);
		  		if(likeStatus.equalsIgnoreCase("true")){
		  			likeButton.setBackgroundResource(R.drawable.like_icon_pressed_desc);
		  		}else{
		  			likeButton.setBackgroundResource(R.drawable.like_icon_desc);
		  		}
		  		String formattedCounter = AppUtils.formatCount(likeCounter);
		  		likeCounterView.setText(formattedCounter);
		  	}else{
		  		likeLayout.setVisibility(View.GONE);
		  	}
		  }
	  
	  public void loadWebContent(Context context){
		  progressBar.setPadding(0, 0, 0, 0);
		  progressBar.setMax(100);
		  webView.getSettings().setJavaScriptEnabled(true);
		  // Above JELLY_BEAN_MR2 the old page is cleared with clearView; on older versions
		  // about:blank is loaded instead, and clearHistory follows either way.
		  if(CommonUtils.sdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2){
			  webView.clearView();
		  }else{
			  webView.loadUrl("about:blank");
		  }
		  webView.clearHistory();
		  // Wide viewport with overview mode opens the page zoomed out to the screen width;
		  // built-in zoom lets the user enlarge it.
		  webView.getSettings().setUseWideViewPort(true);
		  webView.getSettings().setUserAgentString("AndroidWebView");
		  webView.getSettings().setLoadWithOverviewMode(true);
		  webView.getSettings().setBuiltInZoomControls(true);
		  // Both clients are given this activity; the WebViewClient also gets the context passed
		  // in here.
		  webView.setWebChromeClient(new IframeChromeClient(this));
		  webView.setWebViewClient(new IframeWebViewClient(this,context));
		  webView.loadUrl(url);
	  } 
	  
	/**
	 * Expects 0 to 100, matching setMax in loadWebContent; at exactly 100 the bar is hidden, and
	 * nothing here shows it again.
	 */
	public void updateLoadProgress(int value){
		  progressBar.setProgress(value);
		  if(value==100){
			  progressBar.setVisibility(View.GONE);
		  }
	  }

	private void setupToolbar(){
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// Inflated with a null parent and then attached by setCustomView; the views looked up
		// below are found only after this attachment.
		View v = LayoutInflater.from(this).inflate(R.layout.action_bar_iframe, null);
		getSupportActionBar().setCustomView(v);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.button_pressed)));
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		// After setCustomView, the custom view's parent is the Toolbar; zeroing its content insets
		// lets the custom view span the full width.
		Toolbar parent=(Toolbar)v.getParent();
        parent.setContentInsetsAbsolute(0, 0);
		backLayout = (RelativeLayout)findViewById(R.id.back_layout);
		shareIcon = (ImageView)findViewById(R.id.share_button);
		likeLayout = (LinearLayout)findViewById(R.id.like_layout);
		likeButton = (ImageView)findViewById(R.id.like_button);
		likeCounterView = (TextView)findViewById(R.id.like_counter);
		flagIcon = (ImageView)findViewById(R.id.flag_icon);
		// Hidden until updateLikeState decides whether to show it.
		likeLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		flagIcon.setOnClickListener(this);
	  }

	@Override
	public void onClick(View view) {
			switch(view.getId()){
			case R.id.back_layout:
				// Leaving a screen that is not on a back stack clears the three cached feed lists
				// before starting HomeScreen; the press is counted before finish in both cases.
				if(!isFromBackStack){
					AppUtils.newsItems = null;
					AppUtils.tricksItems = null;
					AppUtils.viralItems = null;
					intent = new Intent(this,HomeScreen.class);
					startActivity(intent);
				}
				countBackPress();
				finish();
				break;
			case R.id.like_layout:
				try{
					likePost();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				break;
			case R.id.share_button:
				sharePost(type);
				break;
			case R.id.flag_icon:
				if(AppUtils.isNetworkConnected(this)){
					AppUtils.showFlagDialog(this,postId,type);
				}else{
					AppUtils.showToast(this,getResources().getString(R.string.no_internet_connection), 2000);
				}
				break;
			case R.id.shareButton:
				sharePost(type);
				break;
			case R.id.browserButton:
				if(AppUtils.isNetworkConnected(this)){
					AppUtils.trackEvent(this, type+"_browser_click", postId, title);
					// Clearing htmlText switches showContent to the WebView, which loads url in
					// place.
					htmlText = null;
					showContent(this);
				}else{
					AppUtils.showToast(this, "No internet connection,please try later", 2000);
				}
				break;
			}
	}
	
	private void sharePost(String type){
		  AppUtils.trackEvent(this,type+"_desc_share", postId, title);
		  StoredItem selectedModel = new StoredItem();
		  selectedModel.setId(postId);
		  selectedModel.setTitle(title);
		  selectedModel.setImageUrl(imageUrl);
		  selectedModel.setUrl(url);
		  selectedModel.setShareUrl(shareUrl);
		  boolean openFbShare = !showLikeButton;
		  AppUtils.openInviteScreen(this,selectedModel,type,openFbShare);
	    }

	/**
	 * A post already marked true gets only a toast. Otherwise, with a connection, the icon,
	 * likeStatus and cached list entry change at once, and the displayed counter is likeCounter
	 * plus one: "41" is shown as formatCount("42"). A type other than news, tricks or viral leaves
	 * list null, so no cached entry changes.
	 */
	private void likePost(){
		if(likeStatus.equalsIgnoreCase("true")){
	  		AppUtils.showToast(this, "You already liked this post", 2000);
	  	}else{
	  		if(AppUtils.isNetworkConnected(this)){
	  			// The icon changes before sendLike is called, without waiting for a result.
	  			likeButton.setBackgroundResource(R.drawable.like_icon_pressed_desc);
	  			AppUtils.sendLike(postId,this,type);
	  			likeStatus = "true";
	  			ArrayList<Object> list = null;
	  			if(type.equalsIgnoreCase("news")){
	  				list = AppUtils.newsItems;
	  			}else if(type.equalsIgnoreCase("tricks")){
	  				list = AppUtils.tricksItems;
	  			}else if(type.equalsIgnoreCase("viral")){
	  				list = AppUtils.viralItems;
	  			}
	  			if(list!=null){
						// With a known position, the entry is reached directly; a notification
						// launch or missing position falls back to an id search.
						if(!isFromNotification && position!=-1){
							StoredItem model = (StoredItem) list.get(position);
							// The like counter is text. For example, "12 " is trimmed, parsed and
							// stored back as "13".
							model.setLikeStatus("true");
		  					String likeCount = model.getLikeCounter();
		  					int count = Integer.parseInt(likeCount.trim());
		  					count++;
		  					model.setLikeCounter(count+"");
		  					AppUtils.clearWishlistItems();
						}else{
							markPostLiked(list);
						}
	  			}
	  			String result = "";
	  			int counter = Integer.parseInt(likeCounter);
  				counter++;
  				result = AppUtils.formatCount(counter+"");
	  			likeCounterView.setText(result);
	  		}else{
	  			AppUtils.showToast(this, getResources().getString(R.string.no_internet_connection), 2000);
	  		}
	  	}
	}

	/**
	 * Scans the list in order, comparing ids ignoring case.
	 */
	private void markPostLiked(ArrayList<Object> list) {
		for(int i=0;i<list.size();i++){
			// Feed lists mix CustomNativeAd entries with posts, so ad entries are skipped before the
			// cast.
			if(list.get(i) instanceof CustomNativeAd){
				continue;
			}
			StoredItem model = (StoredItem) list.get(i);
			if(model.getId().equalsIgnoreCase(postId)){
				model.setLikeStatus("true");
	  			String likeCount = model.getLikeCounter();
	  			int count = Integer.parseInt(likeCount.trim());
	  			count++;
	  			model.setLikeCounter(count+"");
	  			AppUtils.clearWishlistItems();
	  			// Only the first item whose id matches postId, ignoring case, is updated.
	  			break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Unlike the toolbar back button, this path does not clear the cached feed lists before
		// starting HomeScreen.
		if(isFromBackStack){
			super.onBackPressed();
		}else{
			intent = new Intent(this,HomeScreen.class);
			startActivity(intent);
			finish();
		}
		countBackPress();
	}

	/**
	 * Counts only while ads and back interstitials are enabled. With the default repeat count 4
	 * and the counter at 0, the fifth counted press finds 4 == 4 and shows the pending
	 * interstitial; the counter then becomes 5, and later presses do not match again.
	 */
	private void countBackPress() {
		if(showAds && showIntersitialsOnBack){
			if(CommonUtils.backPressCounter == backAdsRepeatCount){
				AdManager.showPendingInterstitial(CommonUtils.adNetwork);
			}
			CommonUtils.backPressCounter++;
		}
	}

	private void loadPost(String postUrl) {
		mainProgress.setVisibility(View.VISIBLE);
		connectionTimeoutLayout.setVisibility(View.GONE);
		// IframeLoadCallback handles the response; the GET request carries the stored user id and
		// the post URL.
		new HttpRequestTask(this,new IframeLoadCallback(this),ApiUrls.googleNewsUrl,"GET",buildPostParams(postUrl)).execute();
	}

	private ContentValues buildPostParams(String postUrl) {
		ContentValues values = new ContentValues();
		values.put(CommonUtils.userIdKey, AppUtils.getStoredUserId(this));
		values.put(CommonUtils.actionUrlKey,postUrl);
		return values;
	}

	public void loadNews(Context context,String newsId,String type) {
		mainProgress.setVisibility(View.VISIBLE);
		connectionTimeoutLayout.setVisibility(View.GONE);
		// The path embeds the id, e.g. newsId 57 gives userUrl followed by 57/news/?, and
		// IframeDataCallback handles the response.
		new HttpRequestTask(context,new IframeDataCallback(this,context),ApiUrls.userUrl+newsId+"/news/?","GET",buildNewsParams(context,newsId,type)).execute();
	}
	
	/**
	 * Static, so the same parameters (user id, post id and type) can be built without an activity
	 * instance.
	 */
	public static ContentValues buildNewsParams(Context context,String newsId,String type) {
		ContentValues values = new ContentValues();
		values.put(CommonUtils.userIdKey, AppUtils.getStoredUserId(context));
		values.put(CommonUtils.newsIdKey,newsId);
		values.put(CommonUtils.typeKey,type);
		return values;
	}

	/**
	 * Only keys present in the object overwrite fields, so absent ones keep their intent values.
	 */
	public void parseJsonFields(JSONObject jsonObj) throws JSONException{
		if(jsonObj.has(CommonUtils.newsIdKey)){
			postId = jsonObj.getString(CommonUtils.newsIdKey);
		}
		if(jsonObj.has(CommonUtils.titleKey)){
			title = jsonObj.getString(CommonUtils.titleKey);
		}
		if(jsonObj.has(CommonUtils.logoUrlKey)){
			imageUrl = jsonObj.getString(CommonUtils.logoUrlKey);
		}
		if(jsonObj.has(CommonUtils.actionUrlKey)){
			url = jsonObj.getString(CommonUtils.actionUrlKey);
		}
		if(jsonObj.has(CommonUtils.likeKey)){
			likeStatus = jsonObj.getString(CommonUtils.likeKey);
		}
		if(jsonObj.has(CommonUtils.likeCounterKey)){
			likeCounter = jsonObj.getString(CommonUtils.likeCounterKey);
		}
		if(jsonObj.has(CommonUtils.textKey)){
			htmlText = jsonObj.getString(CommonUtils.textKey);
		}
		if(jsonObj.has(CommonUtils.shareUrlKey)){
			shareUrl = jsonObj.getString(CommonUtils.shareUrlKey);
		}
		if(jsonObj.has("contentType")){
			String contentType = jsonObj.getString("contentType");
			// A contentType of post maps to tricks, the type name likePost uses to pick its list;
			// any other value is kept as is, e.g. viral stays viral.
			if(contentType.equalsIgnoreCase("post")){
				type = "tricks";
			}else{
				type = contentType;
			}
		}
	}
}
