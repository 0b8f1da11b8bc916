/*
 * Runs MainActivity under Robolectric against TestServer replies for the policy version, market
 * list, latest prices and ads. It checks the consent flow, the price and ad rows, pull-to-refresh
 * and the drawer links. setUp resets the server and destroys the database handle, then sets policy
 * version 0; a test that needs another version or reply overwrites it before start. The static
 * helpers text and latestPopup are also used by DetailTest, and rows blocks until the list has
 * drawn every entry.
 */
package com.bramerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramerel.Await;
import com.bramerel.R;
import com.bramerel.TestServer;
import com.bramerel.common.popupWindow.CanNotDisWin;
import com.bramerel.common.util.DBcontrol;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Two price rows; the second has an empty range, which its home row shows as the dash
     * placeholder.
     */
    static final String PRICES = "[{\"aliasId\":\"11\",\"alias\":\"白条猪\",\"date\":\"2026-12-17\",\"price\":\"14.80\",\"upDown\":\"0.30\",\"range\":\"14.40-15.20\"},"
            + "{\"aliasId\":\"12\",\"alias\":\"活牛\",\"date\":\"2026-12-16\",\"price\":\"33.00\",\"upDown\":\"-0.60\",\"range\":\"\"}]";

    @Before
    public void setUp() {
        TestServer.reset();
        if (DBcontrol.INSTANCE.getDBHandle() != null) {
            DBcontrol.INSTANCE.destory();
        }
        // With version 0 the list loads without any consent click, which every test but the
        // consent one relies on.
        TestServer.reply("wgt/app_info/policy_version.htmls", "{\"version\":0}");
        // Market 3 lists sorts 11 and 12, and the price request asks for exactly those, not market
        // 1's 21.
        TestServer.reply("market_price/market.htmls", "[{\"id\":1,\"sortList\":[{\"id\":21}]},{\"id\":3,\"sortList\":[{\"id\":11},{\"id\":12}]}]");
        TestServer.reply("market_price/market_latest_price.htmls", PRICES);
        // Three ads: two of type 5 with an address and one of type 1 without.
        TestServer.reply("wgt/advertisement/get_ad_info.htmls", "[{\"id\":101,\"type\":5,\"imgPath\":\"a.png\",\"url_str\":\"https://example.com/news\"},"
                + "{\"id\":102,\"type\":1,\"imgPath\":\"b.png\"},{\"id\":103,\"type\":5,\"imgPath\":\"c.png\",\"url_str\":\"https://example.com/c\"}]");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * priceList includes the ad row, so two prices make three children; waits until all are laid
     * out.
     */
    static RecyclerView rows(MainActivity home) {
        RecyclerView rows = home.findViewById(R.id.myrecyclerview);
        Await.until(() -> home.priceList.size() > 0 && rows.getChildCount() == home.priceList.size());
        return rows;
    }

    /**
     * Shared with DetailTest; the id must name a TextView, or the cast fails.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The most recently shown PopupWindow, as recorded by Robolectric's shadow of the application.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void consentComesFirstAndDecliningThreeTimesCloses() {
        // Version 2 on the server makes the consent window appear on start.
        TestServer.reply("wgt/app_info/policy_version.htmls", "{\"version\":2}");
        MainActivity first = start();
        Await.until(() -> first.privacyPolicyWindow != null && first.privacyPolicyWindow.isShowing());
        View policy = first.privacyPolicyWindow.getContentView();
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/web_view/agreement/policy_cjys.html"));
        // No market list is requested until consent is given.
        assertFalse(TestServer.REQUESTS.toString().contains("market.htmls"));
        policy.findViewById(R.id.confirm).performClick();
        // gettip returns the version last accepted, 2 after this click.
        assertEquals(2, first.gettip());
        assertEquals(3, rows(first).getChildCount());

        // Started again with the server still at 2, no window appears and the rows load.
        MainActivity again = start();
        assertEquals(3, rows(again).getChildCount());
        assertNull(again.privacyPolicyWindow);

        // A newer version, 3, asks for consent again.
        TestServer.reply("wgt/app_info/policy_version.htmls", "{\"version\":3}");
        MainActivity declining = start();
        Await.until(() -> declining.privacyPolicyWindow != null && declining.privacyPolicyWindow.isShowing());
        // Declining opens a second popup and declining that opens a third; only the third cancel
        // finishes the activity.
        declining.privacyPolicyWindow.getContentView().findViewById(R.id.cancel).performClick();
        View second = latestPopup().getContentView();
        assertTrue(text(second, R.id.tip).startsWith("若您不同意本隐私政策"));
        second.findViewById(R.id.cancel).performClick();
        assertEquals("亲，要不要再想想", text(latestPopup().getContentView(), R.id.tip));
        assertFalse(declining.isFinishing());
        latestPopup().getContentView().findViewById(R.id.cancel).performClick();
        assertTrue(declining.isFinishing());
        // Declining leaves the accepted version at 2.
        assertEquals(2, declining.gettip());

        // Confirming a CanNotDisWin leaves the host window's alpha at 1.
        CanNotDisWin.show(again, "", "再想想", null, null, result -> { });
        latestPopup().getContentView().findViewById(R.id.confirm).performClick();
        assertEquals(1f, again.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void priceRowsThenAdRowAndPullToRefreshAsksAgain() throws Exception {
        MainActivity home = start();
        RecyclerView rows = rows(home);
        // The sort ids are joined with an encoded comma.
        assertTrue(TestServer.REQUESTS.contains("market_price/market_latest_price.htmls?marketSortIds=11%2C12"));
        View pig = rows.getChildAt(0);
        assertEquals("白条猪", text(pig, R.id.market_sort_name));
        assertEquals("14.40-15.20", text(pig, R.id.avg_price));
        // A positive upDown keeps its plus sign, and the date shows month and day only.
        assertEquals("+0.30", text(pig, R.id.market_updown));
        assertEquals("12-17", text(pig, R.id.market_date));
        View cattle = rows.getChildAt(1);
        assertEquals("— —", text(cattle, R.id.avg_price));
        assertEquals("-0.60", text(cattle, R.id.market_updown));
        View adRow = rows.getChildAt(2);
        // The third row is the ad row: its price layout is hidden and its ad list shown.
        assertEquals(View.GONE, adRow.findViewById(R.id.priceLay).getVisibility());
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.childRecyclerView).getVisibility());

        // A changed first price lets the wait see that the refresh replaced the list.
        TestServer.reply("market_price/market_latest_price.htmls", PRICES.replace("14.80", "15.10"));
        pullToRefresh(home);
        Await.until(() -> home.priceList.get(0).getPrice().equals("15.10"));
        // Refresh starts again from the market list, giving two such requests in total.
        assertEquals(2, TestServer.REQUESTS.stream().filter(r -> r.startsWith("market_price/market.htmls")).count());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.layout_swipe_refresh)).isRefreshing());
    }

    static void pullToRefresh(MainActivity home) throws Exception {
        // The private mListener is read by reflection and called directly, standing in for a pull
        // gesture; getDeclaredField throws NoSuchFieldException if the field is absent.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.layout_swipe_refresh))).onRefresh();
    }

    @Test
    public void closedAdStaysClosedAndLinkAdOpensItsAddress() throws Exception {
        // Shared storage is unmounted: images are cached inside the app.
        Glide.get(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
        MainActivity home = start();
        RecyclerView adRow = rows(home).getChildAt(2).findViewById(R.id.childRecyclerView);
        // All three ads show before any click.
        Await.until(() -> adRow.getChildCount() == 3);
        // Ads are asked for with page 7.
        assertTrue(TestServer.REQUESTS.contains("wgt/advertisement/get_ad_info.htmls?page=7"));

        // An ad with an address opens it with ACTION_VIEW.
        adRow.getChildAt(0).findViewById(R.id.ad).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        // The type 1 ad, which has no address, starts nothing.
        adRow.getChildAt(1).findViewById(R.id.ad).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Closing an ad removes it from the row at once.
        adRow.getChildAt(1).findViewById(R.id.close).performClick();
        Await.until(() -> adRow.getChildCount() == 2);
        pullToRefresh(home);
        // Waits for the second ad request, the one from the refresh.
        Await.until(() -> TestServer.REQUESTS.stream().filter(r -> r.startsWith("wgt/advertisement")).count() == 2);
        RecyclerView reloaded = rows(home).getChildAt(2).findViewById(R.id.childRecyclerView);
        // The closed ad is left out of the reloaded list, so two remain.
        Await.until(() -> reloaded.getAdapter().getItemCount() == 2);
    }

    @Test
    public void drawerShowsVersionAndOpensItsPages() {
        MainActivity home = start();
        assertEquals("1.0.0", text(home.getWindow().getDecorView(), R.id.version_name));

        home.findViewById(R.id.use_info).performClick();
        // Each page entry starts its own activity; assertPage then opens it to check the title and
        // the loaded address.
        assertPage(shadowOf(home).getNextStartedActivity(), ServiceActivity.class, "服务协议", "/wgt/agreement/service_cjys.htmls");
        home.findViewById(R.id.provicy).performClick();
        assertPage(shadowOf(home).getNextStartedActivity(), PrivacyPolicyActivity.class, "隐私政策", "/web_view/agreement/policy_cjys.html");

        home.findViewById(R.id.link).performClick();
        // The contact entry opens the dialer with ACTION_DIAL rather than placing the call.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());
    }

    static void assertPage(Intent intent, Class<? extends com.bramerel.BaseActivity> type, String title, String path) {
        // Checks the target class first, then builds that activity from the same intent, so what
        // it shows comes from what MainActivity passed.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        com.bramerel.BaseActivity page = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(title, ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith(path));
    }
}
