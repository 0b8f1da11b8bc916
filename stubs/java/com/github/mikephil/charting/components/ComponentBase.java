/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
