/*
 * Stand-in for the toast library com.hjq.toast (not served by any registry here): only the members
 * the app calls. It shows a plain Android Toast, handed to the main thread.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;
    private static Handler handler;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
        handler = new Handler(Looper.getMainLooper());
    }

    public static void show(CharSequence text) {
        handler.post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
