/*
 * Draws the selection indicator, the dividers between tabs and a bottom border over its child tab
 * views. TabPageChangeListener feeds it the current position and scroll offset through
 * setScrollPosition. onDraw then moves the indicator's edges and blends its color between the
 * selected tab and the next. Colors come from a custom TabColorizer when one is set, otherwise
 * from a default colorizer built from the theme foreground.
 */
package com.lanroren.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final int defaultDividerColor;
    private final float dividerHeight;
    private final Paint dividerPaint;

    private int selectedPosition;
    private float selectionOffset;

    private TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As a ViewGroup, LinearLayout skips onDraw by default; this enables it so the indicator
        // and dividers get drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        // Raw data of the resolved theme attribute, used as an ARGB color below.
        final int themeForegroundColor = outValue.data;

        defaultDividerColor = withAlpha(themeForegroundColor, (byte) 0x26);

        defaultTabColorizer = new SimpleTabColorizer();
        // The default colorizer holds a single indicator color, so every position gets it.
        defaultTabColorizer.setIndicatorColors(0xFF33B5E5);
        defaultTabColorizer.setDividerColors(withAlpha(themeForegroundColor, (byte) 0x20));


        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultDividerColor);

        // Thickness scales with density: 4 dp is 12 px at density 3.
        selectedIndicatorThickness = (int) (4 * density);
        selectedIndicatorPaint = new Paint();

        // Fraction of the strip height that each divider spans; onDraw clamps it to 0 through 1.
        dividerHeight = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    /**
     * A custom colorizer overrides the default until setIndicatorColors or setDividerColors clears
     * it.
     */
    void setCustomTabColorizer(TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setIndicatorColors(int... colors) {
        this.customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        this.customTabColorizer = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * position must be a valid child index, because onDraw looks that child up without a check.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // With a height of 48 px, each divider spans 24 px.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
        final TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        if (childCount > 0) {
            // Needs childCount above selectedPosition; for a missing child, getChildAt returns
            // null.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // While scrolling, move and blend the indicator towards the next tab
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                // Blending happens only when the colors differ, and blendColors weights the next
                // color by selectionOffset.
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, selectionOffset);
                }

                View nextTitle = getChildAt(selectedPosition + 1);
                // Edges move linearly: an offset of 0.5 between a left of 0 and a next left of 100
                // gives 50.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Centers the dividers vertically: a height of 48 and a divider of 24 give a top of 12.
        int separatorTop = (height - dividerHeightPx) / 2;
        // One divider at the right edge of each tab except the last.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }

        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }


    /**
     * Returns the RGB of color with its alpha replaced; the original alpha is dropped.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Mixes each channel linearly and drops alpha: a ratio of 0.25 with red 200 in color1 and 0 in
     * color2 gives 50.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
