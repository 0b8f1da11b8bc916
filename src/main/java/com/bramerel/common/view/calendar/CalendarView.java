/*
 * Shows a horizontally paged month calendar covering maxSelect months that end with the current
 * month, and lets the user pick a start day and an end day. renderCalendar builds one 42-day grid
 * per month into months and titles. MainRvAdapter binds each month page to a seven-column grid
 * driven by a SubRvAdapter cached per position in allAdapters, and SubRvAdapter colours each day
 * by whether it lies in the selectable window and in the chosen range. Taps alternate between
 * selectSDate and selectEDate through isSelectingSTime, and both report to the optional listeners
 * through notifyDateSelectChanged.
 */
package com.bramerel.common.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramerel.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Works as a month cursor: initTime resets it to the first month of the window, and
     * renderCalendar advances it one month per page, so after rendering it points at the current
     * month.
     */
    private Calendar curDate = Calendar.getInstance();  // 当前日期

    private TextView title;
    private RelativeLayout layout_calendar_gonext; // 下一个
    private RelativeLayout layout_calendar_goup;  // 上一个
    private RecyclerView recyclerView;

    /**
     * One entry per month page in adapter order; index 0 is the oldest month and index maxSelect -
     * 1 is the current month.
     */
    private List<CalendarCell> months = new ArrayList<>();
    /**
     * Header text per page, kept index-aligned with months so a scroll position can be used
     * directly as an index here.
     */
    private List<String> titles = new ArrayList<>();
    private MainRvAdapter mainAdapter;

    private LinearLayoutManager linearLayoutManager;

    private CalendarSTimeSelListener mSTimeSelectListener;

    private CalendatEtimSelListener mETimeSelectListener;

    private CalendaSelListener calendaSelListener;

    /**
     * True while the next in-month tap sets the start date; selectSDate clears it and selectEDate
     * sets it again, so taps alternate start, end, start.
     */
    private boolean isSelectingSTime = true;    // 是否正在选择起始时间

    private Date sDateTime; // 选择的起始时间
    private Date eDateTime; // 选择的终止时间

    /**
     * Keyed by month page position so each month keeps one SubRvAdapter across rebinds; the click
     * handler and selectEDate iterate it to redraw every month that has been bound.
     */
    private HashMap<Integer, SubRvAdapter> allAdapters = new HashMap<>();

    private Context context;

    private Date dateFromServer;

    /**
     * The new count only takes effect on the next renderCalendar call, because the constructor has
     * already rendered with the default.
     */
    public void setMaxSelectMonth(int maxmonth) {
        this.maxSelect = maxmonth;
    }

    /**
     * Number of month pages, counted back from and including the current month; the default covers
     * 20 years.
     */
    private int maxSelect = 240;

    /**
     * Same path as a tap in start mode, so it also clears any end date and switches to end mode.
     */
    public void setStartDate(Date startDate) {
        selectSDate(startDate);
    }

    public void setEndDate(Date endDate) {
        selectEDate(endDate);
    }

    private int titleColor;
    private int titleSize;
    private int sundayColor;
    private int enableSelectColor;
    private int disableSeletColor;
    private int outMonthDayColor;
    private int todayColor;
    private int todayEmptyColor;
    private int todayFillColor;
    private String time;
    /**
     * Millisecond bounds of the selectable window: timeBefor is the first day of the window and
     * timeNow is today, both taken from dates formatted as "yy-MM-dd". Only days whose millis fall
     * between them, inclusive, can be tapped.
     */
    private long timeBefor;
    private long timeNow;

    /**
     * Derives the window from maxSelect: with the default 240, the start is today moved back 239
     * months, so the oldest page is that month and the newest is the current one.
     */
    private void initTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // maxSelect - 1 rather than maxSelect, because the current month is itself one of the
        // pages.
        c.add(Calendar.MONTH, -(maxSelect - 1));
        time = DateUtils.formatData(c.getTime(), "yy-MM-dd");
        timeBefor = DateUtils.getDataTime(time);
        timeNow = DateUtils.getDataTime(DateUtils.formatData(new Date(), "yy-MM-dd"));
        curDate = DateUtil.strToCalendar(time, "yy-MM-dd");
        dateFromServer = DateUtil.strToDate(time, "yy-MM-dd");
    }


    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The colours and title size must be read before init runs, because bindView applies the title
     * styling and the day cells read these fields when they bind.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MyCalendar);
        titleColor = t.getColor(R.styleable.MyCalendar_calendarTitleColor, Color.WHITE);
        titleSize = (int) t.getDimension(R.styleable.MyCalendar_calendarTitleSize, 15);
        sundayColor = t.getColor(R.styleable.MyCalendar_calendarSundayColor, context.getResources().getColor(R.color.btn_orange));
        enableSelectColor = t.getColor(R.styleable.MyCalendar_calendarEnableSelectColor, context.getResources().getColor(R.color.enable_day));
        disableSeletColor = t.getColor(R.styleable.MyCalendar_calendarDisableSelectColor, context.getResources().getColor(R.color.disable_day));
        outMonthDayColor = t.getColor(R.styleable.MyCalendar_calendarOutMonthDayColor, context.getResources().getColor(R.color.out_month_day));
        todayColor = t.getColor(R.styleable.MyCalendar_calendarTodayColor, context.getResources().getColor(R.color.today));
        todayEmptyColor = t.getColor(R.styleable.MyCalendar_calendarTodayEmptyColor, Color.CYAN);
        todayFillColor = t.getColor(R.styleable.MyCalendar_calendarTodayFillColor, Color.CYAN);
        t.recycle();
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        bindView(context);
        renderCalendar();
    }

    private void bindView(Context context) {
        // Inflated without attaching and added at the end of bindView, so the layout's root
        // becomes a single child of this LinearLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.appoint_calendarview, this, false);
        title = root.findViewById(R.id.calendar_title);
        title.setTextColor(titleColor);
        title.setTextSize(titleSize);
        layout_calendar_gonext = root.findViewById(R.id.layout_calendar_gonext); //下一个
        layout_calendar_goup = root.findViewById(R.id.layout_calendar_goup);//上一个

        layout_calendar_gonext.setOnClickListener(this);
        layout_calendar_goup.setOnClickListener(this);

        recyclerView = root.findViewById(R.id.calendar_rv);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Snaps scrolling to whole pages, so each swipe settles on exactly one month.
        PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(recyclerView);

        addView(root);
    }

    /**
     * Rebuilds every page from scratch: it clears the lists and the adapter cache, recomputes the
     * window, then fills the grids, the titles and a new adapter, and finally jumps to the newest
     * month.
     */
    public void renderCalendar() {

        months.clear();
        titles.clear();
        allAdapters.clear();
        initTime();
        for (int k = 0; k < maxSelect; k++) {
            ArrayList<MyDate> cells = new ArrayList<>();

            // The first page keeps the window's first month; each later page moves the cursor
            // forward by one month.
            if (k != 0) {
                curDate.add(Calendar.MONTH, 1);
            } else {
                curDate.add(Calendar.MONTH, 0);
            }
            // Grids are built on a clone, so stepping day by day does not move the month cursor.
            Calendar calendar = (Calendar) curDate.clone();

            calendar.set(Calendar.DAY_OF_MONTH, 1);  // 把 calendar 设置为当前月的第一天
            // This is the offset from the 1st back to that week's Monday. A Wednesday 1st
            // (DAY_OF_WEEK 4) gives -2, a Sunday 1st (DAY_OF_WEEK 1) gives -6; a Monday 1st gives 0.
            int day_of_week = -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            calendar.add(Calendar.DAY_OF_MONTH, day_of_week);      // 此时 calendar 等于这个月第一天所在星期（有可能是上个月）的星期一
            boolean hasStart = false;
            boolean hasEnd = false;

            // 42 cells is six weeks, enough for any month. Cells before the 1st and after the
            // month's last day are kept but marked as not belonging to the month.
            while (cells.size() < 42) {
                // The days shown before the 1st come from the previous month's last week and are
                // never the 1st, so the first match is this month's 1st.
                if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                    hasStart = true;
                }
                if (hasStart && !hasEnd) {
                    cells.add(new MyDate(calendar.getTime(), true));
                } else {
                    cells.add(new MyDate(calendar.getTime(), false));
                }

                // Checked after the cell is added so the last day is still marked as in-month;
                // days after it, including the next month's 1st, fall into the else branch because
                // hasEnd is already set.
                if (hasStart && calendar.get(Calendar.DATE) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    hasEnd = true;
                }
                calendar.add(Calendar.DATE, 1);
            }
            months.add(new CalendarCell(k, cells));
        }

        for (int k = 0; k < months.size(); k++) {
            // Cell 20 always falls inside the month: the grid starts at most six days before the
            // 1st, so it holds a day between the 15th and 21st. Date.getYear counts from 1900 and
            // getMonth from 0, hence the corrections.
            String t = months.get(k).getCells().get(20).getDate().getYear() + 1900 + "\t-\t" + (months.get(k).getCells().get(20).getDate().getMonth() + 1);
            titles.add(t);
        }

        // Starts on the newest page, matching the scrollToPosition at the end of this method.
        title.setText(titles.get(maxSelect - 1));

        mainAdapter = new MainRvAdapter(R.layout.appoint_calendarview_item, months);
        recyclerView.setAdapter(mainAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Uses the last visible page, which after a snapped scroll is the single page on
                // screen.
                title.setText(titles.get(linearLayoutManager.findLastVisibleItemPosition()));
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recyclerView.scrollToPosition(maxSelect - 1);
    }

    @Override
    public void onClick(View v) {
        // Index of the page on screen; the buttons move one page from it and stop at the first and
        // last pages.
        int index = linearLayoutManager.findLastVisibleItemPosition();
        switch (v.getId()) {
            case R.id.layout_calendar_gonext:
                if (index < maxSelect - 1) {
                    recyclerView.scrollToPosition(index + 1);
                    title.setText(titles.get(index + 1));
                }
                break;
            case R.id.layout_calendar_goup:
                if (index > 0) {
                    recyclerView.scrollToPosition(index - 1);
                    title.setText(titles.get(index - 1));
                }
                break;
        }
    }

    private class MainRvAdapter extends BaseQuickAdapter<CalendarCell, BaseViewHolder> {

        public MainRvAdapter(int layoutResId, List<CalendarCell> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CalendarCell item) {
            // A recycled page keeps its grid layout manager, so one is only created the first time
            // a holder is bound.
            if (((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).getLayoutManager() == null) {
                GridLayoutManager grid = new GridLayoutManager(mContext, 7);
                grid.setAutoMeasureEnabled(true);

                ((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).setLayoutManager(grid);
            }

            SubRvAdapter adapter;
            // Reusing the cached adapter for the position keeps one SubRvAdapter per month, which
            // selection refreshes reach through allAdapters.
            if (allAdapters.get(helper.getPosition()) == null) {
                adapter = new SubRvAdapter(R.layout.calendar_text_day, item.getCells());
                allAdapters.put(helper.getPosition(), adapter);
                ((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).setAdapter(adapter);
            } else {
                adapter = allAdapters.get(helper.getPosition());
                ((RecyclerView) helper.getView(R.id.appoint_calendarview_item_rv)).setAdapter(adapter);
            }

            // Reassigned on every bind so the listener captures the month item currently shown in
            // this holder.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    MyDate date = item.getCells().get(i);
                    Date d = date.getDate();
                    // Taps on days from the neighbouring months are ignored entirely; taps on
                    // in-month days outside the window still trigger a redraw but change nothing.
                    if (date.isBelongThisMonth()) {
                        if (d.getTime() >= timeBefor && d.getTime() <= timeNow) {
                            if (isSelectingSTime) {
                                selectSDate(item.getCells().get(i).getDate());
                            } else {
                                selectEDate(item.getCells().get(i).getDate());
                            }
                        }
                        // Redraws every cached month, because the range highlight can extend into
                        // months other than the tapped one.
                        Iterator iter = allAdapters.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            SubRvAdapter a = (SubRvAdapter) entry.getValue();
                            a.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private class SubRvAdapter extends BaseQuickAdapter<MyDate, BaseViewHolder> {
        public SubRvAdapter(int layoutResId, List<MyDate> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyDate item) {
            Date date = item.getDate();
            boolean belong = item.isBelongThisMonth();
            // Holders are never recycled, so the selected, start, end and today flags, which are
            // only ever set to true here, cannot carry over to another day's cell.
            helper.setIsRecyclable(false);

            ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setEmptyColor(todayEmptyColor);
            ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setFillColor(todayFillColor);

            int d = date.getDate();
            ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setText(String.valueOf(d));
            if (date.getTime() >= timeBefor && date.getTime() <= timeNow) {
                if (belong) {
                    // Date.getDay returns 0 for Sunday and 6 for Saturday, so both weekend days
                    // get sundayColor.
                    if (date.getDay() != 0 && date.getDay() != 6) {
                        ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setTextColor(enableSelectColor);
                    } else {
                        ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setTextColor(sundayColor);
                    }

                } else {
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setTextColor(outMonthDayColor);
                }
            } else {
                ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setTextColor(disableSeletColor);
            }

            if (belong) {
                // Strict comparisons leave the start and end days themselves to the branches
                // below, which draw their own markers.
                if (sDateTime != null && eDateTime != null && date.getTime() > sDateTime.getTime() && date.getTime() < eDateTime.getTime()) {   // 选择了时间, 给选择的时间之间染色
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSelected(true);
                    helper.getView(R.id.calendar_day_rl).setBackgroundColor(getResources().getColor(R.color.date_duration_bg));
                }

                if (eDateTime != null && date.getTime() == eDateTime.getTime()) {
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isETime(true);
                    // A range that starts and ends on the same day gets the single-day marker
                    // instead of an end marker.
                    if (eDateTime.equals(sDateTime)) {
                        ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isSameDay();
                    } else {
                        ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isETime(true);
                    }
                }
                if (sDateTime != null && date.getTime() == sDateTime.getTime()) {
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).isSTime(true);
                    if (eDateTime != null) {
                        if (eDateTime.equals(sDateTime)) {
                            ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isSameDay();
                        } else {
                            ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isSTime(true);
                        }
                    } else {
                        ((CalendarDayRelativeLayout) helper.getView(R.id.calendar_day_rl)).isSTime(true);
                    }
                }
                // Exact millisecond equality, so this only matches when the cell and timeNow carry
                // the same time of day.
                if (date.getTime() == timeNow) {
                    ((CalendarDayTextView) helper.getView(R.id.calendar_day_tv)).setToday(true);
                }
            }
        }
    }

    /**
     * Both branches do the same work: the start is replaced, any end date is cleared and the view
     * waits for an end tap. The cells are not redrawn here; the tap handler in MainRvAdapter
     * refreshes every cached month after calling this.
     */
    public void selectSDate(Date startDate) {
        if (sDateTime == null || eDateTime == null) {
            sDateTime = startDate;
            notifyDateSelectChanged();
        } else {
            sDateTime = startDate;
            notifyDateSelectChanged();
        }
        eDateTime = null;
        isSelectingSTime = false;
        if (calendaSelListener != null) {
            calendaSelListener.selectStatus(false);
        }

    }

    /**
     * Ignored until a start exists. An end earlier than the start swaps the two so start is never
     * after end: with start on the 10th, picking the 5th gives start 5th and end 10th.
     */
    public void selectEDate(Date endDate) {
        if (sDateTime == null) {
            return;
        }
        if (endDate.getTime() < sDateTime.getTime()) {
            eDateTime = sDateTime;
            sDateTime = endDate;
            isSelectingSTime = true;
            notifyDateSelectChanged();
        } else {
            eDateTime = endDate;
            isSelectingSTime = true;
            notifyDateSelectChanged();
        }
        if (calendaSelListener != null) {
            calendaSelListener.selectStatus(true);
        }
        // 刷新所有月份
        Iterator iter = allAdapters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            SubRvAdapter a = (SubRvAdapter) entry.getValue();
            a.notifyDataSetChanged();
        }
    }

    /**
     * Reports the end date before the start date, and each listener only when both it and its date
     * are non-null.
     */
    public void notifyDateSelectChanged() {
        if (mETimeSelectListener != null && eDateTime != null) {
            mETimeSelectListener.onETimeSelect(eDateTime);
        }
        if (mSTimeSelectListener != null && sDateTime != null) {
            mSTimeSelectListener.onSTimeSelect(sDateTime);
        }
    }

    public void setSTimeSelListener(CalendarSTimeSelListener listtener) {
        this.mSTimeSelectListener = listtener;
    }

    public void setCalendaSelListener(CalendaSelListener listtener) {
        this.calendaSelListener = listtener;
    }

    public void setETimeSelListener(CalendatEtimSelListener listtener) {
        this.mETimeSelectListener = listtener;
    }

    /**
     * One grid cell: its day and whether it belongs to the month the grid was built for, which
     * decides tap handling and colour.
     */
    private class MyDate {
        private boolean belongThisMonth;
        private Date date;

        public MyDate(Date date, boolean belongThisMonth) {
            this.belongThisMonth = belongThisMonth;
            this.date = date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }

        public boolean isBelongThisMonth() {
            return belongThisMonth;
        }

        public void setBelongThisMonth(boolean belongThisMonth) {
            this.belongThisMonth = belongThisMonth;
        }
    }

    /**
     * One month page: its 42 cells in grid order and the page index they were built for.
     */
    private class CalendarCell {
        ArrayList<MyDate> cells;
        private int position;

        public CalendarCell(int position, ArrayList<MyDate> cells) {
            this.position = position;
            this.cells = cells;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ArrayList<MyDate> getCells() {
            return cells;
        }

        public void setCells(ArrayList<MyDate> cells) {
            this.cells = cells;
        }
    }

    public interface CalendarSTimeSelListener {
        void onSTimeSelect(Date selTime);   // 起始时间选择监听
    }

    public interface CalendatEtimSelListener {
        void onETimeSelect(Date selTime);   // 终止时间选择监听
    }

    /**
     * Receives false after a start date is chosen and true after an end date completes the range.
     */
    public interface CalendaSelListener {
        void selectStatus(boolean isEndStatus);   // 日历选择状态 开始~结束
    }
}
