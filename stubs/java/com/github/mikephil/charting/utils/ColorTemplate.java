/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.utils;

public final class ColorTemplate {

    /**
     * A colour value that means "draw nothing" wherever a colour setting accepts it.
     */
    public static final int COLOR_NONE = 0x00112233;

    private ColorTemplate() {
    }
}
