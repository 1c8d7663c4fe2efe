package com.lanroren.app;

import android.support.v7.widget.RecyclerView;

import static com.lanroren.Util.AppUtils.hasMoreWishlistTricks;

class ScrollPagingListener extends RecyclerView.OnScrollListener {

    final TricksFragment fragment;

    ScrollPagingListener(TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Negative dy skips the end check, so scrolling back up never triggers a page load.
        if (dy >= 0) {
            // With visibleCount 10 and firstVisible 5, a totalCount of 15 or less counts as the
            // end.
            fragment.visibleCount = fragment.layoutManager.getChildCount();
            fragment.totalCount = fragment.layoutManager.getItemCount();
            fragment.firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();
            // Reached the end of the list: load the next page or stop paging
            if ((fragment.visibleCount + fragment.firstVisible) >= fragment.totalCount) {
                if (hasMoreWishlistTricks) {
                    // canLoadMore gates loadMore. ResultSaveCallback sets it back to true when a
                    // page response arrives.
                    if (fragment.canLoadMore.get()) {
                        fragment.loadMore("tricks");
                    }
                } else {
                    fragment.adapter.extraItems = 0;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.recyclerView.removeOnScrollListener(fragment.scrollListener);
                }
            }
        }
    }
}
