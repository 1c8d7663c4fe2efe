/*
 * Builds the navigation drawer list, where DrawerItem rows with an icon and a title share the
 * items list with native ad rows. getItemViewType picks the row type from each object's class, and
 * onCreateViewHolder inflates the drawer or ad layout. onBindViewHolder casts to the matching
 * holder and binds it. A tap on a menu row passes its index among menu items to
 * HomeScreen.onNavItemClick through SideMenuItemClickListener, so inserted ads do not shift the
 * indexes HomeScreen receives. insertAdNearBottom adds one ad just before the last entry and
 * refreshes every row.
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
import com.lanroren.app.model.DrawerItem;

import java.util.ArrayList;

public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    ArrayList<Object> items;
    DisplayImageOptions displayOptions;

    private final int viewTypeAd = 0;
    private final int viewTypePost = 1;

    public SideMenuAdapter(Context context, ArrayList<Object> items, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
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
            recyclerViewHolder = new SideMenuAdViewHolder(this, view);
        } else {
            view = inflater.inflate(R.layout.drawer_list_item_adapter, viewGroup, false);
            recyclerViewHolder = new SideMenuItemViewHolder(this, view);
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The casts match the holder classes onCreateViewHolder builds: SideMenuAdViewHolder for
        // viewTypeAd, SideMenuItemViewHolder otherwise.
        if(viewHolder.getItemViewType() == viewTypeAd){
            bindAdItem((SideMenuAdViewHolder) viewHolder, i);
        }else{
            bindMenuItem((SideMenuItemViewHolder) viewHolder, i);
        }
    }

    private void bindMenuItem(SideMenuItemViewHolder viewHolder, int i) {
        DrawerItem item = (DrawerItem) items.get(i);
        viewHolder.iconImage.setImageResource(item.getIconResId());
        viewHolder.titleText.setText(item.getTitle());
        // The index captured here is the item's place among the menu items, not counting ad rows.
        int position = i;
        // For example, with items [home, settings, ad, about] and i = 3, the ad at index 2 lowers
        // position to 2, which is the index of about among menu items.
        for (int j = 0; j < i; j++) if (!(items.get(j) instanceof DrawerItem)) position--;
        viewHolder.menuLayout.setOnClickListener(new SideMenuItemClickListener(this, position));
    }

    private void bindAdItem(SideMenuAdViewHolder viewHolder, int i){
        CustomNativeAd customNativeAd = (CustomNativeAd) items.get(i);
        // Both images use displayOptions and the shared IframeActivity.imageDisplayer.
        imageLoader.displayImage(customNativeAd.getAdCoverImage(), viewHolder.adCoverIcon, displayOptions, IframeActivity.imageDisplayer);
        imageLoader.displayImage(customNativeAd.getAdIcon(), viewHolder.adIcon, displayOptions, IframeActivity.imageDisplayer);
        viewHolder.adTitleText.setText(customNativeAd.getAdTitle());
        viewHolder.adChoiceText.setText(context.getString(R.string.sponsored_text));
        viewHolder.adButtonText.setText(customNativeAd.getAdCallToAction());
        // For ads keyed CommonUtils.facebookKey, the choice icon is shown and loaded, and
        // adContainer is handed to the native ad object for interaction. Any key other than this
        // one and "appnext" gets neither step.
        if(customNativeAd.getKey().equalsIgnoreCase(CommonUtils.facebookKey)){
            viewHolder.adChoiceIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(customNativeAd.getAdChoiceIcon(), viewHolder.adChoiceIcon, displayOptions, IframeActivity.imageDisplayer);
            customNativeAd.getNativeAd().registerViewForInteraction(viewHolder.adContainer);
        }else if(customNativeAd.getKey().equalsIgnoreCase("appnext")){
            viewHolder.adChoiceIcon.setVisibility(View.GONE);
            // The impression is reported on each bind of this row. A later tap goes to
            // SideMenuAdClickListener, which shows a wait toast and reports the click.
            customNativeAd.getAppnextApi().adImpression(customNativeAd.getAppnextAd());
            viewHolder.adContainer.setOnClickListener(new SideMenuAdClickListener(this, customNativeAd));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every other entry is typed as a menu row and cast to DrawerItem in bindMenuItem. So
        // items may hold only CustomNativeAd and DrawerItem objects, or the cast throws
        // ClassCastException.
        if (items.get(position) instanceof CustomNativeAd)
            return viewTypeAd;
        else {
            return viewTypePost;
        }
    }

    // Places the ad just before the last item unless one is already there.
    public synchronized void insertAdNearBottom(CustomNativeAd customNativeAd) {
        // items must hold at least two entries, or get(size() - 2) throws IndexOutOfBoundsException.
        if (customNativeAd == null)
            return;
        // Index size() - 2 is where an earlier call placed its ad. For example, [a, b, c, d] has c
        // at 2, so the ad goes to 3 and gives [a, b, c, ad, d]. A second call then finds the ad at
        // 3 and returns.
        if (items.get(items.size() - 2) instanceof CustomNativeAd)
            return;
        // notifyDataSetChanged rebinds every row, so each menu row's index among menu items is
        // recounted.
        items.add(items.size() - 1, customNativeAd);
        notifyDataSetChanged();
    }
}
