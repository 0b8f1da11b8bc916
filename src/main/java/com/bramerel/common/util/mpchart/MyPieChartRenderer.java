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
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws slice values and entry labels the way the base renderer does, except that outside labels
 * on the same side are moved vertically so that consecutive ones stay at least rectHide apart.
 */
public class MyPieChartRenderer extends PieChartRenderer {

    private static final String TAG = "MyPieChartRenderer";
    String text = "2.0%";
    public MyPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
    @Override
    public void drawValues(Canvas c) {
        Rect rect1 = new Rect();
        Paint paint = this.getPaintEntryLabels();
        paint.getTextBounds(text,0,text.length(),rect1);
        // The minimum vertical gap between two outside labels on one side is the sample text's
        // height in the entry label paint plus 10 px.
        int rectHide = rect1.height()+10;
        MPPointF center = this.mChart.getCenterCircleBox();
        float radius = this.mChart.getRadius();
        float rotationAngle = this.mChart.getRotationAngle();
        float[] drawAngles = this.mChart.getDrawAngles();
        float[] absoluteAngles = this.mChart.getAbsoluteAngles();
        float phaseX = this.mAnimator.getPhaseX();
        float phaseY = this.mAnimator.getPhaseY();
        float holeRadiusPercent = this.mChart.getHoleRadius() / 100.0F;

        float labelRadiusOffset;
        float labelRotationAngleDegrees;
        // labelRotationAngleDegrees holds a distance from the centre, not an angle. With a hole it
        // is the middle of the ring: radius 100 and hole 50% give 100 - (100 - 50) / 2 = 75.
        // Without a hole it is radius * 0.64.
        if (this.mChart.isDrawHoleEnabled()) {
            labelRadiusOffset = radius * holeRadiusPercent;
            labelRadiusOffset = (radius - labelRadiusOffset) / 2.0F;
            labelRotationAngleDegrees = radius - labelRadiusOffset;
        } else {
            labelRotationAngleDegrees = radius - radius / 10.0F * 3.6F;
        }

        float entryXOffset = labelRotationAngleDegrees;
        PieData pieData = this.mChart.getData();
        List<IPieDataSet> dataSets = pieData.getDataSets();
        // This sum of all y values is the 100% base for percent values. A zero sum makes the
        // percentages NaN or infinite.
        float valueLineVariableLength = pieData.getYValueSum();
        boolean drawEntryLabels = this.mChart.isDrawEntryLabelsEnabled();
        c.save();
        float labelLineVariableLength = Utils.convertDpToPixel(5.0F);
        // entryIndex runs across data sets because drawAngles and absoluteAngles cover every slice
        // in the chart. It only advances inside data sets that are drawn.
        int entryIndex = 0;
        for (int labelLineColor1 = 0; labelLineColor1 < dataSets.size(); ++labelLineColor1) {
            IPieDataSet ordinalOffset = dataSets.get(labelLineColor1);
            boolean iconsOffset = ordinalOffset.isDrawValuesEnabled();
            if (iconsOffset || drawEntryLabels) {
                PieDataSet.ValuePosition xValuePosition = ordinalOffset.getXValuePosition();
                PieDataSet.ValuePosition yValuePosition = ordinalOffset.getYValuePosition();
                this.applyValueTextStyle(ordinalOffset);
                // This is the height of "Q" plus 4dp. It stacks the label under the value, or
                // lowers a single text by half of it.
                float lineHeight = (float) Utils.calcTextHeight(this.mValuePaint, "Q") + Utils.convertDpToPixel(4.0F);
                IValueFormatter formatter = ordinalOffset.getValueFormatter();
                int entryCount = ordinalOffset.getEntryCount();
                this.mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(ordinalOffset.getValueLineWidth()));

                float sliceSpace = this.getSliceSpace(ordinalOffset);

                MPPointF iconsOffset1 = MPPointF.getInstance(10.0F, 10.0F);
                iconsOffset1.x = Utils.convertDpToPixel(iconsOffset1.x);
                iconsOffset1.y = Utils.convertDpToPixel(iconsOffset1.y);
                float sliceAngleSum = 0.0F;
                float offsetAngleSum = 0.0F;

                for (int labelRotationAngleDegrees2 = 0; labelRotationAngleDegrees2 < entryCount; ++labelRotationAngleDegrees2) {
                    if (entryIndex == 0) {
                        offsetAngleSum = 0.0F;
                    } else {
                        offsetAngleSum = offsetAngleSum + absoluteAngles[entryIndex - 1] * phaseX;
                    }
                    sliceAngleSum = sliceAngleSum + (drawAngles[entryIndex] - sliceSpace / (Utils.FDEG2RAD * entryXOffset) / 2.0F) / 2.0F;
                }

                // These hold the last y used on the right and left side in the current run of
                // labels on that side; a label on the other side ends the run, as when a rotated
                // chart comes round to a side again from its top or bottom. A value of 0 means
                // nothing has been placed in the run yet, so a previous label at y 0 is ignored.
                float labelSign1 = 0.0F; //放置右文字
                float labelSign2 = 0.0F; //放置左文字
                float labelPtX = 0.0F; //文字X

                for (int index = 0; index < entryCount; ++index) {
                    this.mValueLinePaint.setColor(ordinalOffset.getValueTextColor(index));
                    PieEntry labelRotationAngleDegrees1 = ordinalOffset.getEntryForIndex(index);
                    // The slice start is the cumulative end of the previous slice, scaled by the X
                    // animation phase.
                    float entryLabelColor = entryIndex == 0 ? 0.0F : absoluteAngles[entryIndex - 1] * phaseX;
                    // This converts the slice space from pixels to degrees at the label radius,
                    // then halves what remains of the sweep to get the slice's mid-angle.
                    float halfSliceAngle = (drawAngles[entryIndex] - sliceSpace / (Utils.FDEG2RAD * entryXOffset) / 2.0F) / 2.0F;
                    float angle = rotationAngle + (entryLabelColor + halfSliceAngle) * phaseY;
                    float value = this.mChart.isUsePercentValuesEnabled() ? labelRotationAngleDegrees1.getY() / valueLineVariableLength * 100.0F : labelRotationAngleDegrees1.getY();
                    float sliceXBase = (float) Math.cos((double) (angle * Utils.FDEG2RAD));
                    float sliceYBase = (float) Math.sin((double) (angle * Utils.FDEG2RAD));
                    boolean drawXOutside = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                    boolean drawYOutside = iconsOffset && yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                    boolean drawXInside = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;
                    boolean drawYInside = iconsOffset && yValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;
                    if (drawXOutside || drawYOutside) {
                        float valueLineLength1 = ordinalOffset.getValueLinePart1Length();
                        float valueLineLength2 = ordinalOffset.getValueLinePart2Length();
                        float valueLinePart1OffsetPercentage = ordinalOffset.getValueLinePart1OffsetPercentage() / 100.0F;
                        float pt2;
                        // This is the inner end of the leader line. With a hole it starts at the
                        // hole edge and goes a percentage across the ring: radius 100, hole 50%
                        // and offset 75% give 50 + 50 * 0.75 = 87.5.
                        if (this.mChart.isDrawHoleEnabled()) {
                            pt2 = radius * holeRadiusPercent;
                            pt2 += (radius - pt2) * valueLinePart1OffsetPercentage;
                        } else {
                            pt2 = radius * valueLinePart1OffsetPercentage;
                        }

                        float labelPtX2;
                        // The tail length scales with the label radius. With variable length it is
                        // multiplied by |sin angle|, so slices near 3 or 9 o'clock get short
                        // tails.
                        if (ordinalOffset.isValueLineVariableLength()) {
                            labelPtX2 = entryXOffset * valueLineLength2 * (float) Math.abs(Math.sin((double) (angle * Utils.FDEG2RAD)));
                        } else {
                            labelPtX2 = entryXOffset * valueLineLength2;
                        }

                        float pt0_x = center.x + pt2 * sliceXBase;// 线1
                        float pt0_y = center.y + pt2 * sliceYBase;

                        // The elbow sits at label radius * (1 + part 1 length) along the slice's
                        // mid-angle.
                        float pt1_x = center.x + (entryXOffset * (1 + valueLineLength1)) * sliceXBase;
                        float pt1_y = center.y + (entryXOffset * (1 + valueLineLength1)) * sliceYBase;

                        float pt2_x;
                        float pt2_y;
                        // Angles run clockwise from 3 o'clock, so 90 to 270 is the left half. The
                        // % keeps the sign of angle, so a negative angle takes the right-hand
                        // branch.
                        double textXOffset = angle % 360.0;

                        float pptXX;

                        if (textXOffset >= 90 && textXOffset <= 270) {
                            // 左边的情况
                            pptXX = pt1_x;
                            pt2_x = pt1_x - labelPtX2;
                            pt2_y = pt1_y;

                            // 与上一个左侧文字距离过近时向上错开
                            if(labelSign2 != 0){
                                // The label is lifted to sit exactly rectHide above the previous
                                // left label: with rectHide 40, a previous y of 300 and a current
                                // y of 290, the new y is 260. The adjusted y is stored, so each
                                // shift carries over to the next label.
                                float off = labelSign2 - pt2_y;
                                if(off < rectHide){
                                    off=rectHide-off;
                                    pt2_y=pt1_y-off;
                                }
                            }

                            labelSign2 = pt2_y;
                            labelSign1 = 0;

                            this.mValuePaint.setTextAlign(Paint.Align.RIGHT);
                            if (drawXOutside) {
                                this.getPaintEntryLabels().setTextAlign(Paint.Align.RIGHT);
                            }

                            // The text starts 5dp past the tail end, on the side that its right
                            // alignment grows away from.
                            labelPtX = pt2_x - labelLineVariableLength;

                        } else {
                            // 右边文字
                            pt2_x = pt1_x + labelPtX2;
                            pptXX = pt1_x;
                            pt2_y = pt1_y;

                            // 与上一个右侧文字距离过近时向下错开
                            if(labelSign1 !=0){
                                // The label is pushed to exactly rectHide below the previous right
                                // label, for example from 310 to 340 when the previous y is 300.
                                float off = pt2_y - labelSign1;
                                if(off<rectHide){
                                    off=rectHide-off;
                                    pt2_y=pt1_y+off;
                                }
                            }

                            labelSign1 = pt2_y;
                            labelSign2 = 0;
                            this.mValuePaint.setTextAlign(Paint.Align.LEFT);
                            if (drawXOutside) {
                                this.getPaintEntryLabels().setTextAlign(Paint.Align.LEFT);
                            }

                            labelPtX = pt2_x + labelLineVariableLength;
                        }

                        if (ordinalOffset.getValueLineColor() != 1122867) {
                            // pptXX always equals pt1_x. The second segment ends at the shifted y,
                            // so it slants whenever a label was moved.
                            c.drawLine(pt0_x, pt0_y, pptXX, pt1_y, this.mValueLinePaint);//线1 Z
                            c.drawLine(pptXX, pt1_y, pt2_x, pt2_y, this.mValueLinePaint);//线2 Z
                        }

                        // When both texts are drawn, the value sits on the tail line and the label
                        // one lineHeight below it.
                        if (drawXOutside && drawYOutside) {
                            this.drawValue(c, formatter, value, labelRotationAngleDegrees1, 0, labelPtX, pt2_y, ordinalOffset.getValueTextColor(index));
                            if (index < pieData.getEntryCount() && labelRotationAngleDegrees1.getLabel() != null) {
                                this.drawEntryLabel(c, labelRotationAngleDegrees1.getLabel(), labelPtX, pt2_y + lineHeight);
                            }
                        } else if (drawXOutside) {
                            if (index < pieData.getEntryCount() && labelRotationAngleDegrees1.getLabel() != null) {
                                this.drawEntryLabel(c, labelRotationAngleDegrees1.getLabel(), labelPtX, pt2_y + lineHeight / 2.0F);
                            }

                        } else if (drawYOutside) {
                            this.drawValue(c, formatter, value, labelRotationAngleDegrees1, 0, labelPtX, pt2_y + lineHeight / 2.0F, ordinalOffset.getValueTextColor(index));
                        }
                    }

                    if (drawXInside || drawYInside) {
                        // Inside texts are centred at the label radius along the mid-angle.
                        float px = center.x + entryXOffset * sliceXBase;
                        float py = center.y + entryXOffset * sliceYBase;
                        this.mValuePaint.setTextAlign(Paint.Align.CENTER);
                        if (drawXInside && drawYInside) {
                            this.drawValue(c, formatter, value, labelRotationAngleDegrees1, 0, px, py, ordinalOffset.getValueTextColor(index));
                            if (index < pieData.getEntryCount() && labelRotationAngleDegrees1.getLabel() != null) {
                                this.drawEntryLabel(c, labelRotationAngleDegrees1.getLabel(), px, py + lineHeight);
                            }
                        } else if (drawXInside) {
                            if (index < pieData.getEntryCount() && labelRotationAngleDegrees1.getLabel() != null) {
                                this.drawEntryLabel(c, labelRotationAngleDegrees1.getLabel(), px, py + lineHeight / 2.0F);
                            }
                        } else if (drawYInside) {
                            this.drawValue(c, formatter, value, labelRotationAngleDegrees1, 0, px, py + lineHeight / 2.0F, ordinalOffset.getValueTextColor(index));
                        }
                    }
                    entryIndex++;
                }

                MPPointF.recycleInstance(iconsOffset1);
            }
        }

        // center is returned to the MPPointF pool here and must not be used afterwards.
        MPPointF.recycleInstance(center);
        c.restore();
    }
}
