/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Holds pie data and computes each slice's angle and running sum in setData. Unlike the library
 * chart, which extends ViewGroup, this is a plain View with fixed settings.
 */
public class PieChart extends View {

    private PieData data;
    private PieChartRenderer renderer;
    private float[] drawAngles = new float[0];
    private float[] absoluteAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each slice gets its share of 360 degrees; absoluteAngles holds their running sums. */
    public void setData(PieData data) {
        this.data = data;
        int count = data.getEntryCount();
        drawAngles = new float[count];
        absoluteAngles = new float[count];
        float sum = data.getYValueSum();
        int k = 0;
        for (IPieDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++, k++) {
                drawAngles[k] = sum == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
                absoluteAngles[k] = (k == 0 ? 0 : absoluteAngles[k - 1]) + drawAngles[k];
            }
        }
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setRenderer(PieChartRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only value drawing is handed to the renderer, while the library chart also draws the
        // slices and the hole here.
        if (renderer != null && data != null) {
            renderer.drawValues(canvas);
        }
    }

    public MPPointF getCenterCircleBox() {
        return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    public float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    public float getRotationAngle() {
        return 270f;
    }

    public float[] getDrawAngles() {
        return drawAngles;
    }

    public float[] getAbsoluteAngles() {
        return absoluteAngles;
    }

    public float getHoleRadius() {
        return 50f;
    }

    public boolean isDrawHoleEnabled() {
        return true;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return true;
    }

    public boolean isUsePercentValuesEnabled() {
        return false;
    }
}
