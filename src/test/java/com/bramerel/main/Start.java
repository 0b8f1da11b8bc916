/*
 * A main method for trying the app by hand. It launches the stub server as a python3 process and
 * takes the port from the first line the server prints. It then points the app.url and app.img.url
 * properties at that server and runs the nested Home test through JUnitCore, printing any failure
 * traces. Home.show accepts the privacy policy and prints each price row's fields, or the ad count
 * for the ad row. The process exits with 0 only when the run had no failures.
 */
package com.bramerel.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.Await;
import com.bramerel.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The README's start: runs the stub server from stubs/ on a free loopback port, opens MainActivity
 * under Robolectric as the launcher intent would, and prints what the home screen shows.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // Port 0 is passed to the server; stderr is merged into stdout, so whatever line comes
        // first is read as the one naming the port.
        Process server = new ProcessBuilder("python3", "stubs/server.py", "0").redirectErrorStream(true).start();
        try {
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // The port is the text after the last space of that line; if the server ends before
            // printing, readLine gives null and this throws.
            String base = "http://127.0.0.1:" + line.substring(line.lastIndexOf(' ') + 1) + "/";
            // Set before JUnitCore runs Home, so they are in place when MainActivity starts.
            System.setProperty("app.url", base);
            System.setProperty("app.img.url", base + "img/");
            System.out.println("stub server: " + base);
            List<Failure> failures = JUnitCore.runClasses(Home.class).getFailures();
            for (Failure failure : failures) {
                System.out.println(failure.getTrace());
            }
            server.destroy();
            // The app's worker threads (OkHttp, Glide) would keep the JVM alive.
            System.exit(failures.isEmpty() ? 0 : 1);
        } finally {
            // Also stops the server when an exception escapes before System.exit.
            server.destroy();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Home {
        @Test
        public void show() {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.bramerel", MainActivity.class.getName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
            // Waits for the privacy window before reading its buttons.
            Await.until(() -> home.privacyPolicyWindow != null && home.privacyPolicyWindow.isShowing());
            View policy = home.privacyPolicyWindow.getContentView();
            Button agree = policy.findViewById(R.id.confirm);
            System.out.println("first start: privacy policy window [" + ((Button) policy.findViewById(R.id.cancel)).getText()
                    + "] [" + agree.getText() + "]");
            agree.performClick();
            System.out.println("agreed; home screen rows:");
            RecyclerView rows = home.findViewById(R.id.myrecyclerview);
            Await.until(() -> home.priceList.size() > 0 && rows.getChildCount() == home.priceList.size());
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Price rows show priceLay; the ad row hides it and holds an ad list instead.
                if (row.findViewById(R.id.priceLay).getVisibility() == View.VISIBLE) {
                    StringBuilder text = new StringBuilder();
                    for (int id : new int[]{R.id.market_sort_name, R.id.avg_price, R.id.market_price, R.id.market_updown, R.id.market_date}) {
                        // Each field is padded to 12 characters so rows line up; trim drops the
                        // last field's padding.
                        text.append(String.format("%-12s", ((TextView) row.findViewById(id)).getText()));
                    }
                    System.out.println("  " + text.toString().trim());
                } else {
                    RecyclerView ads = row.findViewById(R.id.childRecyclerView);
                    // Ads load after the row, so the count is read only once the adapter holds
                    // some.
                    Await.until(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() > 0);
                    System.out.println("  ad row: " + ads.getAdapter().getItemCount() + " ads");
                }
            }
        }
    }
}
