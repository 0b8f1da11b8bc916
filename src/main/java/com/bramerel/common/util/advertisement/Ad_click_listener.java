package com.bramerel.common.util.advertisement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
        // Only link ads lead anywhere in this app: TYPE_DEFAULT is not clickable, and the other
        // types name pages it does not have.
        if (ad.getType() == Advertisement.TYPE_URL) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl_str())));
        }
    }
}
