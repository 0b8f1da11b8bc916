/*
 * Replaces the pie chart's value-drawing pass so that outside slice labels do not pile up. For
 * each entry it finds the slice's middle angle, draws a two-segment leader line from inside the
 * slice to a point beside the chart, and puts the value and entry label text at that point; inside
 * labels go at the label radius instead. Outside labels on the left are raised, and those on the
 * right lowered, when they would land closer than a gap taken from the entry label paint. The
 * chart supplies the geometry, angles and data, the animator's phases scale the angles while
 * animating, and the text is drawn through the base renderer's paints, drawValue and
 * drawEntryLabel.
 */
package com.bramerel.common.util.mpchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws slice values and entry labels the way the base renderer does, except that outside labels
 * on the same side are moved vertically so that consecutive ones stay at least minLabelGap apart.
 */
public class MyPieChartRenderer extends PieChartRenderer {

    private static final String TAG = "MyPieChartRenderer";
    /**
     * Sample string whose height, in the entry label paint, sets the minimum vertical gap between
     * outside labels.
     */
    String text = "2.0%";
    public MyPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
    @Override
    public void drawValues(Canvas c) {
        Rect textBounds = new Rect();
        Paint paint = this.getPaintEntryLabels();
        paint.getTextBounds(text,0,text.length(),textBounds);
        // Gap is the sample's pixel height plus 10 pixels, so it follows the entry label paint's
        // current text size.
        int minLabelGap = textBounds.height()+10;
        MPPointF center = this.mChart.getCenterCircleBox();
        float radius = this.mChart.getRadius();
        float rotationAngle = this.mChart.getRotationAngle();
        float[] drawAngles = this.mChart.getDrawAngles();
        float[] absoluteAngles = this.mChart.getAbsoluteAngles();
        float phaseX = this.mAnimator.getPhaseX();
        float phaseY = this.mAnimator.getPhaseY();
        float holeRadiusPercent = this.mChart.getHoleRadius() / 100.0F;

        float labelRadiusOffset;
        float labelRadius;
        // With a hole, the label radius is the middle of the ring: radius 100 and hole 50% give
        // 100 - (100 - 50) / 2 = 75.
        // Without a hole it is radius * 0.64.
        if (this.mChart.isDrawHoleEnabled()) {
            labelRadiusOffset = radius * holeRadiusPercent;
            labelRadiusOffset = (radius - labelRadiusOffset) / 2.0F;
            labelRadius = radius - labelRadiusOffset;
        } else {
            labelRadius = radius - radius / 10.0F * 3.6F;
        }

        PieData pieData = this.mChart.getData();
        List<IPieDataSet> dataSets = pieData.getDataSets();
        float yValueSum = pieData.getYValueSum();
        boolean drawEntryLabels = this.mChart.isDrawEntryLabelsEnabled();
        // Paired with the restore at the end of the method.
        c.save();
        // Horizontal gap of 5dp between the end of a leader line and its text.
        float labelOffset = Utils.convertDpToPixel(5.0F);
        // Runs across all data sets because drawAngles and absoluteAngles are chart-wide arrays;
        // it is advanced once per drawn entry at the bottom of the inner loop.
        int entryIndex = 0;
        for (int i = 0; i < dataSets.size(); ++i) {
            IPieDataSet dataSet = dataSets.get(i);
            boolean drawValues = dataSet.isDrawValuesEnabled();
            // A data set with neither values nor entry labels enabled is skipped.
            if (drawValues || drawEntryLabels) {
                PieDataSet.ValuePosition xValuePosition = dataSet.getXValuePosition();
                PieDataSet.ValuePosition yValuePosition = dataSet.getYValuePosition();
                this.applyValueTextStyle(dataSet);
                // One text line is the height of "Q" in the value paint plus 4dp; it is used to
                // stack the entry label under the value.
                float lineHeight = Utils.calcTextHeight(this.mValuePaint, "Q") + Utils.convertDpToPixel(4.0F);
                IValueFormatter formatter = dataSet.getValueFormatter();
                int entryCount = dataSet.getEntryCount();
                this.mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getValueLineWidth()));

                // Slice space is in pixels; dividing it by FDEG2RAD * labelRadius turns it into
                // degrees at the label radius, and half of that is taken off the slice before
                // halving to find its middle.
                float sliceSpace = this.getSliceSpace(dataSet);

                // Pooled point, converted to pixels and returned to the pool after this data set's
                // entries.
                MPPointF iconsOffset = MPPointF.getInstance(10.0F, 10.0F);
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);
                float sliceAngleSum = 0.0F;
                float offsetAngleSum = 0.0F;

