/*
 * Shows a list of apps the user can send an invite, or a shared offer, to, and starts the chosen
 * share. onCreate reads optional extras into offer, category and fromWishlist. loadShareTargets
 * then turns each ACTION_SEND text/plain activity whose package name contains one of a set of
 * substrings into an AppInfo with a ready launch intent, adds a Facebook entry, drops repeated
 * packages, reorders the list and appends a clipboard entry. The list header shows either the
 * invite text or the offer's title and image. Facebook sharing goes through shareLinkViaFacebook,
 * whose dialog callback depends on onActivityResult forwarding results to callbackManager.
 */
package com.lanroren.app;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.FadeInImageListener;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.app.adapter.InviteListAdapter;
import com.lanroren.app.model.AppInfo;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteScreenActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener{
	
	/**
	 * Bound in setupActionBar; clicks arrive in onClick and finish the activity.
	 */
	public RelativeLayout backLayout;
	private ListView listView;
	private InviteListAdapter adapter;	
	/**
	 * Built by loadShareTargets and then handed to InviteListAdapter, so list rows follow its
	 * final order.
	 */
	ArrayList<AppInfo> shareTargets;
	Intent intent;
	/**
	 * Scratch slot reused for every AppInfo built in loadShareTargets and orderShareTargets; after
	 * onCreate it holds the clipboard entry.
	 */
	private AppInfo currentTarget;
	/**
	 * Stays null when the Facebook SDK setup throws NoSuchFieldError, which onActivityResult
	 * allows for.
	 */
	private CallbackManager callbackManager;
	/**
	 * Set true by orderShareTargets when any package name contains "com.whatsapp".
	 */
	boolean whatsappFound = false;
	
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;
	
	/**
	 * A null offer means plain invite mode; otherwise the header and every share text are built
	 * from this item.
	 */
	StoredItem offer = null;
	String category = null;
	boolean fromWishlist = false;
	FadeInImageListener thumbLoadListener = new FadeInImageListener();
	View headerView;
	
	Toolbar toolbar;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Only NoSuchFieldError is caught; on it the screen still opens, with callbackManager left
		// null.
		try{
			FacebookSdk.sdkInitialize(this);
			callbackManager = CallbackManager.Factory.create();
		}
		catch(NoSuchFieldError e){
			e.printStackTrace();
		}
		AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.button_pressed));
		setContentView(R.layout.activity_invite_friends);
		toolbar = (Toolbar)findViewById(R.id.toolbarLayout);
		setSupportActionBar(toolbar);
		setupActionBar();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_thumbnail)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000)).build();
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader singleton with the default configuration before the
		// offer header image is displayed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		intent = getIntent();
		// Without extras the three fields keep their defaults, so the screen falls back to invite
		// mode.
		if(intent.getExtras() != null){
			offer = (StoredItem)intent.getSerializableExtra(CommonUtils.shareDtoNameKey);
			category = intent.getStringExtra(CommonUtils.pageNameKey);
			fromWishlist = intent.getBooleanExtra(CommonUtils.isFromWishListKey, false);
		}
		// Must follow the extras read above, because each target's launch intent text depends on
		// whether offer is set.
		loadShareTargets();
		LayoutInflater inflater = LayoutInflater.from(this);
		listView = (ListView)findViewById(R.id.invite_items_list);
		if(offer == null){
			headerView = inflater.inflate(R.layout.invite_header_layout, null);
			TextView textVw = (TextView)headerView.findViewById(R.id.inviteScreenText);
			textVw.setText(AppUtils.getInviteScreenText(PrefsUtil.getPrefs(this)));
		}else{
			headerView = inflater.inflate(R.layout.offer_share_layout, null);
			TextView title = (TextView)headerView.findViewById(R.id.title);
			ImageView image = (ImageView)headerView.findViewById(R.id.headerImage);
			title.setText(offer.getTitle());
			imageLoader.displayImage(offer.getImageUrl(), image, imageOptions, thumbLoadListener);
		}
		// The header is not selectable and takes list position 0, so positions reported to the
		// item click listener are one past the matching index in shareTargets. It is added before
		// setAdapter, which older platform versions require.
		listView.addHeaderView(headerView, null, false);
		adapter = new InviteListAdapter(this, shareTargets);
		listView.setAdapter(adapter);
		// The listener object is created at field initialisation and only attached here.
		listView.setOnItemClickListener(itemClickListener);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Passing results to the Facebook SDK is what delivers share outcomes to the callback
	    // registered in shareLinkViaFacebook.
	    if (callbackManager != null)
	    	callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	
	/**
	 * Needs setSupportActionBar to have run first, as onCreate does, or getSupportActionBar
	 * returns null. The custom view's parent is the toolbar itself, whose insets are zeroed so the
	 * view spans the full width.
	 */
	@SuppressLint("InflateParams")
	private void setupActionBar(){
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = LayoutInflater.from(this);
		View v = inflator.inflate(R.layout.action_bar_invite, null);
		
		getSupportActionBar().setCustomView(v);
		Drawable d = new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar_color)); 
		getSupportActionBar().setBackgroundDrawable(d);
		
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
		backLayout = (RelativeLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
	}
	
	
	/**
	 * Matching is by substring, so any package whose name contains, for example, "mms" or "line"
	 * qualifies.
	 */
	private void loadShareTargets(){
		PackageManager pm = this.getPackageManager();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		SharedPreferences appPrefs = PrefsUtil.getPrefs(this);
		
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		shareTargets = new ArrayList<AppInfo>();
		
		for(int i = 0 ; i < list.size() ; i++){
			ResolveInfo intentInfo = list.get(i);
			String packageName = intentInfo.activityInfo.packageName;
			// One package can offer several matching activities and so add several entries here;
			// removeDuplicateTargets later keeps only the first.
			if((packageName.contains("conversations")) || (packageName.contains("com.asus.message")) || (packageName.contains("com.google.android.apps.plus")) ||(packageName.contains("android.email")) ||(packageName.contains("mms"))|| (packageName.contains("conversations"))|| (packageName.contains("android.gm"))|| (packageName.contains("com.whatsapp")) || (packageName.contains("tencent")) || (packageName.contains("line")) || (packageName.contains("hike"))){
					{
				currentTarget = new AppInfo();
				String appName = intentInfo.activityInfo.applicationInfo.loadLabel(pm).toString();				
				final Intent launchIntent = new Intent();
				// The explicit component sends the share straight to that activity instead of
				// showing the system chooser.
				launchIntent.setComponent(new ComponentName(packageName, intentInfo.activityInfo.name));
				launchIntent.setAction(Intent.ACTION_SEND);    
				launchIntent.setType("text/plain");
				// Invite text has "$WISH$" replaced by the greeting, then a newline, the invite
				// URL, a blank line and "-sent via " with the appender; an offer gives its title,
				// a newline, its share URL and the same ending.
				if(offer == null)
				launchIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getInviteText(appPrefs).replace("$WISH$", AppUtils.getGreeting(this)) + "\n" + AppUtils.getInviteUrl(appPrefs) + "\n\n-sent via " + AppUtils.getPostShareAppender(appPrefs));
				else
					launchIntent.putExtra(Intent.EXTRA_TEXT, offer.getTitle() + "\n" + offer.getShareUrl() + "\n\n-sent via " + AppUtils.getPostShareAppender(appPrefs));
				currentTarget.setIcon(intentInfo.loadIcon(pm));
				currentTarget.setLaunchIntent(launchIntent);
				currentTarget.setName(appName);
				currentTarget.setPackageName(packageName);
				shareTargets.add(currentTarget);
				}
			}
		}
		
		
		// The Facebook entry has no launch intent and no package name set; it is added last, which
		// orderShareTargets relies on when it reads the final element.
		currentTarget = new AppInfo();
		
		currentTarget.setIcon(ContextCompat.getDrawable(this, R.drawable.facebook_invite));
		currentTarget.setName("Facebook");
		currentTarget.setLaunchIntent(null);
		shareTargets.add(currentTarget);
		
		// Duplicates are removed first and ordering runs last, so the Facebook entry is still the
		// final element when orderShareTargets reads it.
		removeDuplicateTargets();
		orderShareTargets();
	}
	
	/**
	 * Below Honeycomb the older text ClipboardManager is used; newer versions set a labelled
	 * plain-text ClipData. Any exception is swallowed and the result is false; the toast appears
	 * only when the copy did not throw.
	 */
	public boolean copyToClipboard(String copyText){
		boolean success = false;
		try{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) 
	        {
	            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	            clipboard.setText(copyText);
	        }
	        else
	        {
	            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
	            android.content.ClipData clip = android.content.ClipData.newPlainText(getResources().getString(R.string.clipboard_label_text), copyText);
	            clipboard.setPrimaryClip(clip);
	        }
			AppUtils.showToast(this, getResources().getString(R.string.copied_text), 2000);
			success = true;
		}catch(Exception e){
			
		}
		
		return success;
	}
	
	
	/**
	 * Built at construction time with this activity, before onCreate runs; onCreate attaches it to
	 * the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener(this);
	
	/**
	 * Keeps the first entry of each package name and removes later ones. Example: packages [a, b,
	 * a, a] mark indexes 2 and 3; removing 3 then 2 leaves [a, b].
	 */
	private void removeDuplicateTargets(){
		ArrayList<Integer> positionsToRemove = new ArrayList<Integer>();
		
		// The bound size - 1 leaves j a partner to compare; with an empty list the bound is -1 and
		// nothing runs.
		for(int i = 0 ; i < (shareTargets.size() - 1) ; i++){
			for(int j = i + 1 ; j < shareTargets.size() ; j++){
				// The contains check stops an index from being queued twice, which would remove a
				// second, unrelated element.
				if((shareTargets.get(i).getPackageName() != null) && (shareTargets.get(i).getPackageName().equals(shareTargets.get(j).getPackageName())) && !positionsToRemove.contains(j))
					positionsToRemove.add(j);
			}
				
		}
		
		// remove from the highest position down so that earlier removals do not shift later ones
		Collections.sort(positionsToRemove, Collections.reverseOrder());
		// intValue selects the remove(int) overload; passing the Integer itself would call
		// remove(Object) instead of removing by index.
		for(int i = 0 ; i < positionsToRemove.size() ; i++)
			shareTargets.remove(positionsToRemove.get(i).intValue());
	}
	
	/**
	 * Rebuilds the list in a fixed priority: WhatsApp, Facebook, then the tencent, line, hike,
	 * mms, conversations, com.asus.message, com.google.android.apps.plus, android.email and
	 * android.gm groups, then a new clipboard entry. Each group scans the whole copy, so a package
	 * matching two substrings appears once per group.
	 */
	private void orderShareTargets(){
		// The copy is taken before clear because every loop below reads from it.
		ArrayList<AppInfo> targets = new ArrayList<AppInfo>(shareTargets);
		System.out.println(targets.size() + " : " + shareTargets.size());
		shareTargets.clear();
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("com.whatsapp")){
				shareTargets.add(item);
				whatsappFound = true;
			}
		}
		
		// the last entry is the Facebook item added in loadShareTargets
		shareTargets.add(targets.get(targets.size() - 1));
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("tencent"))
				shareTargets.add(item);
		}
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("line"))
				shareTargets.add(item);
		}
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("hike"))
				shareTargets.add(item);
		}
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("mms"))
				shareTargets.add(item);
		}
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("conversations"))
				shareTargets.add(item);
		}
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("com.asus.message"))
				shareTargets.add(item);
		}
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("com.google.android.apps.plus"))
				shareTargets.add(item);
		}
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("android.email"))
				shareTargets.add(item);
		}
		
		
		for(AppInfo item : targets){
			if((item.getPackageName() != null) && item.getPackageName().contains("android.gm"))
				shareTargets.add(item);
		}
		
		// Added after removeDuplicateTargets has run, so the clipboard entry is always last and
		// never deduplicated.
		currentTarget = new AppInfo();
		
		currentTarget.setIcon(ContextCompat.getDrawable(this, R.drawable.clipboard_icon));
		currentTarget.setName("copy to Clipboard");
		currentTarget.setLaunchIntent(null);
		shareTargets.add(currentTarget);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back layout is handled; any other view using this listener does nothing.
		switch(v.getId()){
		case R.id.back_layout:
			finish();
			break;
		}
	}
	
	/**
	 * context is cast to the activity type when the dialog is shown, so it must be such an
	 * activity. description is sent as the content description. The title comes from the
	 * "fbShareTitle" preference, or the default.
	 */
	@SuppressLint("NewApi")
	public void shareLinkViaFacebook(Context context, String itemId, String category, boolean fromWishlist, String description, String url, String imageUrl){
		
		String storyTitle = PrefsUtil.getStringOrDefault(context, "fbShareTitle", CommonUtils.appName);
		
		AppUtils.showToast(context, this.getResources().getString(R.string.please_wait_text), 2000);
		// The dialog is bound to this activity rather than to the context argument.
		ShareDialog shareDialog = new ShareDialog(this);
		ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(storyTitle)
        .setContentUrl(Uri.parse(url))
        .setImageUrl(Uri.parse(imageUrl))
        .setContentDescription(description).build();
        shareDialog.show(content);
        // The method's category and fromWishlist parameters, not the same-named fields, are what
        // the callback receives; results reach it through onActivityResult.
        shareDialog.registerCallback(callbackManager, new InviteFacebookCallback(this, itemId, context, category, description, fromWishlist));
	}

}
