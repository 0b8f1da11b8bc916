/*
 * Shows the price history of one market item, picked by the "sortId" intent extra. It combines a
 * header summary, a line chart with one series per visible average type, and a scrollable list of
 * daily rows. Loading is a chain: init asks the presenter for the item summary, showInfo fills the
 * header and calls refash, and refash asks the presenter for prices in beginDate..endDate, which
 * come back through refashPriceView. The range buttons, the custom date picker and the
 * average-type toggles all change shared state (beginDate/endDate or malist) and then request the
 * data again. refashPriceView then rebuilds the chart, the list and the title grid from scratch.
 */
package com.bramerel.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.BaseActivity;
import com.bramerel.R;
import com.bramerel.common.util.DateFormatUtil;
import com.bramerel.common.util.JsonUtil;
import com.bramerel.common.util.NumFormatUtil;
import com.bramerel.common.util.mpchart.MpChartUtil;
import com.bramerel.common.view.MyGridView;
import com.bramerel.common.view.Window_date_range;
import com.bramerel.common.view.headerScrollView.HeaderScrollHelper;
import com.bramerel.common.view.headerScrollView.HeaderScrollView;
import com.bramerel.entity.ErrorMesg;
import com.bramerel.main.entity.MarketSetSort;
import com.bramerel.main.entity.Price;
import com.bramerel.main.entity.PriceItem;
import com.bramerel.main.entity.PriceMa;
import com.bramerel.main.presenter.PriceDetailPresenter;
import com.bramerel.main.view.PriceDetailView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 市场价格详情
 */
public class PriceDetailActivity extends BaseActivity implements PriceDetailView,HeaderScrollHelper.ScrollableContainer{

    /**
     * Each visible average type gets one line; an entry's x value is the row index in priceList,
     * not a date.
     */
    LineChart chart;
    ListView priceListView;
    /**
     * After init this is the presenter's list, and MaAdapter holds the same instance, so a status
     * change made through one is seen by the other.
     */
    List<PriceMa> malist =new ArrayList<PriceMa>();
    /**
     * The rows from the last load, one per date; the chart selection listener searches it to map a
     * point back to a list row.
     */
    List<PriceItem> priceList;
    TextView dateView;
    TextView three_days_avg;
    //五日均价
    TextView five_days_avg;
    TextView week_avg;
    LinearLayout my_date;
    MyGridView matypegridview;
    MaAdapter maAdapter;
    PriceDetailPresenter presenter;
    HeaderScrollView contentlay;
    private LinearLayout floatlay;
    private TextView float_date;
    private ListView float_listview;
    FloatMaAdapter floatMaAdapter;
    GridView matitlegridview;
    /**
     * Indexed directly by showindex, with index 0 kept for hidden toggles; a showindex above 3
     * would throw IndexOutOfBoundsException in every adapter that colours by it.
     */
    private List<Integer> colorlist;
    private MarketSetSort setSort;
    /**
     * Row the list last scrolled to; the distance from it to a new target decides between an
     * instant jump and a smooth scroll.
     */
    private int lastindex=0;
    /**
     * Read from the intent in init; 0 means the extra was missing and the screen closes.
     */
    int sortId;
    TextView page_title;
    ImageView back;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread; it
     * carries the delayed tooltip hide and the delayed scroll to the last row.
     */
    private Handler handler =new Handler();

