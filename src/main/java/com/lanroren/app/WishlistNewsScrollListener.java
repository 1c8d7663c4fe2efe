/*
 * Pages NewsFragment's list as it scrolls. When the last row is in view it calls loadMore("news")
 * if more pages remain and no request is pending. Otherwise it drops the footer and removes itself
 * from the RecyclerView.
 */
package com.lanroren.app;

import android.support.v7.widget.RecyclerView;

import com.lanroren.Util.AppUtils;

class WishlistNewsScrollListener extends RecyclerView.OnScrollListener {

    final NewsFragment fragment;

    WishlistNewsScrollListener(NewsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScrolled(RecyclerView view, int scrollX, int scrollY) {
        super.onScrolled(view, scrollX, scrollY);

        // The test includes 0, so a scroll callback with no vertical movement also checks whether
        // the end is in view.
        if (scrollY >= 0) {

            fragment.visibleCount = fragment.layoutManager.getChildCount();
            fragment.totalCount = fragment.layoutManager.getItemCount();
            // Example: 6 rows visible starting at position 14 with a totalCount of 20 gives 20 >=
            // 20, which counts as reaching the end.
            fragment.firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();

            // reached the end of the list: load the next page, or drop the footer when nothing is left
            if (fragment.visibleCount + fragment.firstVisible >= fragment.totalCount) {

                if (AppUtils.hasMoreWishlistNews) {
                    // canLoadMore is false while a page request is pending, so repeated scroll
                    // events during that time send nothing.
                    if (fragment.canLoadMore.get())
                        fragment.loadMore("news");
                } else {
                    fragment.adapter.extraItems = 0;
                    fragment.adapter.notifyDataSetChanged();

                    // Once removed, no more pages are requested for this list. showItems adds the
                    // listener again when it builds a new adapter.
                    fragment.recyclerView.removeOnScrollListener(fragment.scrollListener);
                }
            }
        }
    }
}
