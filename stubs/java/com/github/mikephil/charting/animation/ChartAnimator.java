/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.animation;

/** No animation runs, so both phases are always complete. */
public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
