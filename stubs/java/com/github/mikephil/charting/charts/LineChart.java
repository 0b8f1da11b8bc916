/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Extends a plain View and draws nothing, unlike the library's chart, which is a ViewGroup that
 * renders axes, lines and highlights.
 */
public class LineChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private boolean scaleEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** No animation here: the data is complete at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Selects the entry at x in the given data set; a negative index clears the selection. */
    public void highlightValue(float x, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) {
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        // An x that matches no entry leaves the listener uncalled here, whereas the library clears
        // the highlight and calls onNothingSelected.
        ILineDataSet set = data.getDataSets().get(dataSetIndex);
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) {
                select(set.getEntryForIndex(i), xPixel(x, xRange()), dataSetIndex);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                // Selects as soon as the finger lands and on every move, taking the entry nearest
                // in x across all data sets; the library highlights on a tap or a drag instead.
                selectNearest(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                selectNearest(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void selectNearest(float touchX) {
        if (data == null) {
            return;
        }
        float[] range = xRange();
        Entry best = null;
        float bestDistance = 0;
        int bestSet = -1;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(xPixel(e.getX(), range) - touchX);
                if (best == null || distance < bestDistance) {
                    best = e;
                    bestDistance = distance;
                    bestSet = s;
                }
            }
        }
        if (best != null) {
            select(best, touchX, bestSet);
        }
    }

    private void select(Entry entry, float xPx, int dataSetIndex) {
        if (selectionListener != null) {
            selectionListener.onValueSelected(entry, new Highlight(entry.getX(), xPx, dataSetIndex));
        }
    }

    /** The smallest and largest x of all entries. */
    private float[] xRange() {
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                range[0] = Math.min(range[0], set.getEntryForIndex(i).getX());
                range[1] = Math.max(range[1], set.getEntryForIndex(i).getX());
            }
        }
        return range;
    }

    /** Spreads the x values of all entries evenly over the view's width. */
    private float xPixel(float x, float[] range) {
        // Pixels come from an even spread of x over the full width with no axis offsets, not from
        // the library's transformer; with a single distinct x every entry sits at mid-width.
        return range[1] > range[0] ? (x - range[0]) / (range[1] - range[0]) * getWidth() : getWidth() / 2f;
    }
}
