/*
 * Handles taps on the invite list built by InviteFriendsFragment. Each list position maps to the
 * fragment's shareTargets and leads to one of three actions: a Facebook link share through the
 * HomeScreen activity, launching a messaging app's prepared send intent, or copying the share text
 * to the clipboard. Header row 0 shifts every entry, so position p refers to shareTargets.get(p -
 * 1).
 */
package com.lanroren.app;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.PrefsUtil;

class FriendsItemClickListener implements AdapterView.OnItemClickListener {
	final InviteFriendsFragment fragment;

	FriendsItemClickListener(InviteFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position 0 is the header; the Facebook entry follows WhatsApp when it is present
		if (position == (fragment.hasWhatsApp ? 2 : 1)) {
			if (fragment.offer == null) {
				SharedPreferences preferences = PrefsUtil.getPrefs(fragment.getActivity());
				// Strips the leading "hi $WISH$," line so the Facebook share carries no greeting
				// placeholder; the URL and logo come from the same preferences.
				String inviteText = AppUtils.getInviteText(preferences).replaceFirst("hi \\$WISH\\$,\\n", "");
				String inviteUrl = AppUtils.getInviteUrl(preferences);
				String logoUrl = AppUtils.getInviteLogoUrl(preferences);
				((HomeScreen) fragment.getActivity()).shareLink(fragment.getActivity(), null, fragment.category, fragment.fromWishlist, inviteText, inviteUrl, logoUrl);
			} else {
				((HomeScreen) fragment.getActivity()).shareLink(fragment.getActivity(), fragment.offer.getId(), fragment.category, fragment.fromWishlist, fragment.offer.getTitle(), fragment.offer.getShareUrl(), fragment.offer.getImageUrl());
			}
		} else if (position != fragment.shareTargets.size()) {
			// Reached for any app row, meaning neither the Facebook row nor the final row, whose
			// position equals shareTargets.size() because of the header.
			if (fragment.offer == null) {
				AppUtils.trackEvent(fragment.getActivity(), "invite_share", fragment.shareTargets.get(position - 1).getName(), "INVITE TO FRIENDS");
			} else {
				AppUtils.trackEvent(fragment.getActivity(), fragment.category + "_share", fragment.offer.getId() + "_" + fragment.shareTargets.get(position - 1).getName(), fragment.offer.getTitle());
				AppUtils.sendInviteRequest(fragment.getActivity(), fragment.offer.getId(), fragment.category, fragment.shareTargets.get(position - 1).getName(), fragment.fromWishlist);
			}
			// Analytics, and the invite request for offers, are sent before the app is launched;
			// the intent already holds the share text set when the targets were loaded.
			fragment.startActivity(fragment.shareTargets.get(position - 1).getLaunchIntent());
		} else {
			// Only the last row lands here. For example, with 5 targets the header makes 6 rows,
			// and row 5 is Copy to Clipboard.
			SharedPreferences preferences = PrefsUtil.getPrefs(fragment.getActivity());
			if (fragment.offer == null) {
				// The invite text, without " $WISH$", followed by the URL and the sent-via line.
				fragment.copyToClipboard(AppUtils.getInviteText(preferences).replaceFirst(" \\$WISH\\$", "") + "\n" + AppUtils.getInviteUrl(preferences) + "\n\n -sent via " + AppUtils.getPostShareAppender(preferences));
			} else {
				// Offers copy their title and share URL in place of the invite text.
				fragment.copyToClipboard(fragment.offer.getTitle() + "\n" + fragment.offer.getShareUrl() + "\n\n -sent via " + AppUtils.getPostShareAppender(preferences));
			}
		}
	}
}