                for (int j = 0; j < entryCount; ++j) {
                    if (entryIndex == 0) {
                        offsetAngleSum = 0.0F;
                    } else {
                        offsetAngleSum = offsetAngleSum + absoluteAngles[entryIndex - 1] * phaseX;
                    }
                    sliceAngleSum = sliceAngleSum + (drawAngles[entryIndex] - sliceSpace / (Utils.FDEG2RAD * labelRadius) / 2.0F) / 2.0F;
                }

                // These hold the last y used on the right and left side in the current run of
                // labels on that side; a label on the other side ends the run, as when a rotated
                // chart comes round to a side again from its top or bottom. A value of 0 means
                // nothing has been placed in the run yet, so a previous label at y 0 is ignored.
                float lastRightY = 0.0F; //放置右文字
                float lastLeftY = 0.0F; //放置左文字
                float labelX = 0.0F; //文字X

                for (int index = 0; index < entryCount; ++index) {
                    this.mValueLinePaint.setColor(dataSet.getValueTextColor(index));
                    PieEntry entry = dataSet.getEntryForIndex(index);
                    // The previous entry's absolute angle is where this slice starts; phaseX
                    // scales it during the opening animation.
                    float sliceStartAngle = entryIndex == 0 ? 0.0F : absoluteAngles[entryIndex - 1] * phaseX;
                    float halfSliceAngle = (drawAngles[entryIndex] - sliceSpace / (Utils.FDEG2RAD * labelRadius) / 2.0F) / 2.0F;
                    // Middle of the slice on screen: with rotation 270, start 0, a 90-degree slice
                    // with no space and phaseY 1, the angle is 270 + 45 = 315.
                    float angle = rotationAngle + (sliceStartAngle + halfSliceAngle) * phaseY;
                    // In percent mode a y of 25 with a sum of 200 gives 12.5.
                    float value = this.mChart.isUsePercentValuesEnabled() ? entry.getY() / yValueSum * 100.0F : entry.getY();
                    // Unit direction of the slice's middle; Android's y axis points down, so a
                    // positive sine means below the center.
                    float sliceXBase = (float) Math.cos(angle * Utils.FDEG2RAD);
                    float sliceYBase = (float) Math.sin(angle * Utils.FDEG2RAD);
                    // X here means the entry label and Y the value; outside and inside are chosen
                    // separately, so both blocks below can run for one entry.
                    boolean drawXOutside = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                    boolean drawYOutside = drawValues && yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                    boolean drawXInside = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;
                    boolean drawYInside = drawValues && yValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;
                    if (drawXOutside || drawYOutside) {
                        float valueLineLength1 = dataSet.getValueLinePart1Length();
                        float valueLineLength2 = dataSet.getValueLinePart2Length();
                        float valueLinePart1OffsetPercentage = dataSet.getValueLinePart1OffsetPercentage() / 100.0F;
                        float lineStartRadius;
                        // With a hole, radius 100, hole 50% and offset 75%, the line starts at 50
                        // + 50 * 0.75 = 87.5; without a hole it starts at 100 * 0.75 = 75.
                        if (this.mChart.isDrawHoleEnabled()) {
                            lineStartRadius = radius * holeRadiusPercent;
                            lineStartRadius += (radius - lineStartRadius) * valueLinePart1OffsetPercentage;
                        } else {
                            lineStartRadius = radius * valueLinePart1OffsetPercentage;
                        }

                        float tailLength;
                        // Variable length shortens the tail near the left and right of the chart:
                        // label radius 75, part 2 of 0.4 and an angle of 30 give 75 * 0.4 * 0.5 =
                        // 15.
                        if (dataSet.isValueLineVariableLength()) {
                            tailLength = labelRadius * valueLineLength2 * (float) Math.abs(Math.sin(angle * Utils.FDEG2RAD));
                        } else {
                            tailLength = labelRadius * valueLineLength2;
                        }

                        float pt0_x = center.x + lineStartRadius * sliceXBase;// 线1
                        float pt0_y = center.y + lineStartRadius * sliceYBase;

                        // The elbow lies past the label radius by the part 1 fraction, for example
                        // 75 * 1.4 = 105.
                        float pt1_x = center.x + (labelRadius * (1 + valueLineLength1)) * sliceXBase;
                        float pt1_y = center.y + (labelRadius * (1 + valueLineLength1)) * sliceYBase;

                        float pt2_x;
                        float pt2_y;
                        // An angle of 450 becomes 90 and is treated as left; 90 and 270 themselves
                        // count as left.
                        double normalizedAngle = angle % 360.0;

                        float elbowX;

                        if (normalizedAngle >= 90 && normalizedAngle <= 270) {
                            // 左边的情况
                            elbowX = pt1_x;
                            pt2_x = pt1_x - tailLength;
                            pt2_y = pt1_y;

                            // 与上一个左侧文字距离过近时向上错开
                            if(lastLeftY != 0){
                                // The label is lifted to sit exactly minLabelGap above the previous
                                // left label: with minLabelGap 40, a previous y of 300 and a current
                                // y of 290, the new y is 260. The adjusted y is stored, so each
                                // shift carries over to the next label.
                                float off = lastLeftY - pt2_y;
                                if(off < minLabelGap){
                                    off=minLabelGap-off;
                                    pt2_y=pt1_y-off;
                                }
                            }

                            lastLeftY = pt2_y;
                            lastRightY = 0;

                            // Right alignment makes the text end at labelX, so it extends away
                            // from the line; the paints keep this alignment for later draws.
                            this.mValuePaint.setTextAlign(Paint.Align.RIGHT);
                            if (drawXOutside) {
                                this.getPaintEntryLabels().setTextAlign(Paint.Align.RIGHT);
                            }

                            // labelX is the tail end plus the 5dp gap, on the side away from the
                            // chart.
                            labelX = pt2_x - labelOffset;

                        } else {
                            // 右边文字
                            pt2_x = pt1_x + tailLength;
                            elbowX = pt1_x;
                            pt2_y = pt1_y;

                            // 与上一个右侧文字距离过近时向下错开
                            if(lastRightY !=0){
                                // The label is pushed to exactly minLabelGap below the previous right
                                // label, for example from 310 to 340 when the previous y is 300.
                                float off = pt2_y - lastRightY;
                                if(off<minLabelGap){
                                    off=minLabelGap-off;
                                    pt2_y=pt1_y+off;
                                }
                            }

                            lastRightY = pt2_y;
                            lastLeftY = 0;
                            this.mValuePaint.setTextAlign(Paint.Align.LEFT);
                            if (drawXOutside) {
                                this.getPaintEntryLabels().setTextAlign(Paint.Align.LEFT);
                            }

                            labelX = pt2_x + labelOffset;
                        }

                        // The leader line is skipped when the data set's line color is COLOR_NONE.
                        if (dataSet.getValueLineColor() != ColorTemplate.COLOR_NONE) {
                            // elbowX always equals pt1_x. The second segment ends at the shifted y,
                            // so it slants whenever a label was moved.
                            c.drawLine(pt0_x, pt0_y, elbowX, pt1_y, this.mValueLinePaint);//线1 Z
                            c.drawLine(elbowX, pt1_y, pt2_x, pt2_y, this.mValueLinePaint);//线2 Z
                        }

                        // y is a text baseline: with both texts the value sits at the line end and
                        // the label one line below; with one text it is moved half a line down so
                        // it lines up with the line end.
                        if (drawXOutside && drawYOutside) {
                            this.drawValue(c, formatter, value, entry, 0, labelX, pt2_y, dataSet.getValueTextColor(index));
                            // The entry label is drawn only when it is not null.
                            if (index < pieData.getEntryCount() && entry.getLabel() != null) {
                                this.drawEntryLabel(c, entry.getLabel(), labelX, pt2_y + lineHeight);
                            }
                        } else if (drawXOutside) {
                            if (index < pieData.getEntryCount() && entry.getLabel() != null) {
                                this.drawEntryLabel(c, entry.getLabel(), labelX, pt2_y + lineHeight / 2.0F);
                            }

                        } else if (drawYOutside) {
                            this.drawValue(c, formatter, value, entry, 0, labelX, pt2_y + lineHeight / 2.0F, dataSet.getValueTextColor(index));
                        }
                    }

                    if (drawXInside || drawYInside) {
                        // Inside text is centered at the label radius along the slice's middle
                        // angle, without any gap adjustment.
                        float px = center.x + labelRadius * sliceXBase;
                        float py = center.y + labelRadius * sliceYBase;
                        this.mValuePaint.setTextAlign(Paint.Align.CENTER);
                        if (drawXInside && drawYInside) {
                            this.drawValue(c, formatter, value, entry, 0, px, py, dataSet.getValueTextColor(index));
                            if (index < pieData.getEntryCount() && entry.getLabel() != null) {
                                this.drawEntryLabel(c, entry.getLabel(), px, py + lineHeight);
                            }
                        } else if (drawXInside) {
                            if (index < pieData.getEntryCount() && entry.getLabel() != null) {
                                this.drawEntryLabel(c, entry.getLabel(), px, py + lineHeight / 2.0F);
                            }
                        } else if (drawYInside) {
                            this.drawValue(c, formatter, value, entry, 0, px, py + lineHeight / 2.0F, dataSet.getValueTextColor(index));
                        }
                    }
                    entryIndex++;
                }

                MPPointF.recycleInstance(iconsOffset);
            }
        }

        // The center point comes from the chart's point pool, so it is handed back here.
        MPPointF.recycleInstance(center);
        c.restore();
    }
}
