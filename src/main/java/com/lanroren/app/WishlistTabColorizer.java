package com.lanroren.app;

/**
 * Returns the same color for every position and ignores the index. It needs the fragment attached
 * so that getActivity() is available.
 */
class WishlistTabColorizer implements TabColorizer {
    final WishlistFragment fragment;

    WishlistTabColorizer(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return android.support.v4.b.a_2.c(fragment.getActivity(), R.color.tab_strip_color);
    }

    @Override
    public int getDividerColor(int position) {
        return android.support.v4.b.a_2.c(fragment.getActivity(), R.color.border_color);
    }
}
