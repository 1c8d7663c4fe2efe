/*
 * Builds the invite screen's list. loadShareTargets asks the package manager for activities that
 * accept plain-text sends and keeps those whose package name matches a fixed set of messengers and
 * mail apps. Each kept app gets an explicit send intent holding the share text, then a Facebook
 * entry is appended, repeated packages are removed, and the list is reordered by priority and
 * closed with a Copy to Clipboard entry. onCreateView adds a header for either the general invite
 * or the offer and feeds the list to InviteListAdapter. FriendsItemClickListener reads
 * shareTargets, hasWhatsApp, offer, category and fromWishlist to act on taps.
 */
package com.lanroren.app;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.FadeInImageListener;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.app.adapter.InviteListAdapter;
import com.lanroren.app.model.AppInfo;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the installed apps that can share the invite (or an offer) as text,
 * together with a Facebook entry and a copy-to-clipboard entry.
 */
public class InviteFriendsFragment extends Fragment implements View.OnClickListener{

	View headerView;

	private ListView listView;
	private InviteListAdapter adapter;

	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;

	/**
	 * Order after loading: WhatsApp targets, Facebook, the other matched apps by priority group,
	 * then Copy to Clipboard. List positions are these indexes plus one for the header.
	 */
	ArrayList<AppInfo> shareTargets;
	/**
	 * Scratch reference reused while building each entry.
	 */
	private AppInfo currentTarget;
	String category;
	/**
	 * Set by addPriorityTargets; tells the click listener whether Facebook sits after WhatsApp
	 * rather than at index 0.
	 */
	boolean hasWhatsApp = false;
	boolean fromWishlist;
	/**
	 * Null means a plain invite; when set, the header, share text and click handling use the offer
	 * instead. It is read while the view is created, so it has to be assigned before that.
	 */
	StoredItem offer = null;

