package com.lanroren.app;

import android.support.v7.widget.RecyclerView;

import com.lanroren.Util.AppUtils;

/**
 * Starts paging for HomeTricksFragment and enables pull-to-refresh only at the top of the list.
 */
class TricksScrollListener extends RecyclerView.OnScrollListener {

    final HomeTricksFragment fragment;

    TricksScrollListener(HomeTricksFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScrolled(RecyclerView view, int scrollX, int scrollY) {
        super.onScrolled(view, scrollX, scrollY);

        // Only downward scrolls check for the end of the list.
        if (scrollY > 0) {

            fragment.visibleCount = fragment.layoutManager.getChildCount();
            fragment.totalCount = fragment.layoutManager.getItemCount();
            fragment.firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();

            // reached the end of the list: load the next page, or drop the footer when nothing is left
            if (fragment.visibleCount + fragment.firstVisible >= fragment.totalCount) {

                if (AppUtils.hasMoreTricks) {
                    if (fragment.canLoadMore.get())
                        fragment.loadMore("tricks");
                } else {
                    // With no pages left, the footer count goes to 0 and the listener removes
                    // itself. After that the end check no longer runs for this adapter.
                    fragment.adapter.footerCount = 0;
                    fragment.adapter.notifyDataSetChanged();

                    fragment.recyclerView.removeOnScrollListener(fragment.scrollListener);
                    // Nothing updates the refresh once the listener is gone, so it stays
                    // enabled; the layout itself starts a refresh only at the top of the list.
                    fragment.swipeRefresh.setEnabled(true);
                    return;
                }
            }
        }

        // pull-to-refresh is only allowed while the list is at its top
        int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ?
                0 : view.getChildAt(0).getTop();
        // Refresh is enabled only when layoutManager.findFirstVisibleItemPosition() is 0 and the first child's top is not
        // above the list edge. An empty list counts as being at the top.
        fragment.swipeRefresh.setEnabled(fragment.layoutManager.findFirstVisibleItemPosition() == 0 && topRowVerticalPosition >= 0);
    }
}
