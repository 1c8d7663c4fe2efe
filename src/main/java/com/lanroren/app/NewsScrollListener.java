package com.lanroren.app;

import android.support.v7.widget.RecyclerView;

import com.lanroren.Util.AppUtils;

/**
 * Drives paging for the news list and enables pull-to-refresh only at the top.
 */
class NewsScrollListener extends RecyclerView.OnScrollListener {

	private final NewsListFragment fragment;

	NewsScrollListener(NewsListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

		super.onScrollStateChanged(recyclerView, scrollState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

		super.onScrolled(recyclerView, dx, dy);

		// Paging is checked only on downward scrolls.
		if (dy > 0) {
			fragment.visibleItemCount = fragment.layoutManager.getChildCount();
			fragment.totalItemCount = fragment.layoutManager.getItemCount();
			fragment.firstVisibleItem = fragment.layoutManager
					.findFirstVisibleItemPosition();

			// end of the list reached: load the next page, or drop the footer when there is none
			if ((fragment.visibleItemCount + fragment.firstVisibleItem) >= fragment.totalItemCount) {

				if (AppUtils.hasMoreNews) {
					
					if (fragment.canLoadMore.get()) {
						
						fragment.loadNextPage("news");
					} 
				} else {
					
					
					// With no further pages, the footer count is zeroed and the adapter refreshed.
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

		// Uses 0 when there are no children, so an empty list counts as being at the top.
		int topRowVerticalPosition = (recyclerView == null || recyclerView
				.getChildCount() == 0) ? 0 : fragment.layoutManager
				.getChildAt(0).getTop();

		// Pull-to-refresh is enabled only when layoutManager.findFirstVisibleItemPosition() is 0 and the first child's top is
		// at or below 0.
		boolean enable = fragment.layoutManager.findFirstVisibleItemPosition() == 0 && topRowVerticalPosition >= 0;
		fragment.swipeRefresh.setEnabled(enable);

	};

}
