package com.bramerel.common.util.advertisement;

import android.content.Context;
import android.view.View;

/**
 * Click handler bound to one advertisement; its three fields are set only in the constructor.
 */
public class Ad_click_listener implements View.OnClickListener {
    private Context context;
    private Advertisement ad;
    private int enterFrom;

    public Ad_click_listener(Context context, Advertisement ad, int enterFrom) {
        this.context = context;
        this.ad = ad;
        this.enterFrom = enterFrom;
    }

    @Override
    public void onClick(View view) {
    }
}
