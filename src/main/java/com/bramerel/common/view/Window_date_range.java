/*
 * Shows a full-screen popup with a calendar for picking a date range, checks the pick when confirm
 * is pressed, and passes the start and end strings to a callback. The popup is inflated on the
 * first show and reused by later calls, each of which sets the texts, listeners and calendar dates
 * again. The calendar's listeners write the picked dates into two text views that the confirm
 * handler reads back, and isReady, set by the calendar, gates confirm.
 */
package com.bramerel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bramerel.BaseActivity;
import com.bramerel.R;
import com.bramerel.common.util.DateFormatUtil;
import com.bramerel.common.view.calendar.CalendarView;

import java.util.Date;

public class Window_date_range {
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Stays false until the calendar reports a complete selection; it keeps its value across show
     * calls on the same instance.
     */
    private boolean isReady = false;

    public Window_date_range(Context context) {
        this.context = context;
    }

    public void show(String start, String end, CallBack callBack) {
        if (popupWindow == null) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.widget_window_date_range, null);
            // The context must be a BaseActivity, as it is cast to one here and in the toasts.
            popupWindow = ((BaseActivity) context).creatPopupWindow(view);
        }
        View view = popupWindow.getContentView();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的高
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_bigsmall_in_out);

        TextView date_start = view.findViewById(R.id.date_start);
        TextView date_end = view.findViewById(R.id.date_end);
        CalendarView calendarView = view.findViewById(R.id.calendarview);
        // Listeners are set again on every show, so confirm always calls the latest callBack.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the calendar reports ready, confirm only shows the end-date prompt.
                if (isReady) {
                    // Text of five characters or fewer counts as no date chosen.
                    if (date_start.getText().toString().length() <= 5) {
                        ((BaseActivity) context).showToast("请选择起始时间");
                    } else if (date_end.getText().toString().length() <= 5) {
                        ((BaseActivity) context).showToast("请选择结束时间");
                    } else if (DateFormatUtil.parse(date_end.getText().toString()) <=
                            DateFormatUtil.parse(date_start.getText().toString())) {
                        ((BaseActivity) context).showToast("起始日期必须早于结束日期");
                    } else {
                        callBack.result(date_start.getText().toString(), date_end.getText().toString());
                        popupWindow.dismiss();
                    }
                } else {
                    ((BaseActivity) context).showToast("请选择结束时间");
                }
            }
        });
        date_start.setText(start);
        date_end.setText(end);
        calendarView.setMaxSelectMonth(240);
        // Each picked date is written as a day string, which the confirm handler later parses.
        calendarView.setSTimeSelListener(sDate -> date_start.setText(DateFormatUtil.day(sDate.getTime())));
        calendarView.setETimeSelListener(endDate -> date_end.setText(DateFormatUtil.day(endDate.getTime())));
        calendarView.setCalendaSelListener(ready -> isReady = ready);
        // parse yields seconds, so it is multiplied by 1000 for Date's milliseconds.
        calendarView.setStartDate(new Date(DateFormatUtil.parse(start) * 1000L));
        calendarView.setEndDate(new Date(DateFormatUtil.parse(end) * 1000L));
        ((BaseActivity) context).showCenterPop(popupWindow, true);
    }

    public interface CallBack {
        void result(String start, String end);
    }
}
