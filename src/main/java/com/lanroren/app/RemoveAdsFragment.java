package com.lanroren.app;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Lists the purchasable passes and starts a purchase when one is tapped.
 */
public class RemoveAdsFragment extends Fragment {
    /**
     * These views are static: loadAds and the callbacks only work after onCreateView has assigned
     * them, and a newer instance overwrites them.
     */
    static ListView adsList;
    static ProgressBar progressBar;
    static RelativeLayout connectionTimeoutLayout;
    static Button retryButton;
    static com.lanroren.Util.HttpRequestTask adsTask = null;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(
                R.layout.remove_ads_screen_dialog, container, false);


        adsList = (ListView) v.findViewById(R.id.ads_list);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        connectionTimeoutLayout = (RelativeLayout) v.findViewById(R.id.connection_timeout_layout);
        retryButton = (Button) v.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new RetryClickListener(this));
        adsList.setOnItemClickListener(new AdItemClickListener(this));
        loadAds(context);
        return v;
    }

    /**
     * Starts the purchase flow for the item at the given position if in-app billing is available.
     *
     * @param context the hosting HomeScreen
     * @param pos     position of the item in the list
     */
    public void purchaseAd(Context context, int pos) {
        if (((HomeScreen) context).billingSupported) {
            com.lanroren.app.inappbillingv3.PurchaseData.subscriptionSku = CommonUtils.itemList.get(pos).get(CommonUtils.storeProductIdKey).trim();
            CommonUtils.pendingCount = pos;
            // The event records the SKU and the current time in milliseconds as a string.
            com.lanroren.Util.AppUtils.trackEvent(this.context, "paywall_send", com.lanroren.app.inappbillingv3.PurchaseData.subscriptionSku, System.currentTimeMillis() + "");
            com.lanroren.app.inappbillingv3.PurchaseLauncher.launchPurchaseActivity();
        } else {
            // Without billing support, a 2000 ms toast is shown and nothing else happens.
            com.lanroren.Util.AppUtils.showToast(this.context, "Sorry In App Billing isn't available on your device", 2000);
        }
    }

    /**
     * Requests the pass list and the current purchase from the server.
     *
     * @param context variable for activity context
     */
    static void loadAds(Context context) {
        progressBar.setVisibility(View.VISIBLE);
        connectionTimeoutLayout.setVisibility(View.GONE);
        adsTask = new com.lanroren.Util.HttpRequestTask(context, new AdsResponseCallback(context), com.lanroren.Util.ApiUrls.payWallUrl, "GET", buildAdParams(context));
        adsTask.execute();
    }

    /**
     * Sends a single parameter: the stored user id under userIdKey.
     */
    private static ContentValues buildAdParams(Context context) {
        ContentValues params = new ContentValues();
        String userId = com.lanroren.Util.AppUtils.getStoredUserId(context);
        params.put(CommonUtils.userIdKey, userId);
        return params;
    }

}
