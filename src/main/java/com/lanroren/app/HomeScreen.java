/*
 * Runs the main screen: a content area for fragments, a custom action bar, and one DrawerLayout
 * that holds a left navigation drawer and a right notification drawer. onCreate sets up image
 * loading, the sharing SDK, deep-link handling, ads and broadcast receivers, then builds both
 * drawers, while onStart and onStop open and close an App Indexing view action. Notifications are
 * read from the local database into five parallel lists ordered newest first, and openListItem
 * indexes into them by row. A runtime-permission flow runs once from onCreate or onResume and ends
 * in AppUtils.handleLaunch. Purchase results arriving through onActivityResult or onResume are
 * reported through the shared paywallPending flag, which whichever path runs first clears.
 */
package com.lanroren.app;

import android.support.v4.content.ContextCompat;
import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.PlusOneButton;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.AdManager;
import com.lanroren.Util.CheckInternetConnectionReceiver;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.app.adapter.NotificationAdapter;
import com.lanroren.app.adapter.SideMenuAdapter;
import com.lanroren.app.inappbillingv3.BasePurchaseActivity;
import com.lanroren.app.model.DrawerItem;
import com.lanroren.app.model.NotificationRecord;
import com.lanroren.app.model.StoredItem;
import com.lanroren.app.model.StringPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also serves as the billing setup listener, whose result sets billingSupported, and as the
 * sharing target whose results are forwarded to callbackManager.
 */
public class HomeScreen extends BasePurchaseActivity implements View.OnClickListener, IabHelper.OnIabSetupFinishedListener {

    // declare the dialog as a member field of your activity
    ProgressDialog progressDialog;
    public DrawerLayout drawerLayout;
    /**
     * Looked up by the same view id as drawerLayout, so both fields refer to one DrawerLayout; the
     * two drawers are told apart by the child view passed to isDrawerOpen and closeDrawer.
     */
    public DrawerLayout notificationDrawerLayout;
    public RecyclerView sliderMenuList;
    public RecyclerView rightSliderMenuList;
    LinearLayoutManager leftLayoutManager;
    LinearLayoutManager rightLayoutManager;
    /**
     * Static, so it holds the last view found by any instance; it is the left drawer's child used
     * to open and close that drawer.
     */
    static RelativeLayout drawerListContainer;
    public SideMenuAdapter navAdapter;
    LinearLayout notificationLayout;
    RelativeLayout noNotificationLayout;
    public CharSequence title;
    /**
     * Titles indexed 0 to 7, matching the cases in onNavItemClick and the rows built in
     * loadNavItems.
     */
    public String[] navDrawerItems;
    /**
     * Recycled after each use, so updateNavItem obtains it again before reading icon ids.
     */
    public TypedArray navDrawerIcons;
    /**
     * Drawer rows in display order; index 5 is the optional row that updateNavItem removes or
     * reinserts.
     */
    public ArrayList<Object> navItems;
    RelativeLayout notificationContainer;
    LinearLayout navDrawer;
    public TextView unreadCounter, titleView;
    public Toolbar toolbar;
    public RelativeLayout connectionTimeoutLayout;
    public Button retryButton;
    public TextView offlineText;
    /**
     * Set by the first back press in confirmExit; a second press while it is still set resets the
     * app state.
     */
    boolean exitPending = false;
    RelativeLayout searchLayout;
    public RelativeLayout advertisementPanel;
    public WebView backgroundWebView;
    CharSequence originalTitle;
    public DisplayImageOptions imageOptions;
    /**
     * Starts true and is set false only when billing setup reports failure.
     */
    public boolean billingSupported = true;
    /**
     * Starts true; the first purchase report, from either handlePurchaseSuccess or onResume,
     * clears it so the other path does not report again.
     */
    public AtomicBoolean paywallPending = new AtomicBoolean(true);
    CommonUtils appState;
    LanroRenDbHelper notificationDatabase;
    /**
     * Five lists kept at equal length and in the same order, so one index describes one
     * notification across all of them.
     */
    ArrayList<String> notificationTitles, notificationUrls, notificationDates, notificationNewsIds, notificationTypes;
    PlusOneButton plusOneButton;
    ImageLoader imageLoader;
    BroadcastReceiver notificationReceiver;
    BroadcastReceiver connectionReceiver;
    /**
     * Makes requestPermissionsOnce act only on its first call, even though both onCreate and
     * onResume call it.
     */
    AtomicBoolean permissionsChecked = new AtomicBoolean(false);
    private NotificationAdapter notificationAdapter;
    AdView adView;
    private CallbackManager callbackManager;
    /**
     * Must match the case in onRequestPermissionsResult, or the system's answer falls through to
     * the superclass.
     */
    final int PERMISSION_REQUEST_CODE = 124;
    private final int DEFAULT_REQUEST_CODE = 0;
    private GoogleApiClient googleApiClient;
    private Uri siteUri;
    private String siteName, siteDescription;