    /**
     * The range currently queried, in the form used by DateFormatUtil; setDateTitle also
     * overwrites both fields, so every path that shows a range also stores it.
     */
    String beginDate,endDate;
    Window_date_range window_date_range;
    TextView today_date;
    TextView today_year;
    TextView today_price;
    TextView today_price_range;
    TextView today_price_unit;
    TextView today_up_down;
    ImageView today_up_down_icon;
    LinearLayout thirtyDay;
    LinearLayout lastWeek;
    LinearLayout lastMonth;
    LinearLayout year;
    TextView thirtyDayT;
    TextView lastWeekT;
    TextView lastMonthT;
    TextView yearT;
    TextView my_dateT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_price_detail);
        //键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setStatusBarColor(Color.parseColor("#3774cc"));
        // colorlist has to exist before any adapter draws or the chart is built, so it is filled
        // before init wires up the adapters.
        initcolor();
        init();
    }

    /**
     * Binds the views and range controls, checks sortId, creates the presenter and adapters, and
     * starts the first load.
     */
    private void init(){
        window_date_range = new Window_date_range(PriceDetailActivity.this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        page_title = findViewById(R.id.page_title);
        today_year = findViewById(R.id.today_year);
        today_date = findViewById(R.id.today_date);
        today_price = findViewById(R.id.today_price);
        today_price_range = findViewById(R.id.today_price_range);
        today_price_unit = findViewById(R.id.today_price_unit);
        today_up_down = findViewById(R.id.today_up_down);
        today_up_down_icon = findViewById(R.id.today_up_down_icon);
        three_days_avg = findViewById(R.id.three_days_avg);
        five_days_avg = findViewById(R.id.five_days_avg);
        week_avg = findViewById(R.id.week_avg);
        thirtyDay = findViewById(R.id.thirty_day);
        lastWeek = findViewById(R.id.last_week);
        lastMonth = findViewById(R.id.last_month);
        year = findViewById(R.id.one_year);
        my_date = findViewById(R.id.my_date);
        thirtyDayT = findViewById(R.id.thirty_day_text);
        lastWeekT = findViewById(R.id.last_week_text);
        lastMonthT = findViewById(R.id.last_month_text);
        yearT= findViewById(R.id.one_year_text);
        my_dateT = findViewById(R.id.my_date_text);

        // Every range control follows the same steps: set the range, request data, update the
        // title, reset all five labels to gray, then highlight itself.
        thirtyDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginDate=presenter.getMonthAgo(1);
                endDate=DateFormatUtil.day(System.currentTimeMillis());
                presenter.loadPriceFromNet(sortId+"",beginDate,endDate);
                setDateTitle(beginDate,endDate);
                // Resetting before highlighting leaves exactly one range label highlighted.
                resetradio();

                thirtyDayT.setBackgroundResource(R.drawable.btn_circle_blue_alpha);
                thirtyDayT.setTextColor(Color.parseColor("#3774cc"));
            }
        });
        lastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dayAgo returns seconds, hence the ×1000L; the range becomes the whole week
                // containing the day seven days back, as DateFormatUtil defines week bounds.
                Date date = new Date(DateFormatUtil.dayAgo(7)*1000L);//查询一周前的日期
                Log.e("time:!!!!!!!!!!!!!", JsonUtil.toJsonString(date.getTime()));
                beginDate=DateFormatUtil.getFirstDateOfWeek(date);
                endDate=DateFormatUtil.getLastDateOfWeek(date);
                presenter.loadPriceFromNet(sortId+"",beginDate,endDate);
                setDateTitle(beginDate,endDate);
                resetradio();

                lastWeekT.setBackgroundResource(R.drawable.btn_circle_blue_alpha);
                lastWeekT.setTextColor(Color.parseColor("#3774cc"));
            }
        });
        //上一月
        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 1st of last month: a day a month back would roll into this month on the 31st.
                String mouth1 =presenter.getLastMonth();
                Calendar c = Calendar.getInstance();
                // parse also yields seconds, so it is scaled to milliseconds before going into
                // Calendar.
                c.setTimeInMillis(DateFormatUtil.parse(mouth1)*1000L);
                int m =c.get(Calendar.MONTH);
                int y =c.get(Calendar.YEAR);
                // getActualMaximum gives that month's real length (28 to 31, leap years included),
                // so endDate is the last day; for February in a leap year the range ends on day
                // 29.
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so +1; month and day are not zero-padded, so month
                // index 2 gives "y-3-01".
                beginDate=y+"-"+(m+1)+"-01";
                endDate=y+"-"+(m+1)+"-"+days;
                setDateTitle(beginDate,endDate);
                presenter.loadPriceFromNet(sortId+"",beginDate,endDate);
                resetradio();

                lastMonthT.setBackgroundResource(R.drawable.btn_circle_blue_alpha);
                lastMonthT.setTextColor(Color.parseColor("#3774cc"));
            }
        });
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One year back from today, through today.
                beginDate=presenter.getMonthAgo(12);
                endDate=DateFormatUtil.day(System.currentTimeMillis());
                setDateTitle(beginDate,endDate);
                presenter.loadPriceFromNet(sortId+"",beginDate,endDate);
                resetradio();

                yearT.setBackgroundResource(R.drawable.btn_circle_blue_alpha);
                yearT.setTextColor(Color.parseColor("#3774cc"));
            }
        });
        my_date.setOnClickListener(v -> {
            String b = beginDate;
            String e = endDate;
            // firstPick stays true until a custom range has been picked once. Until then the picker
            // opens on the current month, from day 1 through today. Afterwards it opens on the
            // last range in beginDate/endDate.
            if (firstPick){
                Calendar c = Calendar.getInstance();
                int m =c.get(Calendar.MONTH);
                int y =c.get(Calendar.YEAR);
                // Day of month of today, so the first-time default ends on the current day.
                int days = c.get(Calendar.DAY_OF_MONTH);
                b=y+"-"+(m+1)+"-01";
                e=y+"-"+(m+1)+"-"+days;
            }
            // Only the callback changes the range, highlight and firstPick; just opening the
            // picker leaves them as they were.
            window_date_range.show(b, e, new Window_date_range.CallBack() {
                @Override
                public void result(String beginTime, String endTime) {
                    firstPick=false;
                    beginDate=beginTime;
                    endDate=endTime;
                    setDateTitle(beginDate,endDate);
                    presenter.loadPriceFromNet(sortId+"",beginDate,endDate);
                    resetradio();

                    my_dateT.setBackgroundResource(R.drawable.btn_circle_blue_alpha);
                    my_dateT.setTextColor(Color.parseColor("#3774cc"));
                }
            });
        });
        dateView = findViewById(R.id.dateView);
        sortId=getIntent().getIntExtra("sortId",0);
        // The check runs after the listeners are attached but before the presenter is created;
        // returning here skips every load.
        if(sortId==0){
            showToast("参数错误！");
            finish();
            return;
        }
        matypegridview = findViewById(R.id.matypegridview);
        chart = findViewById(R.id.market_price_sheet);
        priceListView = findViewById(R.id.list_view);

        contentlay= findViewById(R.id.contentlay);
        // HeaderScrollView asks this activity for its inner scrollable, which getScrollableView
        // answers with the price list.
        contentlay.setCurrentScrollableContainer(this);

        floatlay = findViewById(R.id.floatlay);
        // The tooltip box stays hidden until a chart point is selected.
        floatlay.setVisibility(View.GONE);
        float_listview= findViewById(R.id.float_listview);
        float_date= findViewById(R.id.float_date);
        matitlegridview = findViewById(R.id.malist);
        presenter = new PriceDetailPresenter(this,this);
        // malist is replaced before MaAdapter is built, so the adapter wraps the presenter's list
        // and not the empty initial one.
        malist=presenter.getMaList();
        maAdapter=new MaAdapter(malist,this);
        matypegridview.setAdapter(maAdapter);

        // Default range on open: one month back through today, the same range the thirty-day
        // control requests.
        beginDate=presenter.getMonthAgo(1);
        endDate=DateFormatUtil.day(System.currentTimeMillis());

        // Backing list of the tooltip adapter; the selection listener clears and refills this same
        // instance so the adapter sees the new rows.
        plist=new ArrayList<Price>();
        floatMaAdapter = new FloatMaAdapter(plist,this);
        float_listview.setAdapter(floatMaAdapter);

        // Start of the load chain; the presenter answers through showInfo.
        presenter.load_market_set_sort(sortId);
    }
    /**
     * Read and cleared only by the custom-range picker.
     */
    boolean firstPick = true;
    /**
     * Resets all five range labels to the unselected style; callers then highlight the chosen one.
     */
    public void resetradio(){
        thirtyDayT.setBackgroundResource(R.drawable.btn_circle_gray_alpha);
        thirtyDayT.setTextColor(Color.parseColor("#999999"));
        lastWeekT.setBackgroundResource(R.drawable.btn_circle_gray_alpha);
        lastWeekT.setTextColor(Color.parseColor("#999999"));
        lastMonthT.setBackgroundResource(R.drawable.btn_circle_gray_alpha);
        lastMonthT.setTextColor(Color.parseColor("#999999"));
        yearT.setBackgroundResource(R.drawable.btn_circle_gray_alpha);
        yearT.setTextColor(Color.parseColor("#999999"));
        my_dateT.setBackgroundResource(R.drawable.btn_circle_gray_alpha);
        my_dateT.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void showInfo(MarketSetSort market_set_sort) {
        setSort = market_set_sort;
        page_title.setText(setSort.getMarketName()+"-"+setSort.getSortName());
        refash();
        today_year.setText("—"+setSort.getYear()+"—");
        today_date.setText(setSort.getMonthDay().replace("-","/"));
        today_price.setText(setSort.getPrice());
        // The size is reset to 29 before the length check, so a smaller size from an earlier call
        // does not persist; prices longer than 7 characters get 26.
        today_price.setTextSize(29.0F);
        if (setSort.getPrice().length()>7){
            today_price.setTextSize(26.0F);
        }

        // The unit label's bottom margin is 3dp when a range line is shown and 8dp when it is not;
        // multiplying by screen density converts dp to pixels.
        if (setSort.getRange()!=null && setSort.getRange().length()>0){
            today_price_range.setVisibility(View.VISIBLE);
            today_price_range.setText(setSort.getRange());
            RelativeLayout.LayoutParams llp =(RelativeLayout.LayoutParams)today_price_unit.getLayoutParams();
            llp.setMargins((int)(2*getScreenDensity()),0,0,(int)(3*getScreenDensity()));
            today_price_unit.setLayoutParams(llp);
        }else{
            today_price_range.setVisibility(View.GONE);
            RelativeLayout.LayoutParams llp =(RelativeLayout.LayoutParams)today_price_unit.getLayoutParams();
            llp.setMargins((int)(2*getScreenDensity()),0,0,(int)(8*getScreenDensity()));
            today_price_unit.setLayoutParams(llp);
        }
        today_price_unit.setText("（"+setSort.getSortUnit()+"）");

        // Unboxed in the comparisons below, so the summary must supply a non-null change.
        Double upDown=setSort.getUpdown();
        String upDownText="";
        // A rise gets "+" and the up icon, a fall gets no prefix because the number carries its
        // own minus, and zero gets "±" with the icon made invisible so it still takes space.
        if(upDown>0) {
            today_up_down.setTextColor(Color.parseColor("#ff0013"));
            today_up_down_icon.setVisibility(View.VISIBLE);
            today_up_down_icon.setImageResource(R.drawable.market_price_up);
            upDownText="+";
        }else if(upDown<0){
            today_up_down.setTextColor(Color.parseColor("#10b54a"));
            today_up_down_icon.setVisibility(View.VISIBLE);
            today_up_down_icon.setImageResource(R.drawable.market_price_down);
            upDownText="";
        }else{
            today_up_down.setTextColor(Color.parseColor("#f7931e"));
            today_up_down_icon.setVisibility(View.INVISIBLE);
            upDownText="±";
        }
        // Math.round returns a long, which equals the double only for whole values; those go
        // through NumFormatUtil.zore, and others append Double's text, e.g. -0.25 gives "-0.25".
        if(Math.round(upDown)==upDown){
            upDownText=upDownText+ NumFormatUtil.zore(upDown);
        }else{
            upDownText=upDownText+upDown;
        }
        today_up_down.setText(upDownText);
        today_up_down.setTextSize(29.0F);

        // Size depends on text length: up to 4 characters stays 29, exactly 5 gives 26 (the
        // "-0.25" example), 6 or more gives 23.
        if (upDownText.length()==5){
            today_up_down.setTextSize(26.0F);
        }
        if (upDownText.length()>5){
            today_up_down.setTextSize(23.0F);
        }

        three_days_avg.setText(setSort.getDays3ago());
        five_days_avg.setText(setSort.getDays5ago());
        // A null or empty current-week value shows a dash placeholder instead.
        if(setSort.getCurrentWeek()!=null && setSort.getCurrentWeek().length()>0) {
            week_avg.setText(setSort.getCurrentWeek());
        }else{
            week_avg.setText("— —");
        }
    }
    /**
     * Refreshes the title and toggle grid, then loads the data again; one column per average type
     * keeps every toggle in a single row.
     */
    private void refash(){
        setDateTitle(beginDate,endDate);
        matypegridview.setNumColumns(malist.size());
        maAdapter.notifyDataSetChanged();
        reload();
    }
    /**
     * Re-requests prices for the stored range; the result arrives in refashPriceView.
     */
    public void reload(){

        presenter.loadPriceFromNet(sortId+"",beginDate,endDate);
    }

    @Override
    public void setDateTitle(String beginDate, String endDate) {
        this.beginDate=beginDate;
        this.endDate=endDate;
        dateView.setText(formatdate(beginDate)+" 至 "+formatdate(endDate));
    }
    /**
     * Only swaps "-" for "/"; the digits are left as they are.
     */
    private String formatdate(String date){
        return date.replace("-","/");
    }

    List<Price> plist ;
    @Override
    public void refashPriceView(List<PriceItem> priceList,String avg) {
        // Any open tooltip refers to the old data, so it is hidden first.
        floatlay.setVisibility(View.GONE);
        this.priceList =priceList;
        ((TextView) findViewById(R.id.market_price_avg)).setText(avg);
        //第一步：添加多个数组
        String[] mDays = new String[priceList.size()];
        List<ILineDataSet> dataSets = new ArrayList<>();
        if(priceList.size()>0){
            // Each visible average type becomes one line; a row with no price for that type adds
            // no entry, so the line skips that x.
            for(PriceMa ma:malist){
                if(ma.getShowstatus()==PriceMa.SHOWSTATUS_SHOW){
                    List<Entry> entrys = new ArrayList<Entry>();
                    for (int i = 0; i < priceList.size(); i++){ // 循环的次数相当于点的个数
                        PriceItem priceItem = priceList.get(i);

                        for(Price p:priceItem.getPriceList()){
                            if(ma.getShowindex() == p.getShowindex()){
                                // The Price object is attached as entry data so the selection
                                // listener can recover its date; Float.valueOf throws on a
                                // non-numeric price.
                                Entry entry = new Entry(i,Float.valueOf(p.getPrice()),p);
                                entrys.add(entry);
                            }
                        }
                        // Labels are written once per visible type with the same values, so
                        // overwriting them is harmless.
                        mDays[i]=priceItem.getDate().substring(priceItem.getDate().indexOf("-")+1);

                    }

                    LineDataSet myLineDataSet = new LineDataSet(entrys, "");
                    myLineDataSet.setLineWidth(0.8F);
                    myLineDataSet.setDrawHighlightIndicators(true);
                    myLineDataSet.setDrawValues(false);
                    myLineDataSet.setDrawCircleHole(false);
                    myLineDataSet.setDrawCircles(false);
                    myLineDataSet.setHighLightColor(Color.BLACK);
                    // Line colour comes from showindex, matching the toggle and title colours.
                    myLineDataSet.setColor(colorlist.get(ma.getShowindex()));
                    //利用dataSet装载myLineDataSet
                    dataSets.add(myLineDataSet);
                }
            }

        }

        MpChartUtil.initLineChart(chart,mDays,false);
        Legend legend=chart.getLegend();
        legend.setEnabled(false);//设置图例（即mutiLineData.add这一行）是否显示
        // 设置点击动作
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                Price price=(Price) entry.getData();
                PriceItem priceItem=null;
                int i =0;
                // Linear search by date string; the first matching row wins.
                for (i = 0; i < priceList.size(); i++){ // 查找选中点对应的日期
                    if(priceList.get(i).getDate().equals(price.getDate())){
                        priceItem=priceList.get(i);
                        break;
                    }
                }
                // With no matching row the index falls back to 0, so the list scrolls to the top.
                if(priceItem==null){
                    i=0;
                    floatlay.setVisibility(View.GONE);
                }else{
                    RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) floatlay.getLayoutParams();
                    floatlay.setVisibility(View.VISIBLE);
                    float_date.setText(priceItem.getDate());
                    plist.clear();
                    plist.addAll(priceItem.getPriceList());
                    floatMaAdapter.notifyDataSetChanged();
                    // The box goes left of the touch by 125dp plus 20px, or 20px to its right if
                    // that would pass the left edge; at density 3 and x=300, 300−375−20=−95, so x
                    // becomes 320.
                    float x =highlight.getXPx();
                    x = x-(getScreenDensity() *125)-20;
                    if(x<0){
                        x=highlight.getXPx()+20;
                    }
                    layoutParams.setMargins((int)x,(int)(20* getScreenDensity()),0,0);
                    floatlay.setLayoutParams(layoutParams);


                }
                // More than 15 rows away jumps instantly; anything closer scrolls smoothly.
                if(Math.abs(i-lastindex)>15){
                    priceListView.setSelection(i);
                    lastindex=i;
                }else{
                    priceListView.smoothScrollToPosition(i);
                    lastindex=i;
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });

        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                // Seconds since the epoch at the start of the latest gesture; the delayed check
                // below compares against it.
                currentM =(int)(System.currentTimeMillis()/1000);
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                // Seven seconds after a gesture ends, the tooltip and highlight are cleared only
                // if more than 6 seconds have passed since the latest gesture began; a touch 3
                // seconds later leaves a gap of 4 at check time, so the box stays.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int i = (int)(System.currentTimeMillis()/1000)-currentM;
                        if(i>6){
                            floatlay.setVisibility(View.GONE);
                            // A data-set index of -1 clears the chart's current highlight.
                            chart.highlightValue(-1,-1);
                        }

                    }
                },7000);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        YAxis ll=chart.getAxisLeft();
        // Limit lines are removed first so repeated loads do not stack several average lines.
        ll.removeAllLimitLines();
        LimitLine ll1 = new LimitLine(Float.parseFloat(avg), "当前区间均价线"); // 设置限制线
        ll1.setLineColor(getResources().getColor(R.color.text_hint_def));
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(30f,8f,0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP); // 显示位置 右上方
        ll1.setTextSize(12f);
        ll1.setTextColor(getResources().getColor(R.color.text_hint_def));
        ll.addLimitLine(ll1);

        LineData mutiLineData = new LineData(dataSets);

        chart.getXAxis().setLabelRotationAngle(0);
        chart.setData(mutiLineData);
        chart.invalidate();
        // The x-axis animation runs over 1000 ms.
        chart.animateX(1000);
        floatMaAdapter.notifyDataSetChanged();
        // A new adapter starts at the top, so lastindex is reset to row 0 before the delayed
        // scroll.
        lastindex=0;
        priceListView.setAdapter(new PricesAdapter(priceList,this));
        // After 300 ms the list moves to the newest (last) row, jumping if it is more than 15 rows
        // down and scrolling smoothly otherwise.
        handler.postDelayed(()->{
            int i = priceList.size()-1;
            if(i-lastindex>15){
                priceListView.setSelection(priceList.size()-1);
                lastindex=priceList.size()-1;
            }else{
                priceListView.smoothScrollToPosition(priceList.size()-1);
                lastindex=priceList.size()-1;
            }
        },300);
        // Collects the visible types; the range and up/down header cells only make sense with
        // exactly one visible type, and the range cell also needs a range in the summary.
        List<PriceMa> pml = new ArrayList<PriceMa>();
        for (int i = 0; i < malist.size(); i++) {
            if(malist.get(i).getShowstatus()==PriceMa.SHOWSTATUS_SHOW){
                pml.add(malist.get(i));
            }
        }
        findViewById(R.id.range).setVisibility(View.GONE);
        if (pml.size()==1){
            if(setSort!=null && setSort.getRange()!=null && setSort.getRange().length()>0) {
                findViewById(R.id.range).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.updown).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.updown).setVisibility(View.GONE);
        }

        // One title column per visible type, in the same order as the rows' price cells.
        PriceMaTitleAdapter priceMaAdapter = new PriceMaTitleAdapter(pml,this);
        matitlegridview.setNumColumns(pml.size());
        matitlegridview.setAdapter(priceMaAdapter);
    }

    /**
     * Drops the delayed chart and list callbacks, which would otherwise run on a closed screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Gives HeaderScrollView the price list as the inner view it scrolls after the header.
     */
    @Override
    public View getScrollableView() {
        return priceListView;
    }
    /**
     * Changes every average type with the given showindex, then reloads from the network instead
     * of redrawing the loaded data.
     */
    public void updateMaStatus(int showindex,int showstatus){
            for(PriceMa priceMa:malist){
                if(priceMa.getShowindex() == showindex){
                    priceMa.setShowstatus(showstatus);
                }
            }
            refash();
    }
    /**
     * Index 0 is the colour for hidden toggles, and indexes 1 to 3 are the line colours chosen by
     * showindex; the list is stored in the field and also returned.
     */
    private List<Integer> initcolor(){
        colorlist= new ArrayList<>();
        colorlist.add(rgb("#e6e6e6"));
        colorlist.add(rgb("#fd4f51"));
        colorlist.add(rgb("#008bec"));
        colorlist.add(rgb("#50af67"));
        return colorlist;
    }

    /**
     * Column headers above the list, one per visible type, coloured like its line; a 1-day type
     * gets its own single-day label.
     */
    public class PriceMaTitleAdapter extends AbstractListAdapter<PriceMa> {
        public PriceMaTitleAdapter(List<PriceMa> items, Context context) {
            this.items = items;
            this.context = context;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.nm_market_price_detail_title_item,null);

            }
            TextView day = convertView.findViewById(R.id.ma_name);
            PriceMa item = items.get(position);
            if(item.getDay()==1){
                day.setText("单日均价");
            }else{
                day.setText("近"+item.getDay()+"日均价");
            }
            day.setTextColor(colorlist.get(item.getShowindex()));
            return convertView;
        }
    }
    /**
     * One price cell inside a list row; it inflates a fresh view on every call rather than reusing
     * convertView.
     */
    public class PriceMaAdapter extends AbstractListAdapter<Price> {
        public PriceMaAdapter(List<Price> items, Context context) {
            this.items = items;
            this.context = context;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Price item = items.get(position);
            convertView= LayoutInflater.from(context).inflate(R.layout.nm_market_price_detail_item_ma,null);
            TextView price = convertView.findViewById(R.id.price);
            TextView updown_t = convertView.findViewById(R.id.updown_text);
            ImageView updown_i = convertView.findViewById(R.id.updown_img);
            updown_i.setVisibility(View.GONE);
            price.setText(item.getPrice());
            // With a single price the row-level up/down area shows the change instead, so the cell
            // hides its own.
            if(items.size()==1){
                convertView.findViewById(R.id.updownlay).setVisibility(View.GONE);
            }else{
                convertView.findViewById(R.id.updownlay).setVisibility(View.VISIBLE);
                updown_t.setText(item.getUpDown());
            }
            // getUpDown must parse as a double; a positive change is shown with a "+" prefix,
            // negative and zero only change the colour.
            if(Double.parseDouble(item.getUpDown())>0){
                updown_t.setTextColor(getResources().getColor(R.color.text_hint_error));
                updown_t.setText(("+"+item.getUpDown()));
            }else if(Double.parseDouble(item.getUpDown())<0){
                updown_t.setTextColor(getResources().getColor(R.color.text_price_down));
            }else if(Double.parseDouble(item.getUpDown())==0){
                updown_t.setTextColor(getResources().getColor(R.color.text_def));
            }
            return convertView;
        }
    }
    /**
     * One list row per date, striped by row parity, with a grid of that date's visible prices.
     */
    public class PricesAdapter extends AbstractListAdapter<PriceItem> {
        public PricesAdapter(List<PriceItem> items, Context context) {
            this.items = items;
            this.context = context;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.nm_market_price_detail_item,null);
            }
            LinearLayout linearLayout =(LinearLayout) convertView;
            if(position%2==0){
                linearLayout.setBackgroundColor(getResources().getColor(R.color.bg_title_gray_fa));
            }else{
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            GridView ma = convertView.findViewById(R.id.malist);
            PriceItem item = items.get(position);
            TextView date = convertView.findViewById(R.id.date);

            date.setText(item.getDate());
            List<Price> priceList=item.getPriceList();

            // Hidden entries are removed from the item's own price list; going backwards keeps
            // remove(i) from shifting entries not yet checked.
            for (int i = priceList.size()-1; i >=0; i--) {

                if(priceList.get(i).getShowstatus()==PriceMa.SHOWSTATUS_HIDE){
                    priceList.remove(i);
                }
            }
            ma.setAdapter(new PriceMaAdapter(priceList,context));
            ma.setNumColumns(priceList.size());
            TextView range_text = convertView.findViewById(R.id.range_text);
            range_text.setVisibility(View.GONE);
            // A row with a single visible price also shows its range (when the summary has one)
            // and its change, signed and coloured like the header.
            if(priceList.size()==1){
                Price price =priceList.get(0);
                if (setSort!=null&&setSort.getRange()!=null && setSort.getRange().length()>0){
                    range_text.setVisibility(View.VISIBLE);
                    range_text.setText(item.getRange());
                }
                TextView updown_t = convertView.findViewById(R.id.updown_t);
                ImageView updown_i = convertView.findViewById(R.id.updown_i);
                convertView.findViewById(R.id.updownlay).setVisibility(View.VISIBLE);
                updown_t.setText(price.getUpDown()+"");
                updown_i.setVisibility(View.GONE);
                if(Double.parseDouble(price.getUpDown())>0){
                    updown_t.setTextColor(getResources().getColor(R.color.text_hint_error));
                    updown_t.setText(("+"+price.getUpDown()));
                }else if(Double.parseDouble(price.getUpDown())<0){
                    updown_t.setTextColor(getResources().getColor(R.color.text_price_down));
                }else if(Double.parseDouble(price.getUpDown())==0){
                    updown_t.setTextColor(getResources().getColor(R.color.text_def));
                }
            }else{
                convertView.findViewById(R.id.updownlay).setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    /**
     * Toggle chips for each average type; a hidden chip uses colour 0 and a tap flips its
     * visibility through updateMaStatus.
     */
    public class MaAdapter extends AbstractListAdapter<PriceMa> {
        public MaAdapter(List<PriceMa> items, Context context) {
            this.items = items;
            this.context = context;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.nm_market_price_detail_ma_item,null);
            }
            TextView day = convertView.findViewById(R.id.ma_name);
            TextView line = convertView.findViewById(R.id.ma_line);
            PriceMa item =items.get(position);
            day.setText("近"+item.getDay()+"日均价");
            if(item.getDay()==1){
                day.setText("单日均价");
            }
            if(item.getShowstatus()==PriceMa.SHOWSTATUS_HIDE){
                day.setTextColor(colorlist.get(0));
                line.setBackgroundColor(colorlist.get(0));
            }else{
                day.setTextColor(colorlist.get(item.getShowindex()));
                line.setBackgroundColor(colorlist.get(item.getShowindex()));
            }
            convertView.setOnClickListener(v -> {
                if(item.getShowstatus()==PriceMa.SHOWSTATUS_SHOW){
                    // flog becomes true if some other type is still shown; if only showindex 2 is
                    // visible and it is tapped, none is found and the tap is ignored, so at least
                    // one line always remains.
                    boolean flog = false;
                    for(PriceMa priceMa:items){
                        if(priceMa.getShowstatus()==PriceMa.SHOWSTATUS_SHOW && priceMa.getShowindex()!=item.getShowindex()){
                            flog = true;
                        }
                    }
                    if(!flog){
                        return;
                    }
                }
                // Hidden becomes shown and shown becomes hidden.
                int s =PriceMa.SHOWSTATUS_HIDE;
                if(item.getShowstatus()==PriceMa.SHOWSTATUS_HIDE){
                    s=PriceMa.SHOWSTATUS_SHOW;
                }
                updateMaStatus(item.getShowindex(),s);
            });
            return convertView;
        }
    }
    /**
     * Tooltip rows for the selected date; a hidden price gets a placeholder layout instead of a
     * label.
     */
    public class FloatMaAdapter extends AbstractListAdapter<Price> {
        public FloatMaAdapter(List<Price> items, Context context) {
            this.items = items;
            this.context = context;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            Price price = items.get(position);
            if(price.getShowstatus()==PriceMa.SHOWSTATUS_HIDE){
                return inflater.inflate(R.layout.nm_market_price_detail_item_ma_null,null);
            }
            convertView=inflater.inflate(R.layout.nm_market_price_detail_float_item,null);
            TextView day = convertView.findViewById(R.id.float_ma);

            if(price.getDay()==1){
                day.setText("单日均价:"+price.getPrice());
            }else{
                day.setText("近"+price.getDay()+"日均价:"+price.getPrice());
            }
            day.setTextColor(colorlist.get(price.getShowindex()));
            return convertView;
        }
    }

    /**
     * Seconds since the epoch, first set at construction and then updated at each gesture start.
     */
    public int currentM = (int)(System.currentTimeMillis()/1000);

    /**
     * Parses the hex text without "#" and keeps the low 24 bits, so alpha is always opaque;
     * "#102030" gives r=16, g=32, b=48, and any leading alpha byte is dropped.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    @Override
    public void showResult(ErrorMesg errorMesg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair triggers a reload of the header range and prices.
        if(resultCode==125&&requestCode==124){
            refash();
        }
    }
}
