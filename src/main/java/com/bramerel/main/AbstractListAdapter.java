package com.bramerel.main;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over items; subclasses set items and context and supply getView.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
