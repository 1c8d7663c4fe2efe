/*
 * Supplies the wishlist tab colors: one indicator color and one divider color for every position.
 * Both are read through the fragment's activity, so the fragment must be attached when colors are
 * requested.
 */
package com.lanroren.app;

import android.support.v4.content.ContextCompat;
class WishlistTabColorizer implements TabColorizer {
    final WishlistFragment fragment;

    WishlistTabColorizer(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return ContextCompat.getColor(fragment.getActivity(), R.color.tab_strip_color);
    }

    @Override
    public int getDividerColor(int position) {
        return ContextCompat.getColor(fragment.getActivity(), R.color.border_color);
    }
}
