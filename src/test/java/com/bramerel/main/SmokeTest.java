package com.bramerel.main;

import com.bramerel.R;
import com.bramerel.Await;
import com.bramerel.TestServer;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.main.MainActivity;
import com.bramerel.main.PriceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void home() {
        TestServer.reset();
        TestServer.reply("wgt/app_info/policy_version.htmls", "{\"version\":2}");
        TestServer.reply("market_price/market.htmls", "[{\"id\":3,\"sortList\":[{\"id\":11,\"sortName\":\"a\"}]}]");
        TestServer.reply("market_price/market_latest_price.htmls", "[{\"aliasId\":\"11\",\"alias\":\"猪\",\"date\":\"2026-12-17\",\"price\":\"12.50\",\"upDown\":\"0.30\",\"range\":\"\"}]");
        TestServer.reply("wgt/advertisement/get_ad_info.htmls", "[{\"id\":1,\"imgPath\":\"a.png\",\"type\":5,\"url_str\":\"http://x/\"}]");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Await.until(() -> a.privacyPolicyWindow != null && a.privacyPolicyWindow.isShowing());
        a.privacyPolicyWindow.getContentView().findViewById(R.id.confirm).performClick();
        Await.until(() -> a.priceList.size() == 2);
        RecyclerView rv = a.findViewById(R.id.myrecyclerview);
        Await.until(() -> rv.getChildCount() == 2);
        System.out.println("ROW " + ((TextView) rv.getChildAt(0).findViewById(R.id.market_updown)).getText());
        System.out.println(TestServer.REQUESTS);
        Intent i = new Intent(a, PriceDetailActivity.class).putExtra("sortId", 11);
        TestServer.reply("market_price/market_set_sort.htmls", "{\"marketName\":\"m\",\"sortName\":\"s\",\"sortUnit\":\"u\",\"year\":\"2026\",\"monthDay\":\"12-17\",\"price\":\"12.50\",\"range\":\"\",\"updown\":0.3,\"days3ago\":\"12\",\"days5ago\":\"11\",\"currentWeek\":\"\"}");
        TestServer.reply("market_price/price_detail.htmls", "[{\"aliasId\":\"11\",\"date\":\"2026-12-16\",\"price\":\"12.00\",\"upDown\":\"0.10\"},{\"aliasId\":\"11\",\"date\":\"2026-12-17\",\"price\":\"12.50\",\"upDown\":\"0.50\"}]");
        PriceDetailActivity d = Robolectric.buildActivity(PriceDetailActivity.class, i).setup().visible().get();
        Await.until(() -> ((TextView) d.findViewById(R.id.market_price_avg)).getText().length() > 0);
        System.out.println("AVG " + ((TextView) d.findViewById(R.id.market_price_avg)).getText() + " " + ShadowToast.getTextOfLatestToast());
        System.out.println(TestServer.REQUESTS);
    }
}