    // Builds the App Indexing view action for this screen.
    public Action getIndexApiAction() {
        // Uses the site name, description and address set in onCreate, so onStart and onStop each
        // build an action with equal content and the end call matches the start call.
        Thing object = new Thing.Builder()
                .setName(siteName)
                .setDescription(siteDescription)
                .setUrl(siteUri)
                .build();

        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects before starting the indexing action; googleApiClient exists here because
        // onCreate runs before onStart.
        googleApiClient.connect();
        AppIndex.AppIndexApi.start(googleApiClient, getIndexApiAction());
    }

    @Override
    public void onStop() {

        // Ends the indexing action before disconnecting, the reverse of the order used in onStart.
        AppIndex.AppIndexApi.end(googleApiClient, getIndexApiAction());
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onStart calls connect on it, and onStart runs after onCreate.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        siteUri = Uri.parse("http://newshub.example");
        siteName = "NewsHub";
        siteDescription = "Everything about Technology News,Tricks and Hacks.";


        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.home_screen);
        // Set up the image loader.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_thumbnail)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();

        imageLoader = ImageLoader.getInstance();
        // Sets up the shared loader with default settings before either drawer adapter receives
        // it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Runs before onNewIntent and before any result can reach onActivityResult, which forwards
        // to callbackManager only when this set it.
        initFacebookSdk();
        // Sends the launch intent through the same deep-link handling used for intents that arrive
        // later.
        onNewIntent(getIntent());
        AppUtils.applyAdsPriority(this);
        // An exception from the interstitial is printed and skips the receiver registration, but
        // onCreate continues.
        try {
            AppUtils.maybeShowInterstitial(this);
            registerNotificationReceiver();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The cast requires the application class to be CommonUtils, or this line throws.
        appState = (CommonUtils) getApplicationContext();
        notificationDatabase = new LanroRenDbHelper(this.getApplicationContext());
        connectionReceiver = new CheckInternetConnectionReceiver(this);
        // Listens for connectivity change broadcasts; onDestroy unregisters it.
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this,
                R.color.button_pressed));
        toolbar = (Toolbar) findViewById(R.id.toolbarLayout);
        offlineText = (TextView) findViewById(R.id.offlineText);
        // The toolbar must be the support action bar before setupActionBar calls
        // getSupportActionBar.
        setSupportActionBar(toolbar);
        connectionTimeoutLayout = (RelativeLayout) findViewById(R.id.connectionTimeoutLayout);
        // Hidden at start and shown only by code outside this method.
        connectionTimeoutLayout.setVisibility(View.GONE);
        retryButton = (Button) findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new DismissClickListener(this));
        setupActionBar();

        // Must run before setupRightDrawer, which uses the rightLayoutManager created in
        // setupDrawers.
        setupDrawers();
        setupRightDrawer();
        backgroundWebView = (WebView) findViewById(R.id.background_webview);
        advertisementPanel = (RelativeLayout) findViewById(R.id.advertisment_panel);

        // The first of two calls; the one in onResume does nothing once this has run.
        requestPermissionsOnce();

    }

    private void requestPermissionsOnce() {
        try {
            // The flag is set before the request, so a second call made while the dialog or system
            // prompt is still open will not start another request.
            if (!permissionsChecked.get()) {
                permissionsChecked.set(true);
                requestAppPermissions();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initFacebookSdk() {
        try {
            // Sets up the SDK only from API 15 on; below that, or if NoSuchFieldError is thrown,
            // callbackManager stays null.
            if (CommonUtils.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                FacebookSdk.sdkInitialize(this);
                callbackManager = CallbackManager.Factory.create();
            }

        } catch (NoSuchFieldError nsfe) {

        }

    }

    private void setupDrawers() {
        // Both titles start as the activity title; setActionBarTitle later changes only title.
        title = originalTitle = getTitle();
        navDrawerItems = getResources().getStringArray(R.array.nav_drawer_items);
        navDrawerIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        sliderMenuList = (RecyclerView) findViewById(R.id.list_slidermenu);
        leftLayoutManager = new LinearLayoutManager(this);
        // Created here although only the right drawer uses it, which is why setupRightDrawer must
        // come after this method.
        rightLayoutManager = new LinearLayoutManager(this);
        sliderMenuList.setLayoutManager(leftLayoutManager);

        drawerListContainer = (RelativeLayout) findViewById(R.id.drawerListContainer);
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        // Reads navDrawerIcons, so it must run before the recycle on the next step.
        loadNavItems();

        navDrawerIcons.recycle();

        // setting the nav drawer list adapter
        setupNavAdapter();
        // With rateUsShown false this takes out row 5 right after the full list is built, leaving
        // seven rows.
        updateNavItem(this, CommonUtils.rateUsShown);
        // Listens for drawer events with the app icon and app name resources.
        drawerLayout.addDrawerListener(new DrawerOpenListener(this, this, drawerLayout,
                R.drawable.app_icon, R.string.app_name));

    }

    private void setupNavAdapter() {
        navAdapter = new SideMenuAdapter(this, navItems, imageOptions, imageLoader);
        sliderMenuList.setAdapter(navAdapter);
        // Passes the adapter to AdManager, which may place a native ad in the menu list.
        AdManager.getInstance().loadSeventhListNativeAd(this, navAdapter);
    }

    public void updateNavItem(Context context, boolean shouldAddRateUs) {
        // A fresh TypedArray, since setupDrawers recycled the earlier one.
        navDrawerIcons = context.getResources().obtainTypedArray(R.array.nav_drawer_icons);
        // Whether rate us is listed is read from the entry at 5, since the row count includes an ad.
        boolean rateUsListed = navDrawerItems[5].equals(((DrawerItem) navItems.get(5)).getTitle());
        // The check makes repeated calls harmless: with rateUsShown false, the first call removes
        // row 5 and leaves 7 rows, and on the next call row 5 holds the title at index 6, which
        // differs from navDrawerItems[5], so nothing changes. A call with true puts the row back
        // at index 5.
        if (!shouldAddRateUs && rateUsListed) {
            navItems.remove(5);
        } else if (shouldAddRateUs && !rateUsListed) {
            navItems.add(5, new DrawerItem(navDrawerItems[5],
                    navDrawerIcons.getResourceId(5, -1)));
        }
        navDrawerIcons.recycle();
        // Redraws the menu after any insert or removal.
        navAdapter.notifyDataSetChanged();
    }

    private void setupRightDrawer() {
        // Same view id as drawerLayout, so listeners added here and in setupDrawers both receive
        // that layout's drawer events.
        notificationDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        notificationLayout = (LinearLayout) findViewById(R.id.notification_layout);
        noNotificationLayout = (RelativeLayout) findViewById(R.id.no_notification);

        rightSliderMenuList = (RecyclerView) findViewById(R.id.list_slidermenu_right);
        // Uses the layout manager created in setupDrawers.
        rightSliderMenuList.setLayoutManager(rightLayoutManager);
        notificationDrawerLayout.addDrawerListener(new DrawerCloseListener(this, this, notificationDrawerLayout,
                R.drawable.app_icon, R.string.app_name));
    }

    public void openListItem(Context context, int position) {
        // position indexes the lists filled by loadNotifications, which must have run first. Types
        // are trimmed and compared ignoring case, so " News " matches "news". WEB opens the
        // browser only for a non-empty address, news, viral and tricks open IframeActivity, and
        // any other type opens nothing.
        String notificationType = notificationTypes.get(position).trim();
        if (notificationType.equalsIgnoreCase("WEB")) {
            if (AppUtils.isNonEmpty(notificationUrls.get(position))) {
                Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse(notificationUrls.get(position)));
                startActivity(browserIntent);
            }
        } else if (notificationType.equalsIgnoreCase("news") ||
                notificationType.equalsIgnoreCase("viral") ||
                notificationType.equalsIgnoreCase("tricks")) {
            Intent intent = new Intent(this, IframeActivity.class);
            intent.putExtra(CommonUtils.newsIdKey, notificationNewsIds.get(position));
            intent.putExtra(CommonUtils.titleKey, notificationTitles.get(position));
            intent.putExtra(CommonUtils.actionUrlKey, notificationUrls.get(position));
            // The flags mark the article as opened from a notification, with the like button shown
            // and the back-stack flag set.
            intent.putExtra(CommonUtils.showLikeButtonKey, true);
            intent.putExtra(CommonUtils.isFromNotificationKey, true);
            intent.putExtra(CommonUtils.isBackStackKey, true);
            intent.putExtra(CommonUtils.typeKey, notificationType);
            startActivity(intent);
        }
        // Closes the notification drawer whether or not anything was opened.
        if (drawerLayout.isDrawerOpen(notificationLayout)) {
            drawerLayout.closeDrawer(notificationLayout);
        }
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Switches the bar to show only the custom view inflated next, which carries its own title
        // view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,
                R.color.action_bar_color)));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);

        navDrawer = (LinearLayout) findViewById(R.id.nav_drawer);
        notificationContainer = (RelativeLayout) findViewById(R.id.notification);
        unreadCounter = (TextView) findViewById(R.id.unread_counter);
        titleView = (TextView) findViewById(R.id.title);
        searchLayout = (RelativeLayout)findViewById(R.id.searchLayout);
        // Shows the saved share title, or the app name when none is saved.
        titleView.setText(PrefsUtil.getStringOrDefault(this, "fbShareTitle", CommonUtils.appName));
        navDrawer.setOnClickListener(new PrimaryDrawerToggleListener(this));
        notificationContainer.setOnClickListener(new SecondaryDrawerToggleListener(this));
        searchLayout.setOnClickListener(new SearchClickListener2(this));
        try {
            // Fills the unread badge at once; an exception is printed and does not stop the setup.
            updateNotificationCount(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void updateNotificationCount(Context context) {
        // Does nothing before setupActionBar has found the badge view.
        if (unreadCounter != null) {
            if (PrefsUtil.hasKey(this, "newnotification")) {
                int notifications = PrefsUtil.getInt(this, "newnotification");
                // The badge shows at most 10, so a stored count of 15 displays as "10".
                if (notifications <= 10) {
                    unreadCounter.setText(String.valueOf(notifications));
                } else {
                    unreadCounter.setText("10");
                }
                unreadCounter.setVisibility(View.VISIBLE);
                // A stored count of 0 hides the badge; with no stored count it is hidden as well.
                if (notifications == 0) {
                    unreadCounter.setVisibility(View.GONE);
                }
            } else {
                unreadCounter.setVisibility(View.GONE);
            }
        }
    }

    protected void loadNotifications() {
        int newNotifications = PrefsUtil.getInt(this,
                "newnotification");
        // Rebuilds when no adapter exists yet or there are unread notifications; otherwise the
        // existing lists and adapter stay. Since an adapter is created only when records exist, an
        // empty database is read again on every call.
        if ( notificationAdapter == null || newNotifications != 0) {
            notificationTitles = new ArrayList<>();
            notificationUrls = new ArrayList<>();
            notificationDates = new ArrayList<>();
            notificationNewsIds = new ArrayList<>();
            notificationTypes = new ArrayList<>();
            List<NotificationRecord> notifications = notificationDatabase.getNotifications();
            for (int i = 0; i < notifications.size(); i++) {
                NotificationRecord notificationRecord = notifications.get(i);
                String message = notificationRecord.getMessage();
                notificationTitles.add(message);
                String url = notificationRecord.getUrl();
                notificationUrls.add(url);
                String timestamp = notificationRecord.getTimestamp();
                try {
                    // A timestamp that is not a number gets an empty date string, so the date list
                    // keeps the same length as the others.
                    long numericTimestamp = Long.parseLong(timestamp);
                    notificationDates.add(AppUtils.formatDate(numericTimestamp));
                } catch (NumberFormatException nfe) {
                    notificationDates.add("");
                }
                String newsId = notificationRecord.getNewsId();
                notificationNewsIds.add(newsId);
                String type = notificationRecord.getType();
                notificationTypes.add(type);
            }
            notificationDatabase.close();
            // All five lists are reversed together, so the last database record comes first and
            // every index still refers to one record.
            Collections.reverse(notificationTitles);
            Collections.reverse(notificationUrls);
            Collections.reverse(notificationDates);
            Collections.reverse(notificationNewsIds);
            Collections.reverse(notificationTypes);
            noNotificationLayout.setVisibility(View.VISIBLE);
            ArrayList<Object> rightContainerItems = new ArrayList<Object>();
            // Each row pairs a notification's title with its formatted date.
            for (int i = 0; i < notificationTitles.size(); i++) {
                StringPair stringPair = new StringPair();
                stringPair.setFirst(notificationTitles.get(i));
                stringPair.setSecond(notificationDates.get(i));
                rightContainerItems.add(stringPair);
            }
            RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.no_notification);
            // With at least one record, the list replaces the empty view and AdManager receives
            // the unread count; with none, the empty view is shown.
            if (rightContainerItems != null && rightContainerItems.size() > 0) {
                notificationAdapter = new NotificationAdapter(
                        this,
                        rightContainerItems, imageOptions, imageLoader);
                rightSliderMenuList
                        .setAdapter(notificationAdapter);
                emptyView.setVisibility(View.GONE);
                rightSliderMenuList.setVisibility(View.VISIBLE);
                AdManager.getInstance().loadEighthListNativeAd(this, notificationAdapter, newNotifications);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                rightSliderMenuList.setVisibility(View.GONE);
            }
        }
    }

    protected void clearNotificationCount() {
        // Writing 0 makes updateNotificationCount hide the badge, and once an adapter exists it
        // lets loadNotifications keep its current lists.
        unreadCounter.setVisibility(View.GONE);
        PrefsUtil.putInt(this,
                "newnotification", 0);
    }


    public void openDefaultFragment(Context context) {
        // Passes true where onNavItemClick passes false to the same helper.
        AppUtils.replaceFragment(context, new HomeFragment(), true);
    }


    private void loadNavItems() {
        // Eight fixed rows; row i uses title i and icon i, with -1 when no icon resource is set.
        navItems = new ArrayList<Object>();
        navItems.add(new DrawerItem(navDrawerItems[0], navDrawerIcons
                .getResourceId(0, -1)));
        navItems.add(new DrawerItem(navDrawerItems[1], navDrawerIcons
                .getResourceId(1, -1)));
        navItems.add(new DrawerItem(navDrawerItems[2], navDrawerIcons
                .getResourceId(2, -1)));
        navItems.add(new DrawerItem(navDrawerItems[3], navDrawerIcons
                .getResourceId(3, -1)));
        navItems.add(new DrawerItem(navDrawerItems[4], navDrawerIcons
                .getResourceId(4, -1)));

        // Optional item, removed or re-added by updateNavItem
        navItems.add(new DrawerItem(navDrawerItems[5], navDrawerIcons
                .getResourceId(5, -1)));

        navItems.add(new DrawerItem(navDrawerItems[6], navDrawerIcons
                .getResourceId(6, -1)));
        navItems.add(new DrawerItem(navDrawerItems[7], navDrawerIcons
                .getResourceId(7, -1)));


    }

    public void onNavItemClick(Context context, int position) {
        Fragment fragment = null;

        // Skip the optional item at index 5 when it is not shown
        if(!CommonUtils.rateUsShown && position > 4) {
            // Shifts taps at or after the missing row past index 5: with seven rows shown, tapping
            // row 5 becomes case 6 and opens settings, and row 6 becomes case 7, the exit dialog.
            position = position + 1;
        }

        // Cases 0, 5 and 7 act directly and leave fragment null; the others pick a fragment that
        // is shown below.
        switch (position) {
            case 0:
                openDefaultFragment(context);
                setActionBarTitle(navDrawerItems[position]);
                break;
            case 1:
                fragment = new WishlistFragment();
                break;

            case 2:
                fragment = new RemoveAdsFragment();
                break;

            case 3:
                fragment = new InviteFriendsFragment();
                break;

            case 4:
                fragment = new FeedbackFragment();
                break;

            case 5:
                AppUtils.openAppInMarket(context);
                break;

            case 6:
                fragment = new SettingsFragment();
                break;

            case 7:
                AppUtils.showExitDialog(context);
                break;

            default:
                break;
        }

        if (fragment != null) {
            AppUtils.replaceFragment(context, fragment, false);
            // Uses the shifted position, so the title matches the chosen item in the full title
            // array.
            setActionBarTitle(navDrawerItems[position]);
        }
        if(!CommonUtils.rateUsShown && position > 4) {
            position --;
        }
        // Closes the left drawer whatever was chosen, including for an unknown position.
        drawerLayout.closeDrawer(drawerListContainer);

    }

    public void setActionBarTitle(String title) {
        this.title = title;
        // Updates the custom action bar title view, not the activity title.
        titleView.setText(this.title);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // Sends a successful billing setup to onBillingReady and a failed one to
        // onBillingUnavailable.
        if (result.isSuccess()) {
            onBillingReady();
        } else {
            onBillingUnavailable();
        }
    }

    @Override
    protected void onBillingReady() {
        billingSupported = true;
    }

    @Override
    protected void onBillingUnavailable() {
        // warn user there is no billing?
        billingSupported = false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; request code 2012 is then read as a purchase
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        if (2012 == requestCode) {
            if (RESULT_OK == resultCode) {
                handlePurchaseSuccess();
            } else {
                handlePurchaseFailure();
            }
        }
        // Every result, including purchase results, is also passed to the sharing SDK when it was
        // set up.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handlePurchaseSuccess() {

        // Check and clear: only the first report while the flag is set sends the transaction id
        // and stored purchase data.
        if (paywallPending.get()) {
            paywallPending.set(false);
            AppUtils.trackEvent(this, "PAYWALL_RESPONSE", PrefsUtil.getStringOrDefault(this, "inAppTrasactionId", ""), PrefsUtil.getStringOrDefault(this, "inAppJson", ""));
            AppUtils.sendInAppPurchase(this);
        }

    }

    private void handlePurchaseFailure() {
        showShortToast("Failed to purchase subscription.");
    }

    @Override
    public void onClick(View v) {
        // Reads the id but takes no action on any click.
        v.getId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad view is null-checked here and in onResume and onDestroy, since it may never be
        // set.
        if (adView != null) {
            adView.pause();
        }
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(
                    this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Pairs with the registration in onCreate; the notification receiver goes through a helper
        // that skips it when it is null.
        unregisterReceiver(connectionReceiver);
        unregisterNotificationReceiver();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // On the home fragment, back closes the left drawer first, then the notification
                // drawer, and only then asks to confirm exit; on any other screen it returns to
                // the home fragment. Any exception, such as no fragment with the HOME tag, is
                // caught and the press does nothing.
                if (getSupportFragmentManager().findFragmentByTag("HOME")
                        .isVisible()) {
                    if (drawerLayout.isDrawerOpen(drawerListContainer)) {
                        drawerLayout.closeDrawer(drawerListContainer);
                    } else if (drawerLayout.isDrawerOpen(notificationLayout)) {
                        drawerLayout.closeDrawer(notificationLayout);
                    } else {
                        confirmExit(this);
                    }
                } else {
                    openDefaultFragment(this);
                }
            } catch (Exception exception) {
            }

            // Back is reported as not consumed after the handling above; other keys go to the
            // default handler.
            consumed = false;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }


    public void registerNotificationReceiver() {

        // Unregisters any earlier receiver first, so repeated calls leave exactly one registered.
        unregisterNotificationReceiver();
        notificationReceiver = new HomeScreenReceiver(this);
        IntentFilter intentFilter  = new IntentFilter("NOTIFICATION.RECEIVER");
        registerReceiver(notificationReceiver, intentFilter);
    }

    public void unregisterNotificationReceiver() {
        if(notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        // A view intent whose data contains a slash opens that address in IframeActivity, marked
        // as coming from app indexing.
        if (Intent.ACTION_VIEW.equals(action) && data != null && data.contains("/") ) {
            Intent deepLinkIntent = new Intent(this, IframeActivity.class);
            deepLinkIntent.putExtra(CommonUtils.actionUrlKey, data);
            deepLinkIntent.putExtra(CommonUtils.showLikeButtonKey, true);
            deepLinkIntent.putExtra(CommonUtils.isFromAppIndexingKey, true);
            deepLinkIntent.putExtra(CommonUtils.isBackStackKey, true);
            startActivity(deepLinkIntent);
        } else {
            // Otherwise asks the app-links helper for a target address in the activity's current
            // intent, and only logs it.
            Uri targetUrl = bolts.AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
            if (targetUrl != null) {
                Log.e( "Activity", "App Link Target URL:" + targetUrl.toString());
            }
        }
    }

    public void requestAppPermissions() {

        // Below Android 6.0 there are no runtime permissions, so launch continues directly.
        if (CommonUtils.sdkVersion < Build.VERSION_CODES.M) {
            AppUtils.handleLaunch(this);
            return;
        }
        List<String> permissionsProvided = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        // checkPermission lists each missing permission but returns false only when no rationale
        // should be shown. Example: phone state denied earlier with a rationale due is listed
        // without a message and requested directly; one never asked is listed with a message and
        // shown in the dialog first.
        if (!checkPermission(permissionsProvided, Manifest.permission.READ_PHONE_STATE)) {
            messages.add(getResources().getString(R.string.read_phone_state_text));
        }
        if (!checkPermission(permissionsProvided, Manifest.permission.GET_ACCOUNTS)) {
            messages.add(getResources().getString(R.string.contacts_text));
        }
        // With both permissions granted, nothing is asked and launch continues.
        if (permissionsProvided.size() > 0) {
            if (messages.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.permission_required_text));
                stringBuilder.append("\n");
                stringBuilder.append("*" + messages.get(0));
                // Joins the heading and one starred line per missing permission, each on its own
                // line.
                for (int i = 1; i < messages.size(); i++) {
                    stringBuilder.append("\n");
                    stringBuilder.append("*" + messages.get(i));
                }
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle(getResources().getString(R.string.permission_text));
                alertBuilder.setMessage(stringBuilder);
                // The dialog cannot be dismissed, so only its OK button, given the missing list,
                // moves the flow on.
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton(getResources().getString(R.string.ok_text),
                        new PermissionDialogClickListener(this, permissionsProvided));

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
            } else {
                PrefsUtil.putBoolean(this, "checkedPermission", true);
                requestPermissions(permissionsProvided.toArray(new String[permissionsProvided.size()]), PERMISSION_REQUEST_CODE);
            }
        } else {
            AppUtils.handleLaunch(this);
        }
    }

    private boolean checkPermission(List<String> permissionsProvided, String permission) {
        // Returns true when the permission is granted, or when it is missing but a rationale
        // should be shown.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsProvided.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        try {
            ((CommonUtils) getApplication())
                    .getTracker(TrackerType.APP_TRACKER);
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
            AppUtils.checkAppVersion(this);
            if (PrefsUtil.hasKey(this, "inAppProductId") && paywallPending.get()) {
                paywallPending.set(false);
                AppUtils.trackEvent(this, "PAYWALL_RESPONSE", PrefsUtil.getStringOrDefault(this, "inAppProductId", ""), PrefsUtil.getStringOrDefault(this, "inAppTrasactionId", ""));
                AppUtils.sendInAppPurchase(this);
            }
            plusOneButton.initialize("https://plus.google.com/+NewsHubPage", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestPermissionsOnce();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Both permissions default to granted, so one not in this request counts as
                // granted and only returned results can overwrite that.
                Map<String, Integer> permissionMap = new HashMap<>();
                permissionMap.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                permissionMap.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    permissionMap.put(permissions[i], grantResults[i]);
                }
                // Launch continues only when both are granted; any denial shows a toast and runs
                // the whole request again, which may show the dialog again.
                if (permissionMap.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && permissionMap.get(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        AppUtils.handleLaunch(HomeScreen.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Permission Denied
                    AppUtils.showToast(HomeScreen.this, getResources().getString(R.string.permission_denied), 2000);
                    try {
                        requestAppPermissions();
                    } catch (Exception exception) {
                        //Unhandled
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void shareLink(Context context, String itemId, String category, boolean fromWishlist, String title, String link, String icon) {
        // Uses the saved share title, or the app name, as the post title and the item title as its
        // description.
        String shareTitle = PrefsUtil.getStringOrDefault(context, "fbShareTitle", CommonUtils.appName);
        AppUtils.showToast(context, getResources().getString(R.string.please_wait_text), 2000);

        ShareDialog shareDialog = new ShareDialog(this);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(shareTitle)
                .setContentUrl(Uri.parse(link))
                .setImageUrl(Uri.parse(icon))
                .setContentDescription(title)
                .build();

        shareDialog.show(content);
        // The callback gets the item, category and wishlist flag, and receives results through
        // callbackManager via onActivityResult.
        shareDialog.registerCallback(callbackManager, new ShareResultCallback(this, itemId, context, category, title, fromWishlist));
    }

    public boolean confirmExit(final Context context) {
        boolean returnValue = true;
        // Exit takes two back presses: the first sets the flag, shows a toast, returns false and
        // posts ClearFlagRunnable for 2000 ms later; a press while the flag is still set clears
        // it, resets the app state and returns true.
        if (exitPending) {
            exitPending = false;
            AppUtils.resetAppState(context);

        } else {
            exitPending = true;
            AppUtils.showToast(context, getString(R.string.exit_again_text), 2000);
            returnValue = false;
            new Handler().postDelayed(new ClearFlagRunnable(this), 2000L);

        }
        return returnValue;
    }

    public void startIframeActivity(Context context, StoredItem storedItem, String category, boolean like, int position, boolean nativeAd) {
        Intent intent = new Intent(context, IframeActivity.class);
        // Each item field is added only when non-null, so the opened screen finds no extra at all
        // for a missing value.
        if(storedItem.getId() != null) {
            intent.putExtra(CommonUtils.newsIdKey, storedItem.getId());
        }
        if(storedItem.getTitle() != null) {
            intent.putExtra(CommonUtils.titleKey, storedItem.getTitle());
        }
        if(storedItem.getDescription() != null) {
            intent.putExtra(CommonUtils.textKey, storedItem.getDescription());
        }
        if(storedItem.getUrl() != null) {
            intent.putExtra(CommonUtils.actionUrlKey, storedItem.getUrl());
        }
        if(storedItem.getLikeStatus() != null) {
            intent.putExtra(CommonUtils.likeKey, storedItem.getLikeStatus());
        }
        if(storedItem.getImageUrl() != null) {
            intent.putExtra(CommonUtils.logoUrlKey, storedItem.getImageUrl());
        }
        if(storedItem.getShareUrl() != null) {
            intent.putExtra(CommonUtils.shareUrlKey, storedItem.getShareUrl());
        }
        if(storedItem.getLikeCounter() != null) {
            intent.putExtra(CommonUtils.likeCounterKey, storedItem.getLikeCounter());
        }
        // These extras are set every time: not from a notification, the given like flag, category,
        // back-stack flag and list position.
        intent.putExtra(CommonUtils.isFromNotificationKey, false);
        intent.putExtra(CommonUtils.showLikeButtonKey, like);
        intent.putExtra(CommonUtils.typeKey, category);
        intent.putExtra(CommonUtils.isBackStackKey, true);
        intent.putExtra(CommonUtils.positionKey, position);
        context.startActivity(intent);
    }
}
