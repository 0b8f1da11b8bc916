/*
 * Home screen: a pull-to-refresh list of market prices with an embedded advertisement row, plus a
 * side drawer with the app version, agreement pages and a dial link. onCreate asks the presenter
 * for the privacy-policy version. The showPolicy callback then either loads market data at once or
 * shows a full-screen policy popup. Agreeing stores the version in the tip_status table and loads
 * data. Refusing leads through two dialogs, and refusing twice finishes the activity. Prices
 * arrive through refashPrice and ads through showAdvertisement, and each updates its adapter.
 */
package com.bramerel.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramerel.BaseActivity;
import com.bramerel.R;
import com.bramerel.common.popupWindow.CanNotDisWin;
import com.bramerel.common.util.DBcontrol;
import com.bramerel.common.util.StatusBarUtils;
import com.bramerel.common.util.VersionUtil;
import com.bramerel.common.util.advertisement.Advertisement;
import com.bramerel.main.adapter.AdvertisementAdapter;
import com.bramerel.main.adapter.MarketListAdapter;
import com.bramerel.main.entity.MarketPrice;
import com.bramerel.main.presenter.MainPresenter;
import com.bramerel.main.view.MainView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView{

    MainPresenter presenter;
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private MarketListAdapter mAdapter;
    private AdvertisementAdapter advertisementAdapter;

    DrawerLayout drawer;
    AppBarLayout appbar;
    LinearLayout mytitlebar;
    ImageView back;
    TextView version_name;
    TextView use_info, provicy, link;

    /**
     * The initial empty list given to the ad adapter. showAdvertisement hands that adapter a new
     * list rather than filling this one.
     */
    private ArrayList<Advertisement> advertisementList = new ArrayList<Advertisement>();
    /**
     * The same list object is given to MarketListAdapter and is refilled in place by refashPrice.
     */
    ArrayList<MarketPrice> priceList = new ArrayList<MarketPrice>();
    protected PopupWindow privacyPolicyWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_main);
        // The presenter must exist before getPolicyVersion is called, and init must run before
        // market results reach mAdapter.
        presenter = new MainPresenter(this, this);
        presenter.getPolicyVersion();
        initview();
        init();
    }

    private void initview() {
        version_name = findViewById(R.id.version_name);
        PackageInfo packageInfo = VersionUtil.getVersionInfo(this);
        version_name.setText(packageInfo.versionName);
        mRefreshLayout = findViewById(R.id.layout_swipe_refresh);
        mRecyclerView = findViewById(R.id.myrecyclerview);
        drawer = findViewById(R.id.drawer_layout);
        appbar = findViewById(R.id.appbar);

        // Pads the app bar by the status bar height so content sits below the bar made transparent
        // at the start of onCreate.
        appbar.setPadding(0, newGetStatusBarHeight(), 0, 0);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            drawer.openDrawer(Gravity.START);
        });
        mytitlebar = findViewById(R.id.mytitlebar);
        mytitlebar.setPadding(0, newGetStatusBarHeight(), 0, 0);
        use_info = findViewById(R.id.use_info);
        provicy = findViewById(R.id.provicy);
        link = findViewById(R.id.link);
        use_info.setOnClickListener(view -> {
            startActivity(new Intent(this, ServiceActivity.class));
        });
        provicy.setOnClickListener(view -> {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        });
        // ACTION_DIAL only opens the system dialer with the number filled in; the user still
        // places the call.
        link.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // 设置拨打的号码
            intent.setData(Uri.parse("tel:" + "000-00000000"));
            // 开启系统拨号器
            startActivity(intent);
        });

    }

    private void init() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        advertisementAdapter = new AdvertisementAdapter(advertisementList, this);
        mAdapter = new MarketListAdapter(priceList, this, advertisementAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A swipe re-requests market data. The spinner is turned off again in refashPrice.
        mRefreshLayout.setOnRefreshListener(() -> {
            mRefreshLayout.setRefreshing(true);
            presenter.market();
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the home icon and drawer-opening handler are re-applied each
        // time the activity returns.
        toolbar.setNavigationIcon(R.mipmap.home);
        toolbar.setNavigationOnClickListener(view -> {
            drawer.openDrawer(Gravity.START);
        });
    }

    @Override
    public void refashPrice(List<MarketPrice> marketPriceList) {
        // Stops the pull-to-refresh spinner whether the load came from a swipe or from the policy
        // flow.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // Clearing and refilling keeps the list instance the adapter holds. marketPriceList must
        // not be priceList itself, or clear would empty it before the copy.
        priceList.clear();
        priceList.addAll(marketPriceList);
        mAdapter.updateData(priceList);
    }

    @Override
    public void showAdvertisement(List<Advertisement> advertisementList) {
        // The ad adapter keeps the passed list itself, and its close buttons remove items from
        // that list.
        advertisementAdapter.updateData(advertisementList);
    }

    /**
     * Compares the stored agreed version with vnum. For example, with vnum 3, a stored 3 loads
     * data directly, while a stored 2 shows the popup.
     */
    @Override
    public void showPolicy(int vnum) {
        //已同意过该版本的隐私政策
        if (gettip() >= vnum) {
            presenter.market();
            return;
        }
        View contentView = null;
        // The popup is built once and reused. Later calls take its existing content view but still
        // rebind both buttons and reload the page.
        if (privacyPolicyWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            contentView = inflater.inflate(R.layout.widget_window_privacypolicy, null);
            privacyPolicyWindow = new PopupWindow();
            // The colour int 0xcccccc has a zero alpha byte, so this background is fully
            // transparent.
            privacyPolicyWindow.setBackgroundDrawable(new ColorDrawable(0xcccccc));
            privacyPolicyWindow.setOutsideTouchable(false);
            privacyPolicyWindow.setFocusable(false);
            privacyPolicyWindow.setContentView(contentView);
            privacyPolicyWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            privacyPolicyWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            privacyPolicyWindow.setAnimationStyle(R.style.popwin_anim_style_bigsmall_in_out);
            // Dismissing restores the dimming applied by setBackgroundAlpha after the popup is
            // shown.
            privacyPolicyWindow.setOnDismissListener(this::removeBackgroundAlpha);
        } else {
            contentView = privacyPolicyWindow.getContentView();
        }
        Button confirm = contentView.findViewById(R.id.confirm);
        Button cancel = contentView.findViewById(R.id.cancel);
        confirm.setText("同意");
        cancel.setText("不同意");
        WebView webView = contentView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(presenter.getInfoUrl("web_view/agreement/policy_cjys.html"));
        // Saves vnum so the next gettip returns at least vnum and skips the popup, then loads
        // prices.
        confirm.setOnClickListener((view) -> {
            if (privacyPolicyWindow != null) privacyPolicyWindow.dismiss();
            addtip(vnum);
            presenter.market();
        });
        // Refusing hands over to the first confirmation dialog instead of ending the flow.
        cancel.setOnClickListener((view) -> {
            privacyPolicyWindow.dismiss();
            show2(vnum);
        });
        // getDependView is used as the anchor window for the centred, full-screen popup.
        privacyPolicyWindow.showAtLocation(getDependView(), Gravity.CENTER, 0, 0);
        setBackgroundAlpha();
    }

    /**
     * A result of 1 calls showPolicy again, which rechecks the stored version and reopens the
     * popup. Any other result escalates to show3.
     */
    private void show2(final int vnum) {
        CanNotDisWin.show(this, "您需要同意本隐私政策才能继续使用示例公司应用程序", "若您不同意本隐私政策，很遗憾我们将无法为您提供服务。", "查看协议", "仍不同意", new CanNotDisWin.DisResult() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    showPolicy(vnum);
                } else {
                    show3(vnum);
                }
            }
        });
    }

    /**
     * The last step: a result of 1 reopens the policy, and any other result finishes the activity.
     */
    private void show3(final int vnum) {
        CanNotDisWin.show(this, "", "亲，要不要再想想", "查看协议", "仍不同意\n退出应用", new CanNotDisWin.DisResult() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    showPolicy(vnum);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * @return 已同意的隐私政策版本
     */
    public int gettip() {
        // Reads the row with tiptype 1; 0 means no version agreed yet.
        return DBcontrol.INSTANCE.getDBHandle().queryForObject("select tipstatus from tip_status where tiptype=?",
                new String[]{"1"}, Integer.class);
    }

    /**
     * 保存已同意的隐私政策版本
     */
    public void addtip(int version) {
        // With no tiptype 1 row yet it is inserted; otherwise the row that MyDBHandle seeds with 0
        // is overwritten with the new version, so gettip reads it back.
        if (DBcontrol.INSTANCE.getDBHandle().queryForObject("select count(*) from tip_status where tiptype=?",
                new String[]{"1"}, Integer.class) == 0) {
            DBcontrol.INSTANCE.getDBHandle().update("insert into tip_status(tiptype,tipstatus) values(?,?)", new Object[]{1, version});
        } else {
            // Parameters follow placeholder order, tipstatus first and then tiptype.
            DBcontrol.INSTANCE.getDBHandle().update("update tip_status set tipstatus=? where tiptype=?", new Object[]{version, 1});
        }
    }
}
