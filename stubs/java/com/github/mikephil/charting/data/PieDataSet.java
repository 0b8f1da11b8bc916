/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * Holds the entries and the two value positions the app sets. The other getters return fixed
 * values, while the library lets setters change them.
 */
public class PieDataSet implements IPieDataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final String label;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    @Override
    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return true;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        // Always one decimal place, in the default locale. The library's formatter can be
        // replaced.
        return (value, entry, dataSetIndex, viewPortHandler) -> String.format("%.1f", value);
    }

    @Override
    public float getValueTextSize() {
        return 13f;
    }

    @Override
    public int getValueTextColor(int index) {
        return Color.DKGRAY;
    }

    @Override
    public float getValueLineWidth() {
        return 1f;
    }

    @Override
    public int getValueLineColor() {
        return Color.DKGRAY;
    }

    @Override
    public float getValueLinePart1Length() {
        return 0.3f;
    }

    @Override
    public float getValueLinePart2Length() {
        return 0.4f;
    }

    @Override
    public float getValueLinePart1OffsetPercentage() {
        return 75f;
    }

    @Override
    public boolean isValueLineVariableLength() {
        return true;
    }

    @Override
    public float getSliceSpace() {
        return 0f;
    }
}
