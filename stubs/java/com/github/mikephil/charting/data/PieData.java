/*
 * Stand-in for MPAndroidChart 3.x (a chart renderer not served by any registry here): it holds the
 * data and settings the app gives it and computes what the app reads back; it draws no chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;
import java.util.List;

public class PieData {

    private final List<IPieDataSet> dataSets;

    public PieData(IPieDataSet dataSet) {
        dataSets = Collections.singletonList(dataSet);
    }

    public List<IPieDataSet> getDataSets() {
        return dataSets;
    }

    public float getYValueSum() {
        float sum = 0;
        for (IPieDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                sum += Math.abs(set.getEntryForIndex(i).getY());
            }
        }
        return sum;
    }

    public int getEntryCount() {
        int count = 0;
        for (IPieDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
