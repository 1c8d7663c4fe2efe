/*
 * Tests for starting the app: registration with the account email and install referrer, the launch
 * promo dialog, config sync, permission handling, invalid email, re-registration, offline retry
 * and storing the GCM token. Most tests begin from launchRegistered and then check preferences
 * through PrefsUtil, static AppUtils state, or the user record the backend keeps. Tests that build
 * HomeScreen directly grant permissions or set the connection state first, because those decide
 * which dialog or layout the screen shows at launch.
 */
package com.lanroren.app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.CampaignReceiver;
import com.lanroren.Util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {
    @Test
    public void firstLaunchRegistersWithTheAccountAndTheReferrer() throws Exception {
        // The referrer is delivered before launch so that registration can send its INVITE source,
        // which the test then expects on the user record.
        new CampaignReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_campaign%3Dopensource%26utm_source%3DINVITE%26utm_medium%3D1"));
        HomeScreen home = launchRegistered();
        assertTrue(PrefsUtil.getBooleanOrDefault(home, "stored", false));
        assertEquals("reader@example.com", user().email);
        assertEquals("INVITE", user().source);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("HOME"));
    }

    @Test
    public void theLaunchResponseShowsThePromoOnceAndItsButtonReportsTheClick() throws Exception {
        launchRegistered();
        // The dialog is assigned before its content view is set, so the wait also requires the
        // header view to exist.
        waitUntil(() -> AppUtils.dialog != null && AppUtils.dialog.findViewById(R.id.header_text) != null);
        assertEquals("App of the day", ((TextView) AppUtils.dialog.findViewById(R.id.header_text)).getText().toString());
        assertEquals("Notes for the café", ((TextView) AppUtils.dialog.findViewById(R.id.app_day_desc)).getText().toString());
        // The promo data is cleared once shown, which keeps the dialog from appearing again.
        assertNull(AppUtils.appOfDayData);
        AppUtils.dialog.findViewById(R.id.download_button).performClick();
        waitUntil(() -> backend.offerClicks.contains("offer1"));
    }

    @Test
    public void aNewConfigTimeSyncsTheConfig() throws Exception {
        HomeScreen home = launchRegistered();
        // Waiting for the device token means the first launch has finished its requests before the
        // second launch.
        waitUntil(() -> user().deviceToken != null);
        launchAgain(home);
        waitUntil(() -> PrefsUtil.hasKey(home, "inviteScreenText"));
        assertEquals("Invite your friends to remove ads", PrefsUtil.getString(home, "inviteScreenText"));
    }

    @Test
    public void permissionsRefusedForGoodLeadToTheAppSettingsInsteadOfAskingAgain() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // No permissions are granted here, so the launch shows an explanation dialog whose
        // positive button asks for them.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // Both answers are denials; after this the next dialog's positive button must open the app
        // settings page instead of asking again.
        home.onRequestPermissionsResult(124, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void anInvalidEmailIsRefusedAndNothingRegisters() throws Exception {
        int users = backend.users.size();
        // With both permissions granted, the launch shows the email registration dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        Robolectric.buildActivity(HomeScreen.class).setup();
        EditText email = (EditText) AppUtils.dialog.findViewById(R.id.editEmail);
        email.setText("not-an-email");
        ((Button) AppUtils.dialog.findViewById(R.id.registerButton)).performClick();
        // The error must be set and the backend's user count must not grow.
        assertEquals(app.getString(R.string.incorrect_text), email.getError().toString());
        assertEquals(users, backend.users.size());
    }

    @Test
    public void anUnknownUserIsForgottenAndRegisteredAgain() throws Exception {
        HomeScreen home = launchRegistered();
        String first = PrefsUtil.getString(home, "userId");
        // Removing the user on the backend makes the saved id unknown to the server.
        backend.users.remove(first);
        // The flag is reset so that registerUser checks the registration again instead of skipping
        // it.
        AppUtils.registrationChecked = false;
        AppUtils.registerUser(home, false);
        // A new saved user id shows that the old one was dropped and a fresh registration made.
        waitUntil(() -> !first.equals(PrefsUtil.getString(home, "userId")));
        assertNotNull(user());
    }

    @Test
    public void offlineTheRetryLayoutShowsAndRetryRegisters() throws Exception {
        setOnline(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account("reader@example.com", "com.google"));
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Offline, registration cannot proceed, so the retry layout is shown; once the connection
        // is back the retry must complete registration and save the stored flag.
        assertEquals(android.view.View.VISIBLE, home.connectionTimeoutLayout.getVisibility());
        setOnline(true);
        home.retryButton.performClick();
        waitUntil(() -> PrefsUtil.hasKey(home, "stored"));
    }

    @Test
    public void theGcmTokenIsStoredWithTheVersionAndSentOncePerVersion() throws Exception {
        HomeScreen home = launchRegistered();
        waitUntil(() -> user().deviceToken != null);
        // The stored device id must be the token GCM returns, saved together with the current
        // version code.
        assertEquals(GoogleCloudMessaging.getInstance(home).register(CommonUtils.gcmProjectNumber), PrefsUtil.getString(home, "device_id"));
        assertEquals(AppUtils.getVersionCode(home), PrefsUtil.getInt(home, "appVersion"));
        user().deviceToken = null;
        // With the token cleared on the server and the saved version unchanged, the check must not
        // send the token again; settle gives any request time to arrive before the null check.
        AppUtils.checkAppVersion(home);
        settle(500);
        assertNull(user().deviceToken);
    }
}
