package com.bramerel.common.util.mpchart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

public final class MpChartUtil {

    private MpChartUtil() {
    }

    /**
     * Sets a line chart up before its data arrives: xLabels[i] under point i on a bottom x axis,
     * no description, no right axis, and zoom only when scalable.
     */
    public static void initLineChart(LineChart chart, String[] xLabels, boolean scalable) {
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setScaleEnabled(scalable);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(value -> {
            int i = (int) value;
            return i >= 0 && i < xLabels.length ? xLabels[i] : "";
        });
    }
}
