/*
 * Handles taps on the pass list. The tapped row's category, read from CommonUtils.itemList by
 * position, decides whether the tap opens the invite screen, does nothing or starts a purchase
 * through RemoveAdsFragment.
 */
package com.lanroren.app;

import android.view.View;
import android.widget.AdapterView;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final RemoveAdsFragment fragment;

    AdItemClickListener(RemoveAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String category = CommonUtils.itemList.get(position).get(CommonUtils.productCategoryKey);
        // The "INVITE" match ignores case and outer spaces. The fragment's context must be a
        // HomeScreen that is also an AppCompatActivity, since it is cast to both.
        if (category.trim().equalsIgnoreCase("INVITE")) {
            InviteFriendsFragment inviteFragment = new InviteFriendsFragment();
            ((HomeScreen) fragment.context).titleView.setText("Invite");
            if (inviteFragment != null) {
                android.support.v4.app.FragmentTransaction ft = ((android.support.v7.app.AppCompatActivity) fragment.context).getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.frame_container, inviteFragment).commit();
            }
        } else if (!CommonUtils.itemList.get(position).get(CommonUtils.productCategoryKey).trim().equalsIgnoreCase("CurrentPass")) {
            fragment.purchaseAd(fragment.context, position);
        }
    }
}
