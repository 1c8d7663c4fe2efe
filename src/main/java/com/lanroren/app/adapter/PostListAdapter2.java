/*
 * Lists stored search results as RecyclerView rows, with native ad rows mixed into the same items
 * list and extraCount footer rows after the last item. getItemViewType decides the row type from
 * the position and the object's class. onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder casts back and binds posts or ads, leaving footers unbound. Tapping a
 * post's logo and title area opens it in SearchActivity through SearchClickListener.
 * insertAdNearTop and insertAdNearBottom add an ad to the caller's list and refresh every row. The
 * context, inflater and image fields are package-private so this package's holders and listeners
 * can reach them.
 */
package com.lanroren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanroren.Util.FadeInImageListener;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;

public class PostListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Object> items;
    LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    DisplayImageOptions secondaryDisplayOptions;
    /**
     * One listener instance serves every displayImage call in bindNativeAd and bindPostItem.
     */
    FadeInImageListener imageListener = new FadeInImageListener();

    /**
     * These rows sit past the end of items, and getItemViewType reports every one as
     * viewTypeFooter. With 10 items and extraCount 1, position 10 is the footer.
     */
    public int extraCount = 1;
    /**
     * insertAdNearTop places its ad at this index, right after entries 0, 1 and 2.
     */
    final int adPosition = 3;

    /**
     * There are three row types: ad, post, and the footer rows that extraCount adds past the end
     * of the list.
     */
    private final int viewTypeAd = 0;
    private final int viewTypePost = 1;
    private final int viewTypeFooter = 2;

    public PostListAdapter2(Context context, ArrayList<Object> items, DisplayImageOptions displayOptions , DisplayImageOptions secondaryDisplayOptions,ImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.displayOptions = displayOptions;
        this.secondaryDisplayOptions = secondaryDisplayOptions;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;
        View view;
        if (viewType == viewTypeAd) {
            view = inflater.inflate(R.layout.native_ad_container, viewGroup, false);
            recyclerViewHolder = new NativeAdViewHolder2(this, view);
        } else if(viewType == viewTypeFooter){
                view = inflater.inflate(R.layout.footer_view, null);
                recyclerViewHolder = new FooterViewHolder2(this, view);
        } else {
            view = inflater.inflate(R.layout.show_post_list_adapter, viewGroup, false);
            recyclerViewHolder = new PostViewHolder2(this, view);
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The casts match the holder classes onCreateViewHolder builds: NativeAdViewHolder2 for
        // viewTypeAd, PostViewHolder2 for posts.
        if (viewHolder.getItemViewType() == viewTypeAd) {
            bindNativeAd((NativeAdViewHolder2) viewHolder, i);
        } else if(viewHolder.getItemViewType() == viewTypeFooter){
            // the footer has nothing to bind
        } else{
            bindPostItem((PostViewHolder2) viewHolder, i);
        }
    }

    private void bindNativeAd(NativeAdViewHolder2 viewHolder, int i){
        CustomNativeAd customNativeAd = (CustomNativeAd) items.get(i);
        // The cover image uses displayOptions, the same options as post images. The small icon and
        // the choice icon use secondaryDisplayOptions.
        imageLoader.displayImage(customNativeAd.getAdCoverImage(), viewHolder.adCoverIcon, displayOptions,imageListener);
        imageLoader.displayImage(customNativeAd.getAdIcon(), viewHolder.adIcon, secondaryDisplayOptions,imageListener);
        viewHolder.adTitleText.setText(customNativeAd.getAdTitle());
        viewHolder.adChoiceText.setText(context.getString(R.string.sponsored_text));
        viewHolder.adButtonText.setText(customNativeAd.getAdCallToAction());
        // Only two keys are handled. An ad keyed CommonUtils.facebookKey shows its choice icon and
        // hands adContainer to the native ad object. An "appnext" ad hides the choice icon,
        // reports an impression on every bind and sets AdClickListener2 on the container. Any
        // other key gets neither step.
        if(customNativeAd.getKey().equalsIgnoreCase(CommonUtils.facebookKey)){
            viewHolder.adChoiceIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(customNativeAd.getAdChoiceIcon(), viewHolder.adChoiceIcon, secondaryDisplayOptions,imageListener);
            customNativeAd.getNativeAd().registerViewForInteraction(viewHolder.adContainer);
        }else if(customNativeAd.getKey().equalsIgnoreCase("appnext")){
            viewHolder.adChoiceIcon.setVisibility(View.GONE);
            customNativeAd.getAppnextApi().adImpression(customNativeAd.getAppnextAd());
            viewHolder.adContainer.setOnClickListener(new AdClickListener2(this, customNativeAd));
        }
    }

    private void bindPostItem(PostViewHolder2 viewHolder, int i) {
        StoredItem storedItem = (StoredItem) items.get(i);
        // These parts are hidden and the counter text is overwritten on every bind, so a recycled
        // holder always shows the same reduced row.
        viewHolder.timeLayout.setVisibility(View.GONE);
        viewHolder.shareIconLayout.setVisibility(View.GONE);
        viewHolder.heartIcon.setVisibility(View.GONE);
        viewHolder.likeCounterText.setText("open link");
        viewHolder.titleText.setText(storedItem.getTitle());
        imageLoader.displayImage(storedItem.getImageUrl(), viewHolder.logoImage, displayOptions,imageListener);
        viewHolder.logoTitleLayout.setOnClickListener(new SearchClickListener(this, storedItem));
    }

    @Override
    public int getItemCount() {
        // With 10 items and extraCount 1 the view has 11 rows, and with extraCount 0 there is no
        // footer. The RecyclerView learns of a change to extraCount only after a notify call.
        return items.size() + extraCount;
    }

    @Override
    public int getItemViewType(int position) {
        // This test comes first so that footer positions never index into items.
        if (position >= items.size())
            return viewTypeFooter;
        else if (items.get(position) instanceof CustomNativeAd)
            return viewTypeAd;
        else {
            return viewTypePost;
        }
    }

    public synchronized void insertAdNearTop(CustomNativeAd customNativeAd) {
        // The method is synchronized on the adapter, as is insertAdNearBottom, so the checks and
        // the add of one call do not interleave with the other's.
        if (customNativeAd == null)
            return;
        // Lists with fewer than 3 entries get no ad. With exactly 3 entries, index 3 is the end of
        // the list, so the next check is skipped and the ad is appended.
        if (items.size() < adPosition)
            return;
        // Only index 3 is checked. An ad already there blocks a second one at that spot, but an ad
        // elsewhere does not.
        if (items.size() > adPosition && items.get(adPosition) instanceof CustomNativeAd)
            return;

        // With 10 items, the ad lands at 3 and items 3 to 9 shift to 4 to 10. notifyDataSetChanged
        // then rebinds all rows, footer included.
        items.add(adPosition, customNativeAd);
        notifyDataSetChanged();
    }

    // Places the ad just before the last item unless one is already there.
    public synchronized void insertAdNearBottom(CustomNativeAd customNativeAd) {
        // An empty list is skipped. With 4 items the ad goes to index 3 and the last item moves
        // to 4.
        if (customNativeAd == null || items.isEmpty())
            return;
        // Only the last entry is tested, so a list that ends in an ad is left unchanged.
        if (items.get(items.size() - 1) instanceof CustomNativeAd)
            return;
        items.add(items.size() - 1, customNativeAd);
        notifyDataSetChanged();
    }
}
