package com.bramerel.common.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bramerel.R;

/**
 * A day cell. The start day gets the range background on its right half, the end day on its left
 * half, so the band joins the days between; a one-day range gets none.
 */
public class CalendarDayRelativeLayout extends RelativeLayout {

    private final Paint paint = new Paint();
    // 1: band on the right half, -1: on the left half, 0: none
    private int side;

    public CalendarDayRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.date_duration_bg));
    }

    public void isSTime(boolean sTime) {
        setSide(sTime ? 1 : 0);
    }

    public void isETime(boolean eTime) {
        setSide(eTime ? -1 : 0);
    }

    public void isSameDay() {
        setSide(0);
    }

    private void setSide(int side) {
        this.side = side;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (side != 0) {
            float middle = getWidth() / 2f;
            canvas.drawRect(side > 0 ? middle : 0, 0, side > 0 ? getWidth() : middle, getHeight(), paint);
        }
        super.dispatchDraw(canvas);
    }
}
