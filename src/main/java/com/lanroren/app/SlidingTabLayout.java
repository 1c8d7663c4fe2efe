/*
 * Horizontally scrolling row of tabs kept in step with a ViewPager. Its single child, a
 * SlidingTabStrip, holds the tab views and takes the indicator and divider colors.
 * setupWithViewPager rebuilds one tab per adapter page, marks the current page selected and
 * attaches TabPageChangeListener to the pager. onAttachedToWindow and scrollToTab keep the
 * selected tab in view. distributeEvenly is applied only while tabs are built, so it must be set
 * before setupWithViewPager.
 */
package com.lanroren.app;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontally scrollable tab row used together with a ViewPager: one tab per page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    final SlidingTabStrip tabStrip;
    Context context;
    /**
     * Pixel inset kept to the left of the tab scrolled to. Example: 24dp at density 3.0 gives
     * 72px.
     */
    private int tabScrollOffset;
    boolean clickable;
    ViewPager.OnPageChangeListener pageChangeListener;
    final TabPageChangeListener tabPageChangeListener = new TabPageChangeListener(this);
    View placeholderView = null;
    ViewPager viewPager;
    private int tabTitleId, tabLayoutId;
    private boolean distributeEvenly;
    /**
     * Optional accessibility descriptions keyed by tab position. Positions without an entry get no
     * description.
     */
    private SparseArray<String> contentDescriptions = new SparseArray<String>();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // The cast drops any fraction, so 24dp at density 1.5 gives 36px.
        tabScrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        // The strip is this view's only child, as HorizontalScrollView allows just one. It fills
        // the width so fillViewport can stretch a short row.
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link TabColorizer} which provides the colors for
     * the different parts of the tabs.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Makes the tabs share the available width equally.
     *
     * @param distributeEvenly whether the tabs get equal width
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the colors to be used for the underline indicator on the Tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers.
     */
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Stores the {@link ViewPager.OnPageChangeListener} page change listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Sets the associated view pager and builds one tab per page.
     */
    public void setupWithViewPager(ViewPager viewPager, int size, Context context, boolean clickable) {
        // Old tabs are removed first, so each call rebuilds the row from nothing. A null pager
        // leaves the row empty.
        tabStrip.removeAllViews();

        // The strip's listener leaves the previous pager, so it is never added twice.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(tabPageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(tabPageChangeListener);
            // size goes to createTabView, where it only sets tab widths.
            populateTabStrip(size);
        }
        // These fields are set after the tabs are built. Tab building itself uses getContext()
        // rather than this field.
        this.context = context;
        this.clickable = clickable;
    }

    /**
     * Create a default view to be used for tabs.
     */
    protected TextView createTabView(Context context, int size) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParam);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectable item background so each tab shows the standard touch
        // feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        try {
            // setAllCaps exists from API 14, hence the version check.
            if (CommonUtils.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                textView.setAllCaps(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 16dp of padding on every side, converted with the display density.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        // Display.getSize exists from API 13. Older versions read width and height directly.
        if (CommonUtils.sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(screenSize);
        } else {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
        // With three or fewer tabs, each is set to an equal share of the screen width, and size
        // must be at least 1. Example: 1080px over 2 tabs gives 540px each. With more tabs, each
        // width wraps its text and the row scrolls.
        if (size <= 3) {
            textView.setWidth(screenSize.x / size);
        }
        return textView;
    }

    /**
     * The loop runs adapter.getCount() times. size affects only widths, so it is expected to equal
     * the page count.
     */
    private void populateTabStrip(int size) {
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            // A custom layout is inflated only when tabLayoutId is non-zero. Otherwise, or if
            // nothing is inflated, the default TextView is built.
            if (tabLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabStrip, false);

                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            }
            if (tabView == null) {
                tabView = createTabView(getContext(), size);
            }
            // A default tab is its own title view.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }
            // The tab's layout params must be LinearLayout.LayoutParams, as the default tab sets.
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // tabTitleView must be non-null here. A custom layout therefore needs a TextView with
            // tabTitleId, or must itself be a TextView.
            tabTitleView.setText(adapter.getPageTitle(i));
            // One shared click listener serves every tab.
            tabView.setOnClickListener(tabClickListener);
            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }
            tabStrip.addView(tabView);
            // Only the pager's current page starts selected.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Aligns the row to the pager's current page each time the view is attached, using
            // offset 0.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls the tab strip so the <code>position</code>th tab sits near the left edge.
     */
    void scrollToTab(int position, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Positions outside the built tabs are ignored, including calls made before any tab
        // exists.
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(position);
        if (selectedChild != null) {
            // The target is the tab's left edge plus the pixel offset. Except for the first tab at
            // rest, tabScrollOffset is subtracted so part of the previous tab stays visible.
            // Example: left 300, offset 0, inset 72 scrolls to 228, while tab 0 at offset 0
            // scrolls to its own left edge.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (position > 0 || positionOffset > 0) {
                targetScrollX -= tabScrollOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    public static void setDebug(boolean b) {
    }
}
