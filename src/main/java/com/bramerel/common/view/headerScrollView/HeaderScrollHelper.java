package com.bramerel.common.view.headerScrollView;

import android.view.View;

/**
 * Holds the view that scrolls under the header and tells whether it is at its top.
 */
public class HeaderScrollHelper {

    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
