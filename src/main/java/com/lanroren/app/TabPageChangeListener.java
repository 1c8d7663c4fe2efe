/*
 * Keeps the tab strip in step with the ViewPager. During swipes it moves the indicator and scrolls
 * the tab row by the page offset, and on an idle selection it snaps to the new tab and marks the
 * selected tab view. Each event is then passed on to tabLayout.pageChangeListener when one is set.
 */
package com.lanroren.app;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private int scrollState;

    final SlidingTabLayout tabLayout;

    TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = tabLayout.tabStrip.getChildCount();
        // Drops positions outside the strip, which would otherwise point onDraw at a missing
        // child.
        if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
            return;
        }
        tabLayout.tabStrip.setScrollPosition(position, positionOffset);
        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        // Scrolls the row part way across the tab: an offset of 0.5 on a 200 px tab gives 100.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        tabLayout.scrollToTab(position, extraOffset);
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so that onPageSelected can tell whether a swipe is in progress.
        scrollState = state;

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
        }
        // When tabLayout.clickable is false, setDebug gets true only once the pager is idle.
        if (!tabLayout.clickable) {
            SlidingTabLayout.setDebug(state == ViewPager.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Snaps only when the state is idle; during a swipe, onPageScrolled moves the strip
        // instead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabLayout.tabStrip.setScrollPosition(position, 0f);
            tabLayout.scrollToTab(position, 0);
        }
        // Only the tab at position is marked selected; all the others are cleared.
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
            tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
        }

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageSelected(position);
        }
    }
}
