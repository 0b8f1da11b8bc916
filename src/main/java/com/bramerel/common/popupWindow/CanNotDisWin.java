/*
 * Shows a popup that fills its parent over a BaseActivity and reports the choice through
 * DisResult, with 1 for confirm and 0 for cancel. One static PopupWindow is built on the first
 * call and its content view is reused afterwards, so each call rewrites the texts and click
 * listeners on the same views. Showing dims the activity, and the dismiss listener undoes the
 * dimming.
 */
package com.bramerel.common.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bramerel.BaseActivity;
import com.bramerel.R;

/**
 * 确定/取消弹框，点击外部不会消失，只能通过确定或取消按钮关闭。
 * 弹框只创建一次，之后复用同一个PopupWindow。
 */
public class CanNotDisWin {
    /**
     * Shared by all calls; its content view is inflated with the context of the first call.
     */
    private static PopupWindow canNotDisConfirmWindow;

    public static void show(final Context context, final String headTip, String tip, String confirm, String ca, final DisResult result) {
        View canNotDisWindow = null;
        if(canNotDisConfirmWindow==null) {
            canNotDisWindow=LayoutInflater.from(context).inflate(R.layout.widget_window_confirmorcancel,null);
            canNotDisConfirmWindow = new PopupWindow();
            // This color has no alpha bits, so the window background is fully transparent.
            canNotDisConfirmWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
            canNotDisConfirmWindow.setOutsideTouchable(false);
            canNotDisConfirmWindow.setFocusable(false);
            canNotDisConfirmWindow.setContentView(canNotDisWindow);
            canNotDisConfirmWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            canNotDisConfirmWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            canNotDisConfirmWindow.setAnimationStyle(R.style.popwin_anim_style_bigsmall_in_out);
        }else{
            canNotDisWindow=canNotDisConfirmWindow.getContentView();
        }
        TextView head= canNotDisWindow.findViewById(R.id.title);
        if (headTip!=null && headTip.length()>0){
            head.setVisibility(View.VISIBLE);
            head.setText(headTip);
        }else{
            head.setVisibility(View.GONE);
        }
        TextView tv = canNotDisWindow.findViewById(R.id.tip);
        // A null argument leaves the text already on the view, which after the first call is the
        // previous call's text.
        if (tip != null) {
            tv.setText(tip);
        }
        Button con = canNotDisWindow.findViewById(R.id.confirm);
        if (confirm != null) {
            con.setText(confirm);
        }
        Button can = canNotDisWindow.findViewById(R.id.cancel);
        if (ca != null) {
            can.setText(ca);
        }
        // Listeners are replaced on every call, so only the latest result receives the choice; the
        // window is dismissed before the callback runs.
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canNotDisConfirmWindow.dismiss();
                result.onResult(1);
            }
        });
        can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canNotDisConfirmWindow.dismiss();
                result.onResult(0);
            }
        });
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        BaseActivity base=(BaseActivity)context;
        if (base.getDependView() != null && canNotDisConfirmWindow != null) {
            // When the window is already showing, the new texts and listeners take effect in
            // place, without a second dimming.
            if (!canNotDisConfirmWindow.isShowing()) {
                base.setBackgroundAlpha();
                // Dismissing restores the activity that this show dims.
                canNotDisConfirmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        base.removeBackgroundAlpha();
                    }
                });
                canNotDisConfirmWindow.showAtLocation(base.getDependView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    public interface DisResult {
        /**
         * @param ENSUREORCANCEL
         * 1 为确定
         * 0 为取消
         */
        void onResult(int ENSUREORCANCEL);
    }
}
