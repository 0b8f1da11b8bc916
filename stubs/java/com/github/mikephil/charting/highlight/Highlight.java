/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final float xPx;
    private final int dataSetIndex;

    public Highlight(float x, float xPx, int dataSetIndex) {
        this.x = x;
        this.xPx = xPx;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    /** The touched x in pixels. */
    public float getXPx() {
        return xPx;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
