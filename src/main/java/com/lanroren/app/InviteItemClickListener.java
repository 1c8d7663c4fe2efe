/*
 * Handles taps on InviteScreenActivity's share list, where header row 0 shifts each entry so
 * position p maps to shareTargets.get(p - 1). The Facebook row starts a link share through the
 * activity, and the last row copies the text to the clipboard. Every other row logs the share,
 * sends an invite request for offers and starts the app's stored intent.
 */
package com.lanroren.app;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.PrefsUtil;

class InviteItemClickListener implements AdapterView.OnItemClickListener {
	final InviteScreenActivity activity;

	InviteItemClickListener(InviteScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position 0 is the header; the Facebook entry follows WhatsApp when it is present
		if (position == (activity.whatsappFound ? 2 : 1)) {
			// A NoSuchFieldError raised during the Facebook share is printed and dropped, so the
			// tap does not crash the screen.
			try {
				if (activity.offer == null) {
					SharedPreferences preferences = PrefsUtil.getPrefs(activity);
					// Only " $WISH$" is removed here, so the rest of the greeting line stays in
					// the shared text.
					String inviteText = AppUtils.getInviteText(preferences).replaceFirst(" \\$WISH\\$", "");
					String inviteUrl = AppUtils.getInviteUrl(preferences);
					String logoUrl = AppUtils.getInviteLogoUrl(preferences);
					activity.shareLinkViaFacebook(activity, null, activity.category, activity.fromWishlist, inviteText, inviteUrl, logoUrl);
				} else {
					activity.shareLinkViaFacebook(activity, activity.offer.getId(), activity.category, activity.fromWishlist, activity.offer.getTitle(), activity.offer.getShareUrl(), activity.offer.getImageUrl());
				}
			} catch (NoSuchFieldError e) {
				e.printStackTrace();
			}
		} else if (position != activity.shareTargets.size()) {
			if (activity.offer == null) {
				AppUtils.trackEvent(activity, "invite_share", activity.shareTargets.get(position - 1).getName(), "INVITE TO FRIENDS");
			} else {
				// Here the offer id is part of the event name, and the app name is the label.
				AppUtils.trackEvent(activity, activity.category + "_" + activity.offer.getId() + "_share", activity.shareTargets.get(position - 1).getName(), activity.offer.getTitle());
				AppUtils.sendInviteRequest(activity, activity.offer.getId(), activity.category, activity.shareTargets.get(position - 1).getName(), activity.fromWishlist);
			}
			activity.startActivity(activity.shareTargets.get(position - 1).getLaunchIntent());
		} else {
			// The last row, at position shareTargets.size(), is Copy to Clipboard.
			SharedPreferences preferences = PrefsUtil.getPrefs(activity);
			if (activity.offer == null) {
				activity.copyToClipboard(AppUtils.getInviteText(preferences).replaceFirst(" \\$WISH\\$", "") + "\n" + AppUtils.getInviteUrl(preferences) + "\n\n -sent via " + AppUtils.getPostShareAppender(preferences));
			} else {
				activity.copyToClipboard(activity.offer.getTitle() + "\n" + activity.offer.getShareUrl() + "\n\n -sent via " + AppUtils.getPostShareAppender(preferences));
			}
		}
	}
}
