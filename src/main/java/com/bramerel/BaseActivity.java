/*
 * Base activity that the other screens extend, giving them a shared toolbar, toasts, service URLs,
 * centered popups with a dimmed window, and screen measurements. onCreate colors the navigation
 * bar and opens the database once per activity creation. onResume looks up a toolbar each time the
 * screen returns and gives every screen but MainActivity a back arrow that finishes it.
 * creatPopupWindow and showCenterPop work as a pair: showing can dim the window, and dismissing
 * always restores full opacity.
 */
package com.bramerel;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bramerel.common.util.DBcontrol;
import com.bramerel.main.MainActivity;
import com.hjq.toast.ToastUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Read from a system property when the class loads, falling back to the fixed default; paths
     * are appended to it with no separator added.
     */
    public static final String URL_SERVICE = System.getProperty("app.url", "https://app.example/");
    public static final String IMG_URL_SERVICE = System.getProperty("app.img.url", "http://image.example/");

    protected Toolbar toolbar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        DBcontrol.INSTANCE.initDB(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A layout without a view with id toolbar skips the whole setup and gets no action bar
        // from here.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.toolbar.setTitle("示例行情报价官方服务平台");
            setSupportActionBar(this.toolbar);
            if (!(this instanceof MainActivity)) {
                this.toolbar.setNavigationIcon(R.mipmap.icon_back);
                // The back arrow just closes this activity, returning to whatever screen is below
                // it.
                this.toolbar.setNavigationOnClickListener(view -> BaseActivity.this.finish());
            } else {
                this.toolbar.setNavigationIcon(R.drawable.image_null);
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }


    public String getInfoUrl(String url) {
        return URL_SERVICE + url;
    }


    public String getImgUrl(String url) {
        return IMG_URL_SERVICE + url;
    }


    public void showCenterPop(PopupWindow pw, boolean backgroundAlpha) {
        View dependView = getDependView();
        // Does nothing if the content view is missing, the popup is absent or already showing, or
        // the activity is finishing, so a repeat call never shows it twice.
        if (dependView == null || pw == null || pw.isShowing() || isFinishing()) {
            return;
        }
        if (backgroundAlpha) {
            setBackgroundAlpha();
        }
        pw.showAtLocation(dependView, Gravity.CENTER, 0, 0);
    }


    public PopupWindow creatPopupWindow(View contentView) {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0xffffff has an alpha byte of zero, so the background is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_bigsmall_in_out);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, even when showCenterPop was called
                // without dimming.
                removeBackgroundAlpha();
            }
        });
        return popupWindow;
    }

    /**
     * A value below 1 turns on FLAG_DIM_BEHIND as well; for 0.5 the window is drawn at half
     * opacity, while 1 clears the flag.
     */
    public void setBackgroundAlpha(float alpha) {
        if (alpha < 1f) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void setBackgroundAlpha() {
        setBackgroundAlpha(0.5f);
    }

    public void removeBackgroundAlpha() {
        setBackgroundAlpha(1f);
    }

    /**
     * @return 获取popwindow 依赖view
     */
    public View getDependView() {
        return getWindow().findViewById(android.R.id.content);
    }

    //获取状态栏高度
    public int newGetStatusBarHeight() {
        int height = 0;
        // getIdentifier returns 0 when the resource is absent, so the method then returns a height
        // of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // 获取屏幕密度
    public float getScreenDensity() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.density;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display, including areas taken by system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
