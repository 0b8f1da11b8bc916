/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IPieDataSet {

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    boolean isDrawValuesEnabled();

    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getYValuePosition();

    IValueFormatter getValueFormatter();

    float getValueTextSize();

    int getValueTextColor(int index);

    float getValueLineWidth();

    int getValueLineColor();

    float getValueLinePart1Length();

    float getValueLinePart2Length();

    float getValueLinePart1OffsetPercentage();

    boolean isValueLineVariableLength();

    float getSliceSpace();
}