	FadeInImageListener imageListener = new FadeInImageListener();
	AdapterView.OnItemClickListener itemClickListener = new FriendsItemClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_invite_friends, container, false);

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_thumbnail).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000)).build();
		imageLoader = ImageLoader.getInstance();
		// The loader is initialised before the offer header asks it to display the image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		// Targets must be loaded before the adapter is built from shareTargets below.
		loadShareTargets();
		listView = (ListView) rootView.findViewById(R.id.invite_items_list);

		if (offer == null) {
			headerView = inflater.inflate(R.layout.invite_header_layout, null);
			TextView textView = (TextView) headerView.findViewById(R.id.inviteScreenText);
			textView.setText(AppUtils.getInviteScreenText(PrefsUtil.getPrefs(getActivity())));
		} else {
			headerView = inflater.inflate(R.layout.offer_share_layout, null);
			TextView textView = (TextView) headerView.findViewById(R.id.title);
			ImageView image = (ImageView) headerView.findViewById(R.id.headerImage);
			textView.setText(offer.getTitle());
			imageLoader.displayImage(offer.getImageUrl(), image, imageOptions, imageListener);

		}

		// The header is not selectable and takes position 0, which is why every click position is
		// offset by one.
		listView.addHeaderView(headerView, null, false);

		adapter = new InviteListAdapter(getActivity(), shareTargets);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);


		return rootView;
	}

	private void loadShareTargets() {

		final PackageManager pm = getActivity().getPackageManager();
		Intent tempIntent = new Intent(Intent.ACTION_SEND);
		tempIntent.setType("text/plain");

		SharedPreferences prefs = PrefsUtil.getPrefs(getActivity());

		// Flag 0 asks for every matching activity, not only those marked as default.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(tempIntent, 0);

		shareTargets = new ArrayList<AppInfo>();
		for (int i = 0; i < resInfo.size(); i++) {
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// These are substring tests, so any package containing one of these words is kept.
			// addPriorityTargets rebuilds the list from the same words, so a new word has to be
			// added in both places for its app to appear.
			if (packageName.contains("conversations") || packageName.contains("com.asus.message") || packageName.contains("com.google.android.apps.plus")
					||packageName.contains("android.email")|| packageName.contains("mms")
					|| packageName.contains("conversations") || packageName.contains("android.gm")
					|| packageName.contains("com.whatsapp") || packageName.contains("tencent")
					|| packageName.contains("line") || packageName.contains("hike"))
			{

				currentTarget = new AppInfo();

				String label = ri.activityInfo.applicationInfo.loadLabel(pm).toString();

				final Intent intent = new Intent();
				// An explicit component makes the intent open this app directly rather than the
				// system chooser.
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// The invite text gets $WISH$ replaced by the greeting, followed by the invite URL
				// and the sent-via line; offers use their title and share URL instead.
				if (offer == null)
					intent.putExtra(Intent.EXTRA_TEXT, AppUtils.getInviteText(prefs).replace("$WISH$", AppUtils.getGreeting(getActivity())) + "\n" + AppUtils.getInviteUrl(prefs) + "\n\n-sent via " + AppUtils.getPostShareAppender(prefs));
				else
					intent.putExtra(Intent.EXTRA_TEXT, offer.getTitle() + "\n" + offer.getShareUrl() + "\n\n-sent via " + AppUtils.getPostShareAppender(prefs));

				currentTarget.setIcon(ri.loadIcon(pm));
				currentTarget.setLaunchIntent(intent);
				currentTarget.setName(label);
				currentTarget.setPackageName(packageName);

				shareTargets.add(currentTarget);
			}
		}

		// Facebook has no package name and no intent. The click listener handles its position
		// separately, and its null package keeps it out of duplicate removal.
		currentTarget = new AppInfo();
		currentTarget.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.facebook_invite));
		currentTarget.setName("Facebook");
		currentTarget.setLaunchIntent(null);
		shareTargets.add(currentTarget);
		// Duplicates are removed before ordering. Facebook stays the last entry, which
		// addPriorityTargets relies on.
		removeDuplicateTargets();
		addPriorityTargets();

	}

	/**
	 * Returns true only when the text was placed on the clipboard and the toast was shown; any
	 * exception is swallowed and gives false.
	 */
	public boolean copyToClipboard(String text) {
		boolean success = false;

		try {
			// Before Honeycomb only the older text clipboard API exists; later versions store a
			// labelled plain-text ClipData.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(getResources().getString(R.string.clipboard_label_text), text);
				clipboard.setPrimaryClip(clip);
			}
			AppUtils.showToast(getActivity(), getResources().getString(R.string.copied_text), 2000);
			success = true;
		} catch (Exception e) {

		}

		return success;
	}

	/**
	 * Keeps the first entry for each package name and marks every later one. For example, packages
	 * a, b, a, a give duplicates 2 and 3.
	 */
	private void removeDuplicateTargets() {
		ArrayList<Integer> duplicates = new ArrayList<Integer>();
		for (int i = 0; i < shareTargets.size() - 1; i++) {
			for (int j = i + 1; j < shareTargets.size(); j++) {
				if (shareTargets.get(i).getPackageName() != null && shareTargets.get(i).getPackageName().equals(shareTargets.get(j).getPackageName())
						&& !duplicates.contains(j)) {
					duplicates.add(j);
				}
			}
		}

		// remove from the highest index down so earlier removals do not shift later ones
		Collections.sort(duplicates, Collections.<Integer>reverseOrder());
		for (int i = 0; i < duplicates.size(); i++) {
			// intValue() makes this remove by index; passing the Integer would call remove(Object)
			// and look for an equal element instead.
			shareTargets.remove(duplicates.get(i).intValue());

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}

	}

	private void addPriorityTargets() {

		// Copies the list so shareTargets can be rebuilt in priority order from the copy.
		ArrayList<AppInfo> targetList = new ArrayList<AppInfo>(shareTargets);
		System.out.println(targetList.size() + " : " + shareTargets.size());
		shareTargets.clear();

		for (AppInfo target : targetList) {
			// All WhatsApp targets come first and set hasWhatsApp, which moves Facebook to the
			// next slot.
			if (target.getPackageName() != null && target.getPackageName().contains("com.whatsapp")) {
				shareTargets.add(target);
				hasWhatsApp = true;
			}
		}

		// the Facebook entry, added last in loadShareTargets
		shareTargets.add(targetList.get(targetList.size() - 1));

		// The remaining groups follow in a fixed order: tencent, line, hike, mms, conversations,
		// com.asus.message, com.google.android.apps.plus, android.email, android.gm.
		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("tencent"))
				shareTargets.add(target);
		}

		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("line"))
				shareTargets.add(target);
		}

		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("hike"))
				shareTargets.add(target);
		}
		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("mms"))
				shareTargets.add(target);
		}
		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("conversations"))
				shareTargets.add(target);
		}
		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("com.asus.message"))
				shareTargets.add(target);
		}
		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("com.google.android.apps.plus"))
				shareTargets.add(target);
		}
		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("android.email"))
				shareTargets.add(target);
		}
		for (AppInfo target : targetList) {
			if (target.getPackageName() != null && target.getPackageName().contains("android.gm"))
				shareTargets.add(target);
		}

		// Copy to Clipboard is always added last, so its list position equals shareTargets.size(),
		// the value the click listener tests for.
		currentTarget = new AppInfo();
		currentTarget.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.clipboard_icon));
		currentTarget.setName("Copy to Clipboard");
		currentTarget.setLaunchIntent(null);
		shareTargets.add(currentTarget);

	}

}
