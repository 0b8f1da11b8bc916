/*
 * Checks MyPieChartRenderer with a 600 px square pie whose values and entry labels are both drawn
 * outside their slices. A Canvas subclass catches each drawText call: texts starting with "s" are
 * entry labels, the rest are values parsed to numbers with their positions. One test sees that
 * every value is drawn and that crowded values keep apart on each side; the other sees that labels
 * follow a rotated start angle.
 */
package com.bramerel.common.util.mpchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPieChartRendererTest {

    /** Draws the shares as one outside-labelled set; returns each value's x, y and text. */
    static List<float[]> draw(PieChart chart, List<String> labels, float... shares) {
        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < shares.length; i++) {
            // Labels "s0", "s1"…, so the canvas can tell labels from values by their first letter.
            entries.add(new PieEntry(shares[i], "s" + i));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // A 600 × 600 layout puts the centre at 300, the line used to split sides.
        chart.layout(0, 0, 600, 600);
        chart.setData(new PieData(set));
        chart.setRenderer(new MyPieChartRenderer(chart, new ChartAnimator(), new ViewPortHandler()));
        List<float[]> values = new ArrayList<>();
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.startsWith("s")) {
                    labels.add(text);
                } else {
                    // Any text not starting with "s" must parse as a float, or the test fails
                    // here.
                    values.add(new float[]{x, y, Float.parseFloat(text)});
                }
            }
        });
        return values;
    }

    @Test
    public void everyValueIsDrawnAndOutsideLabelsOnASideStayApart() {
        // The shares sum to 100, so each drawn value equals its share; the runs of 2s crowd labels
        // together.
        float[] shares = {40, 2, 2, 2, 2, 2, 30, 2, 2, 2, 14};
        PieChart chart = new PieChart(RuntimeEnvironment.getApplication());
        List<String> labels = new ArrayList<>();
        List<float[]> values = draw(chart, labels, shares);

        assertEquals(shares.length, values.size());
        assertEquals(shares.length, labels.size());
        Rect bounds = new Rect();
        // The minimum spacing is one label's text height plus 10 px.
        new MyPieChartRenderer(chart, new ChartAnimator(), new ViewPortHandler()).getPaintEntryLabels().getTextBounds("2.0%", 0, 4, bounds);
        int gap = bounds.height() + 10;
        float[] right = null;
        float[] left = null;
        // Values come in slice order; going round, those on the right must each sit a gap lower
        // than the last, those on the left a gap higher.
        for (int i = 0; i < values.size(); i++) {
            float[] value = values.get(i);
            assertEquals(shares[i], value[2], 1e-4);
            if (value[0] > 300) {
                assertTrue(right == null || value[1] - right[1] >= gap - 1e-3);
                right = value;
            } else {
                assertTrue(left == null || left[1] - value[1] >= gap - 1e-3);
                left = value;
            }
        }
    }

    @Test
    public void aChartStartingAtThreeOClockKeepsItsUpperRightLabelAbove() {
        // Rotation 0 starts the first slice at three o'clock, and angles run clockwise.
        PieChart chart = new PieChart(RuntimeEnvironment.getApplication()) {
            @Override
            public float getRotationAngle() {
                return 0f;
            }
        };
        // 30% is 108°: the first slice spans 0–108°, its middle lower right, so y > 300; the third
        // spans 252–360°, upper right, so x > 300 and y < 300.
        List<float[]> values = draw(chart, new ArrayList<>(), 30, 40, 30);
        assertTrue(values.get(0)[1] > 300);
        assertTrue(values.get(2)[0] > 300 && values.get(2)[1] < 300);
    }
}
