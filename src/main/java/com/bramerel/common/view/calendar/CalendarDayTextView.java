/*
 * Draws a calendar day's marks beneath its text: a filled circle for a range start or end,
 * otherwise a thin ring for today. isSTime and isETime share one end-point flag, so whichever of
 * them is called last decides it. Bold text for days inside the range comes from the text paint
 * itself, not from onDraw.
 */
package com.bramerel.common.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A day of the calendar: the chosen start and end days are filled circles in the fill colour with
 * light text, today is a ring in the empty colour, and days inside the range are bold.
 */
public class CalendarDayTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colour of the today ring; setting it does not redraw, so it takes effect on the next draw.
     */
    private int emptyColor;
    private int fillColor;
    private boolean today;
    /**
     * Shared by isSTime and isETime: isETime(false) clears a start mark set earlier.
     */
    private boolean endPoint;

    public CalendarDayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setToday(boolean today) {
        this.today = today;
        invalidate();
    }

    public void isSTime(boolean sTime) {
        markEndPoint(sTime);
    }

    public void isETime(boolean eTime) {
        markEndPoint(eTime);
    }

    public void isSelected(boolean selected) {
        getPaint().setFakeBoldText(selected);
        invalidate();
    }

    /**
     * Marking turns the text white, but clearing the mark leaves the text colour as it is.
     */
    private void markEndPoint(boolean on) {
        endPoint = on;
        if (on) {
            setTextColor(Color.WHITE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side; a 40×48 px cell gives radius 20.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // An end point wins over today, so today as a range end shows the filled circle only.
        if (endPoint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        } else if (today) {
            // Two density-independent pixels; at density 3 the stroke is 6 px.
            float stroke = 2 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(emptyColor);
            // The stroke is centred on the path, so the radius is pulled in by the stroke width to
            // keep the ring inside the view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke, paint);
        }
        // The circle is drawn first so the text paints over it.
        super.onDraw(canvas);
    }
}
