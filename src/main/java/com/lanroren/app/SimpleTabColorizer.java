/*
 * Returns colors from fixed arrays by tab position, cycling through them when there are more tabs
 * than colors.
 */
package com.lanroren.app;

class SimpleTabColorizer implements TabColorizer {

    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public final int getIndicatorColor(int position) {
        // Wraps by modulo: with three colors, position 4 uses index 1. An array must be set and
        // non-empty before any lookup.
        return indicatorColors[position % indicatorColors.length];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    @Override
    public final int getDividerColor(int position) {
        return dividerColors[position % dividerColors.length];
    }

    void setDividerColors(int... colors) {
        dividerColors = colors;
    }
}
