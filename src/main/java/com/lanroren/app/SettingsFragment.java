/*
 * Settings screen that shows and toggles a stored notification sound flag and opens three social
 * pages. onCreateView binds the four rows to this fragment as their one click listener, and
 * onClick dispatches on the view id. A toggle flips the stored flag and swaps the icon first. It
 * then sends the new value to the server, cancelling any earlier request still held in
 * pendingTask.
 */
package com.lanroren.app;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Settings screen: notification sound toggle and social page links.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    RelativeLayout notificationSettingLayout, googleLayout, facebookLayout, twitterLayout;
    ImageView notificationToggle;
    /**
     * Holds the last notification request so that a newer toggle can cancel it before sending. It
     * is null until the first toggle.
     */
    com.lanroren.Util.HttpRequestTask pendingTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(
                R.layout.setting_fragment_layout, container, false);
        notificationSettingLayout = (RelativeLayout) v.findViewById(R.id.notificationSettingLayout);
        googleLayout = (RelativeLayout) v.findViewById(R.id.googleLayout);
        facebookLayout = (RelativeLayout) v.findViewById(R.id.facebookLayout);
        twitterLayout = (RelativeLayout) v.findViewById(R.id.twitterLayout);
        notificationToggle = (ImageView) v.findViewById(R.id.notificationToggle);
        notificationSettingLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);

        // The flag defaults to true when it has never been stored, so the icon starts as sound on.
        if (com.lanroren.Util.PrefsUtil.getBooleanOrDefault(getActivity(), "notificationSound", true)) {
            notificationToggle.setBackgroundResource(R.drawable.notification_sound_on);
        } else {
            notificationToggle.setBackgroundResource(R.drawable.notification_sound_off);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        try {
            // The preferences are read once per click. Only the link cases use them, to build
            // their page URLs.
            SharedPreferences sharedPreferences = com.lanroren.Util.PrefsUtil.getPrefs(getActivity());
            switch (v.getId()) {
                case R.id.notificationSettingLayout:
                    toggleNotificationSound();
                    break;
                case R.id.googleLayout:
                    com.lanroren.Util.AppUtils.openIntentUri(getActivity(), com.lanroren.Util.AppUtils.getGooglePlusLikeUrl(sharedPreferences));
                    break;
                case R.id.facebookLayout:
                    try {
                        // If the named package is installed, its page URI is opened directly.
                        // Otherwise, or if starting that activity throws (for example when nothing
                        // handles the URI), the web URL from the preferences opens instead.
                        if (com.lanroren.Util.AppUtils.isPackageInstalled(getActivity(), "com.facebook.katana")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                        } else {
                            com.lanroren.Util.AppUtils.openIntentUri(getActivity(), com.lanroren.Util.AppUtils.getFacebookLikeUrl(sharedPreferences));
                        }
                    } catch (Exception e) {
                        com.lanroren.Util.AppUtils.openIntentUri(getActivity(), com.lanroren.Util.AppUtils.getFacebookLikeUrl(sharedPreferences));
                        e.printStackTrace();
                    }
                    break;
                case R.id.twitterLayout:
                    com.lanroren.Util.AppUtils.openIntentUri(getActivity(), com.lanroren.Util.AppUtils.getTwitterLikeUrl(sharedPreferences));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the stored notification sound setting.
     */
    private void toggleNotificationSound() {
        // This uses the same default as onCreateView, so the first tap on an unset flag turns
        // sound off. Example: unset reads true, then false is stored and "false" is sent.
        boolean pref = com.lanroren.Util.PrefsUtil.getBooleanOrDefault(getActivity(), "notificationSound", true);
        if (pref) {
            pref = false;
            notificationToggle.setBackgroundResource(R.drawable.notification_sound_off);
        } else {
            pref = true;
            notificationToggle.setBackgroundResource(R.drawable.notification_sound_on);
        }
        // The new value is saved locally before the request is made, so the local setting does not
        // depend on the server reply.
        com.lanroren.Util.PrefsUtil.putBoolean(getActivity(), "notificationSound", pref);
        saveNotificationPref(pref + "");
    }
/**
 * Sends the new notification sound setting to the server.
 * @param status - "true" or "false"
 */
    private void saveNotificationPref(String status) {
        // cancel(true) may interrupt the earlier task, so only the newest value stays in flight.
        if (pendingTask != null) {
            pendingTask.cancel(true);
            pendingTask = null;
        }
        // The user id and the new value travel in the query string, while the POST body is an
        // empty ContentValues. Example: user id 42 turning sound off appends
        // ?userIdKey-value=42&notificationSoundKey-value=false to notificationSoundUrl.
        String notificationSettingUrl = com.lanroren.Util.ApiUrls.notificationSoundUrl + "?" + CommonUtils.userIdKey + "=" + com.lanroren.Util.AppUtils.getStoredUserId(getActivity());
        notificationSettingUrl += "&" + CommonUtils.notificationSoundKey + "=" + status;
        pendingTask = new com.lanroren.Util.HttpRequestTask(getActivity(), new SettingsResponseCallback(this), notificationSettingUrl, "POST", new ContentValues());
        pendingTask.execute();
    }
}
