/*
 * Loads images into ImageViews through Glide, with a 30 percent thumbnail, placeholder and error
 * images, and full disk caching. The BaseActivity variants rewrite the address with getImgUrl
 * first, and every path ends in showImage, which skips the load for a null or inactive context.
 * All requests share one listener that only logs.
 */
package com.bramerel.common.util.glide;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bramerel.BaseActivity;
import com.bramerel.R;

public class GlideUtil {
    /**
     * Fraction of the target size used for the preview; a 300-pixel view gets a 90-pixel thumbnail
     * first.
     */
    public static final Float THUMBNAIL_PERSENT = 0.3f;

    //经BaseActivity转换图片地址后加载，使用默认的加载失败图和占位图
    public static void initImg(Context context, String imgUrl, ImageView img) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        String url = ((BaseActivity) context).getImgUrl(imgUrl);
        showImage(context, url, img, R.drawable.icon_load_fail, R.drawable.icon_def_img);
    }

    //直接按地址加载图片，使用默认的加载失败图和占位图
    public static void initImage(Context context, String imgUrl, ImageView img) {
        showImage(context, imgUrl, img, R.drawable.icon_load_fail, R.drawable.icon_def_img);
    }

    //经BaseActivity转换图片地址后加载,需要传加载失败图和默认图
    public static void showImg(Context context, String imgUrl, ImageView img, int errorId, int placeId) {
        String url = ((BaseActivity) context).getImgUrl(imgUrl);
        showImage(context, url, img, errorId, placeId);
    }

    public static void showImage(Context context, String url, ImageView view, int errorId, int placeId) {
        if (context == null) return;
        // Glide refuses to start a load for a destroyed Activity, so such loads are skipped here;
        // non-Activity contexts are skipped too.
        if (!isActive(context)) return;
        Log.e("image____________url", "" + url);
        getGlide(context, url).error(errorId).placeholder(placeId).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    private static GlideRequest getGlide(Context context, String url) {
        return GlideApp.with(context).load(url).thumbnail(THUMBNAIL_PERSENT).listener(mRequestListener);
    }

    /**
     * Returning false from both callbacks lets Glide still set the result or the error image on
     * the target.
     */
    static RequestListener mRequestListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            Log.e("glide_Failed_________", "onException: " + e.toString() + "。 model:" + model + " isFirstResource: " + isFirstResource);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Log.i("glide_Ready_________", "model:" + model + " isFirstResource: " + isFirstResource);
            return false;
        }
    };

    public static void clearFileCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // clearDiskCache must run off the main thread, hence the new thread.
                GlideApp.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Only an Activity that is neither finishing nor destroyed counts as active; application or
     * service contexts return false.
     */
    public static boolean isActive(Context context) {
        try {
            if (context instanceof Activity) {
                //判断Activity生命周期结束
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

}
