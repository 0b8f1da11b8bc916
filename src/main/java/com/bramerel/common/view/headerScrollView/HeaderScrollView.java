package com.bramerel.common.view.headerScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical container whose first child is a header. A drag upwards first scrolls the header out
 * of sight, then the scrollable view scrolls; a drag downwards scrolls that view back to its top,
 * then brings the header back.
 */
public class HeaderScrollView extends LinearLayout {

    private final HeaderScrollHelper helper = new HeaderScrollHelper();
    private int maxScrollY;
    private float lastY;

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        helper.setCurrentScrollableContainer(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxScrollY = header.getMeasuredHeight();
        }
        // The rest keeps the whole visible height once the header is scrolled away.
        int height = MeasureSpec.getSize(heightMeasureSpec) + maxScrollY;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dy = (int) (lastY - y);
            boolean up = dy > 0 && getScrollY() < maxScrollY;
            boolean down = dy < 0 && getScrollY() > 0 && helper.isTop();
            if (up || down) {
                scrollTo(0, Math.max(0, Math.min(maxScrollY, getScrollY() + dy)));
                lastY = y;
                return true;
            }
        }
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
