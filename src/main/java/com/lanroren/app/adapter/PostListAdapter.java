/*
 * Drives a RecyclerView of wishlist posts mixed with native ad cards and one trailing footer row.
 * getItemViewType picks the row kind from the item's class or from a position past the list,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands ads to bindAdCard
 * and posts to bindPostCard. Post cards get long-click, click and share listeners that keep the
 * adapter, post and position; the long click leads to deletePost, whose callback edits items and
 * refreshes the view. insertAd and appendAd add ads into the same items list and are synchronized
 * on the adapter.
 */
package com.lanroren.app.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanroren.Util.ApiUrls;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.FadeInImageListener;
import com.lanroren.Util.HttpRequestTask;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;

public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	LayoutInflater inflater;
	/**
	 * Holds StoredItem posts and CustomNativeAd ads; any other element type fails the casts in the
	 * bind methods.
	 */
	ArrayList<Object> items;
	String category;
	ImageLoadingListener loadingListener = new FadeInImageListener();
	DisplayImageOptions displayOptions, adDisplayOptions;
	ImageLoader imageLoader;

	/**
	 * Index where insertAd places an ad, which needs at least four items.
	 */
	final int adPosition = 3;

	/**
	 * View type codes returned by getItemViewType and matched in onCreateViewHolder and
	 * onBindViewHolder.
	 */
	private final int TYPE_AD = 0;
	private final int TYPE_POST = 1;
	private final int TYPE_FOOTER = 2;

	// Number of rows shown after the items (the footer)
	public int extraItems = 1;

	public PostListAdapter(Context c, DisplayImageOptions options,
			DisplayImageOptions adDisplayoptions, ArrayList<Object> items,
			String category, ImageLoader loader) {
		this.context = c;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.category = category;
		this.displayOptions = options;
		this.imageLoader = loader;

		// Sets up the shared ImageLoader singleton with its default configuration for this
		// context; the loader passed in is the one the bind methods display with.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(c));

		this.adDisplayOptions = adDisplayoptions;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder;
		// Ads and posts are inflated against the parent without attaching; the footer has no
		// parent at inflation.
		if (viewType == TYPE_AD) {
			View v = inflater.inflate(R.layout.native_ad_container, parent,
					false);
			holder = new NativeAdItemHolder(this, v);
		} else if (viewType == TYPE_FOOTER) {
			View footer = inflater.inflate(R.layout.footer_view, null);
			holder = new FooterViewHolder(this, footer);
		} else {
			View v = inflater.inflate(R.layout.show_post_list_adapter, parent,
					false);
			holder = new PostViewHolder(this, v);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch uses the holder's view type, which matches the one getItemViewType gave for
		// this position.
		if (holder.getItemViewType() == TYPE_AD) {
			bindAdCard((NativeAdItemHolder) holder, position);
		} else if (holder.getItemViewType() == TYPE_FOOTER) {
			// Just show the footer view
		} else {
			bindPostCard((PostViewHolder) holder, position);
		}
	}

	private void bindAdCard(NativeAdItemHolder holder, int position) {
		CustomNativeAd customAd = (CustomNativeAd) items.get(position);
		imageLoader.displayImage(customAd.getAdCoverImage(), holder.coverImage,
				displayOptions, loadingListener);
		imageLoader.displayImage(customAd.getAdIcon(), holder.iconImage,
				adDisplayOptions, loadingListener);

		holder.titleText.setText(customAd.getAdTitle());
		holder.adChoiceText.setText(context
				.getString(R.string.sponsored_text));
		holder.ctaText.setText(customAd.getAdCallToAction());
				

		// Ads keyed CommonUtils.facebookKey show the ad-choice icon and let the ad object handle
		// clicks on the container; an "appnext" ad hides that icon, counts an impression on every
		// bind and uses AdClickListener.
		if (customAd.getKey().equalsIgnoreCase(CommonUtils.facebookKey)) {
			holder.adChoiceIcon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(customAd.getAdChoiceIcon(),
					holder.adChoiceIcon, adDisplayOptions, loadingListener);

			customAd.getNativeAd().registerViewForInteraction(holder.container);
		} else if (customAd.getKey().equalsIgnoreCase("appnext")) {
			holder.adChoiceIcon.setVisibility(View.GONE);

			// Fire the impression call here
			customAd.getAppnextApi().adImpression(customAd.getAppnextAd());

			holder.container.setOnClickListener(new AdClickListener(this,
					customAd));
		}
	}

	private void bindPostCard(PostViewHolder holder, final int position) {
		final StoredItem item = (StoredItem) items.get(position);

		// The image URL is loaded as the logo.
		imageLoader.displayImage(item.getImageUrl(),
				holder.logo, displayOptions, loadingListener);

		holder.title.setText(item.getTitle());

		// getCreateTime() must hold epoch milliseconds as text, and surrounding spaces are
		// trimmed. A null value hides the time row.
		if (item.getCreateTime() != null) {
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.timeText.setText(AppUtils.formatDate(Long
					.parseLong(item.getCreateTime().trim())));
		} else {
			holder.timeLayout.setVisibility(View.GONE);
		}

		// The share count is "0" for a post sent without it.
		String count = AppUtils.formatCount(item.getShareCounter() + "");
		holder.shareText.setText(count);

		holder.likeCounterLayout.setVisibility(View.GONE);

		holder.likeCounter.setText("");

		// The listeners keep the bind-time position; DeleteResponseCallback later removes the row
		// at that index.
		holder.logoTitleLayout
				.setOnLongClickListener(new WishlistLongClickListener(this,
						item, position));

		holder.logoTitleLayout
				.setOnClickListener(new OpenPostListener(this, item, position));

		holder.shareIconLayout.setOnClickListener(new SharePostListener(this,
				item));

	}

	@Override
	public int getItemCount() {
		// One row per item plus the footer; with 5 items and extraItems 1 the count is 6 and
		// position 5 is the footer.
		return items.size() + extraItems;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the last item are footer rows, so items.get is never called out of range
		// here.
		if (position >= items.size()) {

			return TYPE_FOOTER;

		}
		if (items.get(position) instanceof CustomNativeAd) {
			return TYPE_AD;
		}
		return TYPE_POST;
	}

	public synchronized void insertAd(CustomNativeAd ad) {

		// With 10 posts the ad goes to index 3 and the post there shifts to 4; with 3 or fewer
		// items nothing is added.
		if (ad != null && (items.size() >= adPosition + 1)) {

			// Add the ad only if position 3 does not have another ad
			if (!(items.get(adPosition) instanceof CustomNativeAd)) {

				items.add(adPosition, ad);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * An empty list is skipped. The ad is placed just before the current last item, so that item
	 * stays last. Nothing is added if the last item is already an ad.
	 */
	public synchronized void appendAd(CustomNativeAd ad) {
		if (ad != null && !items.isEmpty()
				&& (!(items.get(items.size() - 1) instanceof CustomNativeAd))) {
			items.add(items.size() - 1, ad);
			notifyDataSetChanged();
		}

	}



	public void deletePost(Context context, final StoredItem post,
			final String category, final int position) {

		// The dialog cannot be cancelled by the user; DeleteResponseCallback dismisses it when the
		// request returns.
		final ProgressDialog progressDialog = ProgressDialog.show(context,
				"Deleting...", "Please wait...", false, false);

		// Sends a DELETE to the like endpoint with the values below; the callback gets this
		// adapter and the position to remove.
		new HttpRequestTask(context, new DeleteResponseCallback(this,
				progressDialog, category, post, position, context),
				ApiUrls.newsLikeV2Url, "DELETE", buildDeleteValues(context,
						post.getId(), category)).execute(new String[0]);
	}

	/**
	 * Request body: stored user id, post id and the category as the type.
	 */
	public ContentValues buildDeleteValues(Context context, String id,
			String category) {
		ContentValues values = new ContentValues();
		values.put(CommonUtils.userIdKey,
				AppUtils.getStoredUserId(context));
		// Concatenation sends the text "null" if the id is null.
		values.put(CommonUtils.newsIdKey, "" + id);
		values.put(CommonUtils.typeKey, category);
		return values;
	}

	/**
	 * Only the first StoredItem whose trimmed id matches, ignoring case, is changed, and ads are
	 * skipped. getLikeCounter() must hold an integer: "5" becomes "4".
	 */
	public void updateWishlistState(ArrayList<Object> items, String id) {
		// A null list does nothing.
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {

				if (!(items.get(i) instanceof CustomNativeAd)) {
					StoredItem item = (StoredItem) items.get(i);
					if (item.getId().trim().equalsIgnoreCase(id)) {
						item.setLikeStatus("false");
						item.setLikeCounter("" + (Integer.parseInt(item.getLikeCounter().trim())-1));
						break;
					}
				}
			}
		}
	}

}
