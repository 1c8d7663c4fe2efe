package com.lanroren.app;

import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.facebook.share.widget.ShareDialog;
import com.lanroren.Util.AppUtils;
import com.lanroren.app.model.StoredItem;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WishlistShareTest extends AppTest {
    @Test
    public void theWishlistListsLikedPostsAndALongPressRemovesOneOnceConfirmed() throws Exception {
        HomeScreen home = launchRegistered();
        StoredItem post = (StoredItem) AppUtils.newsItems.get(1);
        AppUtils.sendLike(post.getId(), home, "news");
        waitUntil(() -> user().likes.contains(post.getId()));
        tapMenuEntry(home, 1);
        waitUntil(() -> AppUtils.wishlistNewsItems != null);
        assertEquals(post.getId(), ((StoredItem) AppUtils.wishlistNewsItems.get(0)).getId());
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView list = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getChildFragmentManager().getFragments())
            if (f instanceof NewsFragment) list = ((NewsFragment) f).recyclerView;
        row(list.getAdapter(), 0, home).findViewById(R.id.logo_title_layout).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppUtils.wishlistNewsItems.size());
        row(list.getAdapter(), 0, home).findViewById(R.id.logo_title_layout).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> post(AppUtils.wishlistNewsItems, post.getId()) == null);
        assertTrue(user().likes.isEmpty());
    }

    @Test
    public void aSharedPostIsReportedAndItsShareCountRises() throws Exception {
        HomeScreen home = launchRegistered();
        StoredItem post = (StoredItem) AppUtils.newsItems.get(0);
        AppUtils.openInviteScreen(home, post, "news", false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        InviteScreenActivity screen = Robolectric.buildActivity(InviteScreenActivity.class, intent).setup().get();
        ListView targets = (ListView) screen.findViewById(R.id.invite_items_list);
        targets.performItemClick(targets.getChildAt(1), 1, 1);
        waitUntil(() -> "1".equals(post(AppUtils.newsItems, post.getId()).getShareCounter()));
        assertEquals(1, backend.post(post.getId()).shares);
        assertEquals("0", post(AppUtils.newsItems, post.getId()).getLikeCounter());
        assertEquals(post.getTitle(), ShareDialog.lastShared.contentDescription);
    }

    @Test
    public void aCancelledShareIsNotReported() throws Exception {
        HomeScreen home = launchRegistered();
        StoredItem post = (StoredItem) AppUtils.newsItems.get(2);
        ShareDialog.nextOutcome = "cancel";
        try {
            home.shareLink(home, post.getId(), "news", false, post.getTitle(), "http://newshub.example/s/n3", "");
            settle(1000);
        } finally {
            ShareDialog.nextOutcome = null;
        }
        assertEquals(0, backend.post(post.getId()).shares);
    }

    private void installShareTarget(String packageName, String activity, String label) throws Exception {
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void theShareAppsAreListedOnceInOrderAndAPickedOneSharesThePost() throws Exception {
        installShareTarget("com.android.mms", "com.android.mms.Compose", "Messaging");
        installShareTarget("com.whatsapp", "com.whatsapp.Share", "WhatsApp");
        installShareTarget("com.whatsapp", "com.whatsapp.ShareToStatus", "WhatsApp");
        installShareTarget("org.example.reader", "org.example.reader.Send", "Reader");
        HomeScreen home = launchRegistered();
        StoredItem post = post(AppUtils.newsItems, "n4");
        AppUtils.openInviteScreen(home, post, "news", false);
        InviteScreenActivity screen = Robolectric.buildActivity(InviteScreenActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (com.lanroren.app.model.AppInfo target : screen.shareTargets) names.add(target.getName());
        assertEquals(Arrays.asList("WhatsApp", "Facebook", "Messaging", "copy to Clipboard"), names);
        ListView targets = (ListView) screen.findViewById(R.id.invite_items_list);
        targets.performItemClick(null, 1, 0);
        Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getComponent().getPackageName());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(post.getTitle() + "\n" + post.getShareUrl()));
        waitUntil(() -> backend.post(post.getId()).shares == 1);
    }
}
