package com.lanroren.app;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eq;

import static com.lanroren.Util.AppUtils.hasMoreTricksAlt;

class ScrollPagingListener extends eq {

    final TricksFragment fragment;

    ScrollPagingListener(TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);

        // Negative dy skips the end check, so scrolling back up never triggers a page load.
        if (dy >= 0) {
            // With firstVisible 10 and visibleCount 5, a totalCount of 15 or less counts as the
            // end.
            fragment.firstVisible = fragment.layoutManager.o();
            fragment.totalCount = fragment.layoutManager.w();
            fragment.visibleCount = fragment.layoutManager.h();
            // Reached the end of the list: load the next page or stop paging
            if ((fragment.firstVisible + fragment.visibleCount) >= fragment.totalCount) {
                if (hasMoreTricksAlt) {
                    // canLoadMore gates loadPage. ResultSaveCallback sets it back to true when a
                    // page response arrives.
                    if (fragment.canLoadMore.get()) {
                        fragment.loadPage("tricks");
                    }
                } else {
                    fragment.adapter.loadingState = 0;
                    fragment.adapter.c();
                    fragment.recyclerView.b(fragment.scrollListener);
                }
            }
        }
    }
}
