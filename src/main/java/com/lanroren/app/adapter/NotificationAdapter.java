/*
 * Shows a RecyclerView list that mixes notification rows with native ad rows in one items list.
 * Each notification row is a StringPair of title and time, and each ad row is a CustomNativeAd.
 * getItemViewType picks the row type from the object's class, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts back to that holder before binding. A tap
 * on a notification passes its index among notifications to HomeScreen.openListItem through
 * NotificationClickListener. insertAdAt adds an ad to the list the caller passed in, which the
 * adapter keeps by reference, and then refreshes every row.
 */
package com.lanroren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.IframeActivity;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.StringPair;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    ArrayList<Object> items;
    DisplayImageOptions displayOptions;

    /**
     * These are the only two values getItemViewType returns. onCreateViewHolder treats anything
     * but viewTypeAd as a notification row.
     */
    private final int viewTypeAd = 0;
    private final int viewTypePost = 1;

    public NotificationAdapter(Context context, ArrayList<Object> items, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.displayOptions = displayOptions;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;
        View view;
        if (viewType == viewTypeAd) {
            view = inflater.inflate(R.layout.native_ad_container_side_menu, viewGroup, false);
            recyclerViewHolder = new NativeAdViewHolder3(this, view);
        } else {
            view = inflater.inflate(R.layout.drawer_notification_layout, viewGroup, false);
            recyclerViewHolder = new NotificationViewHolder(this, view) ;
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder.getItemViewType() == viewTypeAd){
            bindAdItem((NativeAdViewHolder3) viewHolder, i);
        }else{
            bindNotificationItem((NotificationViewHolder) viewHolder, i);
        }
    }

    private void bindNotificationItem(NotificationViewHolder viewHolder, int i) {
        StringPair pair = (StringPair) items.get(i);
        // The first value of the pair is shown as the title and the second as the time, each
        // trimmed of surrounding spaces.
        viewHolder.titleText.setText("" + pair.getFirst().trim());
        viewHolder.timeText.setText("" + pair.getSecond().trim());
        // The listener keeps the row's place among the notifications, not counting an ad before it.
        int position = i;
        // Each non-StringPair entry before i lowers the index by one. For example, with [pair, ad,
        // pair] and i = 2, position becomes 1. The scan repeats on every bind, taking one step per
        // earlier entry.
        for (int j = 0; j < i; j++) if (!(items.get(j) instanceof StringPair)) position--;
        viewHolder.notificationLayout.setOnClickListener(new NotificationClickListener(this, position));
    }

    private void bindAdItem(NativeAdViewHolder3 viewHolder, int i){
        CustomNativeAd customNativeAd = (CustomNativeAd) items.get(i);
        imageLoader.displayImage(customNativeAd.getAdCoverImage(), viewHolder.coverIcon, displayOptions, IframeActivity.imageDisplayer);
        imageLoader.displayImage(customNativeAd.getAdIcon(), viewHolder.icon, displayOptions, IframeActivity.imageDisplayer);
        viewHolder.title.setText(customNativeAd.getAdTitle());
        viewHolder.choiceText.setText(context.getString(R.string.sponsored_text));
        viewHolder.buttonText.setText(customNativeAd.getAdCallToAction());
        // For ads keyed CommonUtils.facebookKey, the choice icon is shown and loaded, and the
        // whole container is handed to the native ad object for interaction.
        if(customNativeAd.getKey().equalsIgnoreCase(CommonUtils.facebookKey)){
            viewHolder.choiceIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(customNativeAd.getAdChoiceIcon(), viewHolder.choiceIcon, displayOptions, IframeActivity.imageDisplayer);
            customNativeAd.getNativeAd().registerViewForInteraction(viewHolder.container);
        }else if(customNativeAd.getKey().equalsIgnoreCase("appnext")){
            viewHolder.choiceIcon.setVisibility(View.GONE);
            // The impression is reported each time this row is bound, so scrolling it away and
            // back reports it again. For any key other than these two, neither branch runs.
            customNativeAd.getAppnextApi().adImpression(customNativeAd.getAppnextAd());
            viewHolder.container.setOnClickListener(new NotificationAdClickListener(this, customNativeAd));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every other entry is typed as a post and later cast to StringPair. So items may hold
        // only CustomNativeAd and StringPair objects, or bindNotificationItem throws
        // ClassCastException.
        if (items.get(position) instanceof CustomNativeAd)
            return viewTypeAd;
        else {
            return viewTypePost;
        }
    }

    // Inserts the ad only if the list holds no ad yet.
    public synchronized void insertAdAt(CustomNativeAd customNativeAd, int position) {
        // A null ad leaves the list and view untouched. Because the method is synchronized on the
        // adapter, the check and the add of one call cannot interleave with another insertAdAt
        // call.
        if (customNativeAd == null)
            return;
        // The scan stops at the first ad, so ending with i == items.size() means the list holds
        // none. With [pair, ad, pair] the scan stops at 1 and the new ad is dropped.
        int i = 0;
        for(; i<items.size(); i++){
            if(items.get(i) instanceof  CustomNativeAd)
                break;
        }
        if(i != items.size())
            return;
        // position must lie between 0 and items.size(), or ArrayList.add throws
        // IndexOutOfBoundsException. For example, inserting at 2 into five pairs moves pairs 2 to
        // 4 up to 3 to 5. notifyDataSetChanged then rebinds every row, so each notification's
        // index is recounted.
        items.add(position, customNativeAd);
        notifyDataSetChanged();
    }
}
