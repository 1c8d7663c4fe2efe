/*
 * Feeds a RecyclerView a mixed list of posts and native ads, followed by footer rows.
 * getItemViewType picks the row kind from the item's class, or returns footer for positions past
 * the list. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * attaches click listeners that read this adapter's context and source. The items list comes from
 * the caller and is changed in place by insertAd and appendAd, each of which then refreshes the
 * whole list.
 */
package com.lanroren.app.adapter;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.FadeInImageListener;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;

public class PostListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new FadeInImageListener();
    private ImageLoader imageLoader;
    LayoutInflater inflater;
    Context context;
    ArrayList<Object> items;
    DisplayImageOptions postImageOptions, adImageOptions;
    /**
     * Index where insertAd places an ad, which is the fourth row.
     */
    final int adInsertPosition = 3;
    String source;

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder, so the
     * three values must stay distinct.
     */
    private final int viewTypeAd = 0, viewTypePost = 1, viewTypeFooter = 2;
    /**
     * Number of footer rows counted after the items; setting it to 0 leaves only item rows.
     */
    public int footerCount = 1;

    public PostListAdapter3(Context context, DisplayImageOptions postImageOptions, DisplayImageOptions adImageOptions, ArrayList<Object> items, String source, ImageLoader imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.source = source;
        this.postImageOptions = postImageOptions;
        this.imageLoader = imageLoader;
        // Sets up the library's shared singleton with defaults, while binding draws through the
        // imageLoader field.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        this.adImageOptions = adImageOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == viewTypeAd) {
            View view = inflater.inflate(R.layout.native_ad_container, parent, false);
            holder = new NativeAdViewHolder(this, view);

        } else if(viewType == viewTypeFooter) {
            View view = inflater.inflate(R.layout.footer_view, null);
            holder = new PlaceholderViewHolder(this, view);
        } else {
            View view = inflater.inflate(R.layout.show_post_list_adapter, parent, false);
            holder = new PostViewHolder3(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type stored on the holder decides the cast, so it must match the holder that
        // onCreateViewHolder built; footer rows have nothing to bind.
        if (holder.getItemViewType() == viewTypeAd) bindAdItem((NativeAdViewHolder) holder, position);
        else if (holder.getItemViewType() == viewTypeFooter) return;
        else bindPostItem((PostViewHolder3) holder, position);
    }

    private void bindAdItem(NativeAdViewHolder holder, int position) {
        CustomNativeAd ad = (CustomNativeAd) items.get(position);
        imageLoader.displayImage(ad.getAdCoverImage(), holder.coverImage, postImageOptions, loadingListener);
        imageLoader.displayImage(ad.getAdIcon(), holder.iconImage, adImageOptions, loadingListener);
        holder.titleText.setText(ad.getAdTitle());
        holder.adChoiceText.setText(context.getString(R.string.sponsored_text));
        holder.ctaText.setText(ad.getAdCallToAction());

        // The key, compared ignoring case, tells the two networks apart. The Facebook key shows
        // the AdChoices icon and registers the whole container with the ad. The appnext key hides
        // that icon, logs an impression on every bind and sets its own click listener.
        if (ad.getKey().equalsIgnoreCase(CommonUtils.facebookKey)) {
            holder.adChoiceIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(ad.getAdChoiceIcon(), holder.adChoiceIcon, adImageOptions, loadingListener);
            ad.getNativeAd().registerViewForInteraction(holder.container);
        } else if (ad.getKey().equalsIgnoreCase("appnext")) {
            holder.adChoiceIcon.setVisibility(View.GONE);
            ad.getAppnextApi().adImpression(ad.getAppnextAd());
            holder.container.setOnClickListener(new AdClickListener3(this, ad));
        }
    }

    private void bindPostItem(PostViewHolder3 holder, int position) {
        final StoredItem post = (StoredItem) items.get(position);
        imageLoader.displayImage(post.getImageUrl(), holder.logo, postImageOptions, loadingListener);
        holder.title.setText(post.getTitle());

        // Create time is text holding a whole number passed to formatDate; a null time hides the
        // row, and non-numeric text throws.
        if(post.getCreateTime() != null) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeText.setText(AppUtils.formatDate(Long.parseLong(post.getCreateTime().trim())));
        }else{
            holder.timeLayout.setVisibility(View.GONE);
        }

        holder.likeCounterLayout.setVisibility(View.VISIBLE);
        // The share count is "0" for a post sent without it.
        String shareCount = AppUtils.formatCount("" + post.getShareCounter());
        holder.shareText.setText(shareCount);
        // The like status equals "true" for a liked post, which selects the filled heart and
        // highlight color.
        String likeCount = AppUtils.formatCount(post.getLikeCounter().trim());
        holder.likeCounter.setText(likeCount);
        if (post.getLikeStatus().equalsIgnoreCase("true")) {
            holder.heartIcon.setBackgroundResource(R.drawable.filled_like_icon);
            holder.likeCounter.setTextColor(ContextCompat.getColor(context, R.color.tab_strip_color));
        } else {
            holder.heartIcon.setBackgroundResource(R.drawable.like_icon);
            holder.likeCounter.setTextColor(ContextCompat.getColor(context, R.color.border_color));
        }

        // Each bind makes new listeners that capture this post and position, replacing those left
        // from the holder's earlier row.
        holder.logoTitleLayout.setOnClickListener(new PostClickListener(this, post, position));
        holder.shareIconLayout.setOnClickListener(new ShareClickListener2(this, post));
        holder.likeCounterLayout.setOnClickListener(new LikeClickListener(this, post));
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with footerCount 1 give 11 rows, and row 10 is the footer.
        return items.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) return viewTypeFooter;
        if (items.get(position) instanceof CustomNativeAd) return viewTypeAd;
        else return viewTypePost;
    }

    public synchronized void insertAd(CustomNativeAd currentAd) {
        // Needs at least four items and no ad already at index 3. With 10 posts, the ad becomes
        // index 3 and the old index 3 moves to 4, making 11 items.
        if (currentAd != null && items.size() > adInsertPosition && !(items.get(adInsertPosition) instanceof CustomNativeAd)) {
            items.add(adInsertPosition, currentAd);
            notifyDataSetChanged();
        }
    }

    public synchronized void appendAd(CustomNativeAd currentAd) {
        if (currentAd != null && !items.isEmpty() && !(items.get(items.size() - 1) instanceof CustomNativeAd)) {
            // Inserts before the last item, so [a, b, c] becomes [a, b, ad, c]; nothing is added
            // when the list is empty or its last item is already an ad.
            items.add(items.size() - 1, currentAd);
            notifyDataSetChanged();
        }
    }
}
