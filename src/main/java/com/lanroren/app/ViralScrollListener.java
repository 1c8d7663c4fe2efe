package com.lanroren.app;

import android.support.v7.widget.RecyclerView;

import com.lanroren.Util.AppUtils;

/**
 * Drives paging for the viral list and limits pull-to-refresh to the top of the list.
 */
class ViralScrollListener extends RecyclerView.OnScrollListener {

	private final ViralListFragment fragment;

	ViralScrollListener(ViralListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

		super.onScrollStateChanged(recyclerView, scrollState);
	}

	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {

		super.onScrolled(view, dx, dy);

		// Upward scrolls never trigger paging.
		if (dy > 0) {
			fragment.visibleItemCount = fragment.layoutManager.getChildCount();
			fragment.totalItemCount = fragment.layoutManager.getItemCount();
			fragment.firstVisibleItem = fragment.layoutManager
					.findFirstVisibleItemPosition();

			// end of the list reached: load the next page, or drop the footer when there is none
			if ((fragment.visibleItemCount + fragment.firstVisibleItem) >= fragment.totalItemCount) {

				if (AppUtils.hasMoreViral) {
					
					if (fragment.canLoadMore.get()) {
						
						fragment.loadNextPage("viral");
					
					} 
				} else {
					
					
					// With no more pages, the footer count is set to 0 and the adapter refreshed.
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

		// Falls back to 0 when the list has no children, which counts as being at the top.
		int topRowVerticalPosition = (view == null || view
				.getChildCount() == 0) ? 0 : view.getChildAt(0)
				.getTop();
		
		// Refresh is allowed only when layoutManager.findFirstVisibleItemPosition() is 0 and the first child's top is not
		// above 0.
		boolean enable = fragment.layoutManager.findFirstVisibleItemPosition() == 0 && topRowVerticalPosition >= 0;
		fragment.swipeRefresh.setEnabled(enable);

	}
}
