/*
 * Tests for the navigation drawer, the push notification list and badge, settings, feedback, rate
 * us, invite friends, receivers and the back key. Each test drives the HomeScreen through
 * tapMenuEntry, clicks or direct method calls, then checks the fragment in frame_container, the
 * toolbar title, preferences or what the backend and tracker received. The drawer list mixes
 * DrawerItem entries with one ad, so entry positions depend on which entries the backend config
 * turns on, as the rate-us test shows.
 */
package com.lanroren.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.DrawerItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {
    /**
     * Returns the fragment currently placed in the main content container.
     */
    private Fragment shown(HomeScreen home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void theMenuListsItsEntriesAndAnAdAndEachOpensItsScreenWithItsTitle() throws Exception {
        HomeScreen home = launchRegistered();
        waitUntil(() -> home.navItems.stream().anyMatch(item -> item instanceof CustomNativeAd));
        // Of the 8 drawer entries, index 0 is the home screen already shown, so the loop starts at
        // 1 and checks both the screen and the toolbar title for entries 1 to 4.
        assertEquals(8, home.navItems.stream().filter(item -> item instanceof DrawerItem).count());
        Class<?>[] screens = {HomeFragment.class, WishlistFragment.class, RemoveAdsFragment.class, InviteFriendsFragment.class, FeedbackFragment.class};
        for (int i = 1; i < screens.length; i++) {
            tapMenuEntry(home, i);
            assertEquals(screens[i], shown(home).getClass());
            assertEquals(home.navDrawerItems[i], home.titleView.getText().toString());
        }
        // Entry 5 is rate us, which opens the store and is checked separately, so entry 6 is the
        // next screen, settings.
        tapMenuEntry(home, 6);
        assertEquals(SettingsFragment.class, shown(home).getClass());
    }

    @Test
    public void aMenuRowAfterTheAdOpensItsOwnEntry() throws Exception {
        HomeScreen home = launchRegistered();
        waitUntil(() -> home.navItems.get(home.navItems.size() - 2) instanceof CustomNativeAd);
        // Inserting a second ad must still leave exactly one ad, placed second to last.
        home.navAdapter.insertAdNearBottom(new CustomNativeAd());
        assertEquals(1, home.navItems.stream().filter(item -> item instanceof CustomNativeAd).count());
        assertEquals("Sponsored", ((TextView) row(home.navAdapter, home.navItems.size() - 2, home).findViewById(R.id.adChoiceText)).getText().toString());
        // The row after the ad must open its own entry, here a dialog; pressing its no button
        // leaves the home screen running.
        row(home.navAdapter, home.navItems.size() - 1, home).findViewById(R.id.menuLayout).performClick();
        assertTrue(AppUtils.dialog.isShowing());
        AppUtils.dialog.findViewById(R.id.no_button).performClick();
        assertFalse(home.isFinishing());
    }

    @Test
    public void pushMessagesRaiseTheBadgeAndOpenTheirPostOrPageNewestFirst() throws Exception {
        HomeScreen home = launchRegistered();
        TextView button = (TextView) ((ViewGroup) home.findViewById(R.id.notification)).getChildAt(0);
        assertTrue(button.isShown() && button.length() > 0);
        Bundle push = new Bundle();
        push.putString("message", "Don't miss this");
        push.putString(CommonUtils.newsIdKey, "n4");
        push.putString(CommonUtils.typeKey, "news");
        // Two pushes arrive, a news post and a web page, so the badge must read 2.
        GoogleCloudMessaging.getInstance(home).deliver(push);
        Bundle web = new Bundle();
        web.putString("message", "Read on the site");
        web.putString("url", "http://newshub.example/about");
        web.putString(CommonUtils.typeKey, "WEB");
        GoogleCloudMessaging.getInstance(home).deliver(web);
        waitUntil(() -> "2".contentEquals(home.unreadCounter.getText()));
        home.findViewById(R.id.notification).performClick();
        // Opening the list resets the stored unread count, and the list shows the newest push
        // first, so the web page is at index 0 and the news post n4 at index 1.
        assertEquals(0, PrefsUtil.getInt(home, "newnotification"));
        assertEquals("Read on the site", home.notificationTitles.get(0));
        assertEquals("Read on the site", ((TextView) row(home.rightSliderMenuList.getAdapter(), 0, home).findViewById(R.id.title)).getText().toString());
        home.openListItem(home, 0);
        assertEquals("http://newshub.example/about", shadowOf(home).getNextStartedActivity().getDataString());
        home.openListItem(home, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        IframeActivity detail = Robolectric.buildActivity(IframeActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.htmlLayout)).getText().toString().contains("Satellite internet"));
    }

    @Test
    public void theSoundSwitchIsStoredAndSentAndTheFollowLinksOpen() throws Exception {
        HomeScreen home = launchRegistered();
        tapMenuEntry(home, 6);
        home.findViewById(R.id.notificationSettingLayout).performClick();
        // The sound preference defaults to true, so one click must store false and also send it to
        // the backend.
        assertFalse(PrefsUtil.getBooleanOrDefault(home, "notificationSound", true));
        waitUntil(() -> !user().sound);
        home.findViewById(R.id.twitterLayout).performClick();
        assertEquals(CommonUtils.twitterPageUrl, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackIsSentAndTheFieldCleared() throws Exception {
        HomeScreen home = launchRegistered();
        tapMenuEntry(home, 4);
        EditText text = (EditText) home.findViewById(R.id.feedback_text);
        // An empty submit sets the field error; a real one clears the field at once while the text
        // is sent in the background.
        home.findViewById(R.id.submit).performClick();
        assertEquals("Required field", text.getError().toString());
        text.setText("More tricks please");
        home.findViewById(R.id.submit).performClick();
        assertEquals("", text.getText().toString());
        waitUntil(() -> user().feedback.contains("More tricks please"));
    }

    @Test
    public void rateUsOpensTheStorePage() throws Exception {
        HomeScreen home = launchRegistered();
        // With this flag set, entry 5 goes straight to the store page.
        CommonUtils.rateUsShown = true;
        tapMenuEntry(home, 5);
        assertEquals("market://details?id=com.lanroren.app", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void withRateUsOffTheMenuDropsItAndTheNextEntryOpensItsOwnScreen() throws Exception {
        // The backend config rows hold the key in column 1 and the value in column 2; the value is
        // put back in the finally block so other tests see the original setting.
        BackendServer.Row rateUs = backend.rows.stream().filter(row -> "rateUsEnable".equals(row.col[1])).findFirst().get();
        rateUs.col[2] = "false";
        try {
            HomeScreen home = launchRegistered();
            // With rate us off there are 7 entries, and index 5 now opens settings.
            assertEquals(7, home.navItems.stream().filter(item -> item instanceof DrawerItem).count());
            tapMenuEntry(home, 5);
            assertEquals(SettingsFragment.class, shown(home).getClass());
        } finally {
            rateUs.col[2] = "true";
        }
    }

    @Test
    public void inviteFriendsCopiesTheInviteWithItsLinkAndSharesItOnFacebook() throws Exception {
        HomeScreen home = launchRegistered();
        // The invite text contains a $WISH$ placeholder; the copied text must start with "hi," so
        // the placeholder and the space before it are removed, and the store link is added.
        PrefsUtil.putString(home, CommonUtils.inviteTextKey, "hi $WISH$,\nread the latest tech news with me.");
        tapMenuEntry(home, 3);
        ListView targets = (ListView) home.findViewById(R.id.invite_items_list);
        targets.performItemClick(null, targets.getCount() - 1, 0);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("hi,\n") && copied.contains(CommonUtils.playStoreUrl));
        // Target 1 shares to Facebook, which must produce a tracker hit with the invite_share
        // category.
        targets.performItemClick(null, 1, 0);
        Tracker tracker = ((CommonUtils) app).getTracker(TrackerType.APP_TRACKER);
        waitUntil(() -> tracker.hits.stream().anyMatch(hit -> "invite_share".equals(hit.get("category"))));
    }

    @Test
    public void unsentFeedbackIsKeptAndResentWhenTheConnectionReturns() throws Exception {
        HomeScreen home = launchRegistered();
        String feedback = ApiUrls.feedbackUrl;
        // The broken URL makes the submit fail, so the text is kept in preferences for later.
        ApiUrls.feedbackUrl = feedback + "missing/";
        try {
            AppUtils.submitFeedback(home, "Offline thoughts", false);
            waitUntil(() -> "Offline thoughts".equals(PrefsUtil.getString(home, "prefsFeedbackValue")));
        } finally {
            ApiUrls.feedbackUrl = feedback;
        }
        // The offline notice is made visible first so the test can see the connectivity broadcast
        // hide it.
        home.offlineText.setVisibility(View.VISIBLE);
        // The broadcast must resend the kept feedback and then remove it from preferences.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> user().feedback.contains("Offline thoughts"));
        assertEquals(View.GONE, home.offlineText.getVisibility());
        waitUntil(() -> !PrefsUtil.hasKey(home, "prefsFeedbackValue"));
    }

    @Test
    public void aClosedHomeScreenLeavesNoReceiverBehind() {
        // Destroying the screen must unregister both the connectivity receiver and the
        // notification receiver.
        Robolectric.buildActivity(HomeScreen.class).setup().destroy();
        for (String action : new String[] {ConnectivityManager.CONNECTIVITY_ACTION, "NOTIFICATION.RECEIVER"})
            assertTrue(shadowOf(app).getReceiversForIntent(new Intent(action)).isEmpty());
    }

    @Test
    public void theWishlistShowsItsPagesAgainWhenOpenedASecondTime() throws Exception {
        HomeScreen home = launchRegistered();
        tapMenuEntry(home, 1);
        tapMenuEntry(home, 0);
        // Opening the wishlist a second time must rebuild its pager pages while leaving only one
        // fragment in the activity's manager.
        tapMenuEntry(home, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) shown(home).getView().findViewById(R.id.pager);
        assertTrue(pager.getChildCount() > 0);
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backClosesTheDrawerReturnsHomeAndTwiceExits() throws Exception {
        HomeScreen home = launchRegistered();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        tapMenuEntry(home, 4);
        // Back from a menu screen returns to home instead of asking to exit.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(HomeFragment.class, shown(home).getClass());
        home.drawerLayout.openDrawer(HomeScreen.drawerListContainer, false);
        // While the drawer is open, back only closes it and shows no exit toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(toastShown(home.getString(R.string.exit_again_text)));
        home.drawerLayout.closeDrawer(HomeScreen.drawerListContainer, false);
        // The first back on home shows the exit toast without finishing, and the second back
        // finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(toastShown(home.getString(R.string.exit_again_text)));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
