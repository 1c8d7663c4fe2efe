/*
 * Turns the pay-wall server response into the pass list that RemoveAdsFragment shows. It hides the
 * fragment's static progress bar and parses the JSON body into one string map per row. It then
 * stores the rows in CommonUtils.itemList and sets a PassListAdapter over them on the fragment's
 * static list. Those static views must already be bound by onCreateView before this runs. Rows use
 * the CommonUtils keys that AdItemClickListener and purchaseAd read back by position.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdsResponseCallback implements com.lanroren.Util.BundleCallback<String> {
    final Context context;

    AdsResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBundleResult(Bundle bundle) {
        // The progress bar is hidden for every outcome, before the status is checked.
        RemoveAdsFragment.progressBar.setVisibility(View.GONE);
        String statusCode = bundle.getString(CommonUtils.statusCodeKey);
        String response = bundle.getString(CommonUtils.responseBodyKey);
        JSONArray arr = null;
        ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
        // Only the string "200" (case ignored) is parsed. Any other status shows the connection
        // timeout layout with its retry button instead.
        if (statusCode.equalsIgnoreCase("200")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A current purchase becomes the first row, but only when it also carries a
                // product object. Its category is forced to "CurrentPass" and its price text to
                // "Current :" so the item click ignores it.
                if (jsonObject.has(CommonUtils.currentPurchaseKey)) {
                    JSONObject purchasedObject = jsonObject.getJSONObject(CommonUtils.currentPurchaseKey);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(CommonUtils.transactionIdKey, purchasedObject.getString(CommonUtils.transactionIdKey));
                    map.put(CommonUtils.purchaseDateKey, purchasedObject.getString(CommonUtils.purchaseDateKey));
                    map.put(CommonUtils.endDateKey, purchasedObject.getString(CommonUtils.endDateKey));
                    if (purchasedObject.has(CommonUtils.productDtoKey)) {
                        JSONObject obj = purchasedObject.getJSONObject(CommonUtils.productDtoKey);
                        map.put(CommonUtils.idKey, obj.getString(CommonUtils.idKey));
                        map.put(CommonUtils.storeProductIdKey, obj.getString(CommonUtils.storeProductIdKey));
                        map.put(CommonUtils.productNameKey, obj.getString(CommonUtils.productNameKey));
                        map.put(CommonUtils.productDescriptionKey, obj.getString(CommonUtils.productDescriptionKey));
                        map.put(CommonUtils.productCategoryKey, "CurrentPass");
                        map.put(CommonUtils.productPriceKey, "Current :");
                        itemList.add(map);
                    }
                }
                // Products follow in server order after the current-purchase row. Example: a
                // current purchase plus three products gives four rows at positions 0 to 3.
                if (jsonObject.has(CommonUtils.productListKey)) {
                    arr = jsonObject.getJSONArray(CommonUtils.productListKey);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(CommonUtils.idKey, object.getString(CommonUtils.idKey));
                        map.put(CommonUtils.storeProductIdKey, object.getString(CommonUtils.storeProductIdKey));
                        map.put(CommonUtils.productNameKey, object.getString(CommonUtils.productNameKey));
                        map.put(CommonUtils.productDescriptionKey, object.getString(CommonUtils.productDescriptionKey));
                        map.put(CommonUtils.productCategoryKey, object.getString(CommonUtils.productCategoryKey));
                        map.put(CommonUtils.productPriceKey, object.getString(CommonUtils.productPriceKey));
                        itemList.add(map);
                        // When isDeviceRooted reports true, the loop stops after adding the first
                        // product.
                        if (com.lanroren.Util.AppUtils.isDeviceRooted()) {
                            break;
                        }
                    }
                }
                // The shared list and adapter are replaced only after all parsing succeeds.
                // getString throws on a missing key, so one malformed entry jumps to the catch and
                // leaves the earlier list and adapter in place.
                CommonUtils.itemList = itemList;
                com.lanroren.app.adapter.PassListAdapter adapter = new com.lanroren.app.adapter.PassListAdapter(context, CommonUtils.itemList);
                RemoveAdsFragment.adsList.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RemoveAdsFragment.connectionTimeoutLayout.setVisibility(View.VISIBLE);
        }
    }
}
