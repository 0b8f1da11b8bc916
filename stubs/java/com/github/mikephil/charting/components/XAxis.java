/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends ComponentBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private IAxisValueFormatter valueFormatter;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
