/*
 * Keeps track of which ads the user has closed and filters them out of later ad lists. A click
 * stores the ad's id in one static set shared by every instance, then calls CloseListener so the
 * owner can hide the view.
 */
package com.bramerel.common.util.advertisement;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Ad_close_listener implements View.OnClickListener {
    private Context context;
    private Advertisement ad;
    private CloseListener closeListener;

    public Ad_close_listener(Context context, Advertisement ad, CloseListener closeListener) {
        this.context = context;
        this.ad = ad;
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View view) {
        addAdCloseInfo(ad.getId());
        closeListener.onClose();
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Ids of the ads closed since the app started.
     */
    private static final Set<Integer> closedIds = new HashSet<>();

    public static void addAdCloseInfo(int id) {
        closedIds.add(id);
    }

    /**
     * Removes entries in place through the iterator, which avoids the
     * ConcurrentModificationException that list.remove inside a for-each loop would throw; the
     * list passed in must support removal.
     */
    public static void removeCloseAd(List<Advertisement> advertisements) {
        Iterator<Advertisement> iterator = advertisements.iterator();
        while (iterator.hasNext()) {
            if (closedIds.contains(iterator.next().getId())) {
                iterator.remove();
            }
        }
    }
}
