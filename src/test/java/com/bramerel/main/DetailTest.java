/*
 * Drives PriceDetailActivity under Robolectric against the TestServer fake. The fake gives a fixed
 * reply for the header request. For each price_detail request it serves a slice of a synthetic
 * 100-day series, cut from the beginDate and endDate the app sends. The static helpers build that
 * series, turn request seconds back into days ago and read the latest recorded detail request.
 * Each test then compares what the app asked for and what it shows with values computed from the
 * same series. setUp must run before open, because open waits for the first detail reply to reach
 * the list.
 */
package com.bramerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bramerel.main.HomeTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.Await;
import com.bramerel.R;
import com.bramerel.TestServer;
import com.bramerel.common.util.DateFormatUtil;
import com.bramerel.common.util.DBcontrol;
import com.bramerel.common.view.calendar.CalendarView;
import com.bramerel.main.entity.Price;
import com.bramerel.main.entity.PriceItem;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Seconds per day: beginDate and endDate travel as seconds and are compared with
     * DateFormatUtil.parse results in the same unit, so the app's 60-day lead is 60 * DAY.
     */
    static final int DAY = 86400;

    /** The series: one price a day for the last 100 days, ago 0 being today. */
    static String date(int ago) {
        return LocalDate.now().minusDays(ago).toString();
    }

    /**
     * Repeats weekly: ago 0 gives 10.0, ago 3 gives 11.5, ago 6 gives 13.0 and ago 7 is back to
     * 10.0, so any seven consecutive days sum to 80.5.
     */
    static double price(int ago) {
        return 10 + (ago % 7) * 0.5;
    }

    /**
     * Builds a JSON array from oldestAgo down to newestAgo, both included, oldest first; a
     * reversed pair gives an empty array. upDown is the change from the day before and range is
     * price ± 1. For example, entries(1, 0) gives 10.50 with upDown -0.50 and range 9.50-11.50,
     * then 10.00 with upDown -0.50.
     */
    static String entries(int oldestAgo, int newestAgo) {
        StringBuilder json = new StringBuilder("[");
        for (int ago = oldestAgo; ago >= newestAgo; ago--) {
            // The comma goes in only once the builder holds more than its opening bracket, so the
            // first entry has none.
            json.append(json.length() > 1 ? "," : "").append(String.format("{\"aliasId\":\"11\",\"date\":\"%s\",\"price\":\"%.2f\",\"upDown\":\"%.2f\",\"range\":\"%.2f-%.2f\"}",
                    date(ago), price(ago), price(ago) - price(ago + 1), price(ago) - 1, price(ago) + 1));
        }
        return json.append("]").toString();
    }

    /**
     * Inverse of date: the gap from today's parsed start in days, rounded rather than truncated,
     * so 3 * DAY before today gives 3 and a time after today gives a negative count.
     */
    static int ago(long seconds) {
        return (int) Math.round((DateFormatUtil.parse(date(0)) - seconds) / (double) DAY);
    }

    /**
     * Splits a form body on & and each pair at its first =; values stay URL-encoded, which is
     * enough for the numeric date fields read here.
     */
    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            form.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return form;
    }

    /**
     * TestServer.REQUESTS holds path?query strings in arrival order, so the last match is the
     * newest detail request; with none, form receives null and throws a NullPointerException.
     */
    static Map<String, String> lastDetailRequest() {
        String last = null;
        for (String request : TestServer.REQUESTS) {
            if (request.startsWith("market_price/price_detail.htmls?")) {
                last = request.substring(request.indexOf('?') + 1);
            }
        }
        return form(last);
    }

    @Before
    public void setUp() {
        TestServer.reset();
        // Destroys the database singleton's open handle so a test does not start with the previous
        // test's stored data.
        if (DBcontrol.INSTANCE.getDBHandle() != null) {
            DBcontrol.INSTANCE.destory();
        }
        // The header reply; currentWeek is empty, which the header test expects shown as the dash
        // placeholder.
        TestServer.reply("market_price/market_set_sort.htmls", "{\"marketName\":\"示例市场\",\"sortName\":\"白条猪\",\"sortUnit\":\"元/公斤\",\"year\":\"2026\","
                + "\"monthDay\":\"12-17\",\"price\":\"14.80\",\"range\":\"14.40-15.20\",\"updown\":0.3,\"days3ago\":\"14.73\",\"days5ago\":\"14.76\",\"currentWeek\":\"\"}");
        // Serves only the days asked for: beginDate becomes days ago, capped at 99, the oldest day
        // of the series, and endDate is floored at 0, today. A one-year range asked from 60 days
        // before its start reaches past day 99, so it is cut there and all 100 entries come back.
        TestServer.ROUTES.put("market_price/price_detail.htmls", body -> {
            Map<String, String> form = form(body);
            return entries(Math.min(99, ago(Long.parseLong(form.get("beginDate")))), Math.max(0, ago(Long.parseLong(form.get("endDate")))));
        });
    }

    @After
    public void tearDown() {
        // Resets Glide's singleton so a Glide set up with a custom context in one test does not
        // carry into the next.
        Glide.tearDown();
    }

    /**
     * sortId 11 matches the aliasId of every served entry. Returns only once the first detail
     * reply has filled priceList and the list adapter is set, so callers can read the screen at
     * once.
     */
    static PriceDetailActivity open() {
        Intent intent = new Intent().putExtra("sortId", 11);
        PriceDetailActivity detail = Robolectric.buildActivity(PriceDetailActivity.class, intent).setup().visible().get();
        Await.until(() -> detail.priceList != null && detail.priceListView.getAdapter() != null);
        return detail;
    }

    @Test
    public void headerTableAndAverageOfTheLastMonth() {
        PriceDetailActivity detail = open();
        assertEquals("示例市场-白条猪", text(detail.getWindow().getDecorView(), R.id.page_title));
        assertEquals("14.80", detail.today_price.getText().toString());
        // The reply's numeric updown 0.3 is shown with an explicit plus sign.
        assertEquals("+0.3", detail.today_up_down.getText().toString());
        assertEquals("14.40-15.20", detail.today_price_range.getText().toString());
        assertEquals("（元/公斤）", detail.today_price_unit.getText().toString());
        assertEquals("14.73", detail.three_days_avg.getText().toString());
        assertEquals("— —", detail.week_avg.getText().toString());

        // The default range is the last month; the app asks from 60 days before its start up to
        // today's seconds.
        String begin = detail.presenter.getMonthAgo(1);
        Map<String, String> asked = lastDetailRequest();
        assertEquals(DateFormatUtil.parse(begin) - 60 * DAY, Integer.parseInt(asked.get("beginDate")));
        assertEquals(DateFormatUtil.parse(date(0)), Integer.parseInt(asked.get("endDate")));
        // Rows cover the shown range only, both ends included: a start 30 days back gives 31 rows,
        // though 91 days were fetched.
        int shown = ago(DateFormatUtil.parse(begin)) + 1;
        assertEquals(shown, detail.priceListView.getAdapter().getCount());
        double sum = 0;
        // The expected average is over the shown days alone, rounded to two places by Math.round(x
        // * 100) / 100.
        for (int ago = 0; ago < shown; ago++) {
            sum += price(ago);
        }
        assertEquals(Math.round(sum / shown * 100) / 100.0, Double.parseDouble(text(detail.getWindow().getDecorView(), R.id.market_price_avg)), 1e-9);
        assertEquals(1, detail.chart.getData().getDataSetCount());
        // The left axis's first limit line carries the same average, compared as a float.
        assertEquals((float) (Math.round(sum / shown * 100) / 100.0), detail.chart.getAxisLeft().getLimitLines().get(0).getLimit(), 1e-4);
    }

    @Test
    public void withoutSortIdTheScreenCloses() {
        PriceDetailActivity detail = Robolectric.buildActivity(PriceDetailActivity.class).setup().get();
        // Runs the posted work on the main looper so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("参数错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void rangeButtonsAskForTheirDates() {
        PriceDetailActivity detail = open();
        // last_week is Monday to Sunday of the week holding the day six days back. On a Wednesday
        // that day is the previous Thursday, so the range is the previous week; on a Sunday it is
        // the Monday of the current week.
        LocalDate weekAgo = LocalDate.now().minusDays(6);
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        // last_month writes the month number unpadded, e.g. 3 rather than 03, and takes the end
        // day from lengthOfMonth, so the shown label must use the same form.
        String[][] expected = {
                {"thirty_day", detail.presenter.getMonthAgo(1), date(0)},
                {"last_week", weekAgo.with(DayOfWeek.MONDAY).toString(), weekAgo.with(DayOfWeek.SUNDAY).toString()},
                {"last_month", lastMonth.getYear() + "-" + lastMonth.getMonthValue() + "-01", lastMonth.getYear() + "-" + lastMonth.getMonthValue() + "-" + lastMonth.lengthOfMonth()},
                {"one_year", detail.presenter.getMonthAgo(12), date(0)}};
        int[] buttons = {R.id.thirty_day, R.id.last_week, R.id.last_month, R.id.one_year};
        for (int i = 0; i < buttons.length; i++) {
            // Counting requests before the click lets the wait detect the new one, since earlier
            // detail requests stay in the list.
            int before = TestServer.REQUESTS.size();
            detail.findViewById(buttons[i]).performClick();
            Await.until(() -> TestServer.REQUESTS.size() > before);
            Map<String, String> asked = lastDetailRequest();
            // The label reads start 至 end with slashes; swapping them for dashes gives strings
            // that DateFormatUtil.parse and the expected table can use.
            String[] shown = text(detail.getWindow().getDecorView(), R.id.dateView).replace("/", "-").split(" 至 ");
            assertEquals(DateFormatUtil.parse(shown[0]) - 60 * DAY, Integer.parseInt(asked.get("beginDate")));
            assertEquals(DateFormatUtil.parse(shown[1]), Integer.parseInt(asked.get("endDate")));
            // The button name is the failure message, so a mismatch says which range broke.
            assertEquals(expected[i][0], expected[i][1], shown[0]);
            assertEquals(expected[i][0], expected[i][2], shown[1]);
        }
        // The year reaches past the start of the sort's 100 days: they all show, with their average.
        Await.until(() -> detail.priceListView.getAdapter().getCount() == 100);
        double sum = 0;
        for (int ago = 0; ago < 100; ago++) {
            sum += price(ago);
        }
        // Dividing by exactly 100 days makes the two-place rounding equal Math.round(sum) / 100.
        // Fourteen weeks give 1127, and days 98 and 99 add 10.0 and 10.5, so the sum is 1147.5.
        // That rounds up to 1148, an average of 11.48.
        assertEquals(Math.round(sum) / 100.0, Double.parseDouble(text(detail.getWindow().getDecorView(), R.id.market_price_avg)), 1e-9);
    }

    /**
     * Returns the first cell in grid order whose day label matches, and fails the test if there is
     * none.
     */
    static View dayCell(RecyclerView page, String day) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (text(page.getChildAt(i), R.id.calendar_day_tv).equals(day)) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void pickerChecksItsRangeBeforeReloading() {
        PriceDetailActivity detail = open();
        detail.my_date.performClick();
        View window = HomeTest.latestPopup().getContentView();
        RecyclerView months = window.findViewById(R.id.calendar_rv);
        LinearLayoutManager layout = (LinearLayoutManager) months.getLayoutManager();
        // On opening, the month list's last visible page is 239.
        Await.until(() -> layout.findLastVisibleItemPosition() == 239);
        window.findViewById(R.id.layout_calendar_goup).performClick();
        // Waits for page 238 to lay out all 42 cells, six rows of seven days, before its days are
        // tapped.
        Await.until(() -> layout.findViewByPosition(238) != null && ((RecyclerView) layout.findViewByPosition(238)).getChildCount() == 42);
        RecyclerView lastMonth = (RecyclerView) layout.findViewByPosition(238);
        // Page 238 is taken to be last month, so its day 1 is this date.
        LocalDate first = LocalDate.now().minusMonths(1).withDayOfMonth(1);

        dayCell(lastMonth, "10").performClick();
        window.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());

        // The same day tapped again as the end is refused: a range must start strictly before it
        // ends.
        dayCell(lastMonth, "10").performClick();
        window.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("起始日期必须早于结束日期", ShadowToast.getTextOfLatestToast());

        // With the 1st tapped after the 10th, the earlier day still ends up as the start, as the
        // next two assertions check.
        dayCell(lastMonth, "10").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dayCell(lastMonth, "1").performClick();
        assertEquals(first.toString(), text(window, R.id.date_start));
        assertEquals(first.withDayOfMonth(10).toString(), text(window, R.id.date_end));
        int before = TestServer.REQUESTS.size();
        window.findViewById(R.id.confirm).performClick();
        Await.until(() -> TestServer.REQUESTS.size() > before);
        // A confirmed range reloads as the buttons do, asking from 60 days before its start.
        assertEquals(DateFormatUtil.parse(first.toString()) - 60 * DAY, Integer.parseInt(lastDetailRequest().get("beginDate")));
        assertEquals(first.toString().replace("-", "/") + " 至 " + first.withDayOfMonth(10).toString().replace("-", "/"),
                text(detail.getWindow().getDecorView(), R.id.dateView));

        // Rendered again with one month less, the page before last holds this month.
        detail.my_date.performClick();
        CalendarView calendar = window.findViewById(R.id.calendarview);
        calendar.setMaxSelectMonth(239);
        calendar.renderCalendar();
        Await.until(() -> layout.findViewByPosition(238) != null && ((RecyclerView) layout.findViewByPosition(238)).getChildCount() == 42);
        LocalDate now = LocalDate.now().withDayOfMonth(1);
        // The title shows year and month number joined by a tab-padded dash.
        assertEquals(now.getYear() + "\t-\t" + now.getMonthValue(), text(window, R.id.calendar_title));
        // The grid starts on the Monday of the week holding the 1st: when the 1st is a Monday the
        // first cell reads 1, otherwise it shows a late day of the month before.
        assertEquals(String.valueOf(now.with(DayOfWeek.MONDAY).getDayOfMonth()), text(((RecyclerView) layout.findViewByPosition(238)).getChildAt(0), R.id.calendar_day_tv));
    }

    @Test
    public void lastShownAverageLineCannotBeHidden() {
        PriceDetailActivity detail = open();
        // One chip per average line; tapping a chip toggles whether its line is shown.
        GridView chips = detail.matypegridview;
        // Turning on a second line adds a data set and a title entry, and the updown view hides
        // while two lines show.
        chips.getChildAt(1).performClick();
        Await.until(() -> detail.chart.getData().getDataSetCount() == 2);
        assertEquals(2, detail.matitlegridview.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.updown).getVisibility());

        // Waits for the chip grid to be drawn again with its three chips before tapping again.
        Await.until(() -> chips.getChildCount() == 3);
        chips.getChildAt(0).performClick();
        Await.until(() -> detail.chart.getData().getDataSetCount() == 1);
        // Chip 1 is now the only line shown, so tapping it is ignored: one data set stays, its
        // showstatus stays 1 and updown is visible again.
        chips.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, detail.chart.getData().getDataSetCount());
        assertEquals(1, detail.malist.get(1).getShowstatus());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.updown).getVisibility());
    }

    @Test
    public void touchingTheChartShowsThatDay() {
        PriceDetailActivity detail = open();
        LineChart chart = detail.chart;
        long now = SystemClock.uptimeMillis();
        // A touch at the right edge picks the entry nearest in x. Entries run oldest to newest, so
        // that is today. Both events are sent so the chart sees a gesture start and end.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() - 1, 10, 0));
        LinearLayout floatlay = detail.findViewById(R.id.floatlay);
        assertEquals(View.VISIBLE, floatlay.getVisibility());
        assertEquals(date(0), text(floatlay, R.id.float_date));
        ListView values = floatlay.findViewById(R.id.float_listview);
        // plist index 0 holds today's price, shown after its label in the floating list's first
        // row.
        assertEquals(String.format("单日均价:%s", detail.plist.get(0).getPrice()), text(values.getAdapter().getView(0, null, values), R.id.float_ma));
        // Today is ago 0, so the price is 10.0.
        assertEquals(price(0), Double.parseDouble(detail.plist.get(0).getPrice()), 1e-9);
    }

    @Test
    public void latestDaysDropTodayOrTheFirstAndAverageOverEarlierDays() {
        PriceDetailActivity detail = open();
        // Switches on the line at index 1, the three-day average as checked below, so those prices
        // are filled in.
        detail.malist.get(1).setShowstatus(1);
        // Two replies: one whose newest day is today and one whose newest day is yesterday.
        for (int newest : new int[]{0, 1}) {
            // price_last_num returns six days, from newest + 5 down to newest.
            TestServer.reply("market_price/price_last_num.htmls", entries(newest + 5, newest));
            int before = TestServer.REQUESTS.size();
            detail.presenter.loadPriceFromNet("11", 5);
            // Waits for the last_num and detail requests and for five items. When the newest day
            // is today it is dropped, leaving ago 5 to 1. When the newest is ago 1, the oldest,
            // ago 6, is dropped instead, again leaving ago 5 to 1.
            Await.until(() -> TestServer.REQUESTS.size() >= before + 2 && detail.priceList.size() == 5 && detail.priceList.get(4).getDate().equals(date(newest == 0 ? 1 : newest)));
            // Both cases give ago 5 as the oldest shown day.
            int oldest = newest == 0 ? 5 : 5 + newest - 1;
            assertEquals(date(oldest).replace("-", "/") + " 至 " + date(oldest - 4).replace("-", "/"), text(detail.getWindow().getDecorView(), R.id.dateView));
            Map<String, String> asked = lastDetailRequest();
            // The detail request fetches history before the shown days, ending one day before the
            // oldest.
            assertEquals(DateFormatUtil.parse(date(oldest)) - DAY, Integer.parseInt(asked.get("endDate")));
            PriceItem first = detail.priceList.get(0);
            assertEquals(date(oldest), first.getDate());
            Price threeDays = first.getPriceList().get(1);
            assertEquals(3, threeDays.getDay());
            // The three-day average of ago 5 uses ago 5, 6 and 7: 12.5, 13.0 and 10.0 average
            // 11.8333, shown as 11.83.
            double expected = Math.round((price(oldest) + price(oldest + 1) + price(oldest + 2)) / 3 * 100) / 100.0;
            assertEquals(expected, Double.parseDouble(threeDays.getPrice()), 1e-9);
        }
    }
}
